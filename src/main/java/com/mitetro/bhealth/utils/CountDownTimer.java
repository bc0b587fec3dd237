package com.mitetro.bhealth.utils;

/**
 * Countdown with onTick every interval and onFinish at the end, on the thread that starts it;
 * same calls as android.os.CountDownTimer.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
