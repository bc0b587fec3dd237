// Stand-in for the LeanCloud SDK's installation (cn.leancloud.LCInstallation): this device's row in LCStore.
package cn.leancloud;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LCInstallation extends LCObject {
    private static LCInstallation current;

    private LCInstallation() {
        super("_Installation");
    }

    public static synchronized LCInstallation getCurrentInstallation() {
        if (current == null) {
            current = new LCInstallation();
            current.put("installationId", UUID.randomUUID().toString());
            current.put("deviceType", "android");
            current.put("channels", new ArrayList<String>());
        }
        return current;
    }

    /** The push channels this device is subscribed to, changed by PushService. */
    @SuppressWarnings("unchecked")
    public synchronized void setChannel(String channel, boolean subscribed) {
        List<Object> channels = getList("channels");
        channels.remove(channel);
        if (subscribed) {
            channels.add(channel);
        }
        put("channels", channels);
    }
}
