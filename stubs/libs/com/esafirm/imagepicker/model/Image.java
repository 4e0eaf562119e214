package com.esafirm.imagepicker.model;

/**
 * Stand-in for imagepicker's picked image (no registry serves this imagepicker): its file path.
 */
public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
