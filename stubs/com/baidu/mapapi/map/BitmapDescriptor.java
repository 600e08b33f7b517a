package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Plain stand-in for the Baidu Map SDK's BitmapDescriptor: the image of a marker, made by
 * BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
