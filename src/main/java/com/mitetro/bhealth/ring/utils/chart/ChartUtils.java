/*
 * Shared setup for the report line and bar charts: initChart turns off description, legend, zoom
 * and highlighting and keeps only the left Y axis, the X axis helpers put labels at the bottom
 * without vertical grid lines, and the two Y axis helpers compute a range and label count from the
 * data's max and min. Every method returns without change for a null argument.
 */
package com.mitetro.bhealth.ring.utils.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * 报告图表的通用设置。调用方随后再设置各自的坐标范围、标签数和渲染器。
 */
public class ChartUtils {
    /**
     * Grey for axis label text; the light grey below is used for axis lines and horizontal grid
     * lines.
     */
    private static final int TEXT_COLOR = Color.parseColor("#999999");
    private static final int LINE_COLOR = Color.parseColor("#EAEAEA");
    private static final int NO_DATA_COLOR = Color.parseColor("#0E85FF");

    public static void initLineChart(LineChart chart) {
        initChart(chart);
    }

    public static void initBarChart(BarChart chart) {
        initChart(chart);
    }

    /**
     * 无描述、无图例、不缩放、不高亮，只用左侧Y轴
     */
    private static void initChart(BarLineChartBase<?> chart) {
        if (chart == null) {
            return;
        }
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setNoDataTextColor(NO_DATA_COLOR);
        chart.getAxisRight().setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(TEXT_COLOR);
        leftAxis.setAxisLineColor(LINE_COLOR);
        leftAxis.setGridColor(LINE_COLOR);
    }

    /**
     * 时间轴：标签在底部，无竖向网格线。标签数由调用方设置。
     */
    public static void newInitXAxis(XAxis xAxis) {
        if (xAxis == null) {
            return;
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(LINE_COLOR);
        xAxis.setTextColor(TEXT_COLOR);
    }

    /**
     * 同 newInitXAxis，并固定 5 个均分的标签
     */
    public static void initXAxis(XAxis xAxis) {
        if (xAxis == null) {
            return;
        }
        newInitXAxis(xAxis);
        // true forces the labels to be spread evenly from axis minimum to maximum, so the five
        // labels fall at the quarter points.
        xAxis.setLabelCount(5, true);
    }

    /**
     * 脉率Y轴：下限取最小值下方整十再减10（不小于0），5 个标签，间隔为 5 的倍数且能容下最大值。
     * 例如 max 95、min 52 得到 40、55、70、85、100。
     */
    public static void setNewMaxMinY(YAxis yAxis, int max, int min) {
        if (yAxis == null) {
            return;
        }
        // For min 5 the floored tens minus 10 is -10, so bottom is clamped to 0.
        int bottom = Math.max(0, (int) Math.floor(min / 10.0) * 10 - 10);
        // Four intervals cover max minus bottom, each rounded up to a multiple of 5 and at least
        // 5: for max 95 and bottom 40, 55 / 4 = 13.75, / 5 = 2.75, rounded up to 3, so step 15.
        int step = Math.max(5, (int) Math.ceil((max - bottom) / 4.0 / 5.0) * 5);
        yAxis.setAxisMinimum(bottom);
        yAxis.setAxisMaximum(bottom + step * 4);
        yAxis.setLabelCount(5, true);
    }

    /**
     * 血氧Y轴：上限为 max，下限取 min 向下对齐到间隔（跨度不超过 30 时间隔 5，否则 10），每个间隔一个标签。
     * 例如 max 100、min 86.5 得到 85、90、95、100。
     */
    public static void setNewMaxMinY1(YAxis yAxis, float max, float min) {
        if (yAxis == null) {
            return;
        }
        float step = max - min > 30 ? 10f : 5f;
        float bottom = (float) Math.floor(min / step) * step;
        // When min equals max, for example both 100, bottom would equal max, so it is moved one
        // step down to 95 and two labels are shown.
        if (bottom >= max) {
            bottom = max - step;
        }
        yAxis.setAxisMinimum(bottom);
        yAxis.setAxisMaximum(max);
        yAxis.setLabelCount(Math.round((max - bottom) / step) + 1, true);
    }
}
