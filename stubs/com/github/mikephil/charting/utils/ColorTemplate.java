/*
 * Stand-in for MPAndroidChart 3.0.x's ColorTemplate: small working replacement written from this app's callers.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** The holo blue (#33B5E5) used for chart accents. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
