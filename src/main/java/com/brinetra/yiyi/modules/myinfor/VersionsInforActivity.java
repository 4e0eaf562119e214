/*
 * Shows the installed app version next to the newest available version. onCreate wires the back
 * button, creates the RESTService and calls initView, which binds the views and immediately starts
 * the version request. The request sends the installed version name prefixed with "v". On a zero
 * result, each version block present in the reply is stored and written to its labels. A nonzero
 * result is toasted as its code, while a missing body or a transport failure shows a generic
 * network message. Tapping the update text toasts the newest version's download URL once it has
 * arrived.
 */
package com.brinetra.yiyi.modules.myinfor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.myinfor.bean.VersionInfoBean;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.PackageUtil;
import com.github.lazylibrary.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 版本信息
 */

public class VersionsInforActivity extends Activity implements View.OnClickListener {

    private TextView new_version_info_tv;
    private TextView title_name;
    private TextView cur_version_info_tv;
    private ImageView new_version_image;
    private TextView new_version_name_tv;
    private TextView new_version_update_tv;
    private ImageView cur_version_image;
    private TextView cur_version_name_tv;
    private TextView cur_version_update_tv;
    /**
     * Null until a successful reply includes a newest-version block; onClick reads it to show the
     * download URL.
     */
    private VersionInfoBean.NewestVersion newestVersion;
    private VersionInfoBean.CurrentVersion currentVersion;
    RESTService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versions_infor);
        findViewById(R.id.img_back).setOnClickListener(this);
        //创建访问网络的实例
        service = App.getRetrofit(this).create(RESTService.class);
        initView();

    }

    private void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("版本信息");
        //最新
        new_version_image = (ImageView) findViewById(R.id.new_version_image);
        new_version_name_tv = (TextView) findViewById(R.id.new_version_name_tv);
        new_version_update_tv = (TextView) findViewById(R.id.new_version_update_tv);
        new_version_info_tv = (TextView) findViewById(R.id.new_version_info_tv);
        new_version_update_tv.setOnClickListener(this);
        //当前版本
        cur_version_image = (ImageView) findViewById(R.id.cur_version_image);
        cur_version_name_tv = (TextView) findViewById(R.id.cur_version_name_tv);
        cur_version_update_tv = (TextView) findViewById(R.id.cur_version_update_tv);
        cur_version_info_tv = (TextView) findViewById(R.id.cur_version_info_tv);
        //获取当前版本信息
        getVersionInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.new_version_update_tv:
                // A tap before the reply has arrived, or after a reply with no newest version,
                // does nothing.
                if (newestVersion != null) {
                    ToastUtils.showToast(this, newestVersion.downloadUrl);
                }
                break;

        }
    }

    /**
     * 获取版本号信息
     */
    private void getVersionInfo() {
        //获取版本号，
        String name = PackageUtil.getVersionName(this);
        // The version name gets a "v" prefix, so an installed name of 1.2.0 is sent as "v1.2.0".
        Call<Response<VersionInfoBean>> call = service.getVersionInfo("v" + name, 1, 1);
        call.enqueue(new Callback<Response<VersionInfoBean>>() {

            @Override
            public void onResponse(Call<Response<VersionInfoBean>> call, retrofit2.Response<Response<VersionInfoBean>> response) {
                Response<VersionInfoBean> body = response.body();
                // On success body.data is read without a null check, so it is assumed present;
                // each version block is handled on its own, and either can be missing.
                if (body != null && body.result == 0) {
                    //获取最新的版本信息
                    if (body.data.newestVersion != null) {
                        newestVersion = body.data.newestVersion;
                        setNewestVersionData(newestVersion);
                    }
                    //获取当前版本信息
                    if (body.data.currentVersion != null) {
                        currentVersion = body.data.currentVersion;
                        setCurrentVersionData(currentVersion);
                    }
                } else if (body != null) {
                    // Only the numeric code is shown; a result of 3, for example, toasts "3".
                    ToastUtils.showToast(VersionsInforActivity.this, String.valueOf(body.result));
                } else {
                    ToastUtils.showToast(VersionsInforActivity.this, "网络请求出问题");
                }
            }

            @Override
            public void onFailure(Call<Response<VersionInfoBean>> call, Throwable t) {
                ToastUtils.showToast(VersionsInforActivity.this, "网络请求出问题");
            }
        });
    }

    /**
     * 设置当前版本信息
     *
     * @param currentVersion
     */
    private void setCurrentVersionData(VersionInfoBean.CurrentVersion currentVersion) {
        // Fills the "当前版本: " label and the message text; the caller already skips null blocks, so
        // the else branch only logs.
        if (currentVersion != null) {
            cur_version_name_tv.setText("当前版本: " + currentVersion.versionName);
            cur_version_info_tv.setText(currentVersion.versionMessage);
        } else {
            Log.d("tag", "暂无用户数据");
        }
    }

    /**
     * 设置最新版本信息
     *
     * @param newestVersion
     */
    private void setNewestVersionData(VersionInfoBean.NewestVersion newestVersion) {
        // Mirrors the current-version setter for the newest-version labels, with the "最新版本: "
        // prefix.
        if (newestVersion != null) {
            new_version_name_tv.setText("最新版本: " + newestVersion.versionName);
            new_version_info_tv.setText(newestVersion.versionMessage);
        } else {
            Log.d("tag", "暂无用户数据");
        }
    }
}
