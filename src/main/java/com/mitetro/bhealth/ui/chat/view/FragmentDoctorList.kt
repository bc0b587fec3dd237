/*
 * Shows a list of doctors loaded by ChatViewModel and moves the shared MsgLayout between loading,
 * content and error states as results arrive. setListener uses viewModel and mAdapter, which
 * initViews assigns, so initViews must run first. Tapping a row stores that doctor in entity and
 * opens its detail screen. A consultation result observed here reads entity to choose the next
 * screen: an order page when a payment order exists, a chat once a free consultation's
 * conversation is created, or the detail screen otherwise.
 */
package com.mitetro.bhealth.ui.chat.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.mitetro.bhealth.adapter.ChartItemAdapter
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.ChatParams
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.PayParams
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.bean.server.DoctorEntity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.chat.viewmodel.ChatViewModel
import com.mitetro.bhealth.utils.AVIMClientInstance
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.widgets.MsgLayout
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.databinding.FragmentDoctorListBinding
import org.greenrobot.eventbus.EventBus

class FragmentDoctorList : BaseFragment<FragmentDoctorListBinding>() {
    override fun needsMsgLayout(): Boolean {
        return true
    }

    private lateinit var viewModel: ChatViewModel
    private lateinit var mAdapter: ChartItemAdapter.DoctorItemAdapter
    private var page = 0
    /**
     * Doctor from the last tapped row. The consultation observer dereferences it with !!, so it
     * must be set before a successful consultation result arrives.
     */
    var entity:DoctorEntity? = null

    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        viewModel = ViewModelProviders.of(this).get(ChatViewModel::class.java)
        // Only pull-to-refresh is enabled, so each request reloads the whole list rather than
        // fetching a further page.
        binding.refreshLayout.setEnableLoadMore(false)
        mAdapter = ChartItemAdapter.DoctorItemAdapter()
        binding.list.adapter = mAdapter
        binding.list.layoutManager = LinearLayoutManager(context)
        // This loading state stays up until the doctorListRes observer switches to content or
        // error.
        msgLayout.show(MsgLayout.MsgState.STATE_LOADING)
        viewModel.loadDoctors()

    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDoctorListBinding {
        return FragmentDoctorListBinding.inflate(layoutInflater,container,false)
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishActivity()
            }
        })

        msgLayout.setOnMsgLayoutListener(object : MsgLayout.OnMsgLayoutListener {
            override fun onEmptyViewClick() {
                // The list is cleared here because a non-refresh load only appends, so a retry
                // would otherwise stack a second copy of the doctors.
                mAdapter.data.clear()
                msgLayout.show(MsgLayout.MsgState.STATE_LOADING)
                viewModel.loadDoctors()
            }

            // Unlike the empty-view retry, this path keeps the current adapter data before
            // reloading.
            override fun onErrorViewClick() {
                msgLayout.show(MsgLayout.MsgState.STATE_LOADING)
                viewModel.loadDoctors()
            }

            override fun onLoadingViewClick() {
            }
        })
        viewModel.doctorListRes.observe(this, Observer { result ->
            val isRefresh: Boolean = binding.refreshLayout.isRefreshing
            // Only a pull-to-refresh clears the old rows before adding, so a refresh replaces the
            // list. The first load and the retries append to what the adapter already holds.
            if (isRefresh) {
                mAdapter.data.clear()
                mAdapter.notifyDataSetChanged()
                binding.refreshLayout.finishRefresh()
            }
            if (result.isSuccess) {
                val doctors = result.getOrNull()!!
                // An empty success list still ends in the content state, not the empty state.
                if (doctors.isNotEmpty()) {
                    mAdapter.addData(doctors)
                }

                msgLayout.show(MsgLayout.MsgState.STATE_CONTENT)
            } else {
                Log.i(TAG, "query doctor error:" + result.exceptionOrNull())
                msgLayout.show(MsgLayout.MsgState.STATE_ERROR)
            }
        })

        viewModel.queryConsultationResTest.observe(this, Observer { result ->
            if (result.isSuccess){
                val res = result.getOrNull()!!
                // Falls back to an empty string when the doctor has no avatar or its url is empty,
                // so the chat screens always receive a non-null value.
                var avatarUrl = ""
                val url = entity?.avatar?.url
                if (url != null && !TextUtils.isEmpty(url)){
                    avatarUrl =  url
                }
                // Branch order decides the route. For example, a result with unifiedOrderResult
                // set goes to payment even if the price is 0f. With no order and price 0f it goes
                // to chat. Anything else, including a null consultation, opens the detail screen.
                if (res.unifiedOrderResult != null){
                    dismissProgressDialog()
                    val unifiedOrderResult = res.unifiedOrderResult!!
                    // Any returnCode other than the exact string "SUCCESS" only shows a toast, and
                    // no screen opens.
                    if (unifiedOrderResult.returnCode == "SUCCESS"){
                        FragmentOrder.start(requireActivity() as BaseActivity<*>, entity,
                            ChatParams(
                                res.consultation!!.idDoctor.name,
                                res.consultation!!.startAt,
                                0,
                                true,
                                res.consultation!!.status,
                                res.consultation!!.isInvalid,
                                avatarUrl,
                                res.consultation!!.objectId
                            ),
                            PayParams(
                                unifiedOrderResult.prepayId,
                                unifiedOrderResult.noncestr,
                                unifiedOrderResult.sign,
                                unifiedOrderResult.timestamp,
                                entity!!.normalConsultingPrice,
                                res.consultation!!.price
                            ))
                    }else{
                        toast("会话创建失败,请重试")
                    }

                }else if(res.consultation != null && res.consultation!!.price == 0f){
                    // A free consultation skips payment. The conversation is created with the
                    // doctor's objectId, and the chat screen opens only in the success callback.
                    AVIMClientInstance.getInstance().createConversation(
                        entity!!.objectId,
                        object : AVIMClientInstance.OnCreateConversationListener {

                            override fun createConversationSuccess() {
                                android.util.Log.i(
                                    TAG,
                                    "" + AVIMClientInstance.getInstance().currentConversation.conversationId
                                )
                                // The progress dialog is dismissed in both callbacks, so it closes
                                // whether creation succeeds or fails.
                                dismissProgressDialog()
                                ChatActivity.start(
                                    requireContext(),
                                    result.getOrNull()!!.consultation!!.startAt,
                                    System.currentTimeMillis(),
                                    this@FragmentDoctorList.entity!!.name,
                                    result.getOrNull()!!.consultation!!.objectId,
                                    true,
                                    result.getOrNull()!!.consultation!!.status,
                                    false,
                                    avatarUrl,
                                )
                                // The event is posted after the chat screen is launched, so
                                // subscribers learn a consultation has started.
                                EventBus.getDefault().post(MsgEvent(MsgType.ACTION_INIT_CONSULTATION))
                            }

                            override fun createConversationError(e: Throwable) {
                                android.util.Log.i(TAG, "创建失败 $e")
                                dismissProgressDialog()
                                toast("会话创建失败,请重试")
                            }

                        })
                }else{
                    dismissProgressDialog()
                    // Uses the stored entity, the same doctor the detail screen was first opened
                    // for.
                    FragmentDoctorDetail.start(activity as BaseActivity<*>,this.entity)
                }

            }else{
                Log.i(TAG, "queryConsultation error:" + result.exceptionOrNull())
                dismissProgressDialog()
                toast("创建失败，请重试")
            }
        })

        // The row's item is cast to DoctorEntity, so the adapter data must hold only doctors.
        mAdapter.setOnItemClickListener { adapter, _view, position ->
            this@FragmentDoctorList.entity =mAdapter.data[position] as DoctorEntity
            FragmentDoctorDetail.start(requireActivity() as BaseActivity<*>,this.entity)
        }

        // The refresh reuses loadDoctors. The observer then sees isRefreshing as true, clears the
        // old rows and ends the refresh animation.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadDoctors()

        }



    }

    companion object {

        /**
         * Opens this fragment through StackActivity with a null argument, so it carries no
         * starting state.
         */
        fun start(activity: BaseActivity<*>) {
            StackActivity.launch(activity, FragmentDoctorList::class.java, null)
        }


    }
}
