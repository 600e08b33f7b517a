package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * CustomBarChart
 * <p>
 * 柱状图 built in code. Each x name is one group with one bar per data series (data.get(s)[i] is
 * series s at x name i, drawn in colour resource colors.get(s)); the colour after the last series,
 * when there is one, draws the axes, grid lines and labels. The y axis shows yNames from the
 * bottom up, one label every yStep, so its top is (yNames.length - 1) * yStep. Each bar shows its
 * value above it. The chart asks for room for every group; inside a horizontal scroll container it
 * is as wide as its groups need and can be scrolled.
 */
public class CustomBarChart extends View {

    private static final float GROUP_WIDTH_DP = 64f;
    private static final float BAR_WIDTH_DP = 14f;
    private static final float AXIS_WIDTH_DP = 40f;
    private static final float CHART_HEIGHT_DP = 220f;
    private static final float TEXT_SIZE_SP = 11f;
    private static final float LABEL_MARGIN_DP = 6f;

    private final String[] xNames;
    private final String[] yNames;
    private final List<int[]> data;
    private final List<Integer> barColors = new ArrayList<>();
    private final int axisColor;
    private final float yStep;
    private final float density;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param xNames x 轴名称, one per group
     * @param yNames y 轴刻度, from 0 upwards
     * @param data   one int array per series, indexed like xNames
     * @param colors colour resource ids: one per series, then the axis colour
     * @param yStep  value between two y labels
     */
    public CustomBarChart(Context context, String[] xNames, String[] yNames, List<int[]> data,
                          List<Integer> colors, float yStep) {
        super(context);
        this.xNames = xNames == null ? new String[0] : xNames;
        this.yNames = yNames == null ? new String[0] : yNames;
        this.data = data == null ? new ArrayList<int[]>() : data;
        this.yStep = yStep;
        density = getResources().getDisplayMetrics().density;
        int seriesCount = this.data.size();
        int axis = Color.GRAY;
        if (colors != null) {
            for (int i = 0; i < colors.size(); i++) {
                int color = ContextCompat.getColor(context, colors.get(i));
                if (i < seriesCount) {
                    barColors.add(color);
                } else if (i == seriesCount) {
                    axis = color;
                }
            }
        }
        axisColor = axis;
        mBarPaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(density);
        mLinePaint.setColor(axisColor);
        mTextPaint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(axisColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantWidth = (int) ((AXIS_WIDTH_DP + GROUP_WIDTH_DP * xNames.length + GROUP_WIDTH_DP / 2) * density);
        int wantHeight = (int) (CHART_HEIGHT_DP * density);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : wantWidth;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            width = Math.min(wantWidth, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(width, resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textHeight = mTextPaint.getTextSize();
        float margin = LABEL_MARGIN_DP * density;
        float left = AXIS_WIDTH_DP * density;
        float top = textHeight + margin * 2;
        float bottom = getHeight() - textHeight - margin * 2;
        float right = getWidth() - margin;
        if (bottom <= top || right <= left) {
            return;
        }
        float yMax = Math.max(1, yNames.length - 1) * yStep;
        float chartHeight = bottom - top;

        // y labels and grid lines
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < yNames.length; i++) {
            float y = bottom - chartHeight * (i * yStep) / yMax;
            canvas.drawText(yNames[i], left - margin, y + textHeight / 3, mTextPaint);
            mLinePaint.setAlpha(i == 0 ? 0xff : 0x40);
            canvas.drawLine(left, y, right, y, mLinePaint);
        }
        mLinePaint.setAlpha(0xff);
        canvas.drawLine(left, top, left, bottom, mLinePaint);

        // groups: one bar per series, centred on the group, with the x name below
        float groupWidth = xNames.length > 0 ? Math.min(GROUP_WIDTH_DP * density, (right - left) / xNames.length) : 0;
        float barWidth = Math.min(BAR_WIDTH_DP * density, groupWidth / Math.max(1, data.size() + 1));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xNames.length; i++) {
            float groupCenter = left + groupWidth * (i + 0.5f);
            float barsLeft = groupCenter - barWidth * data.size() / 2f;
            for (int s = 0; s < data.size(); s++) {
                int[] series = data.get(s);
                if (series == null || i >= series.length) {
                    continue;
                }
                int value = series[i];
                float barTop = bottom - chartHeight * Math.min(value, yMax) / yMax;
                float barLeft = barsLeft + barWidth * s;
                mBarPaint.setColor(s < barColors.size() ? barColors.get(s) : axisColor);
                canvas.drawRect(barLeft, barTop, barLeft + barWidth, bottom, mBarPaint);
                canvas.drawText(String.valueOf(value), barLeft + barWidth / 2f, barTop - margin / 2, mTextPaint);
            }
            canvas.drawText(xNames[i] == null ? "" : xNames[i], groupCenter, bottom + margin + textHeight, mTextPaint);
        }
    }
}
