package com.esafirm.imagepicker.features.imageloader;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Stand-in for imagepicker's default loader (no registry serves this imagepicker): decodes the file.
 */
public class DefaultImageLoader implements ImageLoader {

    @Override
    public void loadImage(String path, ImageView imageView) {
        // This decodes the whole file on the calling thread, whereas the library's default loader
        // uses Glide.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
