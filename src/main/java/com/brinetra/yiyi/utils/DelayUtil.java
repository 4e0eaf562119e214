/*
 * Runs a task after a delay on the calling thread's Looper, so the caller's thread must have one.
 */
package com.brinetra.yiyi.utils;

import android.os.Handler;

public class DelayUtil {
    public static void delay(Runnable r, int millis) {
        new Handler().postDelayed(r, millis);
    }
}
