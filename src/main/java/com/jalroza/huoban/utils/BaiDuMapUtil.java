package com.jalroza.huoban.utils;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.SortType;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws history track segments on one map view.
 */
public class BaiDuMapUtil {

    private static final int TRACK_WIDTH = 10;
    private static final int TRACK_COLOR = Color.rgb(0x19, 0x8C, 0xFF);
    private static final float TRACK_ZOOM = 16f;

    private static BaiDuMapUtil instance;

    private MapView mapView;
    private BaiduMap baiduMap;

    private BaiDuMapUtil() {
    }

    public static synchronized BaiDuMapUtil getInstance() {
        if (instance == null) {
            instance = new BaiDuMapUtil();
        }
        return instance;
    }

    /**
     * Binds the helper to the map view that later tracks are drawn on.
     */
    public void init(MapView mapView) {
        this.mapView = mapView;
        this.baiduMap = mapView == null ? null : mapView.getMap();
        if (baiduMap != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(TRACK_ZOOM));
        }
    }

    /**
     * Draws the points as one line and moves the map to the newest point. The points are copied at
     * once, so the caller may clear its list after the call; the drawing runs on the activity's UI
     * thread. Fewer than two points, or no bound map, draw nothing.
     */
    public void drawHistoryTrack(List<LatLng> points, SortType sortType, FragmentActivity activity) {
        if (points == null || points.size() < 2 || baiduMap == null || activity == null) {
            return;
        }
        final List<LatLng> track = new ArrayList<>(points);
        final LatLng newest = sortType == SortType.asc ? track.get(track.size() - 1) : track.get(0);
        final BaiduMap map = baiduMap;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (map != baiduMap) {
                    // The helper was cleared or bound to another map in the meantime.
                    return;
                }
                map.addOverlay(new PolylineOptions().points(track).width(TRACK_WIDTH).color(TRACK_COLOR));
                map.setMapStatus(MapStatusUpdateFactory.newLatLng(newest));
            }
        });
    }

    /**
     * Removes the drawn tracks and lets go of the map view.
     */
    public void clear() {
        if (baiduMap != null) {
            baiduMap.clear();
        }
        baiduMap = null;
        mapView = null;
    }
}
