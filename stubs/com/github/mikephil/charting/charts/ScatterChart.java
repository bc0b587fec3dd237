// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;

public class ScatterChart extends BarLineChartBase<ScatterData> {

    /**
     * Only CIRCLE exists in this stub; MPAndroidChart also offers square, triangle, cross and
     * other shapes.
     */
    public enum ScatterShape {
        CIRCLE
    }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScatterChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected DataRenderer createRenderer() {
        return new ScatterChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public ScatterData getScatterData() {
        return mData;
    }
}
