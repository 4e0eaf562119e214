/*
 * Shows the current user's doctor. It binds the text views and header image by id, then asks the
 * service for the doctor's details and fills the views from the reply. initAllMembersView runs the
 * view lookup before the request, because the asynchronous callback writes into those views.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.myinfor.bean.MyDoctorBean;
import com.brinetra.yiyi.modules.myinfor.view.CircleImageView;
import com.brinetra.yiyi.utils.ufille.UFileOptions;

import retrofit2.Call;

public class MyDoctorActivity extends BaseActivity{


    private CircleImageView mHeader;
    //医生名字
    TextView doctor_name_tv;
    //手机号
    TextView  doctor_phone_tv;
    //医院
    TextView doctor_hospital;
    //科室
    TextView doctor_surgery_tv;
    //职位
    TextView  doctor_position_tv;
    //擅长
    TextView doctor_specialty_tv;
    //简介
    TextView doctor_abstract_tv;
    //年龄
    TextView doctor_age_tv;
    //医生所属项目
    TextView  doctor_project_tv;
    /**
     * init() must run first: doctorData() starts a request whose reply calls setData, and setData
     * would otherwise use unset fields.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
        doctorData();
    }

    private void init() {
        mHeader = (CircleImageView) findViewById(R.id.my_photo_iv);
        doctor_phone_tv= (TextView) findViewById(R.id.doctor_phone_tv);
        doctor_name_tv= (TextView) findViewById(R.id.doctor_name_tv);
        doctor_hospital= (TextView) findViewById(R.id.doctor_hospital);
        doctor_surgery_tv= (TextView) findViewById(R.id.doctor_surgery_tv);
        doctor_position_tv= (TextView) findViewById(R.id.docto_position_tv);
        doctor_specialty_tv= (TextView) findViewById(R.id.doctor_specialty_tv);
        doctor_abstract_tv= (TextView) findViewById(R.id.doctor_abstruct_tv);
        doctor_age_tv=(TextView) findViewById(R.id.doctor_age_tv);
        doctor_project_tv= (TextView) findViewById(R.id.doctor_project_tv);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_doctor;
    }

    private void doctorData(){
        // enqueue returns at once and the reply arrives later through the callback, so the screen
        // shows the layout's default text until then.
        service.getMyDoctor().enqueue(new retrofit2.Callback<Response<MyDoctorBean>>() {
            @Override
            public void onResponse(Call<Response<MyDoctorBean>> call, retrofit2.Response<Response<MyDoctorBean>> response) {
                Response<MyDoctorBean> body=response.body();
                // Only a parsed body with result 0 counts as success. A null body or any other
                // result code leaves the views as they are.
                if(body!=null && body.result==0){
                    setData(body.data);
                }
            }

            @Override
            public void onFailure(Call<Response<MyDoctorBean>> call, Throwable t) {

            }
        });
    }

    private void setData(MyDoctorBean bean){
        //获取医生头像
        String photo= bean.getPhoto();
        Log.d("tag","header url = "+bean.getPhoto());
        // Stops before loading the image or touching any view once the activity is finishing,
        // since the reply can arrive after the user has left.
        if (isFinishing()){
            return;
        }

        // The extra parameters start with '&', so they are appended to the query string that
        // getAuthUrl returns. The doctor_header image shows while the picture loads.
        Glide.with(this).load(UFileOptions.getAuthUrl(photo)+"&iopcmd=thumbnail&type=1&scale=20").centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.doctor_header)
                .into(mHeader);
        //获取医生姓名
        doctor_name_tv.setText(bean.getDoctorName());
        //获取手机号码
        String doctorPhone=bean.getContactPhone();
        doctor_phone_tv.setText(doctorPhone);
        //获取医院
            String hospital= bean.getHospitalName();
        doctor_hospital.setText(hospital);
        //获取科室
            String  surgery=bean.getDepartmentName();
        doctor_surgery_tv.setText(surgery);
        //获取职务
            String position= bean.getJobTitle();
        doctor_position_tv.setText(position);
        //获取擅长
            String special=bean.getSpeciality();
        doctor_specialty_tv.setText(special);
        //获取简介
        String info= (String) bean.getInfo();
        doctor_abstract_tv.setText(info);
        //获取年龄
        String age=bean.getAge();
        doctor_age_tv.setText(age);
        //获取项目
        String project=bean.getProjectName();
        doctor_project_tv.setText(project);


    }

}
