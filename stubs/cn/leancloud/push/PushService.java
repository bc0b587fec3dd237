// Stand-in for the LeanCloud SDK's push service (cn.leancloud.push.PushService): keeps the subscribed channels.
package cn.leancloud.push;

import android.app.Activity;
import android.content.Context;

import cn.leancloud.LCInstallation;

public final class PushService {
    private static Class<? extends Activity> defaultCallback;

    private PushService() {
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> callback) {
        // Only stored here; the SDK opens this activity when a push notification is tapped.
        defaultCallback = callback;
    }

    public static void subscribe(Context context, String channel, Class<? extends Activity> callback) {
        LCInstallation.getCurrentInstallation().setChannel(channel, true);
    }

    public static void unsubscribe(Context context, String channel) {
        LCInstallation.getCurrentInstallation().setChannel(channel, false);
    }
}
