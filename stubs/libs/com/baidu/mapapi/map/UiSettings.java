package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UiSettings (the SDK can't be had).
 */
public class UiSettings {
    private boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
