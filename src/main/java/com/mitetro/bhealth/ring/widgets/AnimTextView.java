/*
 * Fades a text view from 30% to full opacity over one second at a linear rate, started with play
 * and halted with stop. A single AlphaAnimation is reused; play resets it if it has run before,
 * and detaching from the window stops it.
 */
package com.mitetro.bhealth.ring.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @Description: 透明度文字闪动
 */
public class AnimTextView extends AppCompatTextView {
    /**
     * No repeat count is set, so each play runs one fade.
     */
    private AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);

    /**
     * Stopping before detach keeps the animation from running on a view that has left the window.
     */
    @Override
    public void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public AnimTextView(Context context) {
        this(context, null);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setInterpolator(new LinearInterpolator());
    }

    public void play(){
        // A used animation is cancelled and reset so that startAnimation runs it again from 30%.
        if (alphaAnimation.hasStarted()){
            alphaAnimation.cancel();
            alphaAnimation.reset();
        }
        startAnimation(alphaAnimation);
    }

    public void stop(){
        clearAnimation();
        // clearAnimation detaches it from the view; cancelling as well marks an unfinished run as
        // ended.
        if (!alphaAnimation.hasEnded()){
            alphaAnimation.cancel();
        }
    }
}
