/*
 * Signs a user in with phone and password. login checks the input, shows a blocking progress
 * dialog and sends the phone, the MD5 digest of the password and a device id on an IO thread, then
 * handles the reply on the main thread. onLoginSuccess handles every reply, not only successful
 * ones. With result 0 and user data, it switches the app database to the account, stores the user
 * and sets up push and auto-login, then opens either the consent screen or the main screen. The
 * consent screen's answer comes back through onActivityResult, where agreement repeats the whole
 * login.
 */
package com.brinetra.yiyi.modules.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.password.PasswordEditText;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.database.beans.Users;
import com.brinetra.yiyi.database.common.OrmDaoFactory;
import com.brinetra.yiyi.utils.DevicesTokenUtils;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.JPushUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.brinetra.yiyi.utils.SPUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    /**
     * Request code for the consent screen; the two result codes below are the only ones
     * onActivityResult acts on.
     */
    private static final int PROTO_REQUESTCODE = 0x3E9;//同意或者回退的标志
    private static final int PROTO_RESULT_BACK = 0x02;//用户选择回退
    private static final int PROTO_RESULT_SUCCESS = 0x03;//用户选择同意并继续

    public int authCode;
    public String title;

    public EditText phoneView;
    public PasswordEditText passwordView;
    ImageView deleteInput;

    /**
     * Created lazily by initDao, after the database directory has been switched to the account.
     */
    public Dao<Users, Integer> userDao;

    /**
     * Set by showDialog; every path after a request dismisses it.
     */
    SweetAlertDialog pDialog;
    @Override public int getContentViewId() {
        return R.layout.login_activity;
    }
    @Override protected void initAllMembersView(final Bundle savedInstanceState) {
        initViews();
    }

    public void initViews() {
        //初始化phoneview
        String phone = getIntent().getStringExtra("PHONE_KEY");
        phoneView.setText(phone);
    }
    /**
     * Set on each login and reused in onLoginSuccess for the push alias, so both use the same
     * value.
     */
    String deviceId;

    public void onClickLogin(View view){
        login();
    }

    public void onClickForget(){
        startActivity(new Intent(getBaseContext(), ForgetPasswordActivity.class));
    }

    public void initDao() {

        if (userDao == null) {
            userDao = OrmDaoFactory.createDao(getBaseContext(), Users.class);

        }
    }

    public void login() {
        String account = phoneView.getText().toString();
        String password = passwordView.getText().toString();
        deviceId = DevicesTokenUtils.getUDID(this);
        Log.d("tag","deviceId = "+deviceId);

        if (TextUtils.isEmpty(account)) {
            Toast.makeText(getBaseContext(), "请输入手机号!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getBaseContext(), "请输入密码!", Toast.LENGTH_SHORT).show();
            return;
        }

        showDialog();

        // The password is never sent in plain text, only its MD5 hex digest.
        service.login(account, MD5Coder.getMD5Code(password),deviceId).subscribeOn(Schedulers.io()) // 子线程访问网络
                .observeOn(AndroidSchedulers.mainThread()) // 回调到主线程
                .subscribe(response -> onLoginSuccess(response, account, password),
                        error -> {
                            // On network or conversion errors the progress dialog is dismissed
                            // before the error is shown.
                            pDialog.dismiss();
                            DialogUtils.showErrorDialog(LoginActivity.this, MessageUtils.CONN_ERROR);
                        });
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of consent only shows a toast and stays on the login screen, with the user
        // already stored locally.
        if(requestCode== PROTO_REQUESTCODE && resultCode==PROTO_RESULT_BACK){
            Toast.makeText(LoginActivity.this, "未同意--知情同意书",Toast.LENGTH_SHORT).show();
        }else if(requestCode== PROTO_REQUESTCODE && resultCode==PROTO_RESULT_SUCCESS) {
            // Agreement runs login again with the current fields, so the server is asked again and
            // the main screen opens once its reply no longer carries an informedCheck of -1.
            login();
        }
    }
    /**
     * Despite its name, this also handles failed replies: a null body or a nonzero result shows
     * the API message.
     */
    private void onLoginSuccess(Response<Users> response, String account, String password) {
        if (response != null && response.result == 0) {
            Users data = response.data;
            App app = (App) getApplication();

            // A successful result with no user data is treated as a failure with a default
            // message.
            if (data == null) {
                pDialog.dismiss();
                DialogUtils.showErrorDialog(this, MessageUtils.getApiMessage(response, "暂未找到用户数据"));
            } else {
                boolean saved = false;
                try {
                    // Must run before initDao so the DAO works on this account's database.
                    app.resetDBDir(account);
                    initDao();
                    // Looks up the stored row by server id so that the localId already stored is
                    // kept, rather than whatever the response carries.
                    Users users = userDao.queryBuilder().where().eq("id", data.id).queryForFirst();
                    if (users != null) {
                        data.localId = users.localId;
                    }
                    userDao.createOrUpdate(data);
                    Log.d("tag","users token saved");

                    app.users = data;
                    Log.d("tag", "+ users.patientImid = " + app.users.patientImid);
                    JPushUtils.init(this,deviceId+app.users.patientId);
                    // Set last, so an exception at any earlier step leaves saved false and shows
                    // the retry error below.
                    saved = true;

                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    pDialog.dismiss();
                    DialogUtils.showErrorDialog(this, "登录失败，请重试");
                    throw e;
                }
                if (saved) {
                    //保存用户信息
                    //更新SharedPreferences中的信息
                    getSharedPreferencesEditor().putString("account", data.telephone).putBoolean("login_status", true).commit();
                    // Posts the stored user object to EventBus subscribers.
                    EventBus.getDefault().post(data);
                    //初始化自动登录
                    try {
                        // A SQLException here is only logged, and login still goes on to the next
                        // screen.
                        app.initAutoLogin();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    pDialog.dismiss();

                    SPUtils.put(LoginActivity.this, "tel", account);
                    // Auto-login goes by the token, so the password is not kept, and one an earlier
                    // version kept is removed.
                    getSharedPreferencesEditor().remove("pwd").commit();


                    // With an informedCheck of -1, the consent page at informedConsent is opened
                    // for a result and this screen stays open so onActivityResult can continue.
                    if(data.informedCheck == -1) {
                        Intent intent = new Intent(this, UserProtocolActivity.class);
                        intent.putExtra("url", data.informedConsent);
                        startActivityForResult(intent, PROTO_REQUESTCODE);
                    }else{
                        startActivity(new Intent(getBaseContext(), MainActivity.class));
                        // Finishing removes the login screen from the back stack.
                        finish();

                    }

                } else {
                    pDialog.dismiss();
                    DialogUtils.showErrorDialog(this, "登录失败，请重试");
                }
            }

        } else {
            pDialog.dismiss();
            DialogUtils.showErrorDialog(this, MessageUtils.getApiMessage(response));
        }

    }

    public void showDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("登录中...");
        pDialog.setCancelable(false);
        pDialog.show();
    }


    /**
     * 获取SharedPreferences的编辑器
     */
    public SharedPreferences.Editor getSharedPreferencesEditor() {
        // Edits the application-wide shared preferences, the same store every screen reads.
        return ((App) getApplicationContext()).getSharedPreferences().edit();
    }

    public void onClickRegister(View view){
        startActivity(new Intent(getBaseContext(), RegisterActivity.class));
    }

    public void onClickDelete(View view){
        // Clears only the phone field, not the password.
        phoneView.setText(null);
    }

}
