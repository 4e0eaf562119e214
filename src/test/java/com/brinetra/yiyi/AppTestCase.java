/*
 * Base for the app's Robolectric tests. Before each test it starts the StubServer once per JVM,
 * empties the server's data, points the app at it through a system property, and clears static
 * state the app keeps. After each test it waits for outstanding HTTP calls and runs their
 * callbacks. The helpers drive screens: launch an activity, type and click, read the latest
 * dialog, and log in. Every wait goes through waitFor's 15-second loop, which runs the main looper
 * as it polls.
 */
package com.brinetra.yiyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetra.yiyi.modules.login.LoginActivity;
import com.brinetra.yiyi.utils.Contacts;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Retrofit;

import server.StubServer;

/**
 * Runs the app under Robolectric against the server stand-in, which starts once and is reset
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * The phone number and password used by logIn and by Launcher. They must match an account the
     * server holds after reset.
     */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "abc123";
    /**
     * The field is static, so one server serves every test in the JVM. The null check below starts
     * it only on first use.
     */
    protected static StubServer server;

    @Before
    public void resetServer() throws Exception {
        if (server == null) {
            server = StubServer.start();
        }
        server.reset();
        // Set before each test, so any code that reads yiyi.server sees this server's url.
        System.setProperty("yiyi.server", server.url());
        // Static state outlives a test in Robolectric's sandbox; the app's files do not.
        App.users = null;
        // Cleared so that a value left by the previous test is not reused.
        Contacts.dbDir = "";
        OpenHelperManager.setHelper(null);
        // EventBus keeps its default instance in a private static field. Setting it to null by
        // reflection makes getDefault() build a fresh bus, which drops the subscribers left by
        // earlier tests.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Lets the replies still on their way arrive in this test: their callbacks would otherwise run
     * in the next one's main looper.
     */
    @After
    public void idleMainLooper() throws InterruptedException {
        // Waits until the dispatchers of both Retrofit clients report no running calls, then runs
        // whatever those calls posted to the main looper.
        waitFor(() -> quiet(App.mRetrofit) && quiet(App.mTypeSafeRetrofit));
        idle();
    }

    static boolean quiet(Retrofit retrofit) {
        // A client that has not been built yet counts as quiet. The cast assumes each Retrofit was
        // built on an OkHttpClient.
        return retrofit == null || ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
    }

    public static void idle() {
        // Runs only the tasks already due; delayed posts stay queued, which is why waitFor also
        // advances looper time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, and lets delayed posts fall due, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Example: a condition that stays false throws after 15 s of wall time, that is, after at
        // most about 1,500 rounds of sleeping 10 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The sleep gives OkHttp's threads time to deliver replies. Idling 100 ms of looper
            // time then runs their callbacks and any posts delayed by up to that much.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The activity that the given one started, waiting for it to be started.
     */
    public static Intent waitForStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The lambda stores each poll in the array, so the intent it found is the one returned.
        // getNextStartedActivity consumes the intent, so a second call waits for a later start.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits for the latest SweetAlert dialog to show this title.
     */
    public static void assertDialog(String title) throws InterruptedException {
        try {
            waitFor(() -> title.equals(dialogText(cn.pedant.SweetAlert.R.id.title_text)));
        } catch (AssertionError e) {
            // After a timeout, assertEquals replaces the bare timeout message with one showing the
            // title actually shown, or null.
            org.junit.Assert.assertEquals(title, dialogText(cn.pedant.SweetAlert.R.id.title_text));
        }
    }

    public static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog, a missing view and empty text all read as null, so a wait on a title
        // keeps polling instead of failing.
        TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(id);
        return text == null || text.getText().length() == 0 ? null : text.getText().toString();
    }

    /**
     * Logs in through the log-in screen and returns the main screen it opens.
     */
    public static Intent logIn(String phone, String password) throws InterruptedException {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.account, phone);
        type(login, R.id.password, password);
        click(login.findViewById(R.id.submit));
        // Returns the intent the login screen started; tests pass it on to build MainActivity.
        return waitForStarted(login);
    }
}
