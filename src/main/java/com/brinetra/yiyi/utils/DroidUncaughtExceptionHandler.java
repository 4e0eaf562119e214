/*
 * Crash logger that passes each crash on to the earlier default handler.
 */
package com.brinetra.yiyi.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with the app's package name, then hands it to the handler that was
 * installed before, which ends the process.
 */
public class DroidUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    /**
     * Read when this object is built, so it holds whichever handler was the default before this
     * one is installed; when there was none, the exception is only logged.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public DroidUncaughtExceptionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(context.getPackageName(), "uncaught exception in " + thread.getName(), ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
