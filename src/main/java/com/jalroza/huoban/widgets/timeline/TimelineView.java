package com.jalroza.huoban.widgets.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * TimelineView
 * <p>
 * One step of a vertical time line: a marker in the middle, a start line from the top edge down
 * to the marker and an end line from the marker down to the bottom edge. The line type
 * ({@link LineType}) decides which lines show: BEGIN has no start line (first step), END no end
 * line (last step), ONLYONE neither, NORMAL both.
 */
public class TimelineView extends View {

    /** Marker size in dp */
    private static final float MARKER_SIZE_DP = 16f;
    /** Line width in dp */
    private static final float LINE_WIDTH_DP = 2f;
    /** Default line colour */
    private static final int DEFAULT_LINE_COLOR = Color.parseColor("#b2b2b2");

    private Drawable mMarker;
    private int mStartLineColor = DEFAULT_LINE_COLOR;
    private int mEndLineColor = DEFAULT_LINE_COLOR;
    private boolean showStartLine = true;
    private boolean showEndLine = true;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        super(context);
        init();
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(LINE_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置节点图标
     */
    public void setMarker(Drawable marker) {
        mMarker = marker;
        invalidate();
    }

    /**
     * First step of the line: its lines take this colour, and the line type is applied (BEGIN
     * leaves only the line towards the next step).
     */
    public void setStartLine(int color, int lineType) {
        setLine(color, lineType);
    }

    /**
     * Last step of the line: its lines take this colour, and the line type is applied (END leaves
     * only the line from the previous step).
     */
    public void setEndLine(int color, int lineType) {
        setLine(color, lineType);
    }

    /**
     * Middle step of the line: its lines take this colour, and the line type is applied.
     */
    public void setNormalLine(int color, int lineType) {
        setLine(color, lineType);
    }

    private void setLine(int color, int lineType) {
        mStartLineColor = color;
        mEndLineColor = color;
        initLine(lineType);
    }

    /**
     * Shows or hides the start and end lines for a {@link LineType}; the colours stay as they are.
     */
    public void initLine(int lineType) {
        showStartLine = lineType != LineType.BEGIN && lineType != LineType.ONLYONE;
        showEndLine = lineType != LineType.END && lineType != LineType.ONLYONE;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (MARKER_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentWidth = getWidth() - left - getPaddingRight();
        int contentHeight = getHeight() - top - getPaddingBottom();
        int markerSize = Math.min((int) (MARKER_SIZE_DP * getResources().getDisplayMetrics().density),
                Math.min(contentWidth, contentHeight));
        float centerX = left + contentWidth / 2f;
        int markerTop = top + (contentHeight - markerSize) / 2;
        int markerLeft = (int) (centerX - markerSize / 2f);

        if (showStartLine) {
            mLinePaint.setColor(mStartLineColor);
            canvas.drawLine(centerX, 0, centerX, markerTop, mLinePaint);
        }
        if (showEndLine) {
            mLinePaint.setColor(mEndLineColor);
            canvas.drawLine(centerX, markerTop + markerSize, centerX, getHeight(), mLinePaint);
        }
        if (mMarker != null) {
            mMarker.setBounds(markerLeft, markerTop, markerLeft + markerSize, markerTop + markerSize);
            mMarker.draw(canvas);
        }
    }
}
