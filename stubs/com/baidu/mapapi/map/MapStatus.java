package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Plain stand-in for the Baidu Map SDK's MapStatus: the map's centre (target), zoom level, and the
 * screen point where the centre is drawn (targetScreen; null means the middle of the view). A
 * status made by the Builder carries only the parts that were set on it; applied through
 * MapStatusUpdateFactory.newMapStatus, the other parts of the map's status stay as they were.
 */
public class MapStatus {
    public final float zoom;
    public final LatLng target;
    final Point targetScreen;

    MapStatus(float zoom, LatLng target, Point targetScreen) {
        this.zoom = zoom;
        this.target = target;
        this.targetScreen = targetScreen;
    }

    boolean sameAs(MapStatus other) {
        return Float.compare(zoom, other.zoom) == 0
                && (target == null ? other.target == null : target.equals(other.target))
                && (targetScreen == null ? other.targetScreen == null : targetScreen.equals(other.targetScreen));
    }

    public static final class Builder {
        private float zoom = Float.NaN;
        private LatLng target;
        private Point targetScreen;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, target, targetScreen);
        }
    }
}
