/*
 * Sets up an MPAndroidChart PieChart as a donut with a white hole, rotation and tap highlighting,
 * and registers itself as the chart's selection listener with empty callbacks. setChart loads
 * entries through setPieChartData, which fixes seven slice colours, hides values, clears
 * highlights and spins the chart once. setChart then starts a y animation and styles a legend that
 * stays disabled. operationPieChart exposes numbered toggles and animations on the same chart, and
 * its value toggle needs data to be set already.
 */
package com.jalroza.huoban.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

/**
 * 设置饼状图
 */

public class SetPieChart implements OnChartValueSelectedListener {
    /**
     * The init, data-loading and operationPieChart methods all act on this one chart.
     */
    private PieChart mPieChart;
    public SetPieChart(PieChart pieChart) {
        mPieChart = pieChart;
        initPieChart();
    }

    /**
     * 初始化饼图
     */
    private void initPieChart() {
        mPieChart.setUsePercentValues(false);//不显示成百分比
        mPieChart.getDescription().setEnabled(false);
        // These are extra offsets in dp around the pie: 5 left, 10 top, 5 right and 5 bottom.
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);//拖拽摩擦系数

        mPieChart.setDrawHoleEnabled(true);//设置有孔的显示
        mPieChart.setHoleColor(Color.WHITE);//饼图中央的颜色

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // Equal radii of 45 percent make the translucent ring the same size as the hole, so no
        // ring shows around it.
        mPieChart.setTransparentCircleRadius(45f);//实际半径45f
        mPieChart.setHoleRadius(45f);//实际半径45f

        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(20);

        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        // The chart reports taps to this object, but both callbacks are empty, so a tap only
        // highlights the slice and shifts it outward by the selection shift.
        mPieChart.setOnChartValueSelectedListener(this);
    }
    public void setChart(ArrayList<PieEntry> entries) {
        setPieChartData(entries);
        // This starts after setPieChartData has already begun its full-turn spin, so each load
        // starts both the spin and this y animation.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();

        // The legend is disabled, so the alignment, form, spacing and colour settings below are
        // stored on the legend but not drawn.
        l.setEnabled(false);//是否显示图例

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//legend的位置；
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.DEFAULT); // 字标签左边标志  的样式（正方形-正圆形  -线条）
        l.setFormSize(10f); // set the size of the legend forms/shapes  标识的尺寸设置
        l.setFormToTextSpace(10f); // 标识到标签文字的距离设置；
        l.setDrawInside(false);
        l.setWordWrapEnabled(true); // 是否自动换行
        l.setXEntrySpace(10f); // 每条之间的横向间隔 ，也就是个距
        l.setYEntrySpace(8f);
        l.setYOffset(0f);//Y方向偏移

        l.setTextSize(14);

        // 设置颜色
        l.setTextColor(Color.parseColor("#ff9933"));

        // Entry labels are off, so slice names are not drawn. The colour and size below apply only
        // if the labels are turned back on.
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(10f);
    }
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Seven colours are added in order. The library picks a slice's colour by its index modulo the
     * list size, so with nine entries, slices 8 and 9 reuse the first two colours.
     */
    private void setPieChartData(ArrayList<PieEntry> entries) {

        // 各扇区的颜色
        ArrayList<Integer> colors = new ArrayList<>();
        int nowOperator = (Color.parseColor("#25c379"));
        colors.add(nowOperator);

        int caishen = (Color.parseColor("#0faeff"));
        colors.add(caishen);

        int zishen = (Color.parseColor("#b42eed"));
        colors.add(zishen);

        int referred = (Color.parseColor("#ffa401"));
        colors.add(referred);

        int HUANGLANG = (Color.parseColor("#f86201"));
        colors.add(HUANGLANG);

        int ZONGSE = (Color.parseColor("#f33c3e"));
        colors.add(ZONGSE);

        int SHIBAI = (Color.parseColor("#bdbdbd"));
        colors.add(SHIBAI);

        // A null label leaves the data set unnamed. That only affects the legend, which is
        // disabled.
        PieDataSet dataSet = new PieDataSet(entries, null);
        // 设置每块之间的间距;
        dataSet.setSliceSpace(0f);
        // 设置选种是,块偏移数
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);

        //设置饼图上的数据是否显示('13.1%')
        data.setDrawValues(false);

        // Values are hidden by setDrawValues(false) above, so this styling and the percent
        // formatter show only after operationPieChart(0) turns values on. Because percent values
        // are off, the formatter prints the raw value with a % sign.
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(10f);
        data.setValueFormatter(new PercentFormatter());

        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        // Redraws with the new data and no highlight before starting the spin.
        mPieChart.invalidate();

        // Type 7 makes the load finish with one full turn of the chart.
        operationPieChart(7);

    }

    //设置饼图中央文字样式
    private SpannableString generateCenterSpannableText(String s) {
        // The spans need a string of at least 29 characters, or setSpan throws
        // IndexOutOfBoundsException. With 40 characters: 0–13 are enlarged, 14–24 are grey, normal
        // and smaller, 25 is plain, and 26–39 are blue italic.
        SpannableString spannableString = new SpannableString(s);

        //参数2，3指的是样式作用的位置
        spannableString.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 14, spannableString.length() - 15, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 14, spannableString.length() - 15, 0);
        spannableString.setSpan(new RelativeSizeSpan(.8f), 14, spannableString.length() - 15, 0);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length() - 14, spannableString.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), spannableString.length() - 14, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * 饼状图操作及动画
     *
     */
    public void operationPieChart(int type) {
        // Unlisted types do nothing. Types 0, 1 and 6 flip the current setting and redraw, so
        // calling one twice restores the original look. Type 0 reads getData(), so data must be
        // set first.
        switch (type) {
            case 0://切换是否显示数值
                for (IDataSet<?> set : mPieChart.getData().getDataSets())
                    set.setDrawValues(!set.isDrawValuesEnabled());

                mPieChart.invalidate();
                break;
            case 1://饼图中央是否显示空心
                if (mPieChart.isDrawHoleEnabled())
                    mPieChart.setDrawHoleEnabled(false);
                else
                    mPieChart.setDrawHoleEnabled(true);
                mPieChart.invalidate();
                break;
            case 2://x轴动画
                mPieChart.animateX(1400);
                break;
            case 3://Y轴动画
                mPieChart.animateY(1400);
                break;
            case 4://XY轴动画
                mPieChart.animateXY(1400, 1400);
                break;
            case 5:
                // Saves the chart image under a name made of "title" followed by the current time
                // in milliseconds, passing an empty path argument.
                mPieChart.saveToPath("title" + System.currentTimeMillis(), "");
                break;
            case 6: //切换是否显示饼图中间的文字
                if (mPieChart.isDrawCenterTextEnabled()) {
                    mPieChart.setDrawCenterText(false);
                } else {
                    mPieChart.setDrawCenterText(true);
                }
                mPieChart.invalidate();
                break;
            case 7://完整旋转一周
                // Spins from the current angle to that angle plus 360 over 1000 ms, for example
                // from 20 to 380 degrees. The stored angle keeps growing with each call rather
                // than resetting.
                mPieChart.spin(1000, mPieChart.getRotationAngle(), mPieChart.getRotationAngle() + 360,

                        Easing.EasingOption.EaseInCubic);
                break;
            case 8 ://Y轴动画
                mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                break;
        }
    }
}
