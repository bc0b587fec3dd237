/*
 * Keeps an integer progress between 0 and max. It draws, left to right on the centre line, the
 * reached bar, the percentage text and the unreached bar, with a textOffset gap on each side of
 * the text. The text is held back from the right edge, and when it is hidden the two bars meet at
 * the reached point. The height comes from the taller of the text and the bars, and the width from
 * the layout.
 */
package com.mitetro.bhealth.widgets.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mitetro.ring.R;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part:
 * reached bar, "NN%", unreached bar.
 */
public class NumberProgressBar extends View {

    private int max;
    private int progress;
    private float reachedHeight;
    private float unreachedHeight;
    private float textOffset;
    private boolean textVisible;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar, defStyleAttr, 0);
        max = a.getInt(R.styleable.NumberProgressBar_progress_max, 100);
        progress = a.getInt(R.styleable.NumberProgressBar_progress_current, 0);
        reachedHeight = a.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, 2 * density);
        unreachedHeight = a.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height, 1 * density);
        textOffset = a.getDimension(R.styleable.NumberProgressBar_progress_text_offset, 3 * density);
        // progress_text_visibility: 0 visible, 1 invisible
        textVisible = a.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0) == 0;
        reachedPaint.setColor(a.getColor(R.styleable.NumberProgressBar_progress_reached_color, Color.rgb(66, 145, 241)));
        unreachedPaint.setColor(a.getColor(R.styleable.NumberProgressBar_progress_unreached_color, Color.rgb(204, 204, 204)));
        textPaint.setColor(a.getColor(R.styleable.NumberProgressBar_progress_text_color1, Color.rgb(66, 145, 241)));
        textPaint.setTextSize(a.getDimension(R.styleable.NumberProgressBar_progress_text_size1, 10 * scaled));
        a.recycle();
    }

    public void setProgress(int progress) {
        // Example: with max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text's height counts only while the text is visible.
        float textHeight = textVisible ? textPaint.descent() - textPaint.ascent() : 0;
        int height = (int) (getPaddingTop() + getPaddingBottom() + Math.max(textHeight, Math.max(reachedHeight, unreachedHeight)));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f;
        // A max of 0 or less falls back to 100, so the division never uses zero. Example: 300 px
        // of track, progress 40 and max 100 end the reached part at 120.
        float reachedEnd = left + (right - left) * progress / (max > 0 ? max : 100);
        // Integer division truncates, so 1 of max 3 shows "33%".
        String text = progress * 100 / (max > 0 ? max : 100) + "%";
        float textWidth = textVisible ? textPaint.measureText(text) : 0;
        // Keeps the whole text inside the track. Example: at 100% on a track ending at 300, text
        // 30 px wide starts at 270.
        float textStart = Math.min(reachedEnd, right - textWidth);
        float barEnd = textVisible ? textStart - textOffset : reachedEnd;
        // Skipped at zero progress or when the text leaves no room after the left edge.
        if (progress > 0 && barEnd > left) {
            canvas.drawRect(left, cy - reachedHeight / 2, barEnd, cy + reachedHeight / 2, reachedPaint);
        }
        // The unreached bar starts after the text and its gap, or at the reached point when the
        // text is hidden.
        float unreachedStart = textVisible ? textStart + textWidth + textOffset : reachedEnd;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, cy - unreachedHeight / 2, right, cy + unreachedHeight / 2, unreachedPaint);
        }
        if (textVisible) {
            // Adding half of descent plus ascent (ascent is negative) to cy moves the baseline so
            // the text is centred on the bars.
            canvas.drawText(text, textStart, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
