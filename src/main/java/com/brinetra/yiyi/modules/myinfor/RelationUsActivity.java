/*
 * Shows the contact screen: phone, email, website, address, a QR image and the app version. init
 * binds the views and sets link colours. contactUs then fetches the contact details for
 * App.users.flag, and setData writes them into the views and keeps them in data. Tapping the phone
 * number asks for confirmation and then dials through ActivityUtils, while the email and web
 * handlers read from the stored data. The popup path dims the window to 0.6 alpha while shown and
 * restores it to 1 when closed or on destroy.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.myinfor.bean.RelationUsBean;
import com.brinetra.yiyi.utils.ActivityUtils;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.PackageUtil;
import com.brinetra.yiyi.utils.ufille.UFileOptions;

import me.drakeet.materialdialog.MaterialDialog;

import retrofit2.Call;

/**
 * 联系我们
 *
 */
public class RelationUsActivity extends BaseActivity implements View.OnClickListener{

    LinearLayout ll_title;
    private TextView phone_number;
    private TextView company_email;
    private TextView company_www;
    private TextView address_name;
    //版本号
    TextView  versionName;
    //二维码
    private ImageView img_code;
    //显示popupWindow
    PopupWindow mPopupWindow;

    /**
     * Kept as a field so the dialog's own button listeners can dismiss it after it is shown.
     */
    MaterialDialog dialog;
    //联系我们接口返回数据
    RelationUsBean data;

    String liverEmail="liver-contact@mail.example";
    String kidneyEmail="kidney-contact@mail.example";
    /**
     * init runs before contactUs, because the reply writes into the views that init finds.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        init();
        contactUs();
    }



    @Override
    public int getContentViewId() {
        return R.layout.activity_relation_us;
    }

    private void init() {
        ll_title= (LinearLayout) findViewById(R.id.ll_title);

        phone_number= (TextView) findViewById(R.id.phone_number);
        phone_number.setLinkTextColor(getResources().getColor(R.color.colorPrimary));
        // The phone number is the only view registered with this listener in init. The img_back
        // case in onClick is reached only if that view is also given this listener.
        phone_number.setOnClickListener(this);

        img_code = (ImageView) findViewById(R.id.img_code);

        company_email= (TextView) findViewById(R.id.company_email);
        company_email.setLinkTextColor(getResources().getColor(R.color.colorPrimary));


        company_www= (TextView) findViewById(R.id.company_www);
        company_www.setLinkTextColor(getResources().getColor(R.color.colorPrimary));

        address_name= (TextView) findViewById(R.id.address_name);

            // The version text is set locally and does not wait for the network reply.
            String version= PackageUtil.getVersionName(this);
            versionName = (TextView) findViewById(R.id.version_name_tv);
            versionName.setText(version);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.phone_number:
                //进行拨打电话

                final String phone = phone_number.getText().toString().trim();
                // The first listener only dismisses the dialog. The second dismisses it and then
                // dials the number captured above through ActivityUtils.callPhone.
                dialog=DialogUtils.showConfirmDialog(RelationUsActivity.this,"提示","您是否要拨打此电话？", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ActivityUtils.callPhone(RelationUsActivity.this,phone);
                    }
                });
                break;
        }
    }
    /**
     * Builds a centred popup that asks whether to call phone. Confirming starts an ACTION_CALL
     * intent and finishes this activity. Declining closes the popup and restores the window alpha.
     */
    private void showCallPopup(final String phone) {
    /*
     * 提示框
     */
        //填充提示框布局
        View hideView = View.inflate(this, R.layout.popup_hint, null);
        hideView.findViewById(R.id.btn_popup_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishPopupwindow();
            }
        });
        hideView.findViewById(R.id.btn_popup_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接呼叫手机
                Intent intent = new Intent();
                //利用Intent打电话
                intent.setAction(Intent.ACTION_CALL);
                // ACTION_CALL dials directly rather than opening the dialer, and on Android it
                // needs the CALL_PHONE permission.
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                finish();
            }
        });

        TextView tv_popup_content = (TextView)hideView.findViewById(R.id.tv_popup_content);
        mPopupWindow = new PopupWindow(hideView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(hideView);
        tv_popup_content.setText("是否呼叫"+phone);
        mPopupWindow.setAnimationStyle(R.style.popwin_hint_anim_style);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window behind the popup. onFinishPopupwindow and onDestroy set it back
        // to 1.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(ll_title, Gravity.CENTER, 0, 0);

    }

    /**
     * 结束PopupWindow并恢复窗口透明度
     */
    private void onFinishPopupwindow(){
        // The alpha is restored even if the popup is no longer showing, so this path never leaves
        // the window dimmed.
        if(mPopupWindow!=null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the alpha only when a popup is still open at destroy time.
        if(mPopupWindow!=null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    //联系我们接口
    private void contactUs(){
        // App.users.flag is passed as the request parameter, so App.users must be set before this
        // screen opens.
        service.contactUs(App.users.flag).enqueue(new retrofit2.Callback<Response<RelationUsBean>>() {
            @Override
            public void onResponse(Call<Response<RelationUsBean>> call, retrofit2.Response<Response<RelationUsBean>> response) {
                Response<RelationUsBean> body=response.body();
                // A missing body or a nonzero result leaves the screen unchanged and shows no
                // message. Only transport failures reach the toast below.
                if(body!=null&& body.result==0){
                    setData(body.data);
                }

            }

            @Override
            public void onFailure(Call<Response<RelationUsBean>> call, Throwable t) {
                Toast.makeText(RelationUsActivity.this, "网络请求出现问题",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setData(RelationUsBean data){
        // A null payload is ignored, which keeps any earlier data.
        if(data!=null){
            this.data=data;
            //二维码链接
            String picUrl=data.picUrl;
            Glide.with(this).load(UFileOptions.getAuthUrl(picUrl)).into(img_code);
            //电话号码
            String phone=data.phone;
            phone_number.setText(phone);
            //邮箱
            String mail=data.mail;
            company_email.setText(mail);
            //官方网址
            String website=data.website;
            company_www.setText(website);
            //公司地址
            String address=data.address;
            address_name.setText(address);
        }
    }

    public void onClickEmail(View view) {

        // Reads data.mail from the last successful reply, so data must already have been set by
        // setData when this runs.
        ActivityUtils.callEmail(this,data.mail);
    }

    public void onClickWebPage(View view) {
        // Like onClickEmail, this depends on data already holding a reply.
        ActivityUtils.callWebPage(this,data.website);
    }
}
