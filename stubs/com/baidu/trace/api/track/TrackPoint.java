package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

/**
 * Plain stand-in for the Baidu Trace SDK's TrackPoint: one point of a queried track.
 */
public class TrackPoint {
    private final LatLng location;

    public TrackPoint(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
