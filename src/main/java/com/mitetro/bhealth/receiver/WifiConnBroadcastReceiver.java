/*
 * Turns system connectivity and Wi-Fi broadcasts into EventBus events. A connectivity broadcast
 * can only change the needCheck flag or post a data-check NetConnEvent. Wi-Fi network-state, Wi-Fi
 * state and scan-result broadcasts are each forwarded as their own event. needCheck starts false,
 * a disconnect sets it, and the next connection clears it, so one check is posted per reconnect
 * and none for a connection seen before any disconnect.
 */
package com.mitetro.bhealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.mitetro.bhealth.bean.MsgType;
import com.mitetro.bhealth.bean.event.MsgEvent;
import com.mitetro.bhealth.bean.event.NetConnEvent;
import com.mitetro.bhealth.bean.event.WifiStateEvent;
import com.mitetro.bhealth.utils.Log;

import org.greenrobot.eventbus.EventBus;

public class WifiConnBroadcastReceiver extends BroadcastReceiver {

    private final static String TAG = "WifiConnBroadcastReceiver";

    /**是否需要检测,判断时候网络发生变化*/
    private boolean needCheck = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This block and the Wi-Fi chain below are separate ifs, so every action is tested against
        // both; a connectivity broadcast matches none of the Wi-Fi branches.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                Log.d(TAG, String.format("-----netState:%s",state.name()));
                boolean isConnected = networkInfo.isConnected();
                // Example: DISCONNECTED sets needCheck, the next CONNECTED posts ACTION_CHECK_DATA
                // and clears it, and later CONNECTED broadcasts post nothing until another
                // disconnect; states such as CONNECTING leave the flag as it is.
                if (isConnected && needCheck) {
                    Log.d(TAG, "conneced, start check data");
                    // 连接到网络, 切换网络或从无到有，需要检查数据
                    needCheck = false;
                    EventBus.getDefault().post(new NetConnEvent(MsgType.ACTION_CHECK_DATA, state));
                } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                    needCheck = true;
                }
            } else {
                // 断开了网络
                needCheck = true;
            }
        }

        // Posts every Wi-Fi network-state change whatever needCheck holds; a broadcast without
        // network info is dropped.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                Log.d(TAG, String.format("netState:%s",state.name()));
                EventBus.getDefault().post(new NetConnEvent(MsgType.ACTION_NETWORK_STATE, state));
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {
            // If the extra is missing, 0 is posted as the state.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            EventBus.getDefault().post(new WifiStateEvent(MsgType.ACTION_WIFI_STATE, wifiState));
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equalsIgnoreCase(intent.getAction())) {
            EventBus.getDefault().post(new MsgEvent(MsgType.ACTION_SCAN_RESULTS_AVAILABLE));
        }
    }

}
