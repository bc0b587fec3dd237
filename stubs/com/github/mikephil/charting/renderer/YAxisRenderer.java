// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Horizontal grid lines at the label values, the axis line, labels and limit lines of a y axis. */
public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;
    protected final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mYAxis = yAxis;
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The zero line is never drawn here, unlike MPAndroidChart, which also draws it from this
     * method when the axis enables it.
     */
    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        preparePaints();
        for (float v : mYAxis.getLabelValues()) {
            float y = mTrans.yToPixel(v);
            drawLine(c, mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        preparePaints();
        float x = isLeft() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        drawLine(c, x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        preparePaints();
        float gap = Utils.convertDpToPixel(4f);
        mLabelPaint.setTextAlign(isLeft() ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // Labels always sit outside the content at a fixed 4 dp gap here; MPAndroidChart places
        // them by the axis label position and x offset.
        float x = isLeft() ? mViewPortHandler.contentLeft() - gap : mViewPortHandler.contentRight() + gap;
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        for (float v : mYAxis.getLabelValues()) {
            float y = mTrans.yToPixel(v) - (fm.ascent + fm.descent) / 2f;
            c.drawText(label(v), x, y, mLabelPaint);
        }
    }

    /** Draws each limit line that falls inside the axis range across the content. */
    public void renderLimitLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        for (LimitLine line : mYAxis.getLimitLines()) {
            if (line.getLimit() < mYAxis.getAxisMinimum() || line.getLimit() > mYAxis.getAxisMaximum()) {
                continue;
            }
            // This stub ignores each limit line's own enabled flag and its label, whereas
            // MPAndroidChart skips disabled lines and draws their labels.
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(line.getLineWidth());
            mLimitLinePaint.setPathEffect(line.getDashPathEffect());
            float y = mTrans.yToPixel(line.getLimit());
            drawLine(c, mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLimitLinePaint);
        }
    }

    private boolean isLeft() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }
}
