package com.zhy.autolayout.utils;

import android.view.View;

/**
 * Plain stand-in for autolayout's AutoUtils (no registry serves autolayout), which rescales a view
 * from design pixels to the screen. This app's layouts are written in dp, so nothing is rescaled.
 */
public class AutoUtils {

    public static void auto(View view) {
    }
}
