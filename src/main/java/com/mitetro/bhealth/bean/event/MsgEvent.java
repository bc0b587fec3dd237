/*
 * Generic event pairing an integer type code with an optional text message; the one-argument
 * constructor leaves the message null.
 */
package com.mitetro.bhealth.bean.event;

public class MsgEvent {


    private int msgType;
    private String msg;

    public MsgEvent(int msgType) {
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public MsgEvent(int msgType, String msg) {
        this.msgType = msgType;
        this.msg = msg;
    }
}
