package com.baidu.trace.model;

/**
 * Plain stand-in for the Baidu Trace SDK's LatLng: the location of a track point, in degrees,
 * readable through the fields and the getters.
 */
public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
