/*
 * Draws the fill circle first, then the picture clipped to a circle, then the border stroke on
 * top. All three are centred in the view and sized by its shorter side. The clip path is rebuilt
 * on every draw, so a change of size needs no extra handling.
 */
package com.mitetro.bhealth.widgets.imagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mitetro.ring.R;

/**
 * Image view cut to a circle, with an optional fill behind the picture and a border ring
 * (civ_fill_color, civ_border_width, civ_border_color; civ_border_overlay draws the border over
 * the picture instead of around it).
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    private boolean borderOverlay;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK));
        fillPaint.setColor(a.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke width equals the border width, and onDraw places the stroke so that it stays
        // inside the view.
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(getWidth(), getHeight()) / 2f;
        // Without overlay the picture and fill shrink by the border width. Example: a 100x80 view
        // with a 4 px border gives outer 40 and inner 36.
        float inner = borderOverlay ? outer : outer - borderWidth;
        // A transparent fill, the default, is not drawn at all.
        if (fillPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, inner, fillPaint);
        }
        clipPath.reset();
        clipPath.addCircle(cx, cy, inner, Path.Direction.CW);
        // save and restore limit the clip to the picture, so the border drawn afterwards is not
        // cut by it.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its circle, so a radius of outer minus half the width keeps
            // the whole ring inside the view. Example: 40 - 2 = 38 covers radii 36 to 40.
            canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
        }
    }
}
