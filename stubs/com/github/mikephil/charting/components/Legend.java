// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.components;

/** The chart's legend; the project only turns it off, and this stand-in draws none. */
public class Legend extends ComponentBase {
}
