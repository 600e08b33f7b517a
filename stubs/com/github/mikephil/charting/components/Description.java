/*
 * Stand-in for MPAndroidChart 3.0.x's Description: small working replacement written from this app's callers. A text drawn on
 * the chart, right-aligned at the given pixel position or else at the bottom-right corner.
 */
package com.github.mikephil.charting.components;

import android.graphics.PointF;

public class Description extends ComponentBase {
    private String text = "Description Label";
    private PointF position;

    public Description() {
        textSize = 8f;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** Pixel position of the text's right end, from the chart's left and top edges. */
    public void setPosition(float x, float y) {
        this.position = new PointF(x, y);
    }

    public PointF getPosition() {
        return position;
    }
}
