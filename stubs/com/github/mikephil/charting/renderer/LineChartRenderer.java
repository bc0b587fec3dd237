// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Joins each data set's entries, in order, with one line. */
public class LineChartRenderer extends DataRenderer {
    protected final LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null || c == null) {
            return;
        }
        c.save();
        c.clipRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
        c.restore();
    }

    protected void drawDataSet(Canvas c, LineDataSet set) {
        drawRun(c, set, 0, set.getEntryCount(), set.getColor());
    }

    /** Draws the entries from index from (inclusive) to to (exclusive) as one line. */
    protected void drawRun(Canvas c, LineDataSet set, int from, int to, int color) {
        Transformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        List<Entry> values = set.getValues();
        Path line = new Path();
        for (int i = from; i < to; i++) {
            Entry e = values.get(i);
            float x = trans.xToPixel(e.getX());
            float y = trans.yToPixel(e.getY());
            if (i == from) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        Drawable fill = set.getFillDrawable();
        if (set.isDrawFilledEnabled() && fill != null && to > from) {
            Path area = new Path(line);
            // The fill reaches down to the content bottom here; MPAndroidChart fills to the line
            // its fill formatter gives, by default zero when the data crosses it.
            area.lineTo(trans.xToPixel(values.get(to - 1).getX()), mViewPortHandler.contentBottom());
            area.lineTo(trans.xToPixel(values.get(from).getX()), mViewPortHandler.contentBottom());
            area.close();
            c.save();
            c.clipPath(area);
            fill.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            fill.draw(c);
            c.restore();
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(color);
        c.drawPath(line, mRenderPaint);
        if (set.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            // This stub draws a fixed 3 dp radius in the line's colour, without a hole;
            // MPAndroidChart takes the set's circle radius and circle colours and draws a hole by
            // default.
            float radius = Utils.convertDpToPixel(3f);
            for (int i = from; i < to; i++) {
                Entry e = values.get(i);
                c.drawCircle(trans.xToPixel(e.getX()), trans.yToPixel(e.getY()), radius, mRenderPaint);
            }
        }
    }
}
