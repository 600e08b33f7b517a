/*
 * Stand-in for MPAndroidChart 3.0.x's Legend: small working replacement written from this app's callers. Holds the legend
 * settings; the callers keep the legend disabled, and this stand-in draws none.
 */
package com.github.mikephil.charting.components;

/**
 * The setters only record layout values and nothing reads them back, whereas the library's Legend
 * has getters for them.
 */
public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendForm { NONE, DEFAULT, SQUARE, CIRCLE, LINE }

    /**
     * Only two positions exist here; the library's enum has more, such as ones to the right of the
     * chart.
     */
    public enum LegendPosition { ABOVE_CHART_LEFT, BELOW_CHART_LEFT }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendForm form = LegendForm.SQUARE;
    private boolean drawInside;
    private boolean wordWrapEnabled;
    private float formSize = 8f;
    private float formToTextSpace = 5f;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        this.verticalAlignment = value;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        this.horizontalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        this.orientation = value;
    }

    /** Sets alignment and orientation together. */
    public void setPosition(LegendPosition position) {
        verticalAlignment = position == LegendPosition.ABOVE_CHART_LEFT ? LegendVerticalAlignment.TOP
                : LegendVerticalAlignment.BOTTOM;
        horizontalAlignment = LegendHorizontalAlignment.LEFT;
        orientation = LegendOrientation.HORIZONTAL;
        drawInside = false;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrapEnabled = enabled;
    }

    public void setFormSize(float size) {
        this.formSize = size;
    }

    public void setFormToTextSpace(float space) {
        this.formToTextSpace = space;
    }

    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }
}
