package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for JPush's notification style (JPush can't be had here): the settings are kept
 * and nothing is shown.
 */
public class BasicPushNotificationBuilder {
    /**
     * Nothing reads these fields here, whereas JPush builds its notifications from them.
     */
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;
    public String developerArg0;

    public BasicPushNotificationBuilder(Context context) {
    }
}
