// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each entry as a filled circle of the set's shape size. */
public class ScatterChartRenderer extends DataRenderer {
    private final ScatterChart chart;

    public ScatterChartRenderer(ScatterChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        ScatterData data = chart.getScatterData();
        if (data == null || c == null) {
            return;
        }
        // Every set uses the left axis here; MPAndroidChart uses each set's axis dependency.
        Transformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        c.save();
        c.clipRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        for (ScatterDataSet set : data.getDataSets()) {
            float radius = Utils.convertDpToPixel(set.getScatterShapeSize()) / 2f;
            mRenderPaint.setColor(set.getColor());
            for (Entry e : set.getValues()) {
                if (!Float.isNaN(e.getY())) {
                    // This stub always draws a circle; MPAndroidChart draws the shape chosen on
                    // the data set.
                    c.drawCircle(trans.xToPixel(e.getX()), trans.yToPixel(e.getY()), radius, mRenderPaint);
                }
            }
        }
        c.restore();
    }
}
