// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Vertical grid lines at the label values, the axis line and the labels of an x axis. */
public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        mXAxis = xAxis;
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        preparePaints();
        for (float v : mXAxis.getLabelValues()) {
            float x = mTrans.xToPixel(v);
            drawLine(c, x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        preparePaints();
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        // The bottom line is drawn for every position here, even the top ones, where
        // MPAndroidChart draws only the top line.
        drawLine(c, left, mViewPortHandler.contentBottom(), right, mViewPortHandler.contentBottom(), mAxisLinePaint);
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            drawLine(c, left, mViewPortHandler.contentTop(), right, mViewPortHandler.contentTop(), mAxisLinePaint);
        }
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        preparePaints();
        float gap = Utils.convertDpToPixel(4f);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        for (float v : mXAxis.getLabelValues()) {
            float x = mTrans.xToPixel(v);
            String text = label(v);
            // Labels always go below the content, and also above for BOTH_SIDED, and are never
            // rotated here; MPAndroidChart places them by axis position and label rotation angle.
            c.drawText(text, x, mViewPortHandler.contentBottom() + gap - fm.ascent, mLabelPaint);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                c.drawText(text, x, mViewPortHandler.contentTop() - gap - fm.descent, mLabelPaint);
            }
        }
    }
}
