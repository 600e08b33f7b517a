package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Plain stand-in for the Baidu Map SDK's Polyline: a line through points of the map (e.g. a drawn
 * track), with its width in pixels and colour.
 */
public final class Polyline extends Overlay {
    final List<LatLng> points;
    final int width;
    final int color;

    Polyline(List<LatLng> points, int width, int color) {
        super(0, null);
        this.points = points;
        this.width = width;
        this.color = color;
    }
}
