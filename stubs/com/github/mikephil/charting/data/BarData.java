// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.data;

/** Bar data sets and the width of a bar, in x units. */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    /** Bars rise from zero, so the y range always holds it; the x range holds whole bars. */
    @Override
    public void calcMinMax() {
        super.calcMinMax();
        yMin = Math.min(yMin, 0f);
        yMax = Math.max(yMax, 0f);
        xMin -= barWidth / 2f;
        xMax += barWidth / 2f;
    }
}
