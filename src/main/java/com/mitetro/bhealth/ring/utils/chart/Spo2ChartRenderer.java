/*
 * Draws SpO2 lines split at NaN points, and draws the part below the left axis's lowest limit line
 * in that line's color. drawDataSet finds the lowest limit and turns it into a pixel y. It then
 * draws the runs twice, each pass clipped to one side of that y.
 */
package com.mitetro.bhealth.ring.utils.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 血氧折线：无效点（NaN）处断开；低于左轴最低一条参考线（如 88%）的部分用参考线的颜色绘制
 */
public class Spo2ChartRenderer extends NotDrawNaNDataRenderer {
    private final LineChart chart;

    public Spo2ChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    protected void drawDataSet(Canvas c, LineDataSet set) {
        // Keeps the smallest limit value; with limits 90 and 88 it keeps 88.
        LimitLine lowest = null;
        for (LimitLine line : chart.getAxisLeft().getLimitLines()) {
            if (lowest == null || line.getLimit() < lowest.getLimit()) {
                lowest = line;
            }
        }
        // With no limit lines, the whole line is drawn once in the set color.
        if (lowest == null) {
            drawRuns(c, set, set.getColor());
            return;
        }
        // Pixel y grows downward, so on a normal axis the area from contentTop to this y holds
        // values above the limit.
        float y = chart.getTransformer(YAxis.AxisDependency.LEFT).yToPixel(lowest.getLimit());
        // Each save and restore pair keeps one pass's clip from affecting the other pass or later
        // drawing.
        c.save();
        c.clipRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), mViewPortHandler.contentRight(), y);
        drawRuns(c, set, set.getColor());
        c.restore();
        c.save();
        c.clipRect(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        // Only the part below the limit gets the limit line's color.
        drawRuns(c, set, lowest.getLineColor());
        c.restore();
    }
}
