/*
 * LeanCloud text message of type 1 whose getters read consultation id and status from its
 * attributes.
 */
package com.mitetro.bhealth.bean.server;

import cn.leancloud.im.v2.annotation.LCIMMessageType;
import cn.leancloud.im.v2.messages.LCIMTextMessage;

@LCIMMessageType(
        type = 1
)
public class CmdAVIMMessage extends LCIMTextMessage {
    /**
     * 咨询id
     */
    private String consultationId;

    /**
     * 咨询状态
     */
    private String consultationStatus;


    public String getConsultationId() {
        // Looks up the attribute on every call and caches it in the field; a non-String value
        // there throws ClassCastException.
        return consultationId = (String) super.getAttrs().get("consultationId");
    }

    public String getConsultationStatus() {
        return consultationStatus = (String) super.getAttrs().get("consultationStatus");
    }
}
