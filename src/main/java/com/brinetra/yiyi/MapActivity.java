/*
 * Shows the medicine pickup point assigned to the current patient, with its details and its spot
 * on a Baidu map. initViews reads the intent extra and creates the REST service and geocoder. It
 * wires the map and geocode listener before it starts the asynchronous fetch. A successful
 * response fills the labels and geocodes the address. The geocode callback then centres the map
 * and draws a marker overlay.
 */
package com.brinetra.yiyi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.brinetra.yiyi.custom.map.GeoOverlay;
import com.brinetra.yiyi.database.beans.Follow;
import com.brinetra.yiyi.database.beans.MedPoint;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.modules.network.RESTService;
import com.brinetra.yiyi.utils.DialogUtils;
import com.brinetra.yiyi.utils.MessageUtils;

import retrofit2.Call;
import retrofit2.Callback;

public class MapActivity extends BaseActivity {

    MapView mapView;
    LabelTextView nameLabel;
    LabelTextView addressLabel;
    LabelTextView telephoneLabel;
    LabelTextView descLabel;
    LabelTextView dateLabel;
    RESTService service;
    Follow follow;
    LatLng centerPoint;
    GeoCoder geoCoder;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }

    public void initViews() {
        follow = (Follow) getIntent().getSerializableExtra("FOLLOW_KEY");
        service = App.getRetrofit(this).create(RESTService.class);
        geoCoder = GeoCoder.newInstance();
        // initMap must run before getMedPointInfo because the geocode listener has to be
        // registered before initData can start a geocode request.
        initMap();
        getMedPointInfo();
    }

    public void getMedPointInfo() {
        Call<Response<MedPoint>> call = service.getFollowMedPointByPatientId();
        call.enqueue(new Callback<Response<MedPoint>>() {
            @Override
            public void onResponse(Call<Response<MedPoint>> call, retrofit2.Response<Response<MedPoint>> response) {
                Response<MedPoint> netRet = response.body();
                // Only a non-null body whose result is 0 counts as success; a null body, for
                // example from an unsuccessful HTTP status, takes the error-dialog branch.
                if (netRet != null && netRet.result == 0) {
                    initData(netRet.data);
                } else {
                    String errorMessage = MessageUtils.getApiMessage(netRet);
                    DialogUtils.showErrorDialog(MapActivity.this, errorMessage);
                }
            }

            @Override
            public void onFailure(Call<Response<MedPoint>> call, Throwable t) {
                DialogUtils.showErrorDialog(MapActivity.this, MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * Each label falls back to the same fixed placeholder when medPoint is null or its field is
     * empty. The description label is not touched here.
     */
    public void initData(MedPoint medPoint) {
        if (medPoint != null && !TextUtils.isEmpty(medPoint.pointName)) {
            nameLabel.setValue(medPoint.pointName);
        } else {
            nameLabel.setValue("暂无");
        }

        if (medPoint != null && !TextUtils.isEmpty(medPoint.pointAddress)) {
            addressLabel.setValue(medPoint.pointAddress);
        } else {
            addressLabel.setValue("暂无");
        }

        if (medPoint != null && !TextUtils.isEmpty(medPoint.pointContact)) {
            telephoneLabel.setValue(medPoint.pointContact);
        } else {
            telephoneLabel.setValue("暂无");
        }

        if (medPoint != null && !TextUtils.isEmpty(medPoint.openTime)) {
            dateLabel.setValue(medPoint.openTime);
        } else {
            dateLabel.setValue("暂无");
        }

        // The map is only updated when there is a non-empty address to geocode; otherwise it keeps
        // its initial state.
        if (medPoint != null && !TextUtils.isEmpty(medPoint.pointAddress)) {
            queryLocation(medPoint.pointAddress);
        }

        // A null medPoint means no point is assigned, so an error message is shown on top of the
        // placeholder labels.
        if (medPoint == null) {
            showError("暂未分配领药点");
        }

    }

    public void initMap() {
        mapView.getMap().getUiSettings().setCompassEnabled(false);
        mapView.showZoomControls(true);
        // The map view's child at index 1 is hidden only if it is an ImageView or ZoomControls, so
        // a layout with a different child there is left alone.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Any exception while moving the map or drawing the overlay is printed and the
                // remaining steps are skipped.
                try {
                    centerPoint = geoCodeResult.getLocation();
                    // 定义地图状态
                    MapStatus mapStatus = new MapStatus.Builder()
                            .target(centerPoint)
                            .zoom(18)
                            .build();
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                            .newMapStatus(mapStatus);
                    // Centres on the geocoded point at zoom level 18 before the overlay is added.
                    mapView.getMap().setMapStatus(mapStatusUpdate);

                    BaiduMap baiduMap = mapView.getMap();
                    // Clearing first keeps markers from earlier geocode results from piling up.
                    baiduMap.clear();
                    GeoOverlay overlay = new MyPoiOverlay(baiduMap, R.mipmap.hospital);
                    // 设置marker点击事件监听
                    baiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(geoCodeResult);
                    overlay.addToMap();
                    // Runs after the fixed zoom-18 status, so the final framing is set by the
                    // overlay's span.
                    overlay.zoomToSpan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
    }

    public void queryLocation(String address) {
        GeoCodeOption option = new GeoCodeOption();
        option.city("");
        option.address(address);
        // Asynchronous: the result arrives in the listener that initMap registered, not here.
        geoCoder.geocode(option);
    }

    @Override
    public int getContentViewId() {
        return R.layout.map_activity;
    }

    /**
     * Supplies GeoOverlay with the marker icon through getResourceId. Being an inner class, it
     * keeps a reference to the enclosing activity.
     */
    public class MyPoiOverlay extends GeoOverlay {

        int resId;

        /**
         * 构造函数
         *
         * @param baiduMap 该 overlay 引用的 BaiduMap 对象
         * @param resId    标记使用的图标资源
         */
        public MyPoiOverlay(BaiduMap baiduMap, int resId) {
            super(baiduMap);
            this.resId = resId;
        }

        @Override
        public int getResourceId() {

            return resId;
        }
    }
}
