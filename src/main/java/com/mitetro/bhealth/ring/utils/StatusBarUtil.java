package com.mitetro.bhealth.ring.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon colour of a screen. Every method does nothing for a null activity
 * (a fragment that is not attached).
 */
public class StatusBarUtil {

    /**
     * Sets the status bar to color; alpha is how see-through it is (0 opaque, 255 shows the window
     * background behind it).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, alpha));
    }

    /**
     * Dark icons and text, for a light status bar.
     */
    public static void setLightMode(Activity activity) {
        setStatusbarTextColor(activity, true);
    }

    /**
     * Light status bar: dark icons and text.
     */
    public static void setLightStatusBar(Activity activity) {
        setStatusbarTextColor(activity, true);
    }

    /**
     * Dark status bar: white icons and text.
     */
    public static void setDarkStatusBar(Activity activity) {
        setStatusbarTextColor(activity, false);
    }

    /**
     * dark true gives dark icons and text, false white ones.
     */
    public static void setStatusbarTextColor(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static int calculateStatusColor(int color, int alpha) {
        return Color.argb(255 - alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
