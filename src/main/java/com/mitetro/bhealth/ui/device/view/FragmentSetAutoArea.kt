/*
 * Configures scheduled monitoring on the bound ring: on/off, a start time, an end time and a
 * repeat flag. Saved values come from the bound-device record and fill the two time labels. The
 * start and end pickers write the hour/minute fields, and `parseTime` re-derives those fields from
 * the labels. On save the duration is range-checked and `DeviceViewModel` stores the settings. A
 * successful save then schedules monitoring over BLE and writes the record back. EventBus delivers
 * the BLE outcome that closes the progress dialog. `setListener` observes `viewModel`, so
 * `initViews` must assign it first.
 */
package com.mitetro.bhealth.ui.device.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.mitetro.bhealth.base.BaseFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.BoundDeviceEntity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.widgets.dialogs.ChooseAreaDialog
import com.mitetro.bhealth.ring.widgets.dialogs.ChooseTimeDialog
import com.mitetro.bhealth.ring.widgets.dialogs.OnChooseListener
import com.mitetro.bhealth.ui.device.viewmodel.DeviceViewModel
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.DecimalFormatUtil
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.TimeUtils
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentSetAutoAreaBinding
import io.mega.megablelib.MegaBleConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

/**
 * 自动监测设置
 */
class FragmentSetAutoArea : BaseFragment<FragmentSetAutoAreaBinding>() {
    companion object {
        fun start(fragment: Fragment?) {
            // Request code 1 is passed to `launchForResult`, so the caller's result handler sees
            // this value when the screen closes.
            val requestCode = 1
            StackActivity.launchForResult(
                fragment, FragmentSetAutoArea::class.java, null,
                requestCode
            )
        }
    }

    /**
     * Loaded once in `initViews`. It is mutated and written back to the database only after
     * `saveRes` reports success.
     */
    private var mBoundDeviceEntity: BoundDeviceEntity? = null
    /**
     * The four hour/minute fields hold the current selection. The picker callbacks set them, and
     * `parseTime` overwrites them from the label texts.
     */
    private var start_hour = 0
    private var start_minute = 0
    private var end_hour = 0
    private var end_minute = 0
    private var startStr: String? = null
    private var endStr: String? = null
    /**
     * Scratch array that `parseTime` reuses for each split result.
     */
    private var hm = arrayOf("", "")
    /**
     * In seconds: `initState_2` multiplies it by 1000 before adding it to a millisecond value, and
     * save compares it against 43200 (12 h) and 10800 (3 h).
     */
    private var duration = 0
    private var defaultStart: String? = null

    private var mChooseAreaDialog: ChooseAreaDialog? = null
    private var mChooseTimeDialog: ChooseTimeDialog? = null

    private lateinit var viewModel: DeviceViewModel

    private fun dismissChooseAreaDialog() {
        mChooseAreaDialog?.run {
            if (isShowing) {
                this.dismiss()
            }
        }
    }

    private fun dismissChooseTimeDialog() {
        mChooseTimeDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Rebuilds both labels and the repeat switch from the stored record, so any unsaved picker
     * choices are discarded. It ends by syncing the numeric fields from the labels.
     */
    private fun initState_2() {
        mBoundDeviceEntity!!.let {

            defaultStart = if (TextUtils.isEmpty(it.autoMonitorTime)) {
                "22:00"
            } else {
                it.autoMonitorTime
            }

            binding.tvStartTime.text = defaultStart
            // With no stored duration (0), the end time falls back to start plus 8 hours in
            // milliseconds.
            var startTime = DateUtils.parseHourMinute(defaultStart).toLong() + 8 * 60 * 60 * 1000
            if (it.autoMonitorDuration != 0) {
                // Example: a stored duration of 36000 s adds 36,000,000 ms, ten hours after the
                // start.
                startTime =
                    DateUtils.parseHourMinute(defaultStart).toLong() + it.autoMonitorDuration * 1000
            }
            // Copied even when 0. A save recalculates it anyway.
            duration = it.autoMonitorDuration
            endStr = DateUtils.parseTimestampToString(startTime)
            binding.tvArea.text = endStr
            binding.swEnableLoop.isChecked = it.autoMonitorRepeat
        }
        // Must run after the labels are set, because `parseTime` reads its values from them.
        parseTime()
    }

    /**
     * Labels are the source of truth. Each must be digits, a colon, then digits, or `toInt`
     * throws. Empty labels fall back to 22:00 and 08:00, so an empty end label gives a different
     * end than `initState_2`'s start-plus-8-hours rule.
     */
    private fun parseTime() {
        startStr = binding.tvStartTime.text.toString()
        if (TextUtils.isEmpty(startStr)) {
            startStr = "22:00"
        }
        // Example: "07:30" splits into ["07","30"], giving hour 7 and minute 30.
        hm = startStr!!.split(":".toRegex()).toTypedArray()
        start_hour = hm[0].toInt()
        start_minute = hm[1].toInt()

        endStr = binding.tvArea.text.toString()
        if (TextUtils.isEmpty(endStr)) {
            endStr = "08:00"
        }
        hm = endStr!!.split(":".toRegex()).toTypedArray()
        end_hour = hm[0].toInt()
        end_minute = hm[1].toInt()
    }

    /**
     * 选择区间时间
     */
    private fun showChooseAreaDialog(hour: Int, minute: Int) {
        // Created once and reused. The listener writes straight into this fragment's fields, so
        // every later showing updates the same state.
        if (mChooseAreaDialog == null) {
            mChooseAreaDialog =
                ChooseAreaDialog(context!!, object : OnChooseListener {
                    override fun onConfirm(hour1: Int, minute1: Int) {
                        Log.i(TAG, "onConfirm: $hour1:$minute1")
                        end_hour = hour1
                        end_minute = minute1
                        // Rebuilt from the numbers so that a later `parseTime` reads back the same
                        // hour and minute.
                        binding.tvArea.text = (DecimalFormatUtil.formatNumber00(end_hour.toDouble())
                                + ":" + DecimalFormatUtil.formatNumber00(end_minute.toDouble()))

                        val valid = TimeUtils.isValidArea(
                            start_hour, start_minute,
                            end_hour, end_minute
                        )
                        // Both `isValidArea` outcomes only warn with a toast. The chosen time is
                        // kept, and save re-checks the duration itself. Firmware group 2 skips the
                        // `monitor_tip1` warning here and the 3-hour minimum at save.
                        if (valid == 1 && UserLab.get().getFirmwareGroup() != 2) {
                            toast(R.string.monitor_tip1)
                        } else if (valid == 2) {
                            toast(R.string.monitor_tip0)
                        }
                    }


                    override fun onCancel() {

                    }
                })
        }
        // A dialog already on screen is closed before `showWithTime` reopens it preset to the
        // current selection.
        dismissChooseAreaDialog()
        mChooseAreaDialog!!.showWithTime(hour, minute)
    }

    /**
     * 选择监测时间
     */
    private fun showChooseTimeDialog(hour: Int, minute: Int) {
        // Same lazy, reused pattern as the end-time dialog, but it writes the start fields.
        if (mChooseTimeDialog == null) {
            mChooseTimeDialog =
                ChooseTimeDialog(context!!, object : OnChooseListener {
                    override fun onConfirm(mHour: Int, mMinute: Int) {
                        Log.i(TAG, "onConfirm: $mHour:$mMinute")
                        start_hour = mHour
                        start_minute = mMinute
                        // The start label is what `parseTime` and save read later.
                        binding.tvStartTime.text = (DecimalFormatUtil.formatNumber00(start_hour.toDouble())
                                + ":" + DecimalFormatUtil.formatNumber00(start_minute.toDouble()))

                        // check area hours
                        val valid = TimeUtils.isValidArea(
                            start_hour, start_minute,
                            end_hour, end_minute
                        )
                        if (valid == 1 && UserLab.get().getFirmwareGroup() != 2) {
                            toast(R.string.monitor_tip1)
                        } else if (valid == 2) {
                            toast(R.string.monitor_tip0)
                        }
                    }


                    override fun onCancel() {

                    }
                })
        }
        dismissChooseTimeDialog()
        mChooseTimeDialog!!.showWithTime(hour, minute)
    }

    /**
     * Registers for EventBus here; `onDestroy` undoes this. It requires `getBoundDevice` to return
     * a device, since the record is dereferenced with `!!` right away.
     */
    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        EventBus.getDefault().register(this)
        viewModel =
            ViewModelProviders.of(this).get(DeviceViewModel::class.java)
        mBoundDeviceEntity = DBManager.getInstance().getBoundDevice()

        if (mBoundDeviceEntity!!.autoMonitorOn) {
            binding.llSubSetting.visibility = View.VISIBLE
        } else {
            // INVISIBLE hides the settings but keeps their layout space.
            binding.llSubSetting.visibility = View.INVISIBLE
        }

        binding.swAuto.isChecked = (mBoundDeviceEntity!!.autoMonitorOn)
        initState_2()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSetAutoAreaBinding {
        return FragmentSetAutoAreaBinding.inflate(inflater, container, false)
    }

    /**
     * Unregistering stops BLE events reaching a destroyed fragment. Dismissing the dialogs keeps
     * their windows from outliving it.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        dismissChooseAreaDialog()
        dismissChooseTimeDialog()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRingMsgEvent(event: RingMsgEvent) {
        // BLE_DEVICE_OPERATION_STATUS only matters when the pending operation is
        // CMD_V2_PERIOD_MONITOR_SET. A nonzero status means the device rejected the save.
        if (event.action == BleManage.BLE_DEVICE_OPERATION_STATUS) {
            if (BleManage.getInstance().getOperationType() == MegaBleConfig.CMD_V2_PERIOD_MONITOR_SET) {
                dismissProgressDialog()
                if (BleManage.getInstance().getOperationStatus() != 0) {
                    showMessageDialog(getString(R.string.save_failed), getString(R.string.ok), null)
                }
            }
        } else if (event.action == BleManage.SET_PERIOD_MONITOR_SUCCESS) {
            dismissProgressDialog()
            toast(R.string.save_successful)
        }
    }

    override fun setListener() {
        // Turning the switch on reloads stored values via `initState_2`. Turning it off only hides
        // the rows, and save still sends the hidden times.
        binding.swAuto.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.llSubSetting.visibility = View.VISIBLE
                initState_2()
            } else {
                binding.llSubSetting.visibility = View.INVISIBLE
            }
        }

        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishActivity()
            }

            override fun onRightTvClick() {
                //保存
                parseTime()
                var startDate = DateUtils.parseHourMinute(start_hour.toString() + ":" + start_minute)
                var endDate = DateUtils.parseHourMinute(end_hour.toString() + ":" + end_minute)
                duration =
                    DateUtils.calculateDuration(startDate, endDate)
                // Durations over 43200 s (12 h) are rejected before anything is sent.
                if (duration > 43200) {
                    toast(R.string.monitor_tip0)
                    return
                }

                // Example: 23:00 to 01:00 is 7200 s, under 10800, so it is rejected unless the
                // firmware group is 2.
                if (UserLab.get().getFirmwareGroup() != 2 && duration < 10800) {
                    toast(R.string.monitor_tip1)
                    return
                }
                Log.i(TAG, "自动监测: " + binding.swAuto.isChecked)
                Log.i(TAG, "是否重复: " + binding.swEnableLoop.isChecked)
                Log.i(TAG, "开始时间: $start_hour:$start_minute")
                Log.i(TAG, "结束时间: $end_hour:$end_minute")
                Log.i(TAG, "监测时长: $duration")
                val mBleManage = BleManage.getInstance()
                // Saving goes ahead only when the BLE manager's state equals IDLE. Any other state
                // shows the not-connected toast and changes nothing.
                if (mBleManage.getState().state == BleManage.STATE.IDLE.state) {
                    showProgressDialog(getString(R.string.saving))
                    // The outcome arrives asynchronously through `saveRes`. The progress dialog
                    // stays open until a BLE event or a failure closes it.
                    viewModel.updateAutoMonitorInfo(
                        binding.swAuto.isChecked,
                        (DecimalFormatUtil.formatNumber00(start_hour.toDouble())
                                + ":" + DecimalFormatUtil.formatNumber00(start_minute.toDouble())),
                        duration,
                        binding.swEnableLoop.isChecked
                    )
                } else {
                    toast(R.string.auto_monitor_not_connect)
                }
            }
        })


        binding.rlStartTime.setOnClickListener { showChooseTimeDialog(start_hour, start_minute) }
        binding.rlArea.setOnClickListener { showChooseAreaDialog(end_hour, end_minute) }

        viewModel.saveRes.observe(this) {
            if (it.isSuccess) {
                if (binding.swAuto.isChecked) {
                    val calendar = Calendar.getInstance()
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val minute = calendar.get(Calendar.MINUTE)
                    // Seconds since midnight now, compared with the start's seconds since
                    // midnight, give the delay until monitoring begins.
                    val currentDelay = hour * 3600 + minute * 60
                    val delayTime = start_hour * 3600 + start_minute * 60 - currentDelay
                    Log.i(TAG, "onSuccess-----> delta:$delayTime")
                    BleManage.getInstance().enableV2PeriodMonitor(
                        true, binding.swEnableLoop.isChecked, duration,
                        if (delayTime < 0) delayTime + 24 * 60 * 60 else delayTime
                    )
                } else {
                    // Disabling sends a zero duration and zero delay, but still sends the repeat
                    // flag.
                    BleManage.getInstance().enableV2PeriodMonitor(
                        false, binding.swEnableLoop.isChecked, 0,
                        0
                    )
                }
                // The record is updated as soon as the BLE command is issued, without waiting for
                // the device to confirm.
                mBoundDeviceEntity?.run {
                    autoMonitorOn = binding.swAuto.isChecked
                    autoMonitorRepeat = binding.swEnableLoop.isChecked
                    autoMonitorDuration = duration
                    autoMonitorTime = (DecimalFormatUtil.formatNumber00(start_hour.toDouble())
                            + ":" + DecimalFormatUtil.formatNumber00(start_minute.toDouble()))
                }
                DBManager.getInstance().updateOrDeleteDevice(mBoundDeviceEntity)
            } else {
                // A failed save closes the progress dialog here, because no BLE command was sent
                // and no event will arrive.
                dismissProgressDialog()
                toast(R.string.save_failed)
                Log.e(TAG, "save auto area error:" + it.exceptionOrNull())
            }
        }
    }
}
