/*
 * Checks two kinds of splash start-up against the StubServer. The first launch shows the version
 * label and logo, seeds 4 provinces and 6 cities, and opens the guide. The guide then leads to
 * login, and a second launch goes straight to login without seeding again. The second test saves a
 * login, checks that the splash reaches MainActivity without OkHttp logging its request, and then,
 * after a server reset, falls back to login with the phone passed along.
 */
package com.brinetra.yiyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetra.yiyi.database.beans.City;
import com.brinetra.yiyi.database.beans.Province;
import com.brinetra.yiyi.database.common.OrmDaoFactory;
import com.brinetra.yiyi.modules.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.annotation.GraphicsMode;

public class SplashActivityTest extends AppTestCase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstLaunchSeedsCitiesAndShowsGuideOnce() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        assertEquals("1.9.0", ((TextView) splash.findViewById(R.id.version_name)).getText().toString());
        // The logo shows on the splash background.
        ImageView logo = (ImageView) ((ViewGroup) splash.findViewById(R.id.version_name).getParent()).getChildAt(0);
        // The logo is found as the first child of the version label's parent, so this depends on
        // the layout's child order.
        Bitmap bitmap = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        // Compares the centre pixel with colorPrimary, so a bitmap that is only the background
        // colour fails.
        assertNotEquals(splash.getResources().getColor(R.color.colorPrimary), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        Intent guide = waitForStarted(splash);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // These are the rows seeded on first launch; the second launch below checks the province
        // count again to show no rows were added twice.
        assertEquals(4, OrmDaoFactory.createDao(splash, Province.class).countOf());
        assertEquals(6, OrmDaoFactory.createDao(splash, City.class).countOf());

        GuideActivity guideActivity = launch(GuideActivity.class, guide);
        click(guideActivity.findViewById(R.id.guide_start));
        assertEquals(LoginActivity.class.getName(), waitForStarted(guideActivity).getComponent().getClassName());
        // The guide finishes itself once it has started login.
        assertTrue(guideActivity.isFinishing());

        SplashActivity second = launch(SplashActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), waitForStarted(second).getComponent().getClassName());
        assertEquals(4, OrmDaoFactory.createDao(second, Province.class).countOf());
    }

    @Test
    public void savedLogInGoesStraightToMainUntilTheServerRefusesItsToken() throws Exception {
        App app = (App) org.robolectric.RuntimeEnvironment.getApplication();
        // Written with commit(), which returns once the value is stored, so the flag is in place
        // before the splash is launched.
        app.getSharedPreferences().edit().putBoolean("ISOPEN", true).commit();
        logIn(PHONE, PASSWORD);
        List<String> logged = new ArrayList<>();
        // Collects every message logged through java.util.logging under OkHttpClient's logger name
        // while the splash checks the saved login.
        Handler handler = new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() {}
            public void close() {}
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(handler);

        SplashActivity splash = launch(SplashActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        // A release build writes none of the token's request to the log.
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(handler);
        // Both the java.util.logging handler and Robolectric's http log tag must stay empty.
        assertEquals(new ArrayList<String>(), logged);
        assertTrue(ShadowLog.getLogsForTag("http").isEmpty());

        // The reset drops the token issued at login, so the server now refuses it and the splash
        // falls back to login.
        server.reset();
        splash = launch(SplashActivity.class, new Intent());
        Intent login = waitForStarted(splash);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The phone number from the saved login still reaches the login screen under PHONE_KEY.
        assertEquals(PHONE, login.getStringExtra("PHONE_KEY"));
    }
}
