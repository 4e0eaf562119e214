package com.esafirm.imagepicker.features.imageloader;

import android.widget.ImageView;

/**
 * Stand-in for imagepicker's thumbnail loader (no registry serves this imagepicker).
 */
public interface ImageLoader {
    void loadImage(String path, ImageView imageView);
}
