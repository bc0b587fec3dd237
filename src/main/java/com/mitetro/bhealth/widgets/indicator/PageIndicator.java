/*
 * Registers itself as the ViewPager's page listener, takes the dot count from the pager's adapter
 * and measures to fit exactly that many dots and gaps. Drawing centres the row in the padded area,
 * paints every dot unselected and then paints the selected dot over it at a possibly fractional
 * position. With isScroll, onPageScrolled moves the selection continuously; otherwise
 * onPageSelected sets a whole page.
 */
package com.mitetro.bhealth.widgets.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.mitetro.ring.R;

/**
 * A row of dots, one for each page of a ViewPager, the current page's dot in the selected colour.
 * With indicator_isScroll the selected dot follows the finger between two pages.
 */
public class PageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float margin;
    private boolean isScroll;
    private ViewPager viewPager;
    private int position;
    private float offset;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator, defStyleAttr, 0);
        radius = a.getDimension(R.styleable.PageIndicator_indicator_radius, 3 * density);
        margin = a.getDimension(R.styleable.PageIndicator_indicator_margin, 8 * density);
        isScroll = a.getBoolean(R.styleable.PageIndicator_indicator_isScroll, false);
        selectedPaint.setColor(a.getColor(R.styleable.PageIndicator_indicator_selectedColor, Color.WHITE));
        unselectedPaint.setColor(a.getColor(R.styleable.PageIndicator_indicator_unselectedColor, Color.GRAY));
        a.recycle();
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so that it no longer moves this indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        position = viewPager.getCurrentItem();
        offset = 0;
        // requestLayout because the new pager may have a different count, and with it a different
        // width.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // With no pager or no adapter the count is 0. Nothing is drawn, yet the height still
        // reserves one dot.
        if (viewPager == null || viewPager.getAdapter() == null) return 0;
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example: 4 dots, radius 3 and margin 8 give 4*6 + 3*8 = 48 px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * margin);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) return;
        float step = 2 * radius + margin;
        float total = count * 2 * radius + (count - 1) * margin;
        // startX is the centre of the first dot. Example: width 100 with no padding and a total of
        // 48 gives (100 - 48) / 2 + 3 = 29.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, radius, unselectedPaint);
        }
        // offset is the fraction of the way to the next page. Example: position 1 and offset 0.5
        // put the dot at 29 + 1.5 * 14 = 50, halfway between dots 1 and 2.
        float selected = isScroll ? position + offset : position;
        canvas.drawCircle(startX + selected * step, cy, radius, selectedPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (isScroll) {
            this.position = position;
            offset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (!isScroll) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
