package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): the address look-up. With no map service
 * here, an address gets a fixed point of its own inside China, worked out from its text, told to
 * the listener on the main thread as the service's answer would be.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final String address = option.address;
        int hash = (option.city + address).hashCode();
        // Latitude lands between 22 and 41.99 and longitude between 100 and 119.99, whereas the
        // real GeoCoder asks Baidu's service.
        final LatLng location = new LatLng(22 + Math.abs(hash % 2000) / 100.0, 100 + Math.abs(hash / 2000 % 2000) / 100.0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult(address, location));
                }
            }
        });
        return true;
    }
}
