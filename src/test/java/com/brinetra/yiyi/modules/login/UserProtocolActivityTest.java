package com.brinetra.yiyi.modules.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brinetra.yiyi.AppTestCase;
import com.brinetra.yiyi.MainActivity;
import com.brinetra.yiyi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class UserProtocolActivityTest extends AppTestCase {
    static final String UNCONSENTED = "13800000002";

    /**
     * Logs in the patient who has not yet consented and opens the consent page it asks for.
     */
    static UserProtocolActivity consentPage(LoginActivity login) throws Exception {
        type(login, R.id.account, UNCONSENTED);
        type(login, R.id.password, PASSWORD);
        click(login.findViewById(R.id.submit));
        Intent consent = waitForStarted(login);
        assertEquals(UserProtocolActivity.class.getName(), consent.getComponent().getClassName());
        UserProtocolActivity page = launch(UserProtocolActivity.class, consent);
        WebView web = page.findViewById(R.id.protocol_web);
        RegisterActivityTest.assertServed(shadowOf(web).getLastLoadedUrl(), server.url() + "/commons/informedConsent.html", "知情同意书");
        return page;
    }

    /**
     * Hands the log-in screen what the consent page returned.
     */
    static void returnTo(LoginActivity login, UserProtocolActivity page) {
        ShadowActivity shadow = shadowOf(page);
        shadowOf(login).receiveResult(page.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    @Test
    public void agreeingLogsInAgainToTheMainScreen() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        UserProtocolActivity page = consentPage(login);
        click(page.findViewById(R.id.protocol_submit));
        waitFor(page::isFinishing);
        returnTo(login, page);
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
    }

    @Test
    public void backingOutStaysOnLogIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        UserProtocolActivity page = consentPage(login);
        page.onBackPressed();
        returnTo(login, page);
        assertEquals("未同意--知情同意书", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
