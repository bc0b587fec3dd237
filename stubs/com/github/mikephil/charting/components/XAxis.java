// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels go below the content, or below and above. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM, BOTH_SIDED
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
