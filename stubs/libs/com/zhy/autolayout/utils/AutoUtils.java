package com.zhy.autolayout.utils;

import android.view.View;

/**
 * Plain stand-in for AutoLayout's AutoUtils (no registry serves AutoLayout), which rescales a view
 * drawn for a design's pixel size: the layouts here are in dp, so views keep their size.
 */
public class AutoUtils {

    public static void auto(View view) {
    }
}
