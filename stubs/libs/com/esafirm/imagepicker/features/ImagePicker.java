package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for esafirm's image picker (no registry serves this version): it asks the system's
 * picker for images (several when multi) and hands back their file paths. The look settings are
 * kept but not shown.
 */
public class ImagePicker {
    public static final int RC_IMAGE_PICKER = 553;
    private final Fragment fragment;
    private boolean multi;
    private int limit = Integer.MAX_VALUE;

    private ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    public ImagePicker language(String language) {
        return this;
    }

    public ImagePicker theme(int theme) {
        return this;
    }

    public ImagePicker returnMode(ReturnMode mode) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        return this;
    }

    public ImagePicker toolbarDoneButtonText(String text) {
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public ImagePicker imageFullDirectory(String directory) {
        return this;
    }

    public ImagePicker multi() {
        multi = true;
        return this;
    }

    /**
     * Here the limit only decides whether several images may be picked, whereas the library also
     * caps how many are picked.
     */
    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi && limit > 1);
        fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /**
     * The paths of the picked images, in order.
     */
    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                // Each Image gets the path part of the returned URI as it stands, not a file path
                // as the library gives.
                images.add(new Image(clip.getItemAt(i).getUri().getPath()));
            }
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            images.add(new Image(uri.getPath()));
        }
        return images;
    }
}
