package cn.jpush.android.api;

import android.content.Context;

/**
 * Plain stand-in for JPush's notification style on the app's own layout.
 */
public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {
        super(context);
    }
}
