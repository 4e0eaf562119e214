/*
 * Writes one value of any type into the default preferences.
 */
package com.brinetra.yiyi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPUtils {

    /**
     * Saves the value in the default preferences under its own type; other objects as text.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles and every other type are stored as String.valueOf text, and null as the text
            // "null".
            editor.putString(key, String.valueOf(value));
        }
        // commit writes synchronously before returning; its success flag is not used.
        editor.commit();
    }
}
