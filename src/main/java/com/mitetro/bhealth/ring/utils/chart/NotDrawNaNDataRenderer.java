/*
 * Draws a line data set as separate pieces, split wherever an entry's y is NaN, so no line crosses
 * a gap. drawDataSet passes the whole set to drawRuns in the set's color, and subclasses can call
 * drawRuns with another color.
 */
package com.mitetro.bhealth.ring.utils.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * 不绘制无效点：y 为 NaN 的点处断开折线，每段连续的有效点单独成线
 */
public class NotDrawNaNDataRenderer extends LineChartRenderer {

    public NotDrawNaNDataRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, LineDataSet set) {
        drawRuns(c, set, set.getColor());
    }

    protected void drawRuns(Canvas c, LineDataSet set, int color) {
        List<Entry> values = set.getValues();
        // -1 means no run is open.
        int start = -1;
        // The loop goes one step past the last entry, so i == size closes a run that reaches the
        // end; y values 1, NaN, 2, 3 call drawRun with (0, 1) and then (2, 4).
        for (int i = 0; i <= values.size(); i++) {
            if (i == values.size() || Float.isNaN(values.get(i).getY())) {
                if (start >= 0) {
                    drawRun(c, set, start, i, color);
                }
                // A NaN resets start, so several NaNs in a row open no empty run.
                start = -1;
            } else if (start < 0) {
                start = i;
            }
        }
    }
}
