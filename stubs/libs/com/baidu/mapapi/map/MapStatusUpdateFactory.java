package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): makes status changes.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }

    /**
     * Looks at the middle of the box.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        // Only centres the map, with the Builder's zoom of 12, whereas the real SDK also zooms so
        // the whole box shows.
        LatLng middle = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new MapStatusUpdate(new MapStatus.Builder().target(middle).build());
    }
}
