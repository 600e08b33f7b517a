package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Plain stand-in for the Baidu Map SDK's MapStatusUpdate: a change to the map's status, made by
 * MapStatusUpdateFactory. Each part left null (zoom NaN) keeps the map's current value.
 */
public final class MapStatusUpdate {
    private final float zoom;
    private final LatLng target;
    private final Point targetScreen;

    MapStatusUpdate(float zoom, LatLng target, Point targetScreen) {
        this.zoom = zoom;
        this.target = target;
        this.targetScreen = targetScreen;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(Float.isNaN(zoom) ? current.zoom : zoom,
                target != null ? target : current.target,
                targetScreen != null ? new Point(targetScreen) : current.targetScreen);
    }
}
