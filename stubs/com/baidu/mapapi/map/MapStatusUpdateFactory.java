package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Plain stand-in for the Baidu Map SDK's MapStatusUpdateFactory: builds the status changes that
 * BaiduMap.setMapStatus applies.
 */
public class MapStatusUpdateFactory {

    /** Moves the centre to the point; the zoom stays. */
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(Float.NaN, latLng, null);
    }

    /** Changes the zoom level only. */
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(zoom, null, null);
    }

    /** Applies the parts of the status that were set on its Builder. */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.zoom, status.target, status.targetScreen);
    }
}
