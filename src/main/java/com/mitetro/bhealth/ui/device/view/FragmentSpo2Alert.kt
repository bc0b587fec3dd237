/*
 * Lets the user switch the SpO2 alert on or off, choose a low threshold and a repeat interval,
 * then save them. initViews copies the stored values from UserLab into local fields and views. Two
 * dialogs, each built on first use, edit those fields and set isChanged. The title bar's right
 * action sends the values to DeviceViewModel.updateSpo2Alert, and the saveRes observer writes them
 * back to the user, the database and an EventBus event. setListener reads the lateinit viewModel,
 * so initViews must run before it.
 */
package com.mitetro.bhealth.ui.device.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mitetro.bhealth.base.BaseFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.widgets.dialogs.ChooseSpo2AlertDialog
import com.mitetro.bhealth.ring.widgets.dialogs.ChooseSpo2AlertIntervalDialog
import com.mitetro.bhealth.ring.widgets.dialogs.OnChooseListener
import com.mitetro.bhealth.ui.device.viewmodel.DeviceViewModel
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentSpo2AlertBinding
import org.greenrobot.eventbus.EventBus

class FragmentSpo2Alert : BaseFragment<FragmentSpo2AlertBinding>() {
    private var chooseSpo2AlertDialog: ChooseSpo2AlertDialog? = null
    private var chooseSpo2AlertIntervalDialog: ChooseSpo2AlertIntervalDialog? = null
    /**
     * Low threshold in percent, shown as "90%" for 90.
     */
    private var spo2AlertLow = 0
    /**
     * Interval in seconds. The dialog and the label work in whole minutes.
     */
    private var spo2AlertInterval = 0
    private lateinit var viewModel: DeviceViewModel
    /**
     * Set only when a dialog confirms a value that differs from the field, and cleared after a
     * successful save. The switch state is not tracked here; onLeftIvClick compares it with
     * UserLab directly.
     */
    private var isChanged = false
    /**
     * Dismisses only a dialog that exists and is showing. Both show paths and onDestroyView call
     * it.
     */
    private fun dismissChooseIntervalDialog() {
        if (chooseSpo2AlertIntervalDialog !== null
            && chooseSpo2AlertIntervalDialog?.isShowing!!
        ) {
            chooseSpo2AlertIntervalDialog?.dismiss()
        }
    }

    private fun dismissChooseSpo2AlertDialog() {
        if (chooseSpo2AlertDialog !== null
            && chooseSpo2AlertDialog?.isShowing!!
        ) {
            chooseSpo2AlertDialog?.dismiss()
        }
    }

    /**
     * Creates the dialog once and reuses it after that. The listener captures this fragment, so a
     * later confirm still writes to these fields. value is the threshold to preselect.
     */
    private fun showChooseAlertDialog(value: Int) {
        if (chooseSpo2AlertDialog == null) {
            chooseSpo2AlertDialog = ChooseSpo2AlertDialog(context!!, object : OnChooseListener {
                override fun onCancel() {
                    Log.i(
                        TAG,
                        "onCancel: "
                    )
                }

                override fun onConfirm(selector1: Int, selector2: Int) {
                    Log.i(
                        TAG,
                        "onConfirm: $selector1"
                    )
                    // Confirming the current value again leaves isChanged as it was.
                    if (spo2AlertLow != selector1) {
                        spo2AlertLow = selector1
                        isChanged = true
                    }
                    binding.tvSpo2Alert.text = java.lang.String.format(
                        ("%d%%"),
                        spo2AlertLow
                    )
                }
            })
        }
        // Closes any open instance before reshowing the same dialog with the new value.
        dismissChooseSpo2AlertDialog()
        chooseSpo2AlertDialog!!.showWithValue(value)
    }

    /**
     * Same pattern as showChooseAlertDialog, but value is in minutes.
     */
    private fun showChooseIntervalDialog(value: Int) {
        if (chooseSpo2AlertIntervalDialog == null) {
            chooseSpo2AlertIntervalDialog =
                ChooseSpo2AlertIntervalDialog(context!!, object : OnChooseListener {
                    override fun onCancel() {
                        Log.i(
                            TAG,
                            "onCancel: "
                        )
                    }

                    override fun onConfirm(selector1: Int, selector2: Int) {
                        Log.i(
                            TAG,
                            "onConfirm: $selector1"
                        )
                        // the dialog works in minutes, the interval is stored in seconds
                        if (spo2AlertInterval != selector1 * 60) {
                            // Picking 10 minutes stores 600 seconds.
                            spo2AlertInterval = selector1 * 60
                            isChanged = true
                        }
                        // The Chinese pattern has one placeholder, so String.format ignores the
                        // extra minutes argument.
                        if (DateUtils.isChinese()) {
                            binding.tvSpo2AlertInterval.text = java.lang.String.format(
                                ("%d分钟"),
                                spo2AlertInterval / 60,
                                resources.getString(R.string.minutes)
                            )
                        } else {
                            // Gives "10" followed by the localized minutes string for 600 seconds.
                            binding.tvSpo2AlertInterval.text = java.lang.String.format(
                                ("%d %s"),
                                spo2AlertInterval / 60,
                                resources.getString(R.string.minutes)
                            )
                        }
                    }
                })
        }
        dismissChooseIntervalDialog()
        chooseSpo2AlertIntervalDialog!!.showWithValue(value)
    }

    /**
     * Fills the page from the persisted user settings and builds the view model used by the save
     * flow.
     */
    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        viewModel = ViewModelProviders.of(this).get(DeviceViewModel::class.java)
        // Edits stay in these fields until a save succeeds, so UserLab keeps holding the saved
        // values for the unsaved-change checks.
        spo2AlertLow = UserLab.get().spo2AlertLow
        spo2AlertInterval = UserLab.get().spo2AlertInterval
        binding.swSpo2Alert.isChecked = UserLab.get().isSpo2AlertOn
        binding.tvSpo2Alert.text = java.lang.String.format(("%d%%"), spo2AlertLow)
        if (DateUtils.isChinese()) {
            // Integer division truncates, so a stored 90 seconds shows as 1 minute.
            binding.tvSpo2AlertInterval.text = java.lang.String.format(
                ("%d分钟"),
                spo2AlertInterval / 60,
                resources.getString(R.string.minutes)
            )
        } else {
            binding.tvSpo2AlertInterval.text = java.lang.String.format(
                ("%d %s"),
                spo2AlertInterval / 60,
                resources.getString(R.string.minutes)
            )
        }

        // Threshold rows follow the saved switch state. INVISIBLE hides them but keeps their
        // layout space.
        if (!UserLab.get().isSpo2AlertOn) {
            binding.llSpoSet.visibility = View.INVISIBLE
            binding.viewDivide.visibility = View.INVISIBLE
            binding.llSpoSetInterval.visibility = View.INVISIBLE
        } else {
            binding.llSpoSet.visibility = View.VISIBLE
            binding.viewDivide.visibility = View.VISIBLE
            binding.llSpoSetInterval.visibility = View.VISIBLE
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSpo2AlertBinding {
        // The view is not attached to container here. Attaching it is left to the fragment
        // framework.
        return FragmentSpo2AlertBinding.inflate(inflater, container, false)
    }

    /**
     * Dialogs are closed before the view is torn down so none stays on screen after it.
     */
    override fun onDestroyView() {
        dismissChooseSpo2AlertDialog()
        dismissChooseIntervalDialog()
        super.onDestroyView()
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                // ask whether to save before leaving when there are unsaved changes
                if (isChanged == false && binding.swSpo2Alert.isChecked == UserLab.get().isSpo2AlertOn) {
                    finishActivity()
                } else {
                    // Choosing save runs the same path as the right title action. Choosing cancel
                    // leaves without saving.
                    showCancelMessageDialog(
                        getString(R.string.spo2_alert_confirm),
                        getString(R.string.save),
                        getString(R.string.cancel),
                        { _, _ -> onRightTvClick() },
                        { _, _ -> finishActivity() })
                }
            }

            override fun onRightTvClick() {
                // When all three values match the stored ones, nothing is sent and no progress
                // dialog appears.
                if (binding.swSpo2Alert.isChecked == UserLab.get().isSpo2AlertOn
                    && spo2AlertLow == UserLab.get().spo2AlertLow
                    && spo2AlertInterval == UserLab.get().spo2AlertInterval
                )
                    return
                Log.i(
                    TAG,
                    "checked:" + binding.swSpo2Alert.isChecked + " spo2AlertLow:" + spo2AlertLow + " spo2AlertInterval:" + spo2AlertInterval
                )
                // The saveRes observer dismisses this dialog on success and on failure.
                showProgressDialog(getString(R.string.saving))
                viewModel.updateSpo2Alert(
                    binding.swSpo2Alert.isChecked,
                    spo2AlertLow,
                    spo2AlertInterval
                )
            }
        })
        binding.rlSpoSet.setOnClickListener {
            showChooseAlertDialog(spo2AlertLow)
        }
        binding.rlSpoSetInterval.setOnClickListener {
            // The interval dialog takes minutes, so the seconds field is converted.
            showChooseIntervalDialog(spo2AlertInterval / 60)
        }

        // Only toggles visibility. The switch value is read when saving.
        binding.swSpo2Alert.setOnCheckedChangeListener { buttonView, isChecked ->
            run {
                if (!isChecked) {
                    binding.llSpoSet.visibility = View.INVISIBLE
                    binding.viewDivide.visibility = View.INVISIBLE
                    binding.llSpoSetInterval.visibility = View.INVISIBLE
                } else {
                    binding.llSpoSet.visibility = View.VISIBLE
                    binding.viewDivide.visibility = View.VISIBLE
                    binding.llSpoSetInterval.visibility = View.VISIBLE
                }
            }
        }

        // Observed with the fragment as lifecycle owner. Local fields are copied to the user
        // record only when the result succeeds.
        viewModel.saveRes.observe(this, Observer {
            dismissProgressDialog()
            if (it.isSuccess) {
                toast(R.string.save_successful)
                isChanged = false
                val user = UserLab.get().user
                user.spo2AlertOn = binding.swSpo2Alert.isChecked
                user.spo2AlertLow = spo2AlertLow
                // Only a low threshold is edited here, so the high threshold is cleared on every
                // save.
                user.spo2AlertHigh = 0
                user.spo2AlertInterval = spo2AlertInterval
                // The cached user is changed in place, then persisted, so UserLab matches what was
                // sent.
                DBManager.getInstance().updateUser(user)
                // Notifies EventBus subscribers that the SpO2 alert settings changed.
                EventBus.getDefault().post(MsgEvent(MsgType.ACTION_SPO2_ALERT_MODIFIED))
            } else {
                toast(R.string.save_failed)
                Log.e(TAG, "save spo2 alert error:" + it.exceptionOrNull())
            }
        })
    }

    companion object {
        /**
         * Opens this fragment inside StackActivity with no arguments and request code 1, for a
         * result back to fragment.
         */
        fun start(fragment: Fragment?) {
            StackActivity.launchForResult(
                fragment,
                FragmentSpo2Alert::class.java,
                null,
                1
            )
        }
    }

}
