/*
 * Bar renderer for sleep stage charts that draws each stacked value on its own row instead of
 * piling the values on top of each other; entries with a single value are drawn by the library as
 * usual.
 */
package com.mitetro.bhealth.ring.utils.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 睡眠分期柱状图：堆叠条目中第 k 个值画在第 k 格（从 k 到 k+值），颜色取数据集的第 k 个颜色，
 * 于是每个分期各占一行高度。单值条目照常从 0 画起。
 */
public class CBarChartRenderer extends BarChartRenderer {

    public CBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawEntry(Canvas c, BarDataSet set, BarEntry e, float left, float right) {
        float[] vals = e.getYVals();
        if (vals == null) {
            super.drawEntry(c, set, e, left, right);
            return;
        }
        // Value k is drawn from k to k plus the value in dataset colour k, and zero values are
        // skipped: for values [0, 2.5, 0, 1] a bar from 1 to 3.5 in colour 1 and one from 3 to 4
        // in colour 3 are drawn.
        for (int k = 0; k < vals.length; k++) {
            if (vals[k] != 0f) {
                drawRect(c, left, right, k, k + vals[k], set.getColor(k));
            }
        }
    }
}
