package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Map SDK's Projection: converts between screen pixels of the MapView and
 * geographic points with the spherical (Web) Mercator projection, where the whole world is
 * 256 * 2^zoom pixels wide and the map's target is drawn at its targetScreen point (the middle of
 * the view when none is set).
 */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double world = worldSize(status.zoom);
        Point centre = map.centreOnScreen();
        double x = mercatorX(status.target.longitude, world) + (point.x - centre.x);
        double y = mercatorY(status.target.latitude, world) + (point.y - centre.y);
        double longitude = x / world * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(latitude, longitude);
    }

    Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        double world = worldSize(status.zoom);
        Point centre = map.centreOnScreen();
        double x = mercatorX(latLng.longitude, world) - mercatorX(status.target.longitude, world) + centre.x;
        double y = mercatorY(latLng.latitude, world) - mercatorY(status.target.latitude, world) + centre.y;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude, double world) {
        return (longitude + 180.0) / 360.0 * world;
    }

    private static double mercatorY(double latitude, double world) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }
}
