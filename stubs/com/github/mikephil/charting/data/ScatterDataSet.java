// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

/** Points drawn as a shape of a given size, without lines. */
public class ScatterDataSet extends DataSet<Entry> {
    private float shapeSize = 15f;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** Circles are the only shape in this stand-in. */
    public void setScatterShape(ScatterChart.ScatterShape shape) {
    }

    /** The size in dp. */
    public float getScatterShapeSize() {
        return shapeSize;
    }

    public void setScatterShapeSize(float size) {
        shapeSize = size;
    }
}
