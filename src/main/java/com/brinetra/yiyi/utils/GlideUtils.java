/*
 * Loads an image address into a view with Glide, centre-cropped so it fills the view.
 */
package com.brinetra.yiyi.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image address into a view.
 */
public class GlideUtils {

    public static void with(Context context, String url, ImageView view) {
        Glide.with(context).load(url).centerCrop().into(view);
    }
}
