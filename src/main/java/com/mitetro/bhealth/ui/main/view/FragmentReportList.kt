/*
 * Shows a list of health reports (daytime, sleep, workout, blood pressure and HRV) grouped under
 * parent nodes. The reports come from the activity-scoped MainViewModel. Loads start in initViews,
 * on pull-to-refresh, on an error-view tap and on certain EventBus messages, and all of them land
 * in the loadReportsRes observer. A delete goes from onItemDelete (which stores the node) through
 * a confirm dialog to viewModel.deleteReport. The delReportRes observer then calls deleteNode to
 * prune the adapter and posts ACTION_LOCAL_DB_CHANGE.
 */
package com.mitetro.bhealth.ui.main.view

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.mitetro.bhealth.adapter.ReportAdapter
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.main.viewmodel.MainViewModel
import com.mitetro.bhealth.ui.report.view.FragmentBpReportDetail
import com.mitetro.bhealth.ui.report.view.FragmentDaytimeReportDetail
import com.mitetro.bhealth.ui.report.view.FragmentHrvReportDetail
import com.mitetro.bhealth.ui.report.view.FragmentSleepReportDetail
import com.mitetro.bhealth.ui.report.view.FragmentWorkoutReportDetail
import com.mitetro.bhealth.utils.ToastUtils
import com.mitetro.bhealth.widgets.MsgLayout
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentReportListBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentReportList : BaseKtFragment<FragmentReportListBinding>(FragmentReportListBinding::inflate), ReportAdapter.OnReportItemClickListener {

    /**
     * Set by onItemDelete and read later by deleteNode, once the asynchronous delete result
     * arrives.
     */
    var selectNode: BaseNode? = null
    var selectPosition = 0

    private lateinit var viewModel: MainViewModel

    private lateinit var adapter: ReportAdapter

    /**
     * LiveData hands its latest value to each new observer, so a result from an earlier delete
     * could be redelivered; this flag makes the observer act only after this fragment's own dialog
     * started a delete.
     */
    private var deletePending = false

    override fun needsMsgLayout(): Boolean {
        return true
    }

    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity,resources.getColor(R.color.color_FFFFFF),0)
        StatusBarUtil.setLightStatusBar(activity)
        // Scoping to requireActivity() means other fragments of the same activity share this
        // MainViewModel and its LiveData results.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        adapter = ReportAdapter(this)
        binding.list.adapter = adapter

        // The loading state stays until the loadReportsRes observer switches it to content, empty
        // or error; the load argument is the current time in seconds since the epoch.
        showMsgState(MsgLayout.MsgState.STATE_LOADING)
        viewModel.loadReportList(System.currentTimeMillis() / 1000)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Restores the white, light status bar from initViews each time the fragment is shown
        // again after being hidden.
        if (!hidden) {
            StatusBarUtil.setColor(activity,resources.getColor(R.color.color_FFFFFF),0)
            StatusBarUtil.setLightStatusBar(activity)
        }
    }

    /**
     * Each node type opens its own detail screen: daytime and workout pass the id plus start and
     * end, sleep passes only the end, and BP and HRV pass _id; any other node, such as a group
     * header, does nothing.
     */
    override fun onItemClick(node: BaseNode?, position: Int) {
        selectPosition = position
        if (node is ReportAdapter.DaytimeNode) {
            val data = node.entity
            FragmentDaytimeReportDetail.start(
                this,
                data.objectId,
                data.startAt,
                data.endAt
            )

        } else if (node is ReportAdapter.SleepNode) {
            val data = node.entity
            FragmentSleepReportDetail.start(
                this,
                data.objectId,
                data.endAt
            )

        } else if (node is ReportAdapter.WorkoutNode) {
            val data = node.entity
            FragmentWorkoutReportDetail.start(
                this,
                data.objectId,
                data.startAt,
                data.endAt
            )
        }else if (node is ReportAdapter.BpNode) {
            val data = node.entity
            FragmentBpReportDetail.start(
                this,
                data._id
            )
        }else if (node is ReportAdapter.HRVNode) {
            val data = node.entity
            FragmentHrvReportDetail.start(
                this,
                data._id
            )
        }
    }

    override fun onItemDelete(node: BaseNode?, position: Int) {
        selectNode = node
        selectPosition = position
        // The cancel button has no listener, so cancelling leaves deletePending false and the list
        // untouched.
        ToastUtils.showAlertDialog(
            requireContext(),
            resources.getString(R.string.delete_confirm_tip),
            resources.getString(R.string.delete_text),
            { _, _ ->
                deletePending = true
                if (node is ReportAdapter.DaytimeNode) {
                    showProgressDialog(R.string.deleting)
                    viewModel.deleteReport(node.entity!!)
                } else if (node is ReportAdapter.SleepNode) {
                    showProgressDialog(R.string.deleting)
                    viewModel.deleteReport(node.entity!!)
                } else if (node is ReportAdapter.WorkoutNode) {
                    showProgressDialog(R.string.deleting)
                    viewModel.deleteReport(node.entity!!)
                }else if (node is ReportAdapter.BpNode) {
                    showProgressDialog(R.string.deleting)
                    viewModel.deleteReport(node.entity!!)
                }else if (node is ReportAdapter.HRVNode) {
                    showProgressDialog(R.string.deleting)
                    viewModel.deleteReport(node.entity!!)
                }
            },
            resources.getString(R.string.cancel),
            null
        )
    }

    /**
     * Runs on the main thread, so the reload call and any UI work it causes stay on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MsgEvent) {
        // Only these three message types trigger a reload; all other MsgEvents are ignored.
        if (event.msgType == MsgType.ACTION_REFRESH_REPORT || event.msgType == MsgType.ACTION_REUPLOAD_SUCCESS || event.msgType == MsgType.ACTION_UPDATE_DATA_DETAIL) {
            com.mitetro.bhealth.utils.Log.i(TAG, "need refresh")
            viewModel.loadReportList(System.currentTimeMillis() / 1000)
        }
    }

    override fun setListener() {
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadReportList(System.currentTimeMillis() / 1000)
        }

        viewModel.loadReportsRes.observe(viewLifecycleOwner) {
            // Loads also start without a pull gesture, so finishRefresh is called only when the
            // refresh header is actually spinning.
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.finishRefresh()
            }
            if (it.isSuccess) {
                val result = it.getOrNull()
                // A null and an empty result both give the empty state.
                if (!result.isNullOrEmpty()) {
                    adapter.addData(result)
                    showMsgState(MsgLayout.MsgState.STATE_CONTENT)
                } else {
                    showMsgState(MsgLayout.MsgState.STATE_EMPTY)
                }
            }else{
                showMsgState(MsgLayout.MsgState.STATE_ERROR)
            }
        }
        viewModel.delReportRes.observe(viewLifecycleOwner) {
            if (!deletePending) return@observe
            deletePending = false
            dismissProgressDialog()
            if (it.isSuccess) {
                toast(R.string.delete_success)
                deleteNode()
                // Other subscribers are told that a report was deleted. This fragment does not
                // reload on ACTION_LOCAL_DB_CHANGE, so posting it here does not reload this list.
                EventBus.getDefault().post(MsgEvent(MsgType.ACTION_LOCAL_DB_CHANGE))
            } else {
                toast(R.string.delete_error)
            }
        }
        // Only the error view retries the load; taps on the empty and loading views are ignored.
        mMsgLayout!!.setOnMsgLayoutListener(object : MsgLayout.OnMsgLayoutListener {
            override fun onErrorViewClick() {
                showMsgState(MsgLayout.MsgState.STATE_LOADING)
                viewModel.loadReportList(System.currentTimeMillis() / 1000)
            }

            override fun onEmptyViewClick() {
            }

            override fun onLoadingViewClick() {
            }
        })
    }


    /**
     * Removes the deleted child from its group and then decides what to show. With one group left
     * and its last child removed, the list shows the empty state. If the group still has children,
     * its row is redrawn. Otherwise the now-empty group row is removed. For example, with groups A
     * and B, deleting A's only child removes A's header and leaves B.
     */
    private fun deleteNode() {
        selectNode?.let {
            // findParentNode returns the adapter position of the group that holds the child; that
            // position is used both to fetch the group and to notify the adapter.
            val parentNode = adapter.findParentNode(it)
            val parentItem = adapter.getItem(parentNode) as BaseNode
            Log.i(TAG, "selectPosition:$selectPosition")
            adapter.nodeRemoveData(parentItem, it)
            val data = adapter.data
            if (data.isNotEmpty()) {
                val parentChildNodes = parentItem.childNode
                // A data size of 1 with no children left means only the bare group header remains.
                if (adapter.data.size == 1 && parentChildNodes.isNullOrEmpty()) {
                    showMsgState(MsgLayout.MsgState.STATE_EMPTY)
                } else {
                    val parentChildNodes = parentItem.childNode
                    if (!parentChildNodes.isNullOrEmpty()) {
                        adapter.notifyItemChanged(parentNode)
                    } else {
                        adapter.remove(parentItem)
                        adapter.notifyItemRemoved(parentNode)
                    }
                }
            } else {
                showMsgState(MsgLayout.MsgState.STATE_EMPTY)
            }

        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle; nothing reads arguments here.
         */
        fun newInstance() =
            FragmentReportList().apply {
                arguments = Bundle().apply {

                }
            }
    }
}
