package com.megvii.idcard.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Megvii demo's Util (no registry serves it): a random id made once per install,
 * which the licence request names the device by.
 */
public class Util {

    public static String getUUIDString(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("megvii", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }
}
