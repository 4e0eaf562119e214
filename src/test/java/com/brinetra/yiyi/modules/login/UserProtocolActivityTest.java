/*
 * Covers the consent page that log-in opens for a patient who has not yet agreed. Agreeing must
 * lead to the main screen as that patient, and backing out must keep the user on log-in.
 * Robolectric does not pass results between activities launched separately, so returnTo hands the
 * page's result to the log-in screen by hand. Only then does log-in start its next screen. The
 * helpers here are also used by RegisterActivityTest to finish a fresh registration.
 */
package com.brinetra.yiyi.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.TextView;

import com.brinetra.yiyi.App;
import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.modules.myinfor.UserFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class UserProtocolActivityTest extends AppTestCase {
    /**
     * A patient on the server who has not yet consented.
     */
    static final String UNCONSENTED = "13800000002";

    /**
     * Logs in a patient who has not yet consented and opens the consent page it asks for.
     */
    static UserProtocolActivity consentPage(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.account, phone);
        type(login, R.id.password, password);
        click(login.findViewById(R.id.submit));
        // Log-in starts the consent page instead of the main screen.
        Intent consent = waitForStarted(login);
        assertEquals(UserProtocolActivity.class.getName(), consent.getComponent().getClassName());
        UserProtocolActivity page = launch(UserProtocolActivity.class, consent);
        WebView web = page.findViewById(R.id.protocol_web);
        RegisterActivityTest.assertServed(shadowOf(web).getLastLoadedUrl(), server.url() + "/commons/informedConsent.html", "知情同意书");
        return page;
    }

    /**
     * Agrees on the consent page and opens the main screen that log-in then starts.
     */
    static MainActivity agree(LoginActivity login, UserProtocolActivity page) throws Exception {
        click(page.findViewById(R.id.protocol_submit));
        // Waits for the page to finish, so its result code and intent are set before they are
        // handed back.
        waitFor(page::isFinishing);
        returnTo(login, page);
        return launch(MainActivity.class, waitForStarted(login));
    }

    /**
     * The home tab's next visit and the "me" tab's header are the patient's own.
     */
    static void assertShowsPatient(MainActivity main, String nextVisit, String name) throws Exception {
        waitFor(() -> ((TextView) main.findViewById(R.id.face_time_txt)).length() > 0);
        // Only the prefix is compared; the countdown that follows depends on today's date.
        assertTrue(UserFragmentTest.text(main, R.id.face_time_txt).startsWith("下次面诊时间" + nextVisit + "之前"));
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle();
        waitFor(() -> main.findViewById(R.id.tv_nickname) != null && UserFragmentTest.text(main, R.id.tv_nickname).equals(name));
    }

    /**
     * Hands the log-in screen what the consent page returned.
     */
    static void returnTo(LoginActivity login, UserProtocolActivity page) {
        ShadowActivity shadow = shadowOf(page);
        // The page's own intent stands as the request, together with the result code and data the
        // page set.
        shadowOf(login).receiveResult(page.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    @Test
    public void backingOutStaysOnLogIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        UserProtocolActivity page = consentPage(login, UNCONSENTED, PASSWORD);
        // Backing out gives a not-agreed result. Log-in shows a toast and starts nothing.
        page.onBackPressed();
        returnTo(login, page);
        assertEquals("未同意--知情同意书", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreeingAfterAnotherPatientLoggedOutOpensTheMainScreenAsThisPatient() throws Exception {
        MainActivity first = UserFragmentTest.openMeTab();
        // The first patient logs out through the exit button and its confirm dialog.
        click(first.findViewById(R.id.btn_exit));
        UserFragmentTest.clickInLatestDialog("确定");
        LoginActivity login = launch(LoginActivity.class, waitForStarted(first));
        MainActivity main = agree(login, consentPage(login, UNCONSENTED, PASSWORD));
        // App.users now holds the second patient, not the one who logged out.
        assertEquals(UNCONSENTED, App.users.telephone);
        assertShowsPatient(main, "2027-03-31", "李四");
        assertEquals("编号:502", UserFragmentTest.text(main, R.id.tv_number));
    }
}
