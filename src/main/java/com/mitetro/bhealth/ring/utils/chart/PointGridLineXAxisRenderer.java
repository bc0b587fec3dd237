/*
 * Draws the X axis's vertical grid lines dotted by giving the grid paint a dash effect before the
 * standard grid drawing.
 */
package com.mitetro.bhealth.ring.utils.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 竖向网格线画成点线
 */
public class PointGridLineXAxisRenderer extends XAxisRenderer {
    /**
     * 1 dp drawn, then 3 dp gap, converted to pixels once when the renderer is built.
     */
    private final DashPathEffect dots = new DashPathEffect(
            new float[]{Utils.convertDpToPixel(1f), Utils.convertDpToPixel(3f)}, 0f);

    public PointGridLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void renderGridLines(Canvas c) {
        // Set before calling super so the base drawing uses the dotted paint.
        mGridPaint.setPathEffect(dots);
        super.renderGridLines(c);
    }
}
