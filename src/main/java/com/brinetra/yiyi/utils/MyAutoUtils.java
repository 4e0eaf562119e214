/*
 * Passes the view straight to AutoUtils.auto, adding nothing of its own.
 */
package com.brinetra.yiyi.utils;

import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * Fits a row inflated by an adapter to the screen, as AutoLayout does for whole screens.
 */
public class MyAutoUtils {

    public static void auto(View view) {
        AutoUtils.auto(view);
    }
}
