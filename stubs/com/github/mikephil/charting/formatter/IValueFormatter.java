/*
 * Stand-in for MPAndroidChart 3.0.x's IValueFormatter: small working replacement written from this app's callers.
 * Turns a value into the text drawn for it.
 */
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
    String getFormattedValue(float value);
}
