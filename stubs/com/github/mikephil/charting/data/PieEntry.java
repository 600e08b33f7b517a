/*
 * Stand-in for MPAndroidChart 3.0.x's PieEntry: small working replacement written from this app's callers. One slice value.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
