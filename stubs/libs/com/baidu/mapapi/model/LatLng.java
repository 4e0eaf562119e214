package com.baidu.mapapi.model;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): a point.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
