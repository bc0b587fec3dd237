/*
 * Shows an order's price and total and starts a WeChat payment, then reacts to the payment result
 * delivered as an EventBus MsgEvent. initViews reads the doctor, ChatParams and PayParams from the
 * arguments, formats the prices and registers with EventBus; onDestroyView unregisters. The pay
 * button checks its preconditions, shows a progress dialog and calls WeixinUtil.pay. On a success
 * event a conversation with the doctor is created, ChatActivity is opened,
 * ACTION_INIT_CONSULTATION is posted and the screen closes. Error and cancel events only dismiss
 * the dialog and log.
 */
package com.mitetro.bhealth.ui.chat.view

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mitetro.bhealth.app.App
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.ChatParams
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.PayParams
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.bean.server.DoctorEntity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.utils.WeixinUtil
import com.mitetro.bhealth.utils.AVIMClientInstance
import com.mitetro.bhealth.utils.DecimalFormatUtil
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.databinding.FragmentOrderBinding
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FragmentOrder : BaseFragment<FragmentOrderBinding>() {

    /**
     * Read from the arguments in initViews, and its fields feed ChatActivity.start after a
     * successful payment.
     */
    var chatParams: ChatParams? = null
    private var doctorEntity: DoctorEntity? = null
    /**
     * Supplies both displayed amounts and the four values passed to WeixinUtil.pay.
     */
    var payParams: PayParams? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOrderBinding {
        return FragmentOrderBinding.inflate(inflater, container, false)
    }

    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        // The keys must match those written by start.
        arguments!!.let {
            doctorEntity = it.getParcelable("doctor")
            chatParams = it.getParcelable("chatParams")
            payParams = it.getParcelable("payParams")
        }
        // Multiplying by 1.0 turns the amount into a Double before it goes to
        // DecimalFormatUtil.format, whose result is prefixed with the currency sign.
        binding.tvPrice.text = String.format(Locale.ENGLISH, "￥%s", DecimalFormatUtil.format(payParams!!.normalPrice * 1.0))
        binding.tvTotalCount.text = String.format(Locale.ENGLISH, "共计￥%s", DecimalFormatUtil.format(payParams!!.total * 1.0))
        // Paired with the unregister in onDestroyView, so payment events are only handled while
        // the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Payment success, failure and cancel each dismiss the dialog shown before WeixinUtil.pay.
     */
    @Subscribe
    fun onMsgEvent(msgEvent: MsgEvent) {
        // Any other MsgType falls through and is ignored.
        when (msgEvent.msgType) {
            // payment succeeded
            MsgType.ACTION_PAY_SUCCESS -> {
                dismissProgressDialog()
                // Conversation creation is asynchronous and keyed by the doctor's objectId. The
                // listener decides whether to navigate or to show a retry toast.
                AVIMClientInstance.getInstance().createConversation(doctorEntity!!.objectId, object : AVIMClientInstance.OnCreateConversationListener {
                    override fun createConversationError(throwable: Throwable) {
                        Log.i(TAG, "创建失败 $throwable")
                        dismissProgressDialog()
                        toast("创建失败,请重试")
                    }

                    override fun createConversationSuccess() {
                        // After success, the instance's currentConversation holds the newly
                        // created conversation.
                        Log.i(TAG, AVIMClientInstance.getInstance().currentConversation.conversationId + "")
                        dismissProgressDialog()
                        // The second argument is the current time taken at the moment the
                        // conversation is ready. The rest come from chatParams and doctorEntity.
                        ChatActivity.start(requireContext(), chatParams!!.startAt,
                            System.currentTimeMillis(), doctorEntity!!.name,
                            chatParams!!.consultationId, false, chatParams!!.status, false, chatParams!!.doctor_avatar
                        )
                        // Posted before finishActivity so subscribers get the event while this
                        // screen is still registered.
                        EventBus.getDefault().post(MsgEvent(MsgType.ACTION_INIT_CONSULTATION))
                        finishActivity()
                    }
                })
                Log.i(TAG, "用户支付成功")
            }
            // payment failed
            MsgType.ACTION_PAY_ERROR -> {
                dismissProgressDialog()
                Log.i(TAG, "用户支付失败")
            }
            // payment cancelled
            MsgType.ACTION_PAY_USER_CANCEL -> {
                dismissProgressDialog()
                Log.i(TAG, "用户支付取消")
            }
        }
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishActivity()
            }
        })
        binding.tvPay.setOnClickListener {
            // The checks run in order: WeChat installed, payment method checkbox ticked, then
            // payParams present. Payment starts only when all three pass.
            if (!App.api.isWXAppInstalled) {
                toast("请安装微信客户端")

            } else if (!binding.cb.isChecked) {
                toast("请选择支付方式")
            } else {
                if (payParams == null) {
                    toast("支付失败，请返会重试")
                    return@setOnClickListener
                }
                // The dialog stays up until a payment MsgEvent reaches onMsgEvent.
                showProgressDialog("正在付款")
                WeixinUtil.pay(
                    payParams!!.prepayId,
                    payParams!!.nonceStr,
                    payParams!!.sign,
                    payParams!!.timeStamp
                )
            }
        }
    }



    companion object {
        /**
         * Each argument may be null, and putParcelable stores the null under its key.
         */
        fun start(activity: BaseActivity<*>, doctorEntity: DoctorEntity?, chatParams: ChatParams?, payParams: PayParams?) {
            val bundle = Bundle()
            bundle.apply {
                putParcelable("doctor", doctorEntity)
                putParcelable("chatParams", chatParams)
                putParcelable("payParams", payParams)
            }
            StackActivity.launch(activity, FragmentOrder::class.java, bundle)
        }
    }
}
