/*
 * Covers password reset in two forms. One is the single-screen ForgetPasswordActivity opened from
 * log-in; the other is the step-by-step GetAuthCodeFragment flow hosted in RegisterActivity. Codes
 * are read back from the server's "smsCodes" table through RegisterActivityTest.textedCode. A
 * reset counts as working only when a later logIn with the new password reaches MainActivity. The
 * time the code was last sent is kept in preferences under FORGET_PASSOWRD_LAST_TIME, which lets a
 * reopened screen keep its countdown, and one test rewinds that time.
 */
package com.brinetra.yiyi.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.login.fragment.GetAuthCodeFragment;
import com.github.lazylibrary.util.PreferencesUtils;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ForgetPasswordActivityTest extends AppTestCase {

    /**
     * Opens the screen from the log-in screen and asks for a code for the phone.
     */
    static ForgetPasswordActivity openWithCode(String phone) throws InterruptedException {
        ForgetPasswordActivity forget = RegisterActivityTest.openFromLogIn(R.id.forget, ForgetPasswordActivity.class);
        type(forget, R.id.telephone, phone);
        click(forget.findViewById(R.id.getAuthCode));
        // The button text ending in " 秒" means the countdown has started after the request.
        waitFor(() -> ((TextView) forget.findViewById(R.id.getAuthCode)).getText().toString().endsWith(" 秒"));
        return forget;
    }

    static void submit(ForgetPasswordActivity forget, String code, String password) {
        type(forget, R.id.auth_code, code);
        type(forget, R.id.password, password);
        // Both password fields get the same value, so a mismatch is never tested through this
        // helper.
        type(forget, R.id.confirm_pwd, password);
        click(forget.findViewById(R.id.next));
    }

    @Test
    public void newPasswordReplacesTheOldOne() throws Exception {
        openWithCode(PHONE).finish();
        // Opened again within the minute, the screen keeps the code it sent and its countdown.
        ForgetPasswordActivity forget = RegisterActivityTest.openFromLogIn(R.id.forget, ForgetPasswordActivity.class);
        // The button stays disabled because the countdown is still running.
        assertFalse(forget.findViewById(R.id.getAuthCode).isEnabled());
        type(forget, R.id.telephone, PHONE);
        // Only the phone is typed again; no new code is requested.
        submit(forget, RegisterActivityTest.textedCode(PHONE), "newpass1");
        assertDialog("设置成功");
        // Confirming the SweetAlert dialog is what finishes the screen.
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitFor(forget::isFinishing);
        assertEquals(MainActivity.class.getName(), logIn(PHONE, "newpass1").getComponent().getClassName());
        // Clearing App.users lets the final assertNull show that the rejected old password did not
        // log anyone in.
        App.users = null;
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.account, PHONE);
        type(login, R.id.password, PASSWORD);
        click(login.findViewById(R.id.submit));
        assertDialog("密码错误");
        assertNull(App.users);
    }

    @Test
    public void checksTheCodeAndTheServerRefusesAnUnknownPhone() throws Exception {
        ForgetPasswordActivity forget = openWithCode("13900000009");
        String code = RegisterActivityTest.textedCode("13900000009");
        // The code stays on the server, which checks it with the reset.
        assertNull(forget.code.code);
        // The checks run in order: an empty code, a wrong code, then a correct code for a phone
        // the server has no patient for.
        submit(forget, "", "newpass1");
        assertDialog("请输入验证码");
        submit(forget, code + "1", "newpass1");
        assertDialog("请输入正确的验证码");
        submit(forget, code, "newpass1");
        assertDialog("该手机号尚未注册");

        // A code sent over a minute ago is not kept.
        PreferencesUtils.putLong(forget, "FORGET_PASSOWRD_LAST_TIME", System.currentTimeMillis() - 61000);
        forget = RegisterActivityTest.openFromLogIn(R.id.forget, ForgetPasswordActivity.class);
        type(forget, R.id.telephone, "13900000009");
        submit(forget, code, "newpass1");
        assertDialog("请点击获取验证码");
    }

    @Test
    public void stepByStepResetChecksTheCodeOnTheServer() throws Exception {
        RegisterActivity host = launch(RegisterActivity.class, new Intent());
        GetAuthCodeFragment left = new GetAuthCodeFragment();
        // commitNow attaches the fragment's views at once, so typing can find R.id.telephone.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, left).commitNow();
        // A seven-digit number is rejected locally.
        type(host, R.id.telephone, "1390000");
        click(host.findViewById(R.id.getAuthCode));
        assertDialog("请输入正确的手机号");
        // Left before the code's reply arrives: the reply opens nothing.
        type(host, R.id.telephone, PHONE);
        // performClick is followed straight away by removing the fragment, so the reply can only
        // arrive after it is gone.
        host.findViewById(R.id.getAuthCode).performClick();
        host.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        OkHttpClient http = (OkHttpClient) App.getRetrofit(host).callFactory();
        // Waits for OkHttp to finish all running calls and then idles, so the late reply is
        // delivered before the next fragment is added.
        waitFor(() -> http.dispatcher().runningCallsCount() == 0);
        idle();

        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, new GetAuthCodeFragment()).commitNow();
        type(host, R.id.telephone, PHONE);
        click(host.findViewById(R.id.getAuthCode));
        // submit_auth_code exists only once the flow has moved to the code step, and confirm
        // exists only at the password step.
        waitFor(() -> host.findViewById(R.id.submit_auth_code) != null);
        type(host, R.id.auth_code, RegisterActivityTest.textedCode(PHONE));
        click(host.findViewById(R.id.submit_auth_code));
        waitFor(() -> host.findViewById(R.id.confirm) != null);
        type(host, R.id.password, "newpass1");
        type(host, R.id.confirm_pwd, "newpass1");
        click(host.findViewById(R.id.confirm));
        assertDialog("设置成功");
        // The new password works for log-in.
        assertEquals(MainActivity.class.getName(), logIn(PHONE, "newpass1").getComponent().getClassName());
    }
}
