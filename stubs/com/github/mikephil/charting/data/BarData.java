/*
 * Stand-in for MPAndroidChart 3.0.x's BarData: small working replacement written from this app's callers.
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet dataSet) {
        super(dataSet);
    }
}
