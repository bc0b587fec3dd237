/*
 * Receives instant-messaging callbacks from the LeanCloud client and forwards incoming messages to
 * the rest of the app through the default EventBus as IMMsgEvent objects. onMessage first drops
 * anything that arrives on a client whose id is not the stored patient id. It then logs a
 * type-specific detail and posts the event. onMessageReceipt only logs.
 */
package com.mitetro.bhealth.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.LCIMMessageHandler;
import cn.leancloud.im.v2.messages.LCIMImageMessage;
import cn.leancloud.im.v2.messages.LCIMTextMessage;

import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.event.IMMsgEvent;
import com.mitetro.bhealth.bean.server.CmdAVIMMessage;

import org.greenrobot.eventbus.EventBus;

public class CAVIMMessageHandler extends LCIMMessageHandler {

    private String TAG = "CAVIMMessageHandler";
    private Context context;

    public CAVIMMessageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onMessage(LCIMMessage message, LCIMConversation conversation, LCIMClient client) {

        Log.i(TAG, "onMessage conversationId:" + conversation.getConversationId() + " " + message.getClass().getName());

        // 只处理发给当前患者的消息
        String patientId = UserLab.get().getPatientId();
        // With no stored patient id, or with a client logged in under another id, the message is
        // dropped without logging its details or posting any event.
        if (TextUtils.isEmpty(patientId) || !client.getClientId().equals(patientId)) {
            return;
        }
        if (message instanceof CmdAVIMMessage) {
            android.util.Log.i(TAG, "cmd consultationId--->" + ((CmdAVIMMessage) message).getConsultationId());
            android.util.Log.i(TAG, "cmd consultationStatus--->" + ((CmdAVIMMessage) message).getConsultationStatus());
        } else if (message instanceof LCIMTextMessage) {
            Log.i(TAG, "onMessage() AVIMTypedMessage:" + ((LCIMTextMessage) message).getText());
        } else if (message instanceof LCIMImageMessage) {
            Log.i(TAG, "onMessage() AVIMTypedMessage:" + ((LCIMImageMessage) message).getFileUrl());
        }
        // Posted for every message that passes the patient check, including types that none of the
        // branches above log.
        EventBus.getDefault().post(new IMMsgEvent(message, conversation));
    }

    @Override
    public void onMessageReceipt(LCIMMessage message, LCIMConversation conversation, LCIMClient client) {
        // Receipts are only logged: they are not filtered by patient id and no event is posted.
        Log.i(TAG, "onMessageReceipt conversationId:" + conversation.getConversationId());
        if (message instanceof LCIMTextMessage) {
            Log.i(TAG, "onMessage() AVIMTypedMessage:" + ((LCIMTextMessage) message).getText());
        } else if (message instanceof LCIMImageMessage) {
            Log.i(TAG, "onMessage() AVIMTypedMessage:" + ((LCIMImageMessage) message).getFileUrl());
        }
    }
}
