/*
 * Collects a symptom description for the doctor passed in arguments, submits a consultation order,
 * and sends the user either to a payment screen or straight into chat. start packs the doctor
 * under "doctor", and initViews reads it back, fills the header and builds the text watcher.
 * setListener then attaches that watcher and uses the view model, so it relies on both being
 * assigned by initViews first. The order result arrives through the unifiedOrderRes observer. The
 * EventBus registration made in initViews is undone in onDestroyView, and the subscribed events
 * close the host activity.
 */
package com.mitetro.bhealth.ui.chat.view

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.ChatParams
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.PayParams
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.bean.server.DoctorEntity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.chat.viewmodel.ChatViewModel
import com.mitetro.bhealth.ui.web.WebViewActivity
import com.mitetro.bhealth.utils.AVIMClientInstance
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.databinding.FragmentConsultationEditBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FragmentConsultationEdit :
    BaseKtFragment<FragmentConsultationEditBinding>(FragmentConsultationEditBinding::inflate) {

    private lateinit var viewModel: ChatViewModel

    /**
     * Set only from the arguments in initViews; later code dereferences it with !!, so submitting
     * when no doctor was passed throws.
     */
    private var doctorEntity: DoctorEntity? = null

    /**
     * Kept as a field so onDestroyView removes the same instance that setListener added.
     */
    private var watcher: TextWatcher? = null

    /**
     * Holds the description most recently submitted, overwritten on each tap of the right title
     * text.
     */
    private var message = ""

    companion object {

        /**
         * The entity may be null; it is stored under the same "doctor" key that initViews reads
         * back.
         */
        fun start(activity: BaseActivity<*>, entity: DoctorEntity?) {
            val extras = Bundle()
            extras.putParcelable("doctor", entity)
            StackActivity.launch(activity, FragmentConsultationEdit::class.java, extras)
        }

    }

    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        StatusBarUtil.setColor(activity, Color.WHITE,0)
        StatusBarUtil.setLightMode(activity)
        viewModel = ViewModelProviders.of(this).get(ChatViewModel::class.java)
        val extras = arguments
        // Arguments are assumed present; creating the fragment any way other than through start
        // makes this !! throw.
        doctorEntity = extras!!.getParcelable<DoctorEntity>("doctor")
        if (doctorEntity != null) {
            doctorEntity?.apply {
                if (this.avatar != null) {
                    if (!TextUtils.isEmpty(this.avatar.url)) {
                        binding.ivDoc.displayImage(context, this.avatar.url)
                    }
                }
                binding.tvDocName.text = this.name
                binding.tvTitle.text = this.title
                // The field is empty on first creation, so the submit text starts grey (#DBDBDB);
                // from then on the watcher keeps the colour in step with the input.
                if (TextUtils.isEmpty(binding.edInfo.text.toString())) {
                    binding.titleBar.rightTv.setTextColor(Color.parseColor("#DBDBDB"))
                }

            }
        }
        // Only recolours the submit text, grey when empty and blue otherwise; it enables or blocks
        // nothing, so onRightTvClick repeats the emptiness check.
        watcher = object : TextWatcher{
            override fun afterTextChanged(editable: Editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    binding.titleBar.rightTv.setTextColor(Color.parseColor("#DBDBDB"))
                } else {
                    binding.titleBar.rightTv.setTextColor(Color.parseColor("#3D79E5"))
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

        }

    }


    /**
     * The listener is removed and EventBus unregistered before super, while binding is still
     * usable; this pairs with the register call in initViews.
     */
    override fun onDestroyView() {
        watcher?.apply {
            binding.edInfo.removeTextChangedListener(this)
        }
        dismissProgressDialog()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onMsgEvent(msgEvent: MsgEvent) {
        // Every other message type is ignored.
        when (msgEvent.msgType) {
            // ACTION_INIT_CONSULTATION is also posted by this screen after the chat opens, so the
            // host closes once the chat starts.
            MsgType.ACTION_INIT_CONSULTATION -> {
                finishHostActivity()
            }

            MsgType.ACTION_PAY_USER_CANCEL -> {
                finishHostActivity()
            }

        }
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }

            override fun onRightTvClick() {
                // Only an empty string is rejected; text made of spaces alone passes and is
                // submitted.
                if (TextUtils.isEmpty(binding.edInfo.text.toString())) {
                    toast("请输入病情描述")
                } else {
                    message = binding.edInfo.text.toString()
                    showProgressDialog("提交中")
                    // No result is returned here; the outcome is delivered to the unifiedOrderRes
                    // observer set up below.
                    viewModel.submitOrder(doctorEntity!!.objectId, UserLab.get().patientId, message)
                }

            }

        })
        binding.tvTip.setOnClickListener() {
            WebViewActivity.launch(activity as BaseActivity<*>, "https://consent.example/InformedConsent.html", "informed_consent")
        }
        binding.edInfo.addTextChangedListener(watcher)
        viewModel.unifiedOrderRes.observe(this@FragmentConsultationEdit)
        {
            // A failed result and a successful null value both fall through to the else branch,
            // which hides the dialog and shows a retry toast.
            if (it.isSuccess && it.getOrNull() != null) {
                val initiateConsultationEntity = it.getOrNull()!!.initiateConsultationEntity
                // Despite its name, docId receives the doctor's avatar URL, or stays "" when there
                // is no avatar or URL; it goes to both ChatParams and ChatActivity.
                var docId = ""
                doctorEntity!!.apply {
                    if (this.avatar != null) {
                        if (!TextUtils.isEmpty(this.avatar.url)) {
                            docId = this.avatar.url
                        }
                    }
                }

                it.getOrNull()!!.unifiedOrderResult!!.apply {
                    // Every returnCode except "NO_NEED_PAY" routes to payment, a null one
                    // included; for example "SUCCESS" opens FragmentOrder, while "NO_NEED_PAY"
                    // opens a conversation directly.
                    if (returnCode != "NO_NEED_PAY") {
                        dismissProgressDialog()
                        toast("订单提交成功")
                        // The order screen receives the chat parameters to use once payment
                        // completes, plus the prepay fields, with normalConsultingPrice given as
                        // both amount arguments.
                        FragmentOrder.start(
                            activity as BaseActivity<*>,
                            doctorEntity,
                            ChatParams(
                                doctorEntity!!.objectId,
                                initiateConsultationEntity!!.startAt,
                                0,
                                initiateConsultationEntity.isIsOld,
                                initiateConsultationEntity.status,
                                false,
                                docId,
                                initiateConsultationEntity.consultationId
                            ),
                            PayParams(
                                prepayId,
                                noncestr,
                                sign,
                                timestamp,
                                doctorEntity!!.normalConsultingPrice,
                                doctorEntity!!.normalConsultingPrice
                            )
                        )
                    } else {
                        // 跳转到聊天
                        AVIMClientInstance.getInstance().createConversation(doctorEntity!!.objectId, object : AVIMClientInstance.OnCreateConversationListener {
                                    // On failure the user stays on this screen with the text
                                    // intact, so tapping submit again places a new order.
                                    override fun createConversationError(throwable: Throwable) {
                                        Log.i(TAG, "创建失败 $throwable")
                                        dismissProgressDialog()
                                        toast("回话创建失败,请重试")
                                    }

                                    // Opening the chat and then posting ACTION_INIT_CONSULTATION makes
                                    // this fragment's own subscriber finish the host.
                                    override fun createConversationSuccess() {
                                        Log.i(TAG, "${AVIMClientInstance.getInstance().currentConversation.conversationId}")
                                        dismissProgressDialog()
                                        // The current time is passed as the second timestamp
                                        // alongside the consultation's startAt.
                                        ChatActivity.start(
                                            requireContext(), initiateConsultationEntity!!.startAt, System.currentTimeMillis(),
                                            doctorEntity!!.name, initiateConsultationEntity.consultationId, initiateConsultationEntity.isIsOld,
                                            initiateConsultationEntity.status, false, docId
                                        )
                                        EventBus.getDefault().post(MsgEvent(MsgType.ACTION_INIT_CONSULTATION))
                                    }

                                })

                    }
                }
            } else {
                dismissProgressDialog()
                toast("订单提交失败，请重试")
            }
        }
    }
}
