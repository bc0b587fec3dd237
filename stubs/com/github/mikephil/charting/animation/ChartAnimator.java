// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.animation;

/**
 * Handed to renderers with the chart. This stand-in does not animate: a chart draws all of its
 * data at once.
 */
public class ChartAnimator {
}
