package com.mitetro.bhealth.bean.event;

/**
 * The bound ring's information changed (1: firmware updated) and should be read again.
 */
public class RefreshDeviceInfoEvent {
    private int type;

    public RefreshDeviceInfoEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
