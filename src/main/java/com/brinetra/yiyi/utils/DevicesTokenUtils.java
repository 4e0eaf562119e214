/*
 * Gives the install a random UUID string, kept in the default preferences under "UDID".
 */
package com.brinetra.yiyi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class DevicesTokenUtils {
    private static final String KEY_UDID = "UDID";

    /**
     * A random id made on the first call and kept in the preferences, so it stays the same for
     * this install.
     */
    public static String getUDID(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String udid = preferences.getString(KEY_UDID, null);
        // Made only when none is stored; commit writes it before the method returns. Clearing app
        // data removes it, and the next call then makes a new id.
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UDID, udid).commit();
        }
        return udid;
    }
}
