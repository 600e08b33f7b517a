/*
 * Stand-in for MPAndroidChart 3.0.x's BarEntry: small working replacement written from this app's callers. One bar at x.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
