package com.zhy.autolayout.utils;

import android.view.View;

/**
 * Stand-in for AutoLayout's AutoUtils (no registry serves autolayout). AutoLayout rescales sizes
 * written in the pixels of a design screen (design_width in the manifest); this app's layouts are
 * written in dp, which Android already fits to the screen, so there is nothing to rescale.
 */
public class AutoUtils {

    public static void auto(View view) {
    }
}
