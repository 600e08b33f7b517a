/*
 * Stand-in for MPAndroidChart 3.0.x's YAxis: small working replacement written from this app's callers.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean customAxisMin;
    private float axisMinimum;

    /** Fixes the lowest value of the axis. */
    public void setAxisMinValue(float min) {
        this.customAxisMin = true;
        this.axisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }
}
