// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each entry as a bar from zero; a stacked entry puts its values one on another. */
public class BarChartRenderer extends DataRenderer {
    protected final BarChart mChart;

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null || c == null) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        c.save();
        c.clipRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                drawEntry(c, set, e, e.getX() - half, e.getX() + half);
            }
        }
        c.restore();
    }

    protected void drawEntry(Canvas c, BarDataSet set, BarEntry e, float left, float right) {
        float[] vals = e.getYVals();
        if (vals == null) {
            drawRect(c, left, right, 0f, e.getY(), set.getColor());
            return;
        }
        float bottom = 0f;
        // Each value starts where the running sum ends, so a negative value covers those below it;
        // MPAndroidChart stacks negative values down from zero and positive ones up from zero.
        for (int k = 0; k < vals.length; k++) {
            drawRect(c, left, right, bottom, bottom + vals[k], set.getColor(k));
            bottom += vals[k];
        }
    }

    /** Fills the rectangle between two x values and two y values, in chart units. */
    protected void drawRect(Canvas c, float left, float right, float yFrom, float yTo, int color) {
        if (yFrom == yTo || Float.isNaN(yTo)) {
            return;
        }
        // The left axis is always used here, unlike MPAndroidChart, which uses the set's own axis.
        Transformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        float top = trans.yToPixel(Math.max(yFrom, yTo));
        float bottom = trans.yToPixel(Math.min(yFrom, yTo));
        mRenderPaint.setColor(color);
        c.drawRect(trans.xToPixel(left), top, trans.xToPixel(right), bottom, mRenderPaint);
    }
}
