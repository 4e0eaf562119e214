package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for the JPush SDK, a push service that can't be had here: nothing registers and
 * nothing is delivered.
 */
public class JPushInterface {

    /**
     * Every method here is empty, so nothing reaches a push service, unlike real JPush.
     */
    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }
}
