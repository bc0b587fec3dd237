// Stand-in for MPAndroidChart 3 (not served here), written from the project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A chart with an x axis and a y axis on each side. It keeps the data it is given and draws it
 * on every onDraw: grid, limit lines, data, axis lines and labels. It handles no touch, so it
 * neither zooms nor highlights.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer leftTransformer = new Transformer(mViewPortHandler);
    private final Transformer rightTransformer = new Transformer(mViewPortHandler);
    /**
     * The description and legend are kept for their setters only and never drawn, whereas
     * MPAndroidChart draws both when they are enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(mViewPortHandler, xAxis, leftTransformer);
    private YAxisRenderer rendererLeftYAxis = new YAxisRenderer(mViewPortHandler, axisLeft, leftTransformer);
    private final YAxisRenderer rendererRightYAxis = new YAxisRenderer(mViewPortHandler, axisRight, rightTransformer);
    private DataRenderer renderer;
    protected T mData;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean highlightPerTap = true;
    private boolean highlightPerDrag = true;
    private float[] customOffsets;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        renderer = createRenderer();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    /** The renderer this kind of chart draws its data with until another is set. */
    protected abstract DataRenderer createRenderer();

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        // Redraws at once; MPAndroidChart's setData does not, and its callers follow it with
        // invalidate().
        invalidate();
    }

    /** Drops the data, so the chart shows its no-data text. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        // Only redraws, with ranges and offsets worked out in onDraw; MPAndroidChart's version
        // recomputes them here and draws nothing until invalidate() is called.
        invalidate();
    }

    /** Shows the data at once: this stand-in does not animate. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }

    public DataRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(DataRenderer renderer) {
        this.renderer = renderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        rendererLeftYAxis = renderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    /** Fixes the content rectangle's distance from each edge, in pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = new float[]{left, top, right, bottom};
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDrag;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    /** No touch is handled by this stand-in. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** No zoom is offered by this stand-in. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** No zoom is offered by this stand-in. */
    public void setPinchZoom(boolean enabled) {
    }

    /** No zoom is offered by this stand-in. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Data with no entries also gets the no-data text here, while MPAndroidChart shows that
        // text only when the data is null.
        if (mData == null || mData.getEntryCount() == 0) {
            if (!TextUtils.isEmpty(noDataText)) {
                textPaint.setColor(noDataTextColor);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mData.calcMinMax();
        xAxis.calculate(mData.getXMin(), mData.getXMax(), 0f);
        axisLeft.calculate(mData.getYMin(), mData.getYMax(), 0.1f);
        axisRight.calculate(mData.getYMin(), mData.getYMax(), 0.1f);
        calculateOffsets();
        leftTransformer.prepare(xAxis.getAxisMinimum(), xAxis.getAxisMaximum(),
                axisLeft.getAxisMinimum(), axisLeft.getAxisMaximum());
        rightTransformer.prepare(xAxis.getAxisMinimum(), xAxis.getAxisMaximum(),
                axisRight.getAxisMinimum(), axisRight.getAxisMaximum());

        xAxisRenderer.renderGridLines(canvas);
        rendererLeftYAxis.renderGridLines(canvas);
        rendererRightYAxis.renderGridLines(canvas);
        if (axisLeft.isDrawLimitLinesBehindData()) {
            rendererLeftYAxis.renderLimitLines(canvas);
        }
        if (axisRight.isDrawLimitLinesBehindData()) {
            rendererRightYAxis.renderLimitLines(canvas);
        }
        renderer.drawData(canvas);
        if (!axisLeft.isDrawLimitLinesBehindData()) {
            rendererLeftYAxis.renderLimitLines(canvas);
        }
        if (!axisRight.isDrawLimitLinesBehindData()) {
            rendererRightYAxis.renderLimitLines(canvas);
        }
        xAxisRenderer.renderAxisLine(canvas);
        rendererLeftYAxis.renderAxisLine(canvas);
        rendererRightYAxis.renderAxisLine(canvas);
        xAxisRenderer.renderAxisLabels(canvas);
        rendererLeftYAxis.renderAxisLabels(canvas);
        rendererRightYAxis.renderAxisLabels(canvas);
    }

    /** Leaves room around the content for the labels that are drawn, unless fixed offsets were set. */
    private void calculateOffsets() {
        if (customOffsets != null) {
            mViewPortHandler.restrainViewPort(customOffsets[0], customOffsets[1], customOffsets[2], customOffsets[3]);
            return;
        }
        // Each side gets 4dp beyond its labels, while MPAndroidChart keeps a minimum offset of
        // 15dp on each side by default.
        float gap = Utils.convertDpToPixel(4f);
        float left = gap + labelRoom(axisLeft);
        float right = gap + labelRoom(axisRight);
        // The top and bottom y labels are centred on the content's edges.
        float top = gap + Math.max(labelHalfHeight(axisLeft), labelHalfHeight(axisRight));
        float bottom = top;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(xAxis.getTextSize());
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float height = fm.descent - fm.ascent + gap;
            bottom += height;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                top += height;
            }
            float half = widestLabel(xAxis) / 2f;
            left = Math.max(left, half);
            right = Math.max(right, half);
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private float labelRoom(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        return widestLabel(axis) + Utils.convertDpToPixel(4f);
    }

    private float labelHalfHeight(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        textPaint.setTextSize(axis.getTextSize());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (fm.descent - fm.ascent) / 2f;
    }

    private float widestLabel(AxisBase axis) {
        textPaint.setTextSize(axis.getTextSize());
        float widest = 0f;
        for (float v : axis.getLabelValues()) {
            widest = Math.max(widest, textPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return widest;
    }
}
