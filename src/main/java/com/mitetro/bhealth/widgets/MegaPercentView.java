/*
 * Builds a vertical stack of four rows when any constructor runs, each row holding a resource
 * title, a message and a colored bar inflated from layouts. The row views are kept in mRows so the
 * setters can reach them by index. setBarPercents scales each bar against the width read from the
 * item layout, and setmMessages replaces the message text. Both setters index their array by row
 * position, so each array needs at least four entries.
 */
package com.mitetro.bhealth.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mitetro.ring.R;

import java.util.ArrayList;
import java.util.List;

public class MegaPercentView extends LinearLayout {

    private static final int ROWS_DEFAULT = 4;
    /**
     * Indexed by row; each value is divided by 100 to scale the bar width.
     */
    private int[] barPercents;//bar条形宽度的百分比

    private String[] mMessages; // 显示内容
    private String[] mTitles; // 显示标题

    private int mRowCount; // 多少行
    private int mRowIntervalHeight; // 每行间隔
    private int mFontSize; // 字体大小
    private List<View> mRows = new ArrayList<>();

    /**
     * Bar width from the item layout, used as the 100 percent base; it is never overwritten by
     * resizing, so repeated calls scale from the inflated width.
     */
    private int width;

    public MegaPercentView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    /**
     * Only ShapeDrawable, GradientDrawable and ColorDrawable are recolored; other drawable types,
     * or null, are left as they are.
     */
    private void changeBackground(Drawable background, int color) {

        if (background instanceof ShapeDrawable) {
            Paint paint = ((ShapeDrawable)background).getPaint();
            paint.setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable)background).setColor(color);
        }
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.percent_layout, this);

        // Colors are indexed by row; a short array throws at colors[i], which the catch below
        // absorbs, so that row keeps its layout color.
        final int[] colors = getResources().getIntArray(R.array.mega_stage_percent_colors);
        mTitles = getResources().getStringArray(R.array.stage_titles);
        // No message array is set yet during construction, so dashes fill the rows until
        // setmMessages is called.
        if (mMessages == null){
            mMessages = new String[] {"-", "-", "-", "-"};
        }
        mRowCount = ROWS_DEFAULT;
        mRowIntervalHeight = UtilDisplay.dip2px(context, 4);
        mFontSize = UtilDisplay.sp2px(context, 6);

        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root);

        for (int i = 0; i < mRowCount; i++) {
            LinearLayout ll = (LinearLayout) View.inflate(context, R.layout.percent_item, null);
            ll.setMinimumHeight(UtilDisplay.dip2px(context, 30));
            TextView tvTitle = (TextView) ll.findViewById(R.id.tv_title);
            TextView tvMsg = (TextView) ll.findViewById(R.id.tv_message);
            View bar = ll.findViewById(R.id.bar);
            width = bar.getLayoutParams().width;
            Drawable background = bar.getBackground();

            try {
                changeBackground(background, colors[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Titles are not guarded; fewer than four entries throws here.
            tvTitle.setText(mTitles[i]);
            tvMsg.setText(mMessages[i]);
            ll.setPadding(0, mRowIntervalHeight, 0, mRowIntervalHeight);
            rootLayout.addView(ll);
            mRows.add(ll);
        }
    }

    public int[] getBarPercents() {
        return this.barPercents;
    }

    public String[] getmMessages() {
        return mMessages;
    }

    public void setBarPercents(int[] barPercents) {
        this.barPercents = barPercents;
        for (int i = 0; i < mRows.size(); i++) {
            View bar = mRows.get(i).findViewById(R.id.bar);

            ViewGroup.LayoutParams params = bar.getLayoutParams();
            // Dividing by 100.0 keeps the fraction until the cast truncates: width 200, percent 45
            // gives 90.0, so 90.
            params.width = (int) (width * barPercents[i]/100.0);
            // Reassigning the params makes the view lay out again with the new width.
            bar.setLayoutParams(params);
        }
    }

    public void setmMessages(String[] mMessages) {
        this.mMessages = mMessages;

        for (int i = 0; i < mRows.size(); i++) {
            TextView tvMsg = (TextView) mRows.get(i).findViewById(R.id.tv_message);
            // A shorter array than the row count throws partway, leaving the earlier rows already
            // updated.
            tvMsg.setText(mMessages[i]);
        }
    }

    public MegaPercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MegaPercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }
}
