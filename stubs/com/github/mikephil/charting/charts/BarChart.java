/*
 * Stand-in for MPAndroidChart 3.0.x's BarChart: small working replacement written from this app's callers. Draws one bar per
 * entry (at its x, as high as its y) over a grid with axis lines and labels, the values above the
 * bars while there are fewer entries than the max visible value count, and tap-to-select.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends Chart<BarData> {

    private static final int Y_LABEL_COUNT = 5;
    private static final float BAR_WIDTH = 0.85f;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleValueCount = 100;
    /**
     * mPinchZoom, mDragEnabled and mScaleEnabled are stored but never read in this stub, so the
     * chart never pans or zooms; in MPAndroidChart these settings switch on pinch zoom, dragging
     * and scaling.
     */
    private boolean mPinchZoom;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mPlot = new RectF();
    private float mMinX, mMaxX, mMinY, mMaxY;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.mDrawValueAboveBar = enabled;
    }

    /** Values are drawn only while there are fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        this.mMaxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        this.mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.mScaleEnabled = enabled;
    }

    /**
     * Only the first data set is ever drawn or hit by a tap in this stub, while MPAndroidChart
     * draws every data set held by the BarData.
     */
    private BarDataSet dataSet() {
        return mData == null || mData.getDataSets().isEmpty() ? null : mData.getDataSets().get(0);
    }

    private void computeBounds(BarDataSet set) {
        mMinX = Float.MAX_VALUE;
        mMaxX = -Float.MAX_VALUE;
        mMinY = 0f;
        mMaxY = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            mMinX = Math.min(mMinX, e.getX());
            mMaxX = Math.max(mMaxX, e.getX());
            mMinY = Math.min(mMinY, e.getY());
            mMaxY = Math.max(mMaxY, e.getY());
        }
        if (set.getEntryCount() == 0) {
            mMinX = 0f;
            mMaxX = 0f;
        }
        if (mAxisLeft.isAxisMinCustom()) {
            mMinY = mAxisLeft.getAxisMinimum();
        }
        mMaxY += (mMaxY - mMinY) * 0.1f;
        if (mMaxY <= mMinY) {
            mMaxY = mMinY + 1f;
        }
        mMinX -= 0.5f;
        mMaxX += 0.5f;
    }

    private float px(float x) {
        return mPlot.left + (x - mMinX) / (mMaxX - mMinX) * mPlot.width();
    }

    private float py(float y) {
        return mPlot.bottom - (y - mMinY) / (mMaxY - mMinY) * mPlot.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarDataSet set = dataSet();
        computeBounds(set);
        float labelSize = dp(mAxisLeft.getTextSize());
        mTextPaint.setTextSize(labelSize);
        boolean leftLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean rightLabels = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled();
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float yLabelWidth = mTextPaint.measureText(formatAxis(mMaxY)) + dp(8);
        float xLabelHeight = labelSize + dp(6);
        mPlot.set(contentLeft() + dp(5) + (leftLabels ? yLabelWidth : 0),
                contentTop() + dp(5) + (xLabels && !xBottom ? xLabelHeight : 0),
                contentRight() - dp(5) - (rightLabels ? yLabelWidth : 0),
                contentBottom() - dp(5) - (xLabels && xBottom ? xLabelHeight : 0));
        if (mPlot.width() <= 0 || mPlot.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mBarPaint.setStyle(Paint.Style.FILL);
            mBarPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mPlot, mBarPaint);
        }
        mLinePaint.setStrokeWidth(dp(1) / 2f);
        mLinePaint.setColor(Color.GRAY);
        mTextPaint.setColor(mAxisLeft.getTextColor());
        // The stub splits the Y range into Y_LABEL_COUNT equal steps, giving six labels and grid
        // lines, while MPAndroidChart rounds its label interval to a significant value derived
        // from its label count.
        for (int i = 0; i <= Y_LABEL_COUNT; i++) {
            float value = mMinY + (mMaxY - mMinY) * i / Y_LABEL_COUNT;
            float y = py(value);
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(mPlot.left, y, mPlot.right, y, mLinePaint);
            }
            if (leftLabels) {
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(formatAxis(value), mPlot.left - dp(4), y + labelSize / 3f, mTextPaint);
            }
            if (rightLabels) {
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(formatAxis(value), mPlot.right + dp(4), y + labelSize / 3f, mTextPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(mPlot.left, mPlot.top, mPlot.left, mPlot.bottom, mLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(mPlot.right, mPlot.top, mPlot.right, mPlot.bottom, mLinePaint);
        }
        float axisY = xBottom ? mPlot.bottom : mPlot.top;
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(mPlot.left, axisY, mPlot.right, axisY, mLinePaint);
        }
        if (mDrawBorders) {
            mLinePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mPlot, mLinePaint);
            mLinePaint.setStyle(Paint.Style.FILL);
        }

        float halfBar = BAR_WIDTH / 2f;
        int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        boolean drawValues = set.isDrawValuesEnabled() && set.getEntryCount() < mMaxVisibleValueCount;
        for (int i = 0; i < shown; i++) {
            BarEntry e = set.getEntryForIndex(i);
            float l = px(e.getX() - halfBar);
            float r = px(e.getX() + halfBar);
            float base = py(Math.max(mMinY, Math.min(0f, mMaxY)));
            float top = py(mMinY + (e.getY() - mMinY) * mPhaseY);
            if (mDrawBarShadow) {
                mBarPaint.setColor(Color.rgb(215, 215, 215));
                canvas.drawRect(l, mPlot.top, r, mPlot.bottom, mBarPaint);
            }
            mBarPaint.setColor(set.getColor(i));
            if (mHighlight != null && mHighlight.getX() == e.getX()) {
                mBarPaint.setAlpha(120);
            }
            canvas.drawRect(l, Math.min(top, base), r, Math.max(top, base), mBarPaint);
            if (xLabels) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(labelSize);
                mTextPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(formatAxis(e.getX()), (l + r) / 2f,
                        xBottom ? mPlot.bottom + labelSize + dp(3) : mPlot.top - dp(3), mTextPaint);
            }
            if (drawValues) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                float y = mDrawValueAboveBar ? Math.min(top, base) - dp(4) : Math.min(top, base) + dp(set.getValueTextSize()) + dp(2);
                canvas.drawText(set.formatValue(e.getY()), (l + r) / 2f, y, mTextPaint);
            }
        }
    }

    private static String formatAxis(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /**
     * Only the finger lift is handled, as a tap that selects the bar under it or clears the
     * selection, even when the finger moved first; MPAndroidChart's touch handling also drags,
     * zooms and flings the chart.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BarDataSet set = dataSet();
        if (!mTouchEnabled || set == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighLightPerTapEnabled && mPlot.width() > 0) {
            float x = mMinX + (event.getX() - mPlot.left) / mPlot.width() * (mMaxX - mMinX);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (Math.abs(e.getX() - x) <= BAR_WIDTH / 2f) {
                    highlightTapped(new Highlight(e.getX(), e.getY(), 0), e);
                    return true;
                }
            }
            highlightTapped(null, null);
        }
        return true;
    }
}
