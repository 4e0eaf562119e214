/*
 * Drives password recovery by phone. A tap on the code button checks the phone, requests a
 * verification code and starts a 60-second countdown that disables the button. A tap on submit
 * checks the code and password and sends the reset. The Code object returned by the server links
 * the two steps, because the reset reads both the phone and the typed code from it. The time and
 * phone of the last request are saved in preferences, so reopening the screen within 60 seconds
 * restores the countdown and the Code rather than allowing an immediate new request.
 */
package com.brinetra.yiyi.modules.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brinetra.yiyi.BaseActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.password.PasswordEditText;
import com.brinetra.yiyi.database.beans.Code;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;
import com.github.lazylibrary.util.PreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;

public class ForgetPasswordActivity extends BaseActivity {

    EditText telephone;
    EditText authCode;
    TextView getAuthCode;
    PasswordEditText password;
    PasswordEditText confirmPwd;
    Button submit;

    /**
     * Null until a code request succeeds or a running countdown is restored; submit refuses to
     * continue while it is null.
     */
    Code code;
    /**
     * Kept so onDestroy can cancel it; otherwise its ticks would keep relabelling the button after
     * the screen is gone.
     */
    MyCountDownTimer timer;

    @Override protected void initAllMembersView(final Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Counts down on the main thread. Each tick disables the code button and shows the whole
     * seconds left; when it finishes, the button is enabled again with its original prompt.
     */
    public class MyCountDownTimer extends CountDownTimer{

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            getAuthCode.setEnabled(true);
            getAuthCode.setText("点击获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getAuthCode.setEnabled(false);
            // Integer division truncates, so 34,999 ms left shows as 34 秒.
            getAuthCode.setText((millisUntilFinished/1000)+" 秒");
        }
    }

    public void initViews(){

        // The default of 0 means no code was ever requested, which skips the restore.
        long lastTime = PreferencesUtils.getLong(this, "FORGET_PASSOWRD_LAST_TIME", 0);

        String phone = PreferencesUtils.getString(this, "CODE_PHONE3", null);
        if(lastTime > 0){
            long elapsed = System.currentTimeMillis() - lastTime;
            if(elapsed < 60000){
                // The restored Code holds only the phone; its code field is filled from the input
                // at submit time.
                code = new Code();
                code.phone = phone;
                getAuthCode.setEnabled(false);
                // Runs only for the rest of the window: a request made 25,000 ms ago gives a
                // 35,000 ms timer.
                timer = new MyCountDownTimer(60000 - (System.currentTimeMillis() - lastTime), 1000);
                timer.start();
            }

        }

    }

    /*
    获取验证码或提交新密码
     */
    public void onClick(View view) {
        // Every bound view routes here, including the text and password fields. Only the code
        // button and submit ids match a case, so clicks on other views do nothing.
        switch (view.getId()) {
            case R.id.getAuthCode:

                final String phone = telephone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    DialogUtils.showErrorDialog(this, "请输入手机号");
                    return;
                }

                getCode(phone);

                break;

            case R.id.next:
                final String phoneNumber = telephone.getText().toString();
                String inputCode = authCode.getText().toString();
                String pwd = password.getText().toString();
                String confirmPassword = confirmPwd.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    DialogUtils.showErrorDialog(this, "请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(inputCode)) {
                    DialogUtils.showErrorDialog(this, "请输入验证码");
                    return;
                }

                if (code == null) {
                    DialogUtils.showErrorDialog(this, "请点击获取验证码");
                    return;
                }
                else {
                    // The server checks the code with the reset.
                    code.code = inputCode;
                }

                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPassword)) {
                    DialogUtils.showErrorDialog(this, "请输入密码");
                    return;
                }

                // The length checks come before the equality and pattern checks so each failure
                // gets its own message, even though the pattern repeats the 4 to 20 bound.
                if ((pwd.length() < 4)||(confirmPassword.length() < 4)){
                    Toast.makeText(this,"密码不能小于4位哟！",Toast.LENGTH_SHORT).show();
                    return;
                }

                if ((pwd.length() > 20)||(confirmPassword.length() > 20)){
                    Toast.makeText(this,"密码不能大于20位哟！",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!pwd.equals(confirmPassword)) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Accepts only ASCII letters and digits, 4 to 20 characters, with at least one of
                // each. "ab12" passes, "abcd" fails the all-letters lookahead, "1234" fails the
                // all-digits lookahead, and "ab_1" fails the character class.
                if(!pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{4,20}$")){
                    Toast.makeText(this,"密码不是4-20位数字与字母的组合",Toast.LENGTH_SHORT).show();
                    return;
                }

                resetPassword(pwd);

                break;

        }
    }

    /**
     * Shows a progress dialog and handles the reply in the callback; only a non-null body with
     * result 0 counts as success.
     */
    public void getCode(final String phone){
        showProgressing("正在获取验证码...");
        service.getAuthCode(phone).enqueue(new Callback<Response<Code>>() {
            @Override
            public void onResponse(Call<Response<Code>> call, retrofit2.Response<Response<Code>> httpResponse) {
                Response<Code> response = httpResponse.body();
                hideProgressDialog();
                if (response != null && response.result == 0) {
                    // Replaces any earlier Code, so after a repeated request the newest one is
                    // what gets submitted.
                    code = response.data;
                    code.phone = phone;
                    // Saved together with the phone so initViews can restore the countdown if the
                    // screen is reopened within 60 seconds.
                    PreferencesUtils.putLong(ForgetPasswordActivity.this, "FORGET_PASSOWRD_LAST_TIME", System.currentTimeMillis());
                    PreferencesUtils.putString(ForgetPasswordActivity.this, "CODE_PHONE3", code.phone);

                    timer = new MyCountDownTimer(60000, 1000);
                    timer.start();

                }
                else {

                    // Also reached when the body is null, as Retrofit gives for a non-2xx reply;
                    // in that case code stays unchanged.
                    String errorMessage = MessageUtils.getApiMessage(response);
                    showError(errorMessage);
                }
            }

            @Override
            public void onFailure(Call<Response<Code>> call, Throwable t) {
                hideProgressDialog();
                // No countdown is started on failure, so the user can retry at once.
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }


    @Override public int getContentViewId() {
        return R.layout.foget_password_v2;
    }


    /*
    重置或者忘记密码
     */
    public void resetPassword(String pwd){
        // The progress dialog is held in a local so both callbacks dismiss exactly this one.
        final SweetAlertDialog dialog = DialogUtils.showDialog(this, "正在修改密码...");
        // Sends the phone stored in code when it was requested, not the number typed now, together
        // with the typed code and the MD5 hex digest of the password in place of the plain text.
        service.forgetAndResetPassword(code.phone, code.code, MD5Coder.getMD5Code(pwd))
                .enqueue(new Callback<Response<String>>() {
                    @Override
                    public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> httpResponse) {
                        Response<String> response = httpResponse.body();
                        dialog.dismiss();
                        if (response != null && response.result == 0) {
                            // The screen closes only after the success dialog is dismissed.
                            DialogUtils.showDoneDialog(ForgetPasswordActivity.this, "设置成功", new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    ForgetPasswordActivity.this.finish();
                                }
                            });
                        }
                        else {
                            String error = MessageUtils.getApiMessage(response);
                            DialogUtils.showErrorDialog(ForgetPasswordActivity.this, error);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<String>> call, Throwable t) {
                        dialog.dismiss();
                        DialogUtils.showErrorDialog(ForgetPasswordActivity.this, MessageUtils.CONN_ERROR);
                    }
                });
    }

}
