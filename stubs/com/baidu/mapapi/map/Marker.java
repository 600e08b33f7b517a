package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Plain stand-in for the Baidu Map SDK's Marker: an icon pinned to a point of the map (the icon's
 * bottom centre sits on the point). A tap on its icon is reported to the map's
 * OnMarkerClickListener.
 */
public final class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final boolean draggable;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex, boolean draggable, Bundle extraInfo) {
        super(zIndex, extraInfo);
        this.position = position;
        this.icon = icon;
        this.draggable = draggable;
    }
}
