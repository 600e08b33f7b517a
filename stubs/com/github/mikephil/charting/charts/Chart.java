/*
 * Stand-in for MPAndroidChart 3.0.x's Chart base: small working replacement written from this app's callers. Holds the data,
 * description and legend, runs the X/Y animations, reports tap selections and saves the drawing.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Description mDescription = new Description();
    /**
     * The legend keeps its settings but this stub never draws it, unlike MPAndroidChart, which
     * draws it beside the chart.
     */
    protected final Legend mLegend = new Legend();
    protected String mNoDataText = "No chart data available.";
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected Highlight mHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws the data; called only when there is data. */
    protected abstract void drawData(Canvas canvas);

    public void setData(T data) {
        this.mData = data;
        this.mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        // The given description's settings are copied into the chart's own one, so later changes
        // to the passed object do not show and null changes nothing; MPAndroidChart keeps the
        // passed object itself.
        if (description != null) {
            mDescription.setText(description.getText());
            mDescription.setTextColor(description.getTextColor());
            mDescription.setTextSize(description.getTextSize());
            mDescription.setEnabled(description.isEnabled());
            PointF p = description.getPosition();
            if (p != null) {
                mDescription.setPosition(p.x, p.y);
            }
        }
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        this.mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        this.mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.mHighLightPerTapEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // The value is clamped to 0 to 0.999 as in MPAndroidChart, but this stub never reads it,
        // since it has no fling.
        this.mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = dp(left);
        mExtraTop = dp(top);
        mExtraRight = dp(right);
        mExtraBottom = dp(bottom);
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.mSelectionListener = listener;
    }

    /** Selects the first of the given highlights, or clears the selection for null/empty. */
    public void highlightValues(Highlight[] highlights) {
        // Only the first highlight is kept, whereas MPAndroidChart keeps and draws the whole
        // array.
        mHighlight = highlights == null || highlights.length == 0 ? null : highlights[0];
        invalidate();
    }

    /** Selects (or with null clears) a value and tells the listener. */
    protected void highlightTapped(Highlight h, Entry e) {
        if (h == null || e == null || (mHighlight != null && mHighlight.getX() == h.getX()
                && mHighlight.getDataSetIndex() == h.getDataSetIndex())) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = h;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, null, true, false);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, null, false, true);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, easing, false, true);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(durationMillisX, null, true, false);
        animate(durationMillisY, null, false, true);
    }

    private void animate(int duration, Easing.EasingOption easing, final boolean x, final boolean y) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (x) {
                    mPhaseX = phase;
                }
                if (y) {
                    mPhaseY = phase;
                }
                invalidate();
            }
        });
        animator.start();
    }

    /** Saves the current drawing as title.png under the external storage folder given. */
    public boolean saveToPath(String title, String pathOnSD) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + pathOnSD);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(new File(dir, title + ".png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 40, stream);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected float contentLeft() {
        return getPaddingLeft() + mExtraLeft;
    }

    protected float contentTop() {
        return getPaddingTop() + mExtraTop;
    }

    protected float contentRight() {
        return getWidth() - getPaddingRight() - mExtraRight;
    }

    protected float contentBottom() {
        return getHeight() - getPaddingBottom() - mExtraBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets().isEmpty()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        drawData(canvas);
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            PointF p = mDescription.getPosition();
            float x = p != null ? p.x : getWidth() - getPaddingRight() - dp(5);
            float y = p != null ? p.y : getHeight() - getPaddingBottom() - dp(5);
            canvas.drawText(mDescription.getText(), x, y, mTextPaint);
        }
    }
}
