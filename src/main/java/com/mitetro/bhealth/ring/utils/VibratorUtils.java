/*
 * Singleton that raises an alarm by looping a vibration pattern together with a looping alert
 * sound, and stops both on cancel. vibrate saves the music volume, lifts it to at least 5 and
 * starts playback. cancel restores the saved level and releases the player, so calls to the two
 * are meant to come in pairs.
 */
package com.mitetro.bhealth.ring.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.utils.AudioControl;
import com.mitetro.ring.R;

public class VibratorUtils {

    private static volatile VibratorUtils instance;

    private Vibrator vibrator;
    private MediaPlayer mediaplayer;

    public static VibratorUtils getInstance(){
        if (instance == null) {
            synchronized (VibratorUtils.class) {
                if (instance == null) {
                    instance = new VibratorUtils();
                }
            }
        }
        return instance;
    }

    private VibratorUtils() {
        vibrator = (Vibrator) App.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    private int oldVolume=0;

    public void cancel() {
        // Volume is restored before the vibrator check, so this happens even when no vibrator
        // service was obtained.
        AudioControl.get(App.getContext()).setVolume(oldVolume);
        if (vibrator == null) return;
        vibrator.cancel();
        if(null != mediaplayer){
            if(mediaplayer.isPlaying()){
                mediaplayer.stop();
            }
            mediaplayer.reset();
            mediaplayer.release();
            mediaplayer = null;
        }
    }

    public void vibrate() {
        // Saved before cancel() below unless an alert is already running, so cancel() writes back
        // the level from before the alert.
        if (mediaplayer == null) {
            oldVolume = AudioControl.get(App.getContext()).getMusicStreamVolume();
        }
        if (vibrator != null && vibrator.hasVibrator()) {
            cancel();
            // Example: a music volume of 2 is raised to 5, while 7 is left as it is.
            if (AudioControl.get(App.getContext()).getMusicStreamVolume() < 5) {
                AudioControl.get(App.getContext()).setVolume(5);
            }
            // The pattern repeats from index 0: 1 s off, then 1 s on, until cancel is called.
            vibrator.vibrate(new long[]{1000, 1000}, 0);
            if(null != mediaplayer){
                mediaplayer.stop();
                mediaplayer.release();
                mediaplayer = null;
            }
            // The player is created after cancel has released any earlier one, so only one sound
            // loops at a time.
            mediaplayer = MediaPlayer.create(App.getContext(), R.raw.alert_music);
            try {
                mediaplayer.setLooping(true);
            }catch (Exception e){
                e.printStackTrace();
            }
            mediaplayer.start();
        }
    }
}
