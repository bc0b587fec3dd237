/*
 * Tracks Wi-Fi connection state from NetConnEvent posts on the default EventBus and can switch
 * Wi-Fi off through WifiManager. init registers this object with the bus, registers a broadcast
 * receiver for scan, Wi-Fi and connectivity actions, and obtains the WifiManager. onEvent stores
 * each state, caching the current WifiInfo on connect and dropping it on disconnect.
 */
package com.mitetro.bhealth.common;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.bean.event.NetConnEvent;
import com.mitetro.bhealth.receiver.WifiConnBroadcastReceiver;
import com.mitetro.bhealth.utils.Log;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WifiMonitor {

    private static final String TAG = "WifiMonitor";
    /**
     * Created lazily on first get() with no locking.
     */
    private static WifiMonitor mWifiStateMonitor;
    private WifiInfo mWifiInfo;
    private WifiManager mWifiManager;
    private NetworkInfo.State mWifiState;

    public boolean close(){
        return controlWifiState(false);
    }

    private void clear() {
        mWifiInfo = null;
    }

    private void connected() {
        createWifiManager(null);
        mWifiInfo = mWifiManager.getConnectionInfo();
    }

    /**
     * setWifiEnabled is called only when the current state differs from the requested one; e.g.
     * enable=false while Wi-Fi is on returns its result, while an already-matching state returns
     * true without a call.
     */
    private boolean controlWifiState(boolean enable) {
        createWifiManager(null);
        Log.d(TAG, String.format("attempt control wifi is %b", enable));
        if ((enable && !mWifiManager.isWifiEnabled()) || (!enable && mWifiManager.isWifiEnabled())) {
            return mWifiManager.setWifiEnabled(enable);
        }
        return true;
    }

    /**
     * The first successful call fixes the manager; later calls ignore their context, and a null
     * context falls back to the App context.
     */
    private void createWifiManager(Context context) {
        if (mWifiManager != null) {
            return;
        }
        Context cont;
        if (context == null) {
            cont = App.getContext();
        } else {
            cont = context;
        }
        Log.d(TAG, "createWifiManager");
        mWifiManager = (WifiManager) cont.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiMonitor get() {
        if (mWifiStateMonitor == null) {
            mWifiStateMonitor = new WifiMonitor();
        }
        return mWifiStateMonitor;
    }

    /**
     * Reads a field declared directly on the object's runtime class, lifting access checks;
     * inherited fields throw NoSuchFieldException.
     */
    public Object getDeclaredField(Object classType, String field) throws IllegalAccessException, NoSuchFieldException {
        Field localField = classType.getClass().getDeclaredField(field);
        localField.setAccessible(true);
        return localField.get(classType);
    }

    /**
     * The bus check avoids registering this twice, but a new receiver is registered on the context
     * at each call.
     */
    public void init(Context context) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new WifiConnBroadcastReceiver(), filter);
        createWifiManager(context);
    }

    @Subscribe
    public void onEvent(NetConnEvent event) {
        mWifiState = event.getState();
        Log.d(TAG, "mWifiState:" + mWifiState);
        // States other than CONNECTED and DISCONNECTED are only recorded in mWifiState.
        switch (event.getState()) {
            case DISCONNECTED:
                clear();
                break;
            case CONNECTED:
                connected();
                break;
        }
    }
}
