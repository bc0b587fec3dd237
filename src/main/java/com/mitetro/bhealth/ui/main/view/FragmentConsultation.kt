/*
 * Shows a paginated list of consultations loaded through MainViewModel into ConsultationAdpater,
 * with a MsgLayout overlay for loading, empty and error states. Refresh, load-more, error-view
 * clicks and an EventBus init event all call loadConsultations with the shared page counter. The
 * consultationsRes observer then replaces or appends rows based on that counter. Tapping a row
 * stores it in selectConsultation and checks its pay order state. The conversation result then
 * opens ChatActivity or, for a WeiXinPayException with pay params, FragmentOrder. Incoming IM
 * messages reach the adapter through EventBus, which is registered in initViews and unregistered
 * in onDestroyView.
 */
package com.mitetro.bhealth.ui.main.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.mitetro.bhealth.adapter.ConsultationAdpater
import com.mitetro.bhealth.app.App
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseFragment
import com.mitetro.bhealth.bean.ChatParams
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.WeiXinPayException
import com.mitetro.bhealth.bean.event.IMMsgEvent
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.bean.server.ConsultationEntity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.chat.view.ChatActivity
import com.mitetro.bhealth.ui.chat.view.FragmentOrder
import com.mitetro.bhealth.ui.main.viewmodel.MainViewModel
import com.mitetro.bhealth.utils.AVIMClientInstance
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.widgets.MsgLayout
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentConsultationBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentConsultation: BaseFragment<FragmentConsultationBinding>() {
    /**
     * Zero-based page index shared by every loader; the result observer reads it to choose between
     * replacing and appending, and steps it back on a failed later page.
     */
    private var page = 0
    private lateinit var adapter: ConsultationAdpater
    /**
     * Set on item click and read with !! by the conversation observer, so a row must be selected
     * before that result arrives.
     */
    private var selectConsultation:ConsultationEntity?=null
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentConsultationBinding {
        return FragmentConsultationBinding.inflate(inflater, container, false)
    }

    override fun needsMsgLayout(): Boolean {
        return true
    }
    private lateinit var viewModel: MainViewModel

    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroyView, so the subscribers below fire only while
        // this view exists.
        EventBus.getDefault().register(this)
        StatusBarUtil.setColor(activity,resources.getColor(R.color.color_FFFFFF),0)
        StatusBarUtil.setLightMode(activity)
        viewModel = MainViewModel()
        adapter= ConsultationAdpater()
        binding.list.adapter=adapter
        binding.list.layoutManager= LinearLayoutManager(context)
        // Stays in the loading state until the first consultationsRes emission switches it to
        // content, empty or error.
        showMsgState(MsgLayout.MsgState.STATE_LOADING)
        viewModel.loadConsultations(page)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On request code 1, queryLastMessage runs on the adapter to refresh the rows' last
        // messages.
        if (requestCode==1){
            AVIMClientInstance.getInstance().queryLastMessage(adapter)
        }
    }
    companion object {

        fun newInstance(
        ): FragmentConsultation {
            return FragmentConsultation()
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden){
            StatusBarUtil.setColor(activity,resources.getColor(R.color.color_FFFFFF),0)
            StatusBarUtil.setLightMode(activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIMMsgEvent(imMsgEvent: IMMsgEvent){
        // Skips appending when the fragment has no activity.
        if (activity!=null){
            adapter.appendNewMessage(imMsgEvent.getAVIMMessage())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MsgEvent) {
        // Only ACTION_INIT_CONSULTATION triggers a reload, and always from the first page.
        if (event.msgType == MsgType.ACTION_INIT_CONSULTATION) {
            page=0
            viewModel.loadConsultations(page)
        }
    }

    override fun setListener() {
        binding.refreshLayout.setOnRefreshListener {
            page=0
            // Load-more is turned back on here because an empty page disables it in the observer.
            binding.refreshLayout.setEnableLoadMore(true)
            viewModel.loadConsultations(page)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request; on failure the observer decrements it, e.g.
            // a failed page 2 returns to 1, so the next load-more asks for 2 again.
            page++
            viewModel.loadConsultations(page)
        }

        viewModel.consultationsRes.observe(this, Observer {
            // Both indicators are closed whether the request succeeded or failed.
            if (binding.refreshLayout.isRefreshing){
                binding.refreshLayout.finishRefresh()
            }
            if (binding.refreshLayout.isLoading){
                binding.refreshLayout.finishLoadMore(true)
            }
            if (it.isSuccess){
                val list=it.getOrNull()!!
                // An empty page is treated as the end of the data, so load-more stays off until a
                // refresh.
                if (list.isEmpty()){
                    binding.refreshLayout.setEnableLoadMore(false)
                }
               // Page 0 replaces all rows; any later page is appended to the existing ones.
               if (page==0){
                   adapter.setNewInstance(list.toMutableList())
               }else{
                   adapter.addData(list)
               }
                // Checks the adapter's total rows, not this page, so an empty page 3 after earlier
                // rows still shows content.
                if (adapter.data.isNullOrEmpty()){
                    showMsgState(MsgLayout.MsgState.STATE_EMPTY)
                }else{
                    showMsgState(MsgLayout.MsgState.STATE_CONTENT)
                    AVIMClientInstance.getInstance().queryLastMessage(adapter)
                }
            }else{
                Log.e(TAG,"error:${it.exceptionOrNull()}")
                // Only a failed first page shows the error view; a failed later page keeps the
                // rows already shown.
                if (page==0){
                    showMsgState(MsgLayout.MsgState.STATE_ERROR)
                }else if(page>0){
                    page--
                }
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            if (!App.isAvimCanUse()){
                toast("请检查网络设置")
                return@setOnItemClickListener
            }
            selectConsultation=adapter.data[position]
            showProgressDialog("加载中")
            // The progress dialog opened above is dismissed when createConversationRes emits.
            viewModel.checkPayOrderState(selectConsultation!!)
        }
        viewModel.createConversationRes.observe(this){
            dismissProgressDialog()
            // Falls back to an empty string when the doctor, its avatar or the avatar url is
            // missing.
            val avatar=if (selectConsultation!!.idDoctor==null){
                ""
            }else if (selectConsultation!!.idDoctor!!.avatar==null){
                ""
            }else if (TextUtils.isEmpty(selectConsultation!!.idDoctor!!.avatar!!.url)){
                ""
            }else selectConsultation!!.idDoctor!!.avatar!!.url
           if (it.isSuccess){
               Log.i(TAG,""+AVIMClientInstance.getInstance().currentConversation.conversationId)
               ChatActivity.startF(this,selectConsultation!!.startAt,selectConsultation!!.endAt,
                   selectConsultation!!.idDoctor!!.name,selectConsultation!!.objectId,
                   true,1, selectConsultation!!.status,selectConsultation!!.isInvalid,avatar)
           }else{
               val exception=it.exceptionOrNull()
               // A WeiXinPayException carrying payParams opens FragmentOrder with those params; if
               // payParams is null, only the log line runs.
               if (exception!=null&&exception is WeiXinPayException){
                  android.util.Log.i(TAG,"订单状态异常:$exception")
                  exception.payParams?.apply {
                      FragmentOrder.start(activity as BaseActivity<*>,
                          selectConsultation!!.idDoctor,ChatParams(selectConsultation!!.idDoctor!!.name,selectConsultation!!.startAt,0,true,selectConsultation!!.status,selectConsultation!!.isInvalid,avatar,selectConsultation!!.objectId),
                          exception.payParams!!
                      )

                  }
               }else{
                   // Any other failure, including a null exception, only logs and asks the user to
                   // retry.
                   Log.i(TAG,"查询会话失败 $exception")
                   toast("查询会话失败，请重试")
               }
           }
        }
        viewModel.queryOrderRes.observe(this){
            it.onSuccess {
                // Updates the row matching the result's outTradeNo with the returned state.
                adapter.updateConsultationState(it?.outTradeNo,it)
            }

        }

        msgLayout.setOnMsgLayoutListener(object : MsgLayout.OnMsgLayoutListener {
            override fun onErrorViewClick() {
                // Retrying from the error view restarts at the first page and shows loading again.
                page=0
                showMsgState(MsgLayout.MsgState.STATE_LOADING)
                viewModel.loadConsultations(page)
            }

            override fun onEmptyViewClick() {

            }

            override fun onLoadingViewClick() {

            }

        })
    }

}
