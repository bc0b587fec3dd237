/*
 * MsgEvent subtype that adds an integer state to the type code, leaving the message null.
 */
package com.mitetro.bhealth.bean.event;

public class WifiStateEvent extends MsgEvent{
    public WifiStateEvent(int msgType,int state) {
        super(msgType);
        this.state=state;
    }

    public int state;

    public int getState() {
        return state;
    }
}
