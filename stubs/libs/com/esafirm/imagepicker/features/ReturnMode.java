package com.esafirm.imagepicker.features;

/**
 * Stand-in for imagepicker's return modes (no registry serves this imagepicker).
 */
public enum ReturnMode {
    NONE, ALL, CAMERA_ONLY, GALLERY_ONLY
}
