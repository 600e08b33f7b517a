/*
 * Stand-in for MPAndroidChart 3.0.x's IDataSet: small working replacement written from this app's callers.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);
}
