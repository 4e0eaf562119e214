package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): told of look-up results.
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
