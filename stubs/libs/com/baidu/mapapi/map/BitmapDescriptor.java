package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): a marker's image.
 */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
