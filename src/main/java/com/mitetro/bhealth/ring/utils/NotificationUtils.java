/*
 * Posts the app's notifications: a plain message with ID 1 from either of two methods, and a
 * progress notification with ID 3 that can be changed later. Each show method builds a
 * PendingIntent for the activity that a tap opens, creates the shared channel on API 26+, builds
 * the notification with NotificationCompat, and posts it through a manager stored in nm.
 * updateNotificationProgress depends on the state stored by the most recent show calls.
 */
package com.mitetro.bhealth.ring.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.ring.view.MonitoringActivity;
import com.mitetro.bhealth.ui.login.view.SplashActivity;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.bhealth.utils.ActivityManager;
import com.mitetro.ring.R;

/**
 * The static builders and manager are kept so updateNotificationProgress can re-post; every show
 * method overwrites builder and nm, and showNotificationWithTitle also sets progressBuilder.
 */
public class NotificationUtils {

    private static NotificationCompat.Builder builder;

    private static NotificationCompat.Builder progressBuilder;

    private static NotificationManagerCompat nm;

    public static void cancelAllNotification(Context context) {
        // Also replaces nm, and cancels every notification this app has posted, including the
        // progress one.
        nm = NotificationManagerCompat.from(context);
        if (nm != null) {
            nm.cancelAll();
        }
    }


    public static void showImNotification(Context context, String content) {
        nm = NotificationManagerCompat.from(context);

        Intent intent;
        Log.i("TAG", ActivityManager.get().isAlive() + "");
        if (ActivityManager.get().isAlive()) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent(context, SplashActivity.class);
        }

        PendingIntent pi;
        // From API 31 a PendingIntent must declare its mutability or creating it throws; below
        // that no flags are passed, so an existing PendingIntent for an equal intent is returned
        // as it is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else {
            pi = PendingIntent.getActivity(context, 0, intent, 0);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.mitetro.bhealth", "MegaHealth", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }

        builder = new NotificationCompat.Builder(context, "com.mitetro.bhealth")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(content)
                .setAutoCancel(true);

        builder.setContentIntent(pi);

        // ID 1 is shared with showNotification, so each post replaces the other's notification.
        nm.notify(1, builder.build());

    }

    public static void showNotification(Context context, String content) {
        nm = NotificationManagerCompat.from(context);

        Intent intent;
        // A tap opens MonitoringActivity only when BleManage returns a mode object whose getMode()
        // is 1; a null mode or any other value falls back to MainActivity.
        if (BleManage.getInstance().getMegaV2Mode() != null && BleManage.getInstance().getMegaV2Mode().getMode() == 1){
            intent = new Intent(context, MonitoringActivity.class);
        }else {
            intent = new Intent(context, MainActivity.class);
        }
        PendingIntent pi;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getActivity(context, 0, intent, 0);
        }


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.mitetro.bhealth", "MegaHealth", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }

        builder = new NotificationCompat.Builder(context, "com.mitetro.bhealth")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(content)
                .setAutoCancel(true);

        builder.setContentIntent(pi);

        nm.notify(1, builder.build());

    }

    public static void showNotificationWithTitle(Context context,String title, String content, int progress) {
        nm = NotificationManagerCompat.from(context);

        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pi;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getActivity(context, 0, intent, 0);
        }


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.mitetro.bhealth", "MegaHealth", NotificationManager.IMPORTANCE_DEFAULT);
            // These settings only take effect if this call creates the channel; a channel already
            // created by the other methods keeps its existing vibration and light settings.
            channel.enableVibration(false);
            channel.enableLights(false);
            nm.createNotificationChannel(channel);
        }

        // setOnlyAlertOnce lets the ID 3 notification be re-posted as progress changes without
        // alerting again, and setProgress uses a fixed maximum of 100, so 40 fills the bar to 40%.
        builder = new NotificationCompat.Builder(context, "com.mitetro.bhealth")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setOnlyAlertOnce(true)
                .setProgress(100, progress, false)
                .setAutoCancel(true);

        builder.setContentIntent(pi);
        // Stored so that a later update changes only the progress and keeps the same title, text
        // and tap action.
        progressBuilder = builder;

        nm.notify(3, builder.build());

    }
    
    /**
     * Reuses the builder from the most recent showNotificationWithTitle call and the manager from
     * the most recent show call, so showNotificationWithTitle must have run first; before it the
     * builder is null.
     */
    public static void updateNotificationProgress(int progress) {
        // The stored builder is changed in place, so the new value carries into later builds;
        // notifying ID 3 again replaces the bar that is shown and does not add a new notification.
        progressBuilder.setProgress(100, progress, false);

        nm.notify(3, progressBuilder.build());
    }

}
