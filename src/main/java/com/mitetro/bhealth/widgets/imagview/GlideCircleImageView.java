/*
 * Clips every draw of the base view to a circle centred in the view, with a radius of half the
 * shorter side. A non-square view therefore shows a centred circle and leaves the rest empty, and
 * restore removes the clip before returning.
 */
package com.mitetro.bhealth.widgets.imagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * GlideBaseImageView cut to the largest circle that fits, for head pictures.
 */
public class GlideCircleImageView extends GlideBaseImageView {

    private final Path clipPath = new Path();

    public GlideCircleImageView(Context context) {
        super(context);
    }

    public GlideCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
