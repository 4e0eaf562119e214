package com.esafirm.imagepicker.features;

import com.esafirm.imagepicker.features.imageloader.DefaultImageLoader;
import com.esafirm.imagepicker.features.imageloader.ImageLoader;

/**
 * Stand-in for imagepicker's shared parts (no registry serves this imagepicker): the loader of
 * thumbnails.
 */
public class ImagePickerComponentHolder {
    private static final ImagePickerComponentHolder INSTANCE = new ImagePickerComponentHolder();
    private ImageLoader imageLoader = new DefaultImageLoader();

    public static ImagePickerComponentHolder getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
