/*
 * Keeps the overlays it added to a Baidu map so they can be cleared together. Subclasses supply
 * the options to draw and the marker and polyline click handling. addToMap redraws from those
 * options, removeFromMap clears them, and zoomToSpan fits the view to the markers.
 */
package com.brinetra.yiyi.custom.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of overlays put on a map together, removed together, and shown all at once.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    BaiduMap mBaiduMap;
    /**
     * Holds the Overlay objects the map returned, which are the only handles that can later remove
     * them.
     */
    protected List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * What to draw; null draws nothing.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Replaces what this manager drew before with the current options.
     */
    public final void addToMap() {
        // Clearing first means a second addToMap replaces the drawing instead of stacking
        // duplicates.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions option : options) {
                mOverlayList.add(mBaiduMap.addOverlay(option));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * Moves the map so that every marker shows.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : mOverlayList) {
            // Only markers count toward the bounds; polylines and other overlays are ignored.
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        // With no marker the map is left as it is, instead of fitting empty bounds.
        if (any) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
