/*
 * Wraps a LeanCloud instant-messaging message, and optionally its conversation, so both can be
 * passed together as one event.
 */
package com.mitetro.bhealth.bean.event;

import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMMessage;

public class IMMsgEvent {

    /**
     * With this constructor the conversation stays null, so callers of getAVIMConversation must
     * handle its absence.
     */
    public IMMsgEvent(LCIMMessage mAVIMMessage) {
        this.mAVIMMessage = mAVIMMessage;
    }

    public IMMsgEvent(LCIMMessage mAVIMMessage, LCIMConversation mAVIMConversation) {
        this.mAVIMMessage = mAVIMMessage;
        this.mAVIMConversation = mAVIMConversation;
    }

    private LCIMConversation mAVIMConversation;


    private LCIMMessage mAVIMMessage;

    public LCIMConversation getAVIMConversation() {
        return mAVIMConversation;
    }

    public LCIMMessage getAVIMMessage() {
        return mAVIMMessage;
    }




}
