/*
 * Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar): small working replacement written
 * from this app's callers. Draws five stars with the rating's worth filled (halves shown as half
 * stars). Once an OnRatingChangeListener is set, touching a star sets the rating to it and
 * reports the new value.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = 0xFFFFB300;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private float mStar;
    private OnRatingChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDefaultStarSize;
    private final float mStarPadding;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes given in XML are passed only to View here. The hedgehog library's own ones, such
     * as the star count, the star images and their size, are not read, so every bar has five stars
     * drawn in fixed colours.
     */
    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mDefaultStarSize = 20 * density;
        mStarPadding = 4 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows this many stars (0 to 5). */
    public void setStar(float starCount) {
        mStar = Math.max(0f, Math.min(STAR_COUNT, starCount));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (mDefaultStarSize * STAR_COUNT + mStarPadding * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int h = (int) mDefaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float starSize() {
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - mStarPadding * (STAR_COUNT - 1)) / STAR_COUNT;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mStarPadding);
            buildStar(left, top, size);
            mPaint.setColor(EMPTY_COLOR);
            canvas.drawPath(mPath, mPaint);
            float fill = Math.max(0f, Math.min(1f, mStar - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                mPaint.setColor(FILLED_COLOR);
                canvas.drawPath(mPath, mPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        mPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.45f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) Math.cos(angle) * r;
            float y = cy + (float) Math.sin(angle) * r;
            if (k == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            float x = event.getX() - getPaddingLeft();
            int star = size <= 0 ? 0 : (int) Math.ceil(x / (size + mStarPadding));
            star = Math.max(1, Math.min(STAR_COUNT, star));
            if (star != mStar) {
                setStar(star);
                mListener.onRatingChange(star);
            }
            return true;
        }
        return true;
    }
}
