/*
 * Renders each prescription signature record as a card. The card shows patient name and gender,
 * dose text, suggested box count, hospital, date, doctor name, and the doctor's signature image
 * loaded through GlideUtils. Rows are created and filled by the RecyclerView through
 * onCreateViewHolder and onBindViewHolder.
 */
package com.brinetra.yiyi.modules.followup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.PrecripationSignBean;
import com.brinetra.yiyi.utils.GlideUtils;

import java.util.List;

public class PrescriptionSignAdapter extends RecyclerView.Adapter<PrescriptionSignAdapter.PrescriptionHolder>{

    //上下文
    private Context mContext;
    //数据数组
    private List<PrecripationSignBean> mDatas;
    //inflater
    private LayoutInflater mInflater;
    //构造器
    public PrescriptionSignAdapter(Context context, List<PrecripationSignBean> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The list reference is kept as given. getItemCount calls size on it, so it must not be
        // null.
        mDatas = datas;
    }

    //创建某个具体内容的ViewHolder，并进行ViewHolder创建
    @Override
    public PrescriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_prescription_sign, parent, false);
        return new PrescriptionHolder(itemView);
    }

    //对某一个item项进行赋值和设置
    @Override
    public void onBindViewHolder(PrescriptionHolder holder, int position) {
        PrecripationSignBean prescriptionBean = mDatas.get(position);
        holder.sign_patient_name.setText(prescriptionBean.patientName);
        // equals is called on patientGender, so the field must be non-null. A value of 0 shows the
        // first label, and any other value shows the second.
        if(prescriptionBean.patientGender.equals(0)){
            holder.sign_patient_gender.setText("男");
        }else{
            holder.sign_patient_gender.setText("女");
        }
        holder.sign_dote_utils.setText(prescriptionBean.doseString);
        // The suggested box count is shown with a box-unit suffix appended.
        holder.sign_med_box.setText(prescriptionBean.suggestBox+"盒");
        holder.sign_hospital_name.setText(prescriptionBean.hospitalName);
        holder.sign_date.setText(prescriptionBean.recipeDate);
        holder.sign_doctor_name.setText(prescriptionBean.doctorName);
        //使用GLIDE来进行图片加载展示
        GlideUtils.with(mContext,prescriptionBean.doctorSignature,holder.sign_image);
    }

    //返回内容的数量
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds each card's views, looked up once when the row is created.
     */
    static class PrescriptionHolder extends RecyclerView.ViewHolder{

        //各项控件
        TextView sign_patient_name;
        TextView sign_patient_gender;
        TextView sign_dote_utils;
        TextView sign_med_box;
        TextView sign_hospital_name;
        TextView sign_doctor_name;
        TextView sign_date;
        ImageView sign_image;

        public PrescriptionHolder(View itemView) {
            super(itemView);
            sign_patient_name = (TextView) itemView.findViewById(R.id.sign_patient_name);
            sign_patient_gender = (TextView) itemView.findViewById(R.id.sign_patient_gender);
            sign_dote_utils = (TextView) itemView.findViewById(R.id.sign_dote_utils);
            sign_med_box = (TextView) itemView.findViewById(R.id.sign_med_box);
            sign_hospital_name = (TextView) itemView.findViewById(R.id.sign_hospital_name);
            sign_doctor_name = (TextView) itemView.findViewById(R.id.sign_doctor_name);
            sign_date = (TextView) itemView.findViewById(R.id.sign_date);
            sign_image = (ImageView) itemView.findViewById(R.id.sign_image);
        }
    }
}
