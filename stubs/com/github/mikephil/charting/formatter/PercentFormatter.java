/*
 * Stand-in for MPAndroidChart 3.0.x's PercentFormatter: small working replacement written from this app's callers.
 * Formats a value with one decimal and a percent sign, e.g. "13.1 %".
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter implements IValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
