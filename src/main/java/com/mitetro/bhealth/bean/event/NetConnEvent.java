package com.mitetro.bhealth.bean.event;

import android.net.NetworkInfo;

/**
 * Network state change: MsgType.ACTION_CHECK_DATA when the network is back (pending data can be
 * uploaded), MsgType.ACTION_NETWORK_STATE for every Wi-Fi network state change.
 */
public class NetConnEvent extends MsgEvent {
    public NetConnEvent(int msgType, NetworkInfo.State state) {
        super(msgType);
        this.state = state;
    }

    private NetworkInfo.State state;

    public NetworkInfo.State getState() {
        return state;
    }
}
