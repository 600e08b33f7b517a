/*
 * Stand-in for MPAndroidChart 3.0.x's PieChart: small working replacement written from this app's callers. Draws one slice per
 * entry of the data set (sized by value, coloured from the set), with an optional hole, the
 * values, drag-to-rotate, spin() and tap-to-select (the selected slice moves out).
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws a pie from the first data set, turns it when dragged and moves the tapped slice out, but
 * does less than the library's PieChart: some stored settings are never drawn, and a drag stops as
 * soon as the finger lifts.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadiusPercent = 55f;
    /**
     * The flag is only stored and no centre text is ever drawn; there is no setter for the text
     * either, whereas the library draws a text given through setCenterText.
     */
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    /**
     * These three entry-label settings are only stored, so no slice gets an entry label here,
     * while the library draws each PieEntry's label when this is enabled.
     */
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();
    private float mTouchStartAngle;
    private float mTouchStartRotation;
    private float mTouchDownX;
    private float mTouchDownY;
    private boolean mRotating;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** true: slices show their share of the total in percent instead of the raw value. */
    public void setUsePercentValues(boolean enabled) {
        this.mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        this.mHoleColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.mTransparentCircleAlpha = alpha;
    }

    /** Radius of the translucent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        this.mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        this.mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    /** Start angle of the first slice, in degrees. */
    public void setRotationAngle(float angle) {
        this.mRotationAngle = ((angle % 360f) + 360f) % 360f;
        invalidate();
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.mRotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        this.mEntryLabelColor = color;
    }

    /** Entry label text size, in dp. */
    public void setEntryLabelTextSize(float size) {
        this.mEntryLabelTextSize = size;
    }

    /** Turns the pie from one angle to another over the duration. */
    public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption easing) {
        setRotationAngle(fromAngle);
        ValueAnimator animator = ValueAnimator.ofFloat(fromAngle, toAngle);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRotationAngle((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private PieDataSet dataSet() {
        return mData == null || mData.getDataSets().isEmpty() ? null : mData.getDataSets().get(0);
    }

    private float total(PieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getValue());
        }
        return sum;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = dataSet();
        float total = total(set);
        float shift = dp(set.getSelectionShift());
        float left = contentLeft() + shift;
        float top = contentTop() + shift;
        float right = contentRight() - shift;
        float bottom = contentBottom() - shift;
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float spaceDegrees = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float angle = mRotationAngle;
        float phase = mPhaseX * mPhaseY;
        mSlicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phase;
            if (sweep > 0f) {
                float drawSweep = Math.max(0f, sweep - (set.getEntryCount() > 1 ? spaceDegrees : 0f));
                RectF box = mCircleBox;
                if (mHighlight != null && (int) mHighlight.getX() == i) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    box = new RectF(mCircleBox);
                    box.offset((float) (Math.cos(mid) * shift), (float) (Math.sin(mid) * shift));
                }
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawArc(box, angle, drawSweep, true, mSlicePaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            float holeRadius = radius * mHoleRadiusPercent / 100f;
            float ringRadius = radius * mTransparentCircleRadiusPercent / 100f;
            if (ringRadius > holeRadius) {
                mSlicePaint.setColor(mTransparentCircleColor);
                mSlicePaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(cx, cy, ringRadius, mSlicePaint);
            }
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, holeRadius, mSlicePaint);
        }
        if (set.isDrawValuesEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            float labelRadius = mDrawHole ? radius * (1f + mHoleRadiusPercent / 100f) / 2f : radius * 0.7f;
            angle = mRotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = set.getEntryForIndex(i).getValue();
                float sweep = Math.abs(value) / total * 360f * phase;
                double mid = Math.toRadians(angle + sweep / 2f);
                String text = set.formatValue(mUsePercentValues ? Math.abs(value) / total * 100f : value);
                canvas.drawText(text, cx + (float) Math.cos(mid) * labelRadius,
                        cy + (float) Math.sin(mid) * labelRadius - (mTextPaint.ascent() + mTextPaint.descent()) / 2f,
                        mTextPaint);
                angle += sweep;
            }
        }
    }

    /** Angle of a point around the pie centre, in degrees from the positive x axis. */
    private float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - mCircleBox.centerY(), x - mCircleBox.centerX()));
        return (float) ((a + 360) % 360);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || dataSet() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                mTouchStartAngle = angleOf(mTouchDownX, mTouchDownY);
                mTouchStartRotation = mRotationAngle;
                mRotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mRotating && Math.hypot(event.getX() - mTouchDownX, event.getY() - mTouchDownY) > slop) {
                    mRotating = mRotationEnabled;
                    if (mRotating && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mRotating) {
                    setRotationAngle(mTouchStartRotation + angleOf(event.getX(), event.getY()) - mTouchStartAngle);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mRotating && mHighLightPerTapEnabled) {
                    tap(event.getX(), event.getY());
                }
                // The rotation ends here with no fling, unlike the library, where drag
                // deceleration is on by default and the pie keeps turning after release.
                mRotating = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mRotating = false;
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        PieDataSet set = dataSet();
        float total = total(set);
        float radius = mCircleBox.width() / 2f;
        float distance = (float) Math.hypot(x - mCircleBox.centerX(), y - mCircleBox.centerY());
        if (total <= 0f || distance > radius || (mDrawHole && distance < radius * mHoleRadiusPercent / 100f)) {
            highlightTapped(null, null);
            return;
        }
        float angle = ((angleOf(x, y) - mRotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            start += Math.abs(entry.getValue()) / total * 360f;
            if (angle < start) {
                highlightTapped(new Highlight(i, entry.getValue(), 0), entry);
                return;
            }
        }
        highlightTapped(null, null);
    }
}
