package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): a change of the map status.
 */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
