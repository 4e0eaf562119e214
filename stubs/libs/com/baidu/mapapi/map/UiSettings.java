package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): the map's controls.
 */
public class UiSettings {
    boolean compassEnabled = true;

    /**
     * Only stored here, whereas the real map shows or hides its compass.
     */
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
