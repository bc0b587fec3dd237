/*
 * Wraps the system AudioManager to read the music stream's volume and move it up or down one level
 * at a time. A single lazily created instance, obtained through get(), holds the AudioManager
 * taken from the application context when it is built. lowerVoice and raiseVoice read the current
 * level, check it against zero or the stream maximum, and then change it by one step.
 */
package com.mitetro.bhealth.control.audio;

import android.content.Context;
import android.media.AudioManager;

import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.utils.Log;

import java.util.Locale;

public class AudioControl {

    public static final String TAG = "AudioControl";

    public static AudioControl mAudioControl;
    public AudioManager mAudioManager;

    public AudioControl() {
        mAudioManager = (AudioManager) App.getContext().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Creates the instance on the first call under the class lock; later calls return the same
     * object.
     */
    public static AudioControl get() {
        if (mAudioControl == null) {
            synchronized (AudioControl.class) {
                if (mAudioControl == null) {
                    mAudioControl = new AudioControl();
                }
            }
        }
        return mAudioControl;
    }

    public int getMusicStreamMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMusicStreamVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void lowerVoice() {
        int volume = getMusicStreamVolume();
        Log.d(TAG, String.format(Locale.ENGLISH, "lowerVoice volume:%d", volume));
        if (volume > 0) {
            // Adjusting shows the system volume panel, then setStreamVolume sets the level to
            // exactly one below the value read earlier, e.g. 5 becomes 4.
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume - 1, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    public void raiseVoice() {
        int volume = getMusicStreamVolume();
        int maxVolume = getMusicStreamMaxVolume();
        Log.d(TAG, String.format(Locale.ENGLISH, "raiseVoice volume:%d, maxVolume:%d", volume, maxVolume));
        // Stops at the stream maximum, so at 15 of 15 nothing changes.
        if (volume < maxVolume) {
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume + 1, AudioManager.FLAG_PLAY_SOUND);
        }
    }
}
