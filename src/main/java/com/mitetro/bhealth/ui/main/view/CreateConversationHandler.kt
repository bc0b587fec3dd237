/*
 * Handles the server's reply to a consultation request from the home fragment by opening a chat
 * conversation with the fragment's current doctor. A startAt of -1 takes the chat times, status
 * and invalid flag from the fragment's stored consultation. Any other successful reply uses the
 * reply's own start time, consultation id and status, and then posts an init-consultation event.
 * Every other reply only reports the failure. In each path the clicked view is made clickable
 * again and the fragment's progress dialog is dismissed.
 */
package com.mitetro.bhealth.ui.main.view

import android.text.TextUtils
import android.view.View
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.bean.server.InitiateConsultationEntity
import com.mitetro.bhealth.ui.chat.view.ChatActivity
import com.mitetro.bhealth.utils.AVIMClientInstance
import com.mitetro.bhealth.utils.Log
import org.greenrobot.eventbus.EventBus

private class CreateConversationHandler(private val view: View, private val home: FragmentHome) :
    (InitiateConsultationEntity) -> Unit {
    override fun invoke(initiate: InitiateConsultationEntity) {
        // The -1 sentinel is checked before isSuccess, so a reply with startAt of -1 always takes
        // this branch, whatever its isSuccess value.
        if (initiate.startAt == -1L) {
            // Turning clicks off blocks a second tap while the conversation is being created; both
            // callbacks below turn clicks back on.
            view.isClickable = false
            // The fragment's doctorEntity must be set before invoke runs, or the !! throws here
            // before any callback is registered.
            AVIMClientInstance.getInstance().createConversation(home.doctorEntity!!.objectId, object : AVIMClientInstance.OnCreateConversationListener {
                override fun createConversationSuccess() {
                    view.isClickable = true
                    Log.i(home.TAG, "" + AVIMClientInstance.getInstance().currentConversation.conversationId)
                    home.dismissProgressDialog()
                    with(home.doctorEntity!!) {
                        // consultationEntity must also be set, because the start time, end time,
                        // status and invalid flag come from this stored consultation, not from the
                        // reply.
                        val consultation = home.consultationEntity!!
                        ChatActivity.startF(
                                home,
                                consultation.startAt,
                                consultation.endAt,
                                name,
                                consultation.objectId,
                                true,
                                5,
                                consultation.status,
                                consultation.isInvalid,
                                if (avatar != null && !TextUtils.isEmpty(avatar!!.url)) avatar!!.url else ""
                        )
                    }
                }

                override fun createConversationError(e: Throwable) {
                    view.isClickable = true
                    Log.e(home.TAG, "创建失败 $e")
                    home.dismissProgressDialog()
                    home.toast("创建失败，请重试")
                }
            })
        } else if (initiate.isSuccess) {
            AVIMClientInstance.getInstance().createConversation(home.doctorEntity!!.objectId, object : AVIMClientInstance.OnCreateConversationListener {
                override fun createConversationSuccess() {
                    view.isClickable = true
                    Log.i(home.TAG, "" + AVIMClientInstance.getInstance().currentConversation.conversationId)
                    home.dismissProgressDialog()
                    with(home.doctorEntity!!) {
                        // In this branch the chat's end time is the current time and the invalid
                        // flag is always false.
                        ChatActivity.startF(
                                home,
                                initiate.startAt,
                                System.currentTimeMillis(),
                                name,
                                initiate.consultationId,
                                initiate.isIsOld,
                                5,
                                initiate.status,
                                false,
                                if (avatar != null && !TextUtils.isEmpty(avatar!!.url)) avatar!!.url else ""
                        )
                        // Posted only in this branch, after startF returns.
                        EventBus.getDefault().post(MsgEvent(MsgType.ACTION_INIT_CONSULTATION))
                    }
                }

                override fun createConversationError(e: Throwable) {
                    view.isClickable = true
                    Log.e(home.TAG, "创建失败 $e")
                    home.dismissProgressDialog()
                    home.toast("创建失败,请重试")
                }
            })
        } else {
            // No conversation is created, and the reply's msg is appended to the failure toast.
            view.isClickable = true
            home.dismissProgressDialog()
            home.toast("创建失败:" + initiate.msg)
        }
    }
}
