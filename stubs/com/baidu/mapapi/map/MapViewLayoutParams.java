package com.baidu.mapapi.map;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

/**
 * Plain stand-in for the Baidu Map SDK's MapViewLayoutParams: layout parameters of a view added to
 * a MapView. In mapMode the view hangs at a point of the map (its bottom centre on the point) and
 * moves with the map.
 */
public final class MapViewLayoutParams extends ViewGroup.LayoutParams {
    final ELayoutMode layoutMode;
    final LatLng position;

    public enum ELayoutMode {
        mapMode
    }

    MapViewLayoutParams(ELayoutMode layoutMode, LatLng position) {
        super(WRAP_CONTENT, WRAP_CONTENT);
        this.layoutMode = layoutMode;
        this.position = position;
    }

    public static final class Builder {
        private ELayoutMode layoutMode = ELayoutMode.mapMode;
        private LatLng position;

        public Builder layoutMode(ELayoutMode layoutMode) {
            this.layoutMode = layoutMode;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public MapViewLayoutParams build() {
            if (layoutMode == ELayoutMode.mapMode && position == null) {
                throw new IllegalStateException("mapMode needs a position");
            }
            return new MapViewLayoutParams(layoutMode, position);
        }
    }
}
