/*
 * Supplies an AdapterView with one row per doctor entry in mDatas. getView inflates a row once and
 * keeps its child views in a ViewHolder stored as the row's tag. On every call it then rebinds the
 * row: name, the project and care-area text with a background colour chosen from the care-area
 * code, hospital, department, and a photo loaded through Glide.
 */
package com.brinetra.yiyi.modules.myinfor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.myinfor.bean.LookDoctorBean;
import com.brinetra.yiyi.modules.myinfor.view.CircleImageView;
import com.brinetra.yiyi.utils.ufille.UFileOptions;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class LookDoctorAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Public and read on every getCount and getView call, so replacing or editing it needs
     * notifyDataSetChanged before the list redraws.
     */
    public List<LookDoctorBean.ListEntity> mDatas;

    /**
     * Built from the constructor's context, so image loads follow that context's lifecycle.
     */
    RequestManager glide;
    private Context mContext;

    public LookDoctorAdapter(Context context, List<LookDoctorBean.ListEntity> data) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = data;
        this.glide = Glide.with(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing, but getItem and getView still expect a
        // non-null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with its entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            // Passing parent with attachToRoot false lets the layout params resolve against the
            // list without attaching the row; the AdapterView adds the row itself.
            convertView = mInflater.inflate(R.layout.item_look_doctor, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.look_name_tv);
            viewHolder.mProject = (TextView) convertView.findViewById(R.id.project_name_tv);
            viewHolder.mHospital = (TextView) convertView.findViewById(R.id.hospatial_name_tv);
            viewHolder.mAttendings = (TextView) convertView.findViewById(R.id.attendings_name_tv);
            viewHolder.header = (CircleImageView) convertView.findViewById(R.id.look_photo_iv);
            convertView.setTag(viewHolder);
            // Runs only on freshly inflated rows, so a recycled row is not processed again.
            AutoUtils.auto(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LookDoctorBean.ListEntity item = mDatas.get(position);
        viewHolder.mTitle.setText(item.getDoctorName());

        String projectName = (String) item.getProjectName();
        String careareaString = (String) item.getCareareaString();
        // The two parts are joined with no separator, e.g. "A" and "B" give "AB".
        viewHolder.mProject.setText(projectName + careareaString);

        // Must not be null, because the checks below call equals on it.
        String carearea = item.getCarearea();
        viewHolder.mProject.setTextColor(mContext.getResources().getColor(R.color.white));
        // Only the exact values "1", "2" and "1,2" pick a background; any other value clears the
        // recycled row's. Order matters, so "2,1" matches none of them.
        if (carearea.equals("1")) { //肝病科
            viewHolder.mProject.setBackgroundColor(mContext.getResources().getColor(R.color.disease_liver));
        } else if (carearea.equals("2")) { //肾科
            viewHolder.mProject.setBackgroundColor(mContext.getResources().getColor(R.color.disease_kidney));
        } else if (carearea.equals("1,2")) {
            viewHolder.mProject.setBackgroundColor(mContext.getResources().getColor(R.color.disease_kidney_liver));
        } else {
            viewHolder.mProject.setBackground(null);
        }

        viewHolder.mHospital.setText(item.getHospitalName());
        viewHolder.mAttendings.setText(item.getDepartmentName());

        //医生头像
        glide.load(UFileOptions.getAuthUrl(item.getPhoto())).placeholder(R.mipmap.doctor_header).into(viewHolder.header);

        return convertView;
    }


    /**
     * Holds the row's child views so a recycled row is rebound without repeating the findViewById
     * lookups.
     */
    private class ViewHolder {
        TextView mTitle;
        TextView mProject;
        TextView mHospital;
        TextView mAttendings;
        CircleImageView header;
    }
}
