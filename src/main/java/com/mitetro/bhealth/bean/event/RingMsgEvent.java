/*
 * Mutable event holding an integer action code and a Parcelable payload that starts null and is
 * attached afterwards through setData.
 */
package com.mitetro.bhealth.bean.event;

import android.os.Parcelable;

public class RingMsgEvent {
    private int action;
    private Parcelable data;


    public RingMsgEvent(int action) {
        this.action = action;

    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Parcelable getData() {
        return data;
    }

    public void setData(Parcelable data) {
        this.data = data;
    }

}
