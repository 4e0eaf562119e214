package com.github.lazylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for lazylibrary's PreferencesUtils (no registry serves lazylibrary): values kept in one
 * preferences file.
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "lazylibrary";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return preferences(context).getLong(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return preferences(context).edit().putLong(key, value).commit();
    }

    public static boolean putString(Context context, String key, String value) {
        return preferences(context).edit().putString(key, value).commit();
    }
}
