/*
 * Wraps the system AudioManager to read and change the media (music) stream volume, either one
 * step at a time, to its maximum, or to a given level. A single shared instance comes from get(),
 * which binds it to the application context. Each volume method first reads the current or maximum
 * level from the manager and writes only when the target is in range. Step changes go through
 * adjustStreamVolume, which shows the system volume panel, followed by setStreamVolume, which
 * fixes the final level.
 */
package com.mitetro.bhealth.utils;

import android.content.Context;
import android.media.AudioManager;

import java.util.Locale;

public class AudioControl {

    private static final String TAG = "AudioControl";
    /**
     * Process-wide instance created lazily by get(); once it is set, later calls return it
     * whatever context they pass.
     */
    private static AudioControl mAudioControl;

    private AudioManager mAudioManager; // 音频管理器
    private Context context;

    public AudioControl(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
        mAudioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE); // 获取系统音频管理器
    }

    /**
     * Double-checked creation: the unlocked null test avoids locking on every call, and the second
     * test inside the lock stops two threads that both saw null from each building an instance.
     */
    public static AudioControl get(Context context) {
        if (mAudioControl == null) {
            synchronized (AudioControl.class) {
                if (mAudioControl == null) {
                    mAudioControl = new AudioControl(context);
                }
            }
        }

        return mAudioControl;
    }

    /**
     * 获取当前媒体音量级别
     */
    public int getMusicStreamVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取媒体音量级别最大值
     */
    public int getMusicStreamMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 提高音量
     */
    public void raiseVoice() {
        int curVolume = getMusicStreamVolume();
        int maxVolume = getMusicStreamMaxVolume();
        android.util.Log.d(TAG, String.format(Locale.ENGLISH, "raiseVoice volume:%d, maxVolume:%d", curVolume, maxVolume));
        // At the maximum nothing happens. Otherwise the adjust call steps up and shows the system
        // panel, and the set call then fixes the level at curVolume + 1, so from 7 of 15 the
        // stream ends at 8.
        if (curVolume < maxVolume) {
            //调高一个级别
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
                    + AudioManager.FLAG_PLAY_SOUND);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume + 1, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * 降低音量
     */
    public void lowerVoice() {
        int curVolume = getMusicStreamVolume();
        android.util.Log.d(TAG, String.format(Locale.ENGLISH, "lowerVoice volume:%d", curVolume));
        // At 0 nothing happens; from 5 the adjust call steps down and the set call then fixes the
        // level at 4.
        if (curVolume > 0) {
            //调低一个级别
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
                    + AudioManager.FLAG_PLAY_SOUND);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume - 1, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * 设置最大音量
     */
    public void setMaxVoice() {
        int maxVolume = getMusicStreamMaxVolume();
        android.util.Log.d(TAG, String.format(Locale.ENGLISH, "maxVolume:%d", maxVolume));
        //调高一个级别
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
                + AudioManager.FLAG_PLAY_SOUND);
        // Sets the level straight to the value read from getMusicStreamMaxVolume, whatever level
        // the adjust step before reached.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * 设置指定音量
     */
    public void setVolume(int curVolume) {
        int maxVolume = getMusicStreamMaxVolume();
        android.util.Log.d(TAG, String.format(Locale.ENGLISH, "setVolume volume:%d, maxVolume:%d", curVolume, maxVolume));
        // Values above the maximum are dropped with no change and no error; with a maximum of 15,
        // setVolume(20) leaves the level as it was.
        if (curVolume <= maxVolume) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

}
