/*
 * Shows one doctor's profile and starts a paid text consultation with that doctor. initViews reads
 * the DoctorEntity from saved state or arguments and fills the layout. setListener wires the title
 * bar and the two consultation cards, and observes ChatViewModel's consultation query. A chat tap
 * disables the card, shows a progress dialog and queries the consultation. The observer then opens
 * the order screen, the consultation editor, or an IM conversation followed by ChatActivity, and
 * most branches dismiss the dialog and re-enable the card.
 */
package com.mitetro.bhealth.ui.chat.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mitetro.bhealth.adapter.ChartItemAdapter
import com.mitetro.bhealth.app.App
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.ChatParams
import com.mitetro.bhealth.bean.PayParams
import com.mitetro.bhealth.bean.server.DoctorEntity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.chat.viewmodel.ChatViewModel
import com.mitetro.bhealth.utils.AVIMClientInstance
import com.mitetro.bhealth.utils.DecimalFormatUtil
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.OkHttpUtils
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentDoctorDetailBinding
import java.util.Locale
import kotlin.math.roundToInt

class FragmentDoctorDetail : BaseFragment<FragmentDoctorDetailBinding>() {

    /**
     * Profile on display. It is filled by initViews and written back in onSaveInstanceState, and
     * the card listeners dereference it with !!, so it must be non-null by the time either card is
     * tapped.
     */
    var doctorEntity : DoctorEntity? = null

    private lateinit var viewModel: ChatViewModel
    /**
     * Stays "" unless the doctor has a non-empty avatar URL. It is forwarded as-is to ChatParams
     * and ChatActivity.
     */
    var avatar:String = ""

    companion object {
        /**
         * Puts the entity under the "doctor" key, the same key initViews reads and
         * onSaveInstanceState writes, then lets StackActivity host this fragment.
         */
        fun start(activity: BaseActivity<*>, entity: DoctorEntity?) {
            val bundle = Bundle()
            bundle.putParcelable("doctor", entity)
            StackActivity.launch(activity, FragmentDoctorDetail::class.java, bundle)
        }
    }

    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        // Sets the status bar to opaque white (0xffffffff taken as an ARGB Int), then switches it
        // to light mode.
        StatusBarUtil.setColor(this.activity, 0xffffffff.toInt(), 0)
        StatusBarUtil.setLightMode(this.activity)

        // The view model is scoped to this fragment. Because viewModel is lateinit and setListener
        // reads it, this assignment must happen before setListener runs.
        viewModel = ViewModelProviders.of(this).get(ChatViewModel::class.java)
        // Saved state takes priority, so a recreated fragment keeps the entity it saved. On first
        // creation arguments!! throws if the fragment was launched without a bundle.
        if(savedInstanceState!=null){
            doctorEntity = savedInstanceState.getParcelable<DoctorEntity>("doctor")
        }else{
            doctorEntity = arguments!!.getParcelable("doctor")
        }
        doctorEntity?.let {doctor->
            if(doctor.avatar?.url!=null&&!TextUtils.isEmpty(doctor.avatar?.url)){
                binding.ivDoc.displayImage(context, doctor.avatar?.url)
                avatar = doctor.avatar?.url.toString()
            }
            if(!TextUtils.isEmpty(doctor.name)){
                binding.tvDocName.text = doctor.name
            }
            if(!TextUtils.isEmpty(doctor.title)){
                binding.tvTitle.text = doctor.title
            }
            // With a department the label reads hospital, " | ", department, for example "City
            // Hospital | Cardiology". Without one it shows the hospital alone.
            if(!TextUtils.isEmpty(doctor.department)) {
                binding.tvHospitalDeparment.text = doctor.hospital+" | "+doctor.department
            }else{
                binding.tvHospitalDeparment.text = doctor.hospital
            }
            if(doctor.isNormalConsultingOpen){
                binding.tvChatNotOpen.visibility = View.GONE
                binding.tvChatPrice.visibility = View.VISIBLE
                // Multiplying by 1.00 turns the price into a Double before DecimalFormatUtil
                // formats it. Locale.ENGLISH fixes String.format's own locale, and the result is
                // put into the per-message template.
                val chatPrice = String.format((Locale.ENGLISH),"50条/￥%s", DecimalFormatUtil.format(doctor.normalConsultingPrice*1.00))
                binding.tvChatPrice.text = chatPrice
            }else{
                binding.tvChatNotOpen.visibility = View.VISIBLE
                binding.tvChatPrice.visibility = View.GONE
            }

            if(doctor.isPhoneConsultingOpen){
                binding.tvPhoneNotOpen.visibility = View.GONE
                binding.tvPhonePrice.visibility = View.VISIBLE
                // Same pattern as the chat price, using the phone consulting price and the
                // per-minutes template.
                val pricePhone = String.format((Locale.ENGLISH),"15分钟/￥%s", DecimalFormatUtil.format(doctor.phoneConsultingPrice*1.00) )
                binding.tvPhonePrice.text = pricePhone
            }else{
                binding.tvPhoneNotOpen.visibility = View.VISIBLE
                binding.tvPhonePrice.visibility = View.GONE
            }
            binding.tvDescription.text = doctor.description
            binding.tvSkill.text = doctor.skill
            // The numeric hospital level is turned into display text by DoctorItemAdapter. An
            // empty result hides the label entirely rather than showing a blank view.
            val levelStr = ChartItemAdapter.DoctorItemAdapter.showhospitalLevel(doctor.hospitalLevel)
            if(!TextUtils.isEmpty(levelStr)){
                binding.tvHospitalLevel.text = levelStr
                binding.tvHospitalLevel.visibility = View.VISIBLE
            }else{
                binding.tvHospitalLevel.visibility = View.GONE
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDoctorDetailBinding {
        return FragmentDoctorDetailBinding.inflate(inflater,container,false)
    }

    override fun onDestroyView() {
        // A query may still be running when the view goes away, so the progress dialog is
        // dismissed here first.
        dismissProgressDialog()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the same entity under the "doctor" key so initViews can restore it after
        // recreation.
        outState.putParcelable("doctor", doctorEntity)
        super.onSaveInstanceState(outState)
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishActivity()
            }
        })

        // The IM availability check runs before anything else. The card is then made unclickable
        // so repeated taps cannot start parallel queries until the observer turns it back on.
        binding.cardChat.setOnClickListener {
            if(doctorEntity!!.isNormalConsultingOpen) {
                if(!App.isAvimCanUse()){
                    toast("请检查网络设置")
                    return@setOnClickListener
                }
                binding.cardChat.isClickable = false
                showProgressDialog(R.string.loading)
                viewModel.queryConsultation(doctorEntity!!.objectId)
            }else{
                toast("暂无开通")
            }
        }

        binding.cardPhone.setOnClickListener {
            // Phone consulting only shows a toast, whether or not it is open.
            if(doctorEntity!!.isPhoneConsultingOpen) {
                toast("开发中")
            }else{
                toast("暂无开通")
            }
        }

        // Observed with the fragment as lifecycle owner. The branches are checked in order: an
        // order result is present; no consultation and no query result; a consultation without a
        // query result; a paid query; an unpaid query; and anything else.
        viewModel.queryConsultationResTest.observe(this, Observer { result->
            if (result.isSuccess) {
                // isSuccess has just been checked, so getOrNull returns the success value here,
                // and !! fails only if that value itself is null.
                val res = result.getOrNull()!!
                dismissProgressDialog()
                binding.cardChat.isClickable = true
                // A unified order came back. Only returnCode "SUCCESS" leads to payment, and any
                // other code sends the user to the consultation editor.
                if(res.unifiedOrderResult!=null){
                    if(res.unifiedOrderResult?.returnCode == "SUCCESS"){
                        // The order screen gets the chat details it will need after payment, plus
                        // the prepay fields. PayParams carries both the doctor's listed price and
                        // the consultation's own price.
                        FragmentOrder.start(
                            requireActivity() as BaseActivity<*>,
                            doctorEntity,
                            ChatParams(
                                res.consultation!!.idDoctor.name,
                                res.consultation!!.startAt,
                                0L,
                                true,
                                res.consultation!!.status,
                                res.consultation!!.isInvalid,
                                avatar,
                                res.consultation!!.objectId
                            ),
                            PayParams(
                                res.unifiedOrderResult!!.prepayId,
                                res.unifiedOrderResult!!.noncestr,
                                res.unifiedOrderResult!!.sign,
                                res.unifiedOrderResult!!.timestamp,
                                doctorEntity!!.normalConsultingPrice,
                                res.consultation!!.price
                            )
                        )
                    }else{
                        FragmentConsultationEdit.start(activity as BaseActivity<*>, doctorEntity)
                    }
                }else if(res.consultation==null&&res.queryResult==null){
                    dismissProgressDialog()
                    binding.cardChat.isClickable = true
                    FragmentConsultationEdit.start(activity as BaseActivity<*>, doctorEntity)
                }else if(res.consultation!=null&&res.queryResult==null){
                    Log.i(TAG, "needn't pay.")
                    // 创建会话
                    val avIMClientInstance = AVIMClientInstance.getInstance()
                    // Conversation creation is asynchronous and keyed by the doctor's objectId.
                    // Both callbacks dismiss the dialog and re-enable the card, and only success
                    // opens the chat.
                    avIMClientInstance.createConversation(doctorEntity!!.objectId, object :
                        AVIMClientInstance.OnCreateConversationListener {
                        override fun createConversationError(throwable: Throwable?) {
                            Log.i(TAG, "创建失败 $throwable")
                            dismissProgressDialog()
                            binding.cardChat.isClickable = true
                            toast("创建失败，请重试")
                        }

                        override fun createConversationSuccess() {
                            dismissProgressDialog()
                            binding.cardChat.isClickable = true
                            Log.i(
                                TAG,
                                "" + AVIMClientInstance.getInstance()
                                    .currentConversation.conversationId
                            )
                            // result.getOrNull() and res are the same value, so every consultation
                            // field here comes from one response: the start and end times, the id,
                            // the status and the invalid flag.
                            ChatActivity.start(
                                requireContext(),
                                result.getOrNull()!!.consultation!!.startAt,
                                result.getOrNull()!!.consultation!!.endAt,
                                doctorEntity!!.name,
                                result.getOrNull()!!.consultation!!.objectId,
                                true,
                                res.consultation!!.status,
                                res.consultation!!.isInvalid,
                                avatar
                            )
                        }
                    })
                } else if(res.queryResult?.resultCode=="SUCCESS"&&res.queryResult?.tradeState=="SUCCESS"){
                    android.util.Log.i(TAG, "order paid.")
                    // 创建会话
                    val avIMClientInstance = AVIMClientInstance.getInstance()
                    avIMClientInstance.createConversation(doctorEntity!!.objectId, object :
                        AVIMClientInstance.OnCreateConversationListener {
                        override fun createConversationError(throwable: Throwable?) {
                            Log.i(TAG, "创建失败 $throwable")
                            dismissProgressDialog()
                            binding.cardChat.isClickable = true
                            toast("创建失败，请重试")
                        }

                        override fun createConversationSuccess() {
                            dismissProgressDialog()
                            binding.cardChat.isClickable = true
                            Log.i(
                                TAG,
                                "" + AVIMClientInstance.getInstance()
                                    .currentConversation.conversationId
                            )
                            ChatActivity.start(
                                requireContext(),
                                result.getOrNull()!!.consultation!!.startAt,
                                result.getOrNull()!!.consultation!!.endAt,
                                doctorEntity!!.name,
                                result.getOrNull()!!.consultation!!.objectId,
                                true,
                                res.consultation!!.status,
                                res.consultation!!.isInvalid,
                                avatar
                            )
                        }
                    })
                }else if(res.queryResult?.resultCode=="SUCCESS"&&res.queryResult?.tradeState=="NOTPAY"){
                    // The price is multiplied by 100 and rounded, e.g. 12.5 becomes 1250.
                    OkHttpUtils.unifiedOrder(res.consultation!!.objectId, (res.consultation!!.price * 100).roundToInt(), res.consultation!!.userDescription)
                }else{
                    // Covers every other combination, such as a failed resultCode or a trade state
                    // other than SUCCESS or NOTPAY. The user lands in the consultation editor.
                    dismissProgressDialog()
                    binding.cardChat.isClickable = true
                    FragmentConsultationEdit.start(activity as BaseActivity<*>, doctorEntity)
                }
            } else {
                // The query itself failed. The exception is logged, the card is re-enabled and a
                // retry toast is shown.
                dismissProgressDialog()
                binding.cardChat.isClickable = true
                Log.i(TAG, "创建失败 ${result.exceptionOrNull()}")
                toast("创建失败，请重试")
            }
        })
    }
}
