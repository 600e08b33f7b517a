/*
 * Wraps an MPAndroidChart BarChart and configures it once in the constructor: bottom x axis, left
 * y axis starting at 0, no right axis, legend off, touch on but no drag or zoom, and a grey 万
 * description. setData then replaces the chart's data with a single data set drawn in one colour.
 */
package com.jalroza.huoban.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

/**
 * 设置柱状图
 */

public class SetBarChart {

    /**
     * The chart is held so that setData can later attach data to the same chart that initBarChart
     * configured.
     */
    private BarChart mBarChart;

    public SetBarChart(BarChart barChart) {
        this.mBarChart = barChart;
        initBarChart();
    }

    /**
     *  初始化柱状图
     */
    private void initBarChart() {
        // The library draws value labels only while the entry count is below this number times the
        // x scale. Zoom is off, so the scale stays 1, and labels show only for fewer than five
        // bars.
        mBarChart.setMaxVisibleValueCount(5);

        // 获取x轴
        XAxis xAxis = mBarChart.getXAxis();
        // 设置x轴的位置（默认在上方）
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // 设置X轴label
        xAxis.setDrawLabels(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);// 是否绘制轴线

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false); // 不绘制y轴的基线
        leftAxis.setDrawGridLines(true);//绘制网格线
        // The y axis floor is pinned at 0, so bars start from zero even when every value is large.
        leftAxis.setAxisMinValue(0f);

        // animate calls invalidate()...重新渲染界面
        mBarChart.animateY(2500);

        // 不显示图例(label)
        mBarChart.getLegend().setEnabled(false);

        //没有数据的时候，设置标签
        mBarChart.setNoDataText("暂无数据!");
        mBarChart.setDrawBorders(false);//barChart周围网格边框线

        //图表描述
        Description labelDescription = new Description();
        labelDescription.setText("万");
        // The position is in pixels on the chart view, 100 across and 20 down, which places the 万
        // unit near the top-left.
        labelDescription.setPosition(100,20f);
        labelDescription.setTextColor(Color.parseColor("#999999"));
        labelDescription.setTextSize(24f);
        mBarChart.setDescription(labelDescription);

        mBarChart.setDrawGridBackground(true);//是否绘制网格背景
        mBarChart.setDrawBarShadow(false);//barchart的柱子阴影线
        mBarChart.setTouchEnabled(true);//点击操作
        mBarChart.setDragEnabled(false);//是否可拖拽查看
        mBarChart.setScaleEnabled(false);//是否可缩放
        mBarChart.setPinchZoom(false);//x，y轴是否可同时缩放
        mBarChart.setDrawValueAboveBar(true);//值是否在上面

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setEnabled(false);
        rightAxis.setDrawAxisLine(true);

        // The legend was disabled above, so these settings take effect only if it is enabled
        // again.
        Legend l = mBarChart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        l.setForm(Legend.LegendForm.CIRCLE);
        mBarChart.animateXY(1000, 2000);

    }


    /**
     * Builds a data set labelled 万 from the given entries. With a single colour in the list, every
     * bar is drawn in #ffbc9f.
     */
    public void setData(ArrayList<BarEntry> barEntryLsit) {

        // 获取y轴集合（传入数据源）
        BarDataSet barDataSet = new BarDataSet(barEntryLsit, "万");
        ArrayList<Integer> colors = new ArrayList<>();

        // 默认色,-每个条目的色
        int labcolor = (Color.parseColor("#ffbc9f"));
        colors.add(labcolor);

        // 设置颜色
        barDataSet.setColors(colors);
        barDataSet.setValueTextSize(18f);//设置每个柱子的数字大小

        // 关联y轴数据集合
        BarData barData = new BarData(barDataSet);
        // Calling invalidate after setting the data redraws the chart immediately, without
        // replaying the constructor's animations.
        mBarChart.setData(barData);
        mBarChart.invalidate();
    }
}
