/*
 * Can run outside a test runner: main runs the start test through JUnit and exits with 0 or 1. The
 * test builds each activity from the intent the previous one started and screenshots it. Where the
 * screen needs input, it taps or types. It stops once MainActivity appears, or fails when a screen
 * starts nothing within waitFor's timeout. Screenshots are numbered in the order the screens
 * opened.
 */
package com.brinetra.yiyi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brinetra.yiyi.modules.login.LoginActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * Starts the app the way Android does, under Robolectric, against the server stand-in: the App
 * class, then the launcher activity. It follows each screen that opens, acting as the seeded
 * patient where a screen waits for a tap, and saves a screenshot of each to target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher extends AppTestCase {

    public static void main(String[] args) {
        // Set before JUnit starts Robolectric, so Robolectric does not use its preinstrumented
        // android jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when every test passed, so a script can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // MAIN with the LAUNCHER category is the intent a launcher sends, so SplashActivity starts
        // as on a cold start.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        for (int screen = 1; activity != null; screen++) {
            // Runs the posted layout work and other due tasks first, so the screenshot shows a
            // drawn screen.
            idle();
            screenshot(activity, screen);
            System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName());
            if (activity instanceof GuideActivity) {
                click(activity.findViewById(R.id.guide_start));
            } else if (activity instanceof LoginActivity) {
                type(activity, R.id.account, PHONE);
                type(activity, R.id.password, PASSWORD);
                click(activity.findViewById(R.id.submit));
            } else if (activity instanceof MainActivity) {
                // MainActivity is the last screen followed; its screenshot is taken before the
                // loop stops.
                break;
            }
            Intent next = waitForStarted(activity);
            // Example: when login starts MainActivity, the class named in the intent is loaded and
            // built with that same intent, so its extras arrive as they would on a device.
            activity = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void screenshot(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a width or height of zero makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file name joins the screen number and the class, for example
        // target/screen-2-GuideActivity.png. The target directory must already exist, or opening
        // the stream fails.
        try (OutputStream out = new FileOutputStream("target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
