package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Plain stand-in for the Baidu Map SDK's Overlay: something added to a BaiduMap with addOverlay,
 * carrying the extra information and z-index of its options.
 */
public class Overlay {
    BaiduMap map;
    final int zIndex;
    private final Bundle extraInfo;

    Overlay(int zIndex, Bundle extraInfo) {
        this.zIndex = zIndex;
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** Takes this overlay off its map. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
