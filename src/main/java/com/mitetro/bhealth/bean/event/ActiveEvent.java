/*
 * Event carrying one flag telling whether the app is in the foreground.
 */
package com.mitetro.bhealth.bean.event;

/**
 * app 在前后台
 */
public class ActiveEvent {

    public ActiveEvent(boolean active){
        this.active=active;
    }

    public boolean active;
}
