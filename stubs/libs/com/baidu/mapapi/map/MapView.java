package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK (no registry serves it; a renderer and a map service): the view of a map (it draws no tiles).
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Ignored here, whereas the real MapView shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {
    }
}
