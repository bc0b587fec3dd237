/*
 * Y axis renderer for the sleep stage chart that draws its horizontal grid lines dashed;
 * everything else is left to the library renderer.
 */
package com.mitetro.bhealth.ring.utils.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 横向网格线画成虚线，用来分隔睡眠分期图的各行
 */
public class CYAxisRenderer extends YAxisRenderer {
    /**
     * Dashes 4 dp long with 2 dp gaps, converted to pixels once when the renderer is built.
     */
    private final DashPathEffect dash = new DashPathEffect(
            new float[]{Utils.convertDpToPixel(4f), Utils.convertDpToPixel(2f)}, 0f);

    public CYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public void renderGridLines(Canvas c) {
        // Set on every render, just before the library draws the grid lines with this paint.
        mGridPaint.setPathEffect(dash);
        super.renderGridLines(c);
    }
}
