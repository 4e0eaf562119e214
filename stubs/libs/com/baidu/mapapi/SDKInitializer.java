package com.baidu.mapapi;

import android.content.Context;

/**
 * Plain stand-in for the Baidu map SDK's initializer: the map service can't be had here, so
 * there is nothing to set up.
 */
public class SDKInitializer {

    /**
     * Empty here, whereas the real call sets up the map SDK.
     */
    public static void initialize(Context context) {
    }
}
