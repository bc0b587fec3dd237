/*
 * All motion lives in one float, offset, in pixels. Dragging changes it in onTouchEvent. A fling
 * or a snap runs on the OverScroller, and computeScroll copies the scroller's position into offset
 * each frame while scrolling is true. settle() ends every movement: it animates to the nearest
 * whole row or, once within a pixel, snaps, wraps a looped offset back into range and tells the
 * listener if the item changed. onDraw and getCurrentItem derive everything from offset alone.
 */
package com.mitetro.bhealth.widgets.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.mitetro.ring.R;

/**
 * Wheel picker: the adapter's items in a vertical column, the selected one in the middle between
 * two divider lines. Dragging or flinging turns the wheel; when it stops, the item nearest the
 * middle is selected and reported to the OnItemSelectedListener. With loopview_isLoop the last
 * item is followed by the first again.
 */
public class LoopView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    /**
     * Alpha of loopview_textColorOut, kept because onDraw overwrites outPaint's alpha on every
     * faded row and would otherwise compound the fade.
     */
    private final int outAlpha;
    private final int itemsVisible;
    private final boolean isLoop;
    private final float itemHeight;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    // Scroll position in pixels: item i is in the middle when offset is i * itemHeight.
    private float offset;
    /**
     * Finger y of the previous touch event; each ACTION_MOVE adds the difference to offset.
     */
    private float lastY;
    /**
     * True while the scroller drives offset; computeScroll does nothing otherwise.
     */
    private boolean scrolling;
    /**
     * Index last reported or set silently, so settle only reports real changes.
     */
    private int lastSelected;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // scaledDensity makes the default 16 follow the user's font scale.
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoopView, defStyleAttr, 0);
        float textSize = a.getDimension(R.styleable.LoopView_loopview_textSize, 16 * scaled);
        centerPaint.setColor(a.getColor(R.styleable.LoopView_loopview_textColorCenter, 0xFF313131));
        outPaint.setColor(a.getColor(R.styleable.LoopView_loopview_textColorOut, 0xFFAFAFAF));
        dividerPaint.setColor(a.getColor(R.styleable.LoopView_loopview_dividerColor, 0xFFD5D5D5));
        dividerPaint.setStrokeWidth(a.getDimension(R.styleable.LoopView_loopview_dividerWidth, 1));
        int visible = a.getInt(R.styleable.LoopView_loopview_itemsVisible, 7);
        // Forced odd so one row sits exactly in the middle; an even 6 becomes 7.
        itemsVisible = visible % 2 == 0 ? visible + 1 : visible;
        float spacing = a.getFloat(R.styleable.LoopView_loopview_lineSpacingMultiplier, 2f);
        isLoop = a.getBoolean(R.styleable.LoopView_loopview_isLoop, true);
        a.recycle();
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextSize(textSize);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outAlpha = outPaint.getAlpha();
        // Row pitch in pixels: 16sp at a scaledDensity of 3 is 48px, times the default 2 gives
        // 96px per row.
        itemHeight = textSize * spacing;
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int count = getCount();
                if (count == 0) return false;
                // In loop mode the bounds are half the int range, wide enough to act as no limit;
                // otherwise the fling stays between the first row (0) and the last, e.g. 10 items
                // of 96px give 864.
                int min = isLoop ? Integer.MIN_VALUE / 2 : 0;
                int max = isLoop ? Integer.MAX_VALUE / 2 : (int) ((count - 1) * itemHeight);
                // velocityY is negated because a finger moving up (negative velocity) must raise
                // offset, as in ACTION_MOVE.
                scroller.fling(0, Math.round(offset), 0, (int) -velocityY, 0, 0, min, max);
                scrolling = true;
                invalidate();
                // Returning true makes onTouchEvent skip its own settle; computeScroll settles
                // when the fling ends.
                return true;
            }
        });
    }

    public ArrayWheelAdapter<?> getAdapter() {
        return adapter;
    }

    /**
     * Keeps the current position, within the new item count.
     */
    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        // Read before the swap so the index comes from the old adapter; item 8 with a new count of
        // 5 lands on 4, and an empty adapter gives offset 0.
        int current = getCurrentItem();
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrolling = false;
        offset = Math.max(0, Math.min(current, getCount() - 1)) * itemHeight;
        lastSelected = getCurrentItem();
        // The measured width depends on the widest item text, so a new list needs a new measure.
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public int getCurrentItem() {
        int count = getCount();
        if (count == 0) return 0;
        return normalize(Math.round(offset / itemHeight));
    }

    /**
     * Shows index in the middle without telling the listener.
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        scrolling = false;
        // Clamped to the list even in loop mode, so an index past the end shows the last item.
        offset = Math.max(0, Math.min(index, getCount() - 1)) * itemHeight;
        // Recorded as selected so the next settle does not report it.
        lastSelected = getCurrentItem();
        invalidate();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Loop mode wraps with floorMod, e.g. -1 with 5 items is 4; floorMod by zero throws, so in
     * loop mode the count must be above zero. Without looping, indices are clamped to 0..count-1.
     */
    private int normalize(int index) {
        int count = getCount();
        return isLoop ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < getCount(); i++) {
            textWidth = Math.max(textWidth, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        // Widest item plus one row height of margin; the height fits itemsVisible rows, e.g. 7 ×
        // 96px = 672px before padding.
        int width = (int) (textWidth + itemHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The two dividers frame the middle row, half a row above and below the content centre.
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, dividerPaint);
        int count = getCount();
        if (count == 0) return;
        // One row beyond the visible half on each side, so rows entering at the edges are drawn
        // while scrolling; 7 visible rows draw base-4 through base+4.
        int half = itemsVisible / 2 + 1;
        int base = Math.round(offset / itemHeight);
        for (int k = base - half; k <= base + half; k++) {
            if (!isLoop && (k < 0 || k >= count)) continue;
            // Row k sits k rows from the centre, shifted by offset; with offset 250 and 96px rows,
            // row 3 is 38px below the centre.
            float y = cy + k * itemHeight - offset;
            float distance = Math.abs(y - cy) / itemHeight;
            Paint paint = centerPaint;
            // Rows less than half a row from the centre use the centre colour; others fade with
            // distance, e.g. distance 2 with half 4 gives half of outAlpha, never below 20%.
            if (distance >= 0.5f) {
                paint = outPaint;
                paint.setAlpha((int) (outAlpha * Math.max(0.2f, 1 - distance / half)));
            }
            String text = String.valueOf(adapter.getItem(normalize(k)));
            // Subtracting the mean of descent and ascent puts the text's vertical middle on y.
            canvas.drawText(text, cx, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view falls back to plain View touch handling.
        if (getCount() == 0) return super.onTouchEvent(event);
        // Every event goes to the detector first so it sees the whole gesture and can report a
        // fling on ACTION_UP.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling or snap where it is.
                scroller.forceFinished(true);
                scrolling = false;
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                if (!isLoop) {
                    // Without looping, the drag stops at the first and the last row.
                    offset = Math.max(0, Math.min(offset, (getCount() - 1) * itemHeight));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a fling the scroller is already running, and computeScroll settles when it
                // ends.
                if (!flung) {
                    settle();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scrolling) return;
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            // Requests another frame, which calls computeScroll again.
            invalidate();
        } else {
            scrolling = false;
            // A finished fling leads to a snap animation; a finished snap lands within a pixel,
            // and settle then reports.
            settle();
        }
    }

    /**
     * Turns the wheel to the nearest item and, once there, reports a new selection.
     */
    private void settle() {
        // Example: offset 250 with 96px rows gives k = 3 and a target of 288, so a 38px scroll
        // over 200 ms starts; when it ends, settle runs again and snaps.
        int k = Math.round(offset / itemHeight);
        if (!isLoop) {
            k = Math.max(0, Math.min(k, getCount() - 1));
        }
        float target = k * itemHeight;
        // Under one pixel counts as arrived, because the scroller works in whole pixels and can
        // stop short by a fraction.
        if (Math.abs(target - offset) < 1) {
            // In loop mode this pulls offset back into range, e.g. k = 7 with 5 items becomes row
            // 2, so offset does not keep growing across turns.
            offset = normalize(k) * itemHeight;
            invalidate();
            int selected = getCurrentItem();
            if (selected != lastSelected) {
                lastSelected = selected;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(selected);
                }
            }
            return;
        }
        scroller.startScroll(0, Math.round(offset), 0, Math.round(target - offset), 200);
        scrolling = true;
        invalidate();
    }
}
