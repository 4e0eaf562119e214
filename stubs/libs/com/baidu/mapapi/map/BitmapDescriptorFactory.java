package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): makes marker images.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        // Keeps only the id, whereas the real factory loads the image.
        return new BitmapDescriptor(resourceId);
    }
}
