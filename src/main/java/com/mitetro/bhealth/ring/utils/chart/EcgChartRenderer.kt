package com.mitetro.bhealth.ring.utils.chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class EcgChartRenderer(chart: LineDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    LineChartRenderer(chart, animator, viewPortHandler) {
    private val testPaint: Paint

    init {
        testPaint = Paint()
        // Initial width only; calculateGridLines resets it for every line.
        testPaint.setColor(Color.parseColor("#FFC9B8"))
        testPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f))
    }

    // Draws an ECG paper grid (40 rows, 100 columns); every fifth line is thicker
    private fun calculateGridLines(c: Canvas?) {
        val height: Float = mViewPortHandler.contentHeight()
        val width: Float = mViewPortHandler.contentWidth()
        c?.save()
        // i runs 1..39, so no line is drawn at the top or bottom edge. For a 400px content height,
        // lines fall every 10px and are thick at 50, 100, 150 and so on below the content top.
        for (i in 1..39) {
            // Reset every pass, since a fifth line leaves the paint at 1.5dp.
            testPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f))
            if (i > 0 && i % 5 == 0) {
                testPaint.setStrokeWidth(Utils.convertDpToPixel(1.5f))
            }
            c?.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop() + i * height / 40, mViewPortHandler.contentRight(), mViewPortHandler.contentTop() + i * height / 40, testPaint)
        }
        for (i in 1..99) {
            testPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f))
            if (i > 0 && i % 5 == 0) {
                testPaint.setStrokeWidth(Utils.convertDpToPixel(1.5f))
            }
            c?.drawLine(mViewPortHandler.contentLeft() + i * width / 100, mViewPortHandler.contentTop(), mViewPortHandler.contentLeft() + i * width / 100, mViewPortHandler.contentBottom(), testPaint)
        }
        c?.restore()
    }

    override fun drawData(c: Canvas?) {
        // Grid first so the data lines are drawn over it.
        calculateGridLines(c)
        super.drawData(c)
    }
}
