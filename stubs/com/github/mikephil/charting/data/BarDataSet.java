/*
 * Stand-in for MPAndroidChart 3.0.x's BarDataSet: small working replacement written from this app's callers.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
