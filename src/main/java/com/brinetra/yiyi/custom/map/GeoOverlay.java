/*
 * Turns a geocoding result into at most one map marker and routes marker clicks to an overridable
 * onPoiClick hook. setData stores the result. getOverlayOptions builds the marker from it,
 * returning null when no result is set and an empty list when the result has no location.
 * onMarkerClick ignores markers not in the inherited mOverlayList and forwards the stored index.
 */
package com.brinetra.yiyi.custom.map;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.brinetra.yiyi.R;

import java.util.ArrayList;
import java.util.List;

public abstract class GeoOverlay extends OverlayManager {
    private GeoCodeResult geoCodeResult = null;
    private final static int MAX_POI_SIZE = 10;

    /**
     * 构造函数
     *
     * @param baiduMap 该GeoOverlay引用的 BaiduMap 对象
     */
    public GeoOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }


    /**
     * 设置地理编码数据
     *
     * @param result 地理编码结果
     */
    public void setData(GeoCodeResult result) {
        this.geoCodeResult = result;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        if (geoCodeResult == null) {
            return null;
        }
        List<OverlayOptions> markerList = new ArrayList<OverlayOptions>();

        // The bundle travels with the marker as extra info, and onMarkerClick reads its index,
        // which is always 0 since at most one marker is made.
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        if (geoCodeResult.getLocation() != null) {
            markerList.add(new MarkerOptions().icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.hospital)).extraInfo(bundle).position(geoCodeResult.getLocation()));
        }


        return markerList;
    }

    /**
     * 覆写此方法改变默认点击行为
     *
     * @param i 被点击标记的索引
     * @return 是否处理了该点击事件
     */
    public boolean onPoiClick(int i) {
        return false;
    }

    public GeoCodeResult getGeoCodeResult() {
        return geoCodeResult;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // A marker this overlay did not add returns false, leaving the click unhandled here.
        if (!mOverlayList.contains(marker)) {
            return false;
        }
        if (marker.getExtraInfo() != null) {
            return onPoiClick(marker.getExtraInfo().getInt("index"));
        }
        return false;
    }

    public abstract int getResourceId();
}
