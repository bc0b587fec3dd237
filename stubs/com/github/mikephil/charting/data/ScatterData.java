// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.data;

public class ScatterData extends ChartData<ScatterDataSet> {

    public ScatterData(ScatterDataSet... dataSets) {
        super(dataSets);
    }
}
