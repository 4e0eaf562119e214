package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's GeoCodeResult (the SDK can't be had): an address and its
 * point.
 */
public class GeoCodeResult {
    private final String address;
    private final LatLng location;

    public GeoCodeResult(String address, LatLng location) {
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
