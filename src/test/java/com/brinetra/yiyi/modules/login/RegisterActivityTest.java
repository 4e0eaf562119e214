/*
 * Covers patient registration. The user is taken from the log-in screen to a code request, then
 * step one (code, password twice, agreement), then step two (eight patient details), and finally a
 * first log-in through the consent page. The static helpers here are shared with the
 * password-reset and consent tests. textedCode and assertServed read the test server's tables and
 * pages, openFromLogIn reaches any screen the log-in screen opens, and stepOne and stepTwo fill
 * the two forms and submit them.
 */
package com.brinetra.yiyi.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.WebViewActivity;
import com.brinetra.yiyi.custom.TextEditView.TEditTextView;

import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class RegisterActivityTest extends AppTestCase {
    /**
     * A phone with no patient on the server, unlike PHONE, which is already registered.
     */
    static final String NEW_PHONE = "13900000009";
    /**
     * The order of the step-two fields. The values given to stepTwo must follow the same order and
     * have at least this many entries.
     */
    static final int[] INFO = {R.id.patientName, R.id.linkeName, R.id.linkePhone, R.id.sicknessName,
            R.id.sicknessPhase, R.id.hospital, R.id.doctor, R.id.cardNumber};

    /**
     * The last code the stand-in texted to the phone, as the user reads it.
     */
    static String textedCode(String phone) {
        JSONArray sms = server.table("smsCodes");
        // Scans from the end so that the newest code wins when a phone asked more than once.
        // Returns null if the phone was never sent a code.
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (phone.equals(sms.getJSONObject(i).getString("phone"))) {
                return sms.getJSONObject(i).getString("code");
            }
        }
        return null;
    }

    /**
     * The web view loaded the expected address, where the stand-in serves a page with the title.
     */
    public static void assertServed(String loaded, String expected, String title) throws IOException {
        assertEquals(expected, loaded);
        // The page is fetched again from the loaded address, and its whole body is read as one
        // token.
        try (Scanner body = new Scanner(new URL(loaded).openStream(), "UTF-8")) {
            assertTrue(body.useDelimiter("\\A").next().contains("<title>" + title + "</title>"));
        }
    }

    /**
     * The screen that the log-in screen's button opens.
     */
    static <T extends Activity> T openFromLogIn(int button, Class<T> type) throws InterruptedException {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login.findViewById(button));
        // The screen is launched from the intent the click started.
        return launch(type, waitForStarted(login));
    }

    /**
     * Opens registration from the log-in screen and asks for a code for the phone.
     */
    static RegisterActivity openWithCode(String phone) throws InterruptedException {
        RegisterActivity register = openFromLogIn(R.id.register, RegisterActivity.class);
        type(register, R.id.phoneNumber, phone);
        click(register.findViewById(R.id.getCode));
        // Waits until the server has recorded the code and the button shows its countdown.
        waitFor(() -> textedCode(phone) != null && ((TextView) register.findViewById(R.id.getCode)).getText().toString().endsWith("秒重新获取"));
        return register;
    }

    static void stepOne(RegisterActivity register, String code, String password, String confirm, boolean agree) {
        type(register, R.id.code, code);
        type(register, R.id.password, password);
        type(register, R.id.confirm_pwd, confirm);
        // Clicking toggles the checkbox, so it is clicked only when its state differs from the one
        // wanted.
        if (agree != ((com.rey.material.widget.CheckBox) register.findViewById(R.id.agree)).isChecked()) {
            click(register.findViewById(R.id.agree));
        }
        click(register.findViewById(R.id.next));
    }

    static void stepTwo(RegisterActivity register, String... values) throws InterruptedException {
        // The register button exists only once step two is showing.
        waitFor(() -> register.findViewById(R.id.register) != null);
        for (int i = 0; i < INFO.length; i++) {
            ((TEditTextView) register.findViewById(INFO[i])).setValue(values[i]);
        }
        click(register.findViewById(R.id.register));
    }

    @Test
    public void registeredPatientLogsInWithTheirPassword() throws Exception {
        RegisterActivity register = openWithCode(NEW_PHONE);
        TextView getCode = register.findViewById(R.id.getCode);
        assertFalse(getCode.isEnabled());
        stepOne(register, textedCode(NEW_PHONE), "pass12", "pass12", true);
        stepTwo(register, "王五", "王六", "13900000010", "肝癌", "II期", "人民医院", "赵医生", "110101197003020015");
        assertDialog("注册成功");
        // Moving the looper 61 seconds ahead runs the countdown to its end, which enables the
        // button again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("点击获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // A new patient has not yet consented, so the first log-in goes through the consent page.
        // The next visit is expected three months from today.
        MainActivity main = UserProtocolActivityTest.agree(login, UserProtocolActivityTest.consentPage(login, NEW_PHONE, "pass12"));
        UserProtocolActivityTest.assertShowsPatient(main, LocalDate.now().plusMonths(3).toString(), "王五");
    }

    @Test
    public void agreementLinkOpensTheProtocolPage() throws Exception {
        RegisterActivity register = openFromLogIn(R.id.register, RegisterActivity.class);
        TextView protocol = register.findViewById(R.id.protocol);
        Spanned text = (Spanned) protocol.getText();
        // Clicks the first ClickableSpan in the agreement text, as a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent web = waitForStarted(register);
        WebViewActivity page = launch(WebViewActivity.class, web);
        assertServed(shadowOf((WebView) page.findViewById(R.id.full_web_webview)).getLastLoadedUrl(),
                server.url() + "/commons/userProtocol.html", "用户服务协议");
    }

    @Test
    public void stepOneChecksCodePasswordsAndAgreement() throws Exception {
        RegisterActivity register = openWithCode(NEW_PHONE);
        String code = textedCode(NEW_PHONE);
        // The code stays on the server, which checks it.
        assertNull(((RegisterPhoneFragment) register.getSupportFragmentManager().findFragmentByTag("RegisterPhoneFragment")).mAuthCode.code);
        stepOne(register, code + "1", "pass12", "pass12", true);
        assertDialog("验证码错误");
        stepOne(register, code, "pass12", "pass13", true);
        assertDialog("两次密码不一致");
        // Digits alone are refused; the password must mix digits and letters.
        stepOne(register, code, "123456", "123456", true);
        assertDialog("密码不是4-20位数字与字母的组合");
        stepOne(register, code, "pass12", "pass12", false);
        assertDialog("请先阅读并同意协议");
        // A seven-digit phone number is refused locally.
        type(register, R.id.phoneNumber, "1390000");
        click(register.findViewById(R.id.getCode));
        assertDialog("请输入正确的手机号");
    }

    @Test
    public void stepTwoChecksCardAndTheServerRefusesAKnownPhone() throws Exception {
        // Code and step one pass even for a known phone. The phone is refused only by the server
        // after step two.
        RegisterActivity register = openWithCode(PHONE);
        stepOne(register, textedCode(PHONE), "pass12", "pass12", true);
        stepTwo(register, "王五", "王六", "13900000010", "肝癌", "II期", "人民医院", "", "110101197003020015");
        assertDialog("请输入就诊医生");
        // This card number differs from the accepted one only in its last digit.
        stepTwo(register, "王五", "王六", "13900000010", "肝癌", "II期", "人民医院", "赵医生", "110101197003020014");
        assertDialog("请输入正确的身份证号码");
        // Choosing the military option makes the same card number invalid.
        click(register.findViewById(R.id.rb_military));
        stepTwo(register, "王五", "王六", "13900000010", "肝癌", "II期", "人民医院", "赵医生", "110101197003020015");
        assertDialog("请输入正确的军官证号码");
        stepTwo(register, "王五", "王六", "13900000010", "肝癌", "II期", "人民医院", "赵医生", "南字第12345678");
        assertDialog("该手机号已注册");
        // The refusal adds no row to "patients".
        assertEquals(2, server.table("patients").size());
    }
}
