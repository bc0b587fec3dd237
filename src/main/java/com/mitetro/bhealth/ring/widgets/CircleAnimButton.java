/*
 * A round press-and-hold button. Touch down sweeps a ring arc clockwise from 12 o'clock through
 * 360 degrees in 1500 ms, and reaching 360 calls onAction. Lifting or cancelling the touch before
 * then builds a new animator that rewinds the arc from its current angle to 0, calling
 * onCancleAnimStart and then onCancle. swap holds the current angle and is shared by both
 * animators, onDraw and setText, and onDraw paints the arc, a filled shadowed circle and centred
 * text.
 */
package com.mitetro.bhealth.ring.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitetro.ring.R;

/**
 * @Description: 圆环动画按钮
 */
public class CircleAnimButton extends View {
    private static final String TAG = "CircleAnimButton";

    private Paint mPaint;
    private TextPaint mTextPaint;
    private int color;
    /**
     * Current arc angle in degrees, 0 to 360.
     */
    private int swap;
    private String text;// 显示的文字
    /**
     * Ring stroke width in pixels; onDraw also uses it for insets and the circle radius.
     */
    private int size;
    private ValueAnimator mValueAnimator;
    private RectF mRectF;
    /**
     * Rebuilt on each stop(), so it is null until the first touch release.
     */
    private ValueAnimator mCancleValueAnimator;
    private OnRealActionListener mOnRealActionListener;
    private Paint mPaintCircle;

    public interface OnRealActionListener {
        void onAction();

        void onCancle();

        void onCancleAnimStart();
    }
    public CircleAnimButton(@NonNull Context context) {
        this(context, null, 0);
    }

    public CircleAnimButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleAnimView);
        // The colour is used for both the arc and the inner circle, with a default when the
        // attribute is not set.
        color = typedArray.getColor(R.styleable.CircleAnimView_cv_color, Color.parseColor("#0e85ff"));

        typedArray.recycle();
        text = getContext().getResources().getString(R.string.stop);

        //外环画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);

        //内部圆画笔
        mPaintCircle = new Paint();
        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintCircle.setAntiAlias(true);
        mPaintCircle.setColor(color);

        //文字画笔
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(sp2px(context, 14));

        // dp2px rounds to the nearest pixel, e.g. 6 dp at density 3.0 gives (int)(18 + 0.5) = 18
        // px.
        size = dp2px(context, 6);
        mPaint.setStrokeWidth(size);

        //加载动画
        mValueAnimator = ValueAnimator.ofInt(0, 360).setDuration(1500);
        // The last update of an uncancelled run delivers exactly 360, which is the only point
        // where onAction fires.
        mValueAnimator.addUpdateListener(animator -> {
            swap = (int) animator.getAnimatedValue();
            if (swap == 360) {
                if (mOnRealActionListener != null) {
                    mOnRealActionListener.onAction();
                }
            }
            invalidate();
        });

        // Returning true consumes every touch event, so press and release are handled here and no
        // click listener on this view is reached.
        setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    play();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stop();
                    break;
            }
            return true;
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // Ending the rewind animator runs its onAnimationEnd callback, so a listener can get
        // onCancle while the view detaches.
        clear();
        super.onDetachedFromWindow();
    }

    /**
     * 停止执行的动画任务
     */
    public void clear() {
        if (mCancleValueAnimator!=null){
            mCancleValueAnimator.end();
        }
        if (mValueAnimator!=null){
            mValueAnimator.cancel();
        }

    }

    /**
     * 重置进度
     */
    public void reset(){
        swap = 0;
        invalidate();
    }
    /**
     * 重置参数
     */
    public void setText(String text, int progress) {
        this.text = text;
        // Maps a percentage to degrees, e.g. progress 25 gives 360 * 25 / 100.0 = 90, a quarter
        // ring.
        this.swap = (int) (360 * progress / 100.0);
        invalidate();
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the outer edge of the stroked arc inside the view
        // bounds.
        mRectF = new RectF(size / 2, size / 2, getWidth() - size / 2, getHeight() - size / 2);
        /**
         *  画进度
         *  float left, float top, float right, float bottom,绘制的外框
         *  float startAngle,   较低是0度那一起
         *  float sweepAngle,   绘制的角度
         *  boolean useCenter,  是否连接到圆心
         */
        if (swap != 0) {
            mPaint.setColor(color);
            // Start angle -90 is 12 o'clock, and a positive sweep draws clockwise.
            canvas.drawArc(mRectF, -90, swap, false, mPaint);
        }
        mPaintCircle.setShadowLayer(size / 2, 0.5F, 5, Color.GRAY);
        // The radius comes from the width alone and leaves 1.5 stroke widths clear of the edge.
        canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), getWidth() / 2 - size * 1.5f, mPaintCircle);

        /**
         * 画文字居中
         */
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float textWidth = mTextPaint.measureText(text);
        canvas.drawText(text, (int) (mRectF.centerX() - textWidth / 2)
                , (mRectF.centerY() + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2), mTextPaint);
    }

    /**
     * 播放
     */
    public void play() {
        // A press during the rewind is ignored until the rewind ends.
        if (mCancleValueAnimator != null && mCancleValueAnimator.isRunning()) {
            return;
        }
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        // A fresh start always runs from 0, not from the current swap.
        mValueAnimator.start();
    }

    /**
     * 停止
     */
    public void stop() {
        // A completed sweep stays full; releasing after onAction starts no rewind.
        if (swap == 360) {
            return;
        }
        if (mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        if (mCancleValueAnimator != null) {
            mCancleValueAnimator.cancel();
        }
        // Duration scales with the angle left, e.g. release at 180 degrees gives 1500 * 180 / 360
        // = 750 ms.
        mCancleValueAnimator = ValueAnimator.ofInt(swap, 0).setDuration(1500 * swap / 360);
        mCancleValueAnimator.addUpdateListener(animator -> {
            swap = (int) animator.getAnimatedValue();
            // onCancle is called here on reaching 0 and again from onAnimationEnd, so one full
            // rewind can report it twice.
            if (swap == 0) {
                if (mOnRealActionListener != null) {
                    mOnRealActionListener.onCancle();
                }
            }
            invalidate();
        });
        mCancleValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getOnRealActionListener(CircleAnimButton.this) != null) {
                    getOnRealActionListener(CircleAnimButton.this).onCancleAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getOnRealActionListener(CircleAnimButton.this) != null) {
                    getOnRealActionListener(CircleAnimButton.this).onCancle();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (getOnRealActionListener(CircleAnimButton.this) != null) {
                    getOnRealActionListener(CircleAnimButton.this).onCancle();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mCancleValueAnimator.start();
    }

    public static OnRealActionListener getOnRealActionListener(CircleAnimButton mCircleAnimButton) {
        return mCircleAnimButton.mOnRealActionListener;
    }

    public void setOnRealActionListener(OnRealActionListener onRealActionListener) {
        mOnRealActionListener = onRealActionListener;
    }


}
