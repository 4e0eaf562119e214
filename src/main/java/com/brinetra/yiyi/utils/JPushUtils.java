/*
 * Turns push on with an alias at login and off without one at logout; init resumes push because
 * exit stops it.
 */
package com.brinetra.yiyi.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Push registration of the logged-in device.
 */
public class JPushUtils {
    /**
     * Raised before each alias call, so every request gets a new number starting from 1; it
     * restarts with the process.
     */
    private static int sequence;

    /**
     * Starts push and registers the alias that the server pushes to.
     */
    public static void init(Context context, String alias) {
        JPushInterface.init(context);
        JPushInterface.resumePush(context);
        JPushInterface.setAlias(context, ++sequence, alias);
    }

    /**
     * Drops the alias and stops push, so a logged-out device gets no messages.
     */
    public static void exit(Context context) {
        JPushInterface.deleteAlias(context, ++sequence);
        JPushInterface.stopPush(context);
    }
}
