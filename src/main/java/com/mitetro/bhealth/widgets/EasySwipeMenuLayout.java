/*
 * Lays out the content child at the row's padding and every other visible child in a line to its
 * right. Those children are revealed by scrolling the row itself, with scrollX kept between 0 and
 * the menu width. Touches pass through to the children until a mostly horizontal move beyond the
 * touch slop is seen. From then the row intercepts, follows the finger and, on release, animates
 * open or closed with a Scroller driven from computeScroll. The static openedMenu, shared by every
 * instance, holds the row that is open, so a new touch or openMenu on another row closes it first.
 */
package com.mitetro.bhealth.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.mitetro.ring.R;

/**
 * List row whose content slides left to show a menu on its right (e.g. a delete button).
 * The content is the contentView child (else the first child), the menu the rightMenuView child
 * (else the second). A release past fraction of the menu width opens or closes it; only one row
 * is open at a time, and a tap on the content of an open row closes it.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    /**
     * Cleared by closeMenu and by detaching, so it refers only to a row currently registered as
     * open.
     */
    private static EasySwipeMenuLayout openedMenu;

    private final int contentViewId;
    private final int rightMenuViewId;
    private final boolean canLeftSwipe;
    /**
     * Share of the menu width that decides a release; defaults to 0.3.
     */
    private final float fraction;
    private final Scroller scroller;
    /**
     * Distance in pixels a finger must travel before a move counts as a swipe.
     */
    private final int touchSlop;
    private View contentView;
    private View rightMenuView;
    /**
     * downX and downY record the raw down position for the whole gesture. lastX is the last raw x
     * already applied to the scroll, so each move scrolls by its difference.
     */
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasySwipeMenuLayout, defStyleAttr, 0);
        contentViewId = a.getResourceId(R.styleable.EasySwipeMenuLayout_contentView, 0);
        rightMenuViewId = a.getResourceId(R.styleable.EasySwipeMenuLayout_rightMenuView, 0);
        canLeftSwipe = a.getBoolean(R.styleable.EasySwipeMenuLayout_canLeftSwipe, true);
        fraction = a.getFloat(R.styleable.EasySwipeMenuLayout_fraction, 0.3f);
        a.recycle();
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void findMenuViews() {
        // A resource id of 0 means the attribute was not set, so the child's position is used
        // instead; findViewById searches the whole subtree.
        contentView = contentViewId != 0 ? findViewById(contentViewId) : getChildAt(0);
        rightMenuView = rightMenuViewId != 0 ? findViewById(rightMenuViewId) : getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Looked up again when the content has not been found yet or is no longer a direct child,
        // for example after children are re-added.
        if (contentView == null || contentView.getParent() != this) {
            findMenuViews();
        }
        // The row's own size is the content's size plus margins and padding; the menu adds nothing
        // because it lies past the right edge.
        int height = getPaddingTop() + getPaddingBottom();
        int width = getPaddingLeft() + getPaddingRight();
        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            height += contentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            width += contentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int inner = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == contentView || child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            // A MATCH_PARENT menu gets exactly the row's inner height less its margins, so it
            // matches a row sized by its content. Example: row measured at 120 px with 10 px top
            // and bottom padding and no margins gives an exact 100 px.
            int childHeight = lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, inner - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.AT_MOST),
                    lp.topMargin + lp.bottomMargin, lp.height);
            child.measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int cl = getPaddingLeft() + lp.leftMargin;
            int ct = getPaddingTop() + lp.topMargin;
            contentView.layout(cl, ct, cl + contentView.getMeasuredWidth(), ct + contentView.getMeasuredHeight());
            // The next child starts after the content's right margin, just outside the row's
            // visible width.
            left = contentView.getRight() + lp.rightMargin;
        }
        // The menu, and any further child, sits right of the content, outside the row until swiped.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == contentView || child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = getPaddingTop() + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left = child.getRight() + lp.rightMargin;
        }
    }

    private int getMenuWidth() {
        // Includes the menu's margins. It is 0 with no menu or a GONE one, which stops
        // startDragIfNeeded from ever starting a swipe.
        if (rightMenuView == null || rightMenuView.getVisibility() == GONE) return 0;
        MarginLayoutParams lp = (MarginLayoutParams) rightMenuView.getLayoutParams();
        return rightMenuView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because local x shifts with scrollX while the
                // row moves.
                downX = lastX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                // A down during the settle animation stops it where it is, so the finger takes
                // over from the current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Touching any other row closes the row that is open.
                if (openedMenu != null && openedMenu != this) {
                    openedMenu.closeMenu();
                }
                // Not intercepting the down lets children receive it, so taps on the content and
                // the menu buttons still work.
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row only closes it.
                if (!dragging && getScrollX() > 0 && contentView != null
                        && ev.getX() + getScrollX() < contentView.getRight()) {
                    closeMenu();
                    return true;
                }
                return dragging;
            default:
                return dragging;
        }
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        if (!dragging && canLeftSwipe && getMenuWidth() > 0) {
            float dx = ev.getRawX() - downX;
            float dy = ev.getRawY() - downY;
            // The swipe must pass the slop and be more horizontal than vertical, so vertical list
            // scrolls are left to the parent.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                dragging = true;
                lastX = ev.getRawX();
                if (getParent() != null) {
                    // Keeps the parent list from taking the gesture back once the row is being
                    // swiped.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the down so that later moves come here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfNeeded(ev)) {
                    // A finger moving left lowers rawX and raises scrollX, which is clamped to
                    // between 0 and the menu width. Example: lastX 500, rawX 480 and scrollX 50
                    // give 70.
                    int x = getScrollX() + (int) (lastX - ev.getRawX());
                    scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                    lastX = ev.getRawX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Direction is judged over the whole gesture since the down, not the last
                    // move.
                    boolean opening = ev.getRawX() < downX;
                    // Example: with a 200 px menu and fraction 0.3, an opening swipe opens past 60
                    // px. A closing swipe keeps the row open only while scrollX is above 140, that
                    // is, until it has been dragged back more than 60 px.
                    float limit = getMenuWidth() * (opening ? fraction : 1 - fraction);
                    if (getScrollX() > limit) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void openMenu() {
        if (openedMenu != null && openedMenu != this) {
            openedMenu.closeMenu();
        }
        openedMenu = this;
        smoothScrollTo(getMenuWidth());
    }

    public void closeMenu() {
        // The static is cleared only when this row is the one registered; the row animates to 0
        // either way.
        if (openedMenu == this) {
            openedMenu = null;
        }
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // 250 ms from the current offset. invalidate leads to computeScroll on the next draw,
        // which drives each frame.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current x and asks for another draw until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        if (openedMenu == this) {
            openedMenu = null;
        }
        // Stops any animation in progress before snapping to 0, so no later frame reopens the row.
        scroller.abortAnimation();
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * All four overrides make every child carry MarginLayoutParams, which measuring, layout and
     * getMenuWidth cast to. checkLayoutParams sends any other kind through generateLayoutParams(p)
     * for conversion.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
