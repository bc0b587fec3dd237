/*
 * Shows live SpO2 and pulse readings from a connected ring while a monitoring session runs, and
 * lets the user stop the session with a long press. All ring state is read from the BleManage
 * singleton. The activity reacts to RingMsgEvent posts, delivered on the main thread through
 * EventBus, and to report upload callbacks through BleManage.OnReportUploadListener. initViews
 * requires a connected ring, registers for events and turns live data on, and onResume wires up
 * Spo2AlertUtils. The stop button switches the ring out of monitoring, operation-status events
 * then queue a data sync, and onReportUploadComplete hands the report fields back to the caller
 * through setResult before finishing.
 */
package com.mitetro.bhealth.ring.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment

import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.bean.server.RingSportEntity
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.common.LogToServer
import com.mitetro.bhealth.ring.utils.Spo2AlertUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.widgets.CircleAnimButton
import com.mitetro.bhealth.utils.ActivityManager
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.TimeUtils
import com.mitetro.bhealth.utils.Utils
import com.mitetro.bhealth.utils.sp.InAppUtils
import com.mitetro.ring.R
import com.mitetro.ring.databinding.ActivityMonitoringBinding

import io.mega.megablelib.MegaBleConst
import io.mega.megablelib.enums.MegaBleBattery

import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the upload listener from setListener until destroy, and as an EventBus subscriber from
 * initViews until destroy, so both registrations end in the same place.
 */
class MonitoringActivity : BaseActivity<ActivityMonitoringBinding>(), BleManage.OnReportUploadListener {
    override fun getViewBinding() = ActivityMonitoringBinding.inflate(layoutInflater)

    /**
     * Measured time in seconds, taken from megaV2LiveSleep.duration. When the ring version is not
     * RING_VERSION_V2 it starts at 30 * 60 = 1800. That skips the "sleep_short" prompt (1800 is not
     * < 1800) but still allows the "sleep_stage_short" prompt (1800 < 14400).
     */
    private var duration = 0
    /**
     * Runs from onDestroy only while ActivityManager still reports a MonitoringActivity, and
     * releases both listener registrations after the base cleanup.
     */
    override fun destroy() {
        Log.i(TAG, "destroy()")
        super.destroy()
        BleManage.getInstance().unregisterReportUploadListener(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Finishes at once if the ring is disconnected. A recreated instance finishes with
     * RESULT_CANCELED. Otherwise the period setting is requested and the duration display is
     * chosen by ring version. Battery icon drawing and toggleLive(true) run in both of the last
     * two branches.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        Log.i(TAG, "initViews()")
        Log.i(TAG, "state:" + BleManage.getInstance().state)
        if (BleManage.getInstance().state == BleManage.STATE.DISCONNECTED) {
            finish()
            return
        }

        BleManage.getInstance().checkEnableHRV()

        StatusBarUtil.setColor(this, Color.WHITE, 0)
        StatusBarUtil.setLightMode(this)
        EventBus.getDefault().register(this)
        // onSaveInstanceState always writes need_reconnect as true, so any instance rebuilt from
        // saved state cancels back to its caller instead of resuming the session.
        if (savedInstanceState != null && savedInstanceState.getBoolean("need_reconnect")) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            // Asks the ring for its period setting, only for a RING_VERSION_V2 ring on normal
            // battery.
            if (BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
                if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                    BleManage.getInstance().getV2PeriodSetting()
                }
            }
            // The elapsed time is shown only for RING_VERSION_V2. INVISIBLE keeps the view's
            // layout space for other versions, and those get the preset duration described on the
            // field.
            if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                binding.tvDuration.visibility = View.VISIBLE
            } else {
                binding.tvDuration.visibility = View.INVISIBLE
                duration = 30 * 60
            }
        }
        updateBatteryState()

        // Live data is switched on last, after the EventBus registration above, so the readings
        // that follow reach onMsgEvent.
        BleManage.getInstance().toggleLive(true)
    }

    /**
     * Writes the flag unconditionally, which is what makes every restore in initViews take the
     * cancel path.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("need_reconnect", true)
        super.onSaveInstanceState(outState)
    }

    /**
     * Cleanup through destroy depends on ActivityManager still reporting a MonitoringActivity,
     * while super.onDestroy runs either way.
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy()")
        if (ActivityManager.get().isExist(MonitoringActivity::class.java)) {
            destroy()
        }
        super.onDestroy()
    }

    override fun onItemUploadResult(entity: RingSportEntity?, throwable: Throwable?) {
        Log.i(TAG, "onItemUploadResult entity:$entity throwable:$throwable")
    }

    /**
     * Time of the last Back press that showed the toast. It starts at 0, so the first press always
     * toasts, because the current time minus 0 exceeds 2000.
     */
    private var mExitTime: Long = 0
    /**
     * A first Back press toasts and records the time. A second press within 2000 ms posts
     * ACTION_EXIT. For example, presses at 0 and 1500 ms post it, while presses at 0 and 2500 ms
     * toast twice. super is never called and false is always returned.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                toast(resources.getString(R.string.again_hold_down_exit))
                mExitTime = System.currentTimeMillis()
            } else {
                EventBus.getDefault().post(MsgEvent(MsgType.ACTION_EXIT))
            }
        }
        return false
    }

    /**
     * Every RingMsgEvent is dropped once the activity is finishing or destroyed. Each branch then
     * reads its data from BleManage instead of from the event itself, and views are touched
     * directly because delivery is on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(ringMsgEvent: RingMsgEvent) {
        if (isFinishing || isDestroy) {
            return
        }
        when (ringMsgEvent.action) {
            // A heartbeat either reports a battery error and cancels, or, when the V2 mode is 3 or
            // 0 and the link is IDLE, switches raw data off and queues a sync. Any other heartbeat
            // does nothing.
            BleManage.BLE_HEARTBEAT_RECEIVED ->
                if (BleManage.getInstance().batteryStatus == BleManage.BATTERY_ERROR) {
                    showMessageDialog(
                            getString(R.string.battery_error),
                            getString(R.string.ok),
                            DialogInterface.OnClickListener { dialog, which ->
                                setResult(Activity.RESULT_CANCELED)
                                finish()
                            })
                } else if ((BleManage.getInstance().megaV2Mode.mode == 3
                                || BleManage.getInstance().megaV2Mode.mode == 0)
                        && BleManage.getInstance().state === BleManage.STATE.IDLE) {
                    if (BleManage.getInstance().isOpenRawData) {
                        BleManage.getInstance().disableRawdata()
                    }
                    android.util.Log.i(TAG, "start sync data")
                    BleManage.getInstance().queueSyncData()
                }
            // Handles V2 live samples. It refreshes the battery icon, stores the duration that the
            // stop prompts in setListener compare against, and maps the sample status onto the
            // readouts.
            BleManage.BLE_V2_SLEEP_DATA -> {
                val data = BleManage.getInstance().megaV2LiveSleep
                if (data == null) {
                    Log.d(TAG, "onMsgEvent: data is null")
                    return
                }
                updateBatteryState()
                duration = data.duration
                BleManage.getInstance().megaV2Mode.setDuration(duration)
                binding.tvDuration.text = String.format(Locale.ENGLISH, "%s", TimeUtils.forateSec2HMS(data.duration.toLong()))

                // An spo value of 0x25 is treated like status 2, so it takes the grey,
                // off_hand_tip branch below.
                if (data.spo == 0x25) {
                    data.status = 2
                }

                // Status 0 shows the numbers and feeds the SpO2 alert. Status 1 keeps the readouts
                // animating but shows dashes. Any other status greys the readouts and shows
                // off_hand_tip. Alert checks and resets are skipped when lastMode is 6.
                if (data.status == 0) {
                    binding.tvSpo2Value.play()
                    binding.tvSpo2Value.setTextColor(Color.parseColor("#0E85FF"))
                    binding.tvPrValue.play()
                    binding.tvPrValue.setTextColor(Color.parseColor("#1dab24"))
                    binding.tvPrValue.text = data.pr.toString() + ""
                    binding.tvSpo2Value.text = data.spo.toString() + ""
                    if (InAppUtils.get().lastMode != 6) {
                        Spo2AlertUtils.getInstance().checkSpo2(1, data.spo)
                    }
                    binding.tvStatus.visibility = View.INVISIBLE
                } else {
                    binding.tvPrValue.text = "- -"
                    binding.tvSpo2Value.text = "- -"
                    if (data.status == 1) {
                        binding.tvSpo2Value.play()
                        binding.tvSpo2Value.setTextColor(Color.parseColor("#0E85FF"))
                        binding.tvPrValue.play()
                        binding.tvPrValue.setTextColor(Color.parseColor("#1dab24"))
                        binding.tvStatus.visibility = View.INVISIBLE
                    } else {
                        binding.tvSpo2Value.stop()
                        binding.tvSpo2Value.setTextColor(Color.GRAY)
                        binding.tvPrValue.stop()
                        binding.tvPrValue.setTextColor(Color.GRAY)
                        binding.tvStatus.setTextColor(Color.parseColor("#fe3312"))
                        binding.tvStatus.text = resources.getText(R.string.off_hand_tip)
                        binding.tvStatus.visibility = View.VISIBLE
                    }
                    if (InAppUtils.get().lastMode != 6) {
                        Spo2AlertUtils.getInstance().resetState()
                    }
                }
            }
            // When not in a daily sync, an action of 2 arriving while the last operation type is
            // 235 and the link is IDLE ends the activity with RESULT_CANCELED.
            2 ->
                if (BleManage.getInstance().state !== BleManage.STATE.SYNC_DAILY_DATA) {
                    if (BleManage.getInstance().operationType == 235
                            && BleManage.getInstance().state === BleManage.STATE.IDLE) {
                        android.util.Log.i(TAG, "sync data end")
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            // A disconnect always shows a dialog whose button cancels back to the caller.
            BleManage.BLE_DEVICE_DISCONNECTED -> showMessageDialog(getString(R.string.monitor_tip_disconnect), getString(R.string.to_homepage),
                    DialogInterface.OnClickListener { dialog, which ->
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    })
            // Operation results are ignored during a daily-data sync. Otherwise code 0 is
            // dispatched by operation type, and the code constants below get their own dialogs.
            BleManage.BLE_DEVICE_OPERATION_STATUS -> {
                if (isFinishing || isDestroy) {
                    return
                }
                if (BleManage.getInstance().state === BleManage.STATE.SYNC_DAILY_DATA) {
                    return
                }
                val code = BleManage.getInstance().operationStatus
                val type = BleManage.getInstance().operationType
                // stype is used only in the log line of the error branch.
                val stype = Integer.toHexString(type)

                when (code) {
                    0 -> when (type) {
                        // After a successful operation of type 208 or 214, raw data is switched
                        // off on V2 rings if it is open, and then a sync is queued, the same order
                        // used for heartbeats.
                        208, 214 -> {
                            if (Utils.getRingVersion() == Utils.RING_VERSION_V2 &&
                                    BleManage.getInstance().isOpenRawData) {
                                BleManage.getInstance().disableRawdata()
                            }
                            Log.i(TAG, "同步数据")
                            BleManage.getInstance().queueSyncData()
                        }
                        // A successful type 235 shows the sync tip, disables the stop button and
                        // clears the readouts. From then on the button's text is driven by
                        // BLE_DEVICE_SYNC_DATA_PROGRESS.
                        235 -> {
                            binding.tvSyncDataTip1.text = resources.getText(R.string.sync_data_tip0)
                            binding.stopBtn.isEnabled = false
                            binding.tvPrValue.text = "- -"
                            binding.tvSpo2Value.text = "- -"
                            binding.tvPrValue.stop()
                            binding.tvSpo2Value.stop()
                        }
                        else -> {
                        }
                    }
                    // STATUS_LOWPOWER is deliberately ignored; every other unknown code shows the
                    // text from handleBleError.
                    MegaBleConst.STATUS_LOWPOWER -> {
                    }
                    // A charger fault gets the same battery_error dialog as the heartbeat branch,
                    // and its button also cancels back to the caller.
                    MegaBleConst.STATUS_BQ25120_IS_FAULT -> showMessageDialog(
                            getString(R.string.battery_error),
                            getString(R.string.ok),
                            DialogInterface.OnClickListener { dialog, which ->
                                setResult(Activity.RESULT_CANCELED)
                                finish()
                            })
                    else ->{
                        // Any pending progress dialog is closed first so that the error text from
                        // handleBleError is visible. This dialog has no click action, so the
                        // activity stays open.
                        dismissProgressDialog()
                        showMessageDialog(BleManage.getInstance().handleBleError(BleManage.getInstance().operationStatus), getString(R.string.ok), null)
                        Log.d(TAG, String.format("type:%s, code:%d", stype, BleManage.getInstance().operationStatus))
                    }

                }
            }
            // Only a change to lowPower shows a dialog here. The battery icon itself is redrawn in
            // initViews and on each V2 sample.
            BleManage.BLE_DEVICE_BATTERY_CHAGED -> {
                if (BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal) {
                    showMessageDialog(getString(R.string.monitor_tip_lowper), getString(R.string.to_homepage),
                            DialogInterface.OnClickListener { dialog, which ->
                                setResult(Activity.RESULT_CANCELED)
                                finish()
                            })
                }
            }
            // When the ring reports a period setting with status 2, lastMode is saved as 1. That
            // makes the stop button use the sleep thresholds and keeps the SpO2 alert handling
            // active.
            BleManage.BLE_V2_PERIOD_SETTING_RECEIVED ->
                if (BleManage.getInstance().megaV2PeriodSetting != null &&
                        BleManage.getInstance().megaV2PeriodSetting.status == 2) {
                    Log.i(TAG, "auto test is running: ")
                    InAppUtils.get().saveLastMode(1)
                    val calendarStart = Calendar.getInstance()
                    calendarStart[Calendar.HOUR_OF_DAY] = BleManage.getInstance().megaV2PeriodSetting.h
                    calendarStart[Calendar.MINUTE] = BleManage.getInstance().megaV2PeriodSetting.m
                    calendarStart[Calendar.SECOND] = BleManage.getInstance().megaV2PeriodSetting.s
                    calendarStart[Calendar.MILLISECOND] = 0
                    // The start time is today at h:m:s, and maxTime seconds are added to it. For
                    // example, 22:30:00 plus 28800 s adds 28,800,000 ms, giving 06:30:00 on the
                    // next day, because the millisecond sum rolls the date forward.
                    calendarStart.timeInMillis = calendarStart.timeInMillis + BleManage.getInstance().megaV2PeriodSetting.maxTime * 1000

                }
            // Handles V1 live samples with the same status mapping as V2, but it shows hr as the
            // pulse. It stores no duration, runs no SpO2 alert check and never changes tvStatus
            // visibility.
            BleManage.BLE_V1_LIVE_DATA -> {
                val d = BleManage.getInstance().megaBleLive
                if (d == null) {
                    Log.d(TAG, "onMsgEvent: data is null")
                    return
                }

                if (d.spo == 0x25) {
                    d.status = 2
                }

                if (d.status == 0) {
                    binding.tvSpo2Value.play()
                    binding.tvSpo2Value.setTextColor(Color.parseColor("#0E85FF"))
                    binding.tvPrValue.play()
                    binding.tvPrValue.setTextColor(Color.parseColor("#1dab24"))
                    binding.tvPrValue.text = d.hr.toString() + ""
                    binding.tvSpo2Value.text = d.spo.toString() + ""
                    binding.tvSpo2Value.play()
                    binding.tvPrValue.play()
                } else {
                    if (d.status == 1) {
                        binding.tvSpo2Value.play()
                        binding.tvSpo2Value.setTextColor(Color.parseColor("#0E85FF"))
                        binding.tvPrValue.play()
                        binding.tvPrValue.setTextColor(Color.parseColor("#1dab24"))
                    } else {
                        binding.tvSpo2Value.stop()
                        binding.tvSpo2Value.setTextColor(Color.GRAY)
                        binding.tvPrValue.stop()
                        binding.tvPrValue.setTextColor(Color.GRAY)
                        binding.tvStatus.setTextColor(Color.parseColor("#fe3312"))
                        binding.tvStatus.text = resources.getText(R.string.off_hand_tip)
                    }
                    binding.tvPrValue.text = "- -"
                    binding.tvSpo2Value.text = "- -"
                }
            }
            // When the ring reports idle, any message dialog is hidden.
            BleManage.BLE_DEVICE_IDLE ->
                hiddenMessageDialog()
            BleManage.BLE_DEVICE_SYNC_DATA_PROGRESS ->
                if (BleManage.getInstance().state !== BleManage.STATE.SYNC_DAILY_DATA) {
                    // Sync progress is shown at 90 percent of the reported value, truncated toward
                    // zero. For example, 100 shows 90 and 55 shows 49, since 49.5 is truncated.
                    // The same number is passed to the button as its second argument.
                    val i = (BleManage.getInstance().syncingDataProgress * 0.9).toInt()
                    binding.stopBtn.setText(String.format(getString(R.string.snyc_progress), i), i)
                }
            else -> {
            }
        }
    }

    /**
     * The checks run in priority order: charging, then full, then low (either STATE.LOW_POWER or a
     * lowPower status), then normal, which is bucketed by batteryValue. Any other status leaves
     * the current icon unchanged.
     */
    private fun updateBatteryState() {
        if (BleManage.getInstance().batteryStatus == MegaBleBattery.charging.ordinal) {
            //充电中
            binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
        } else if (BleManage.getInstance().batteryStatus == MegaBleBattery.full.ordinal) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_charge_full)
        } else if (BleManage.getInstance().state === BleManage.STATE.LOW_POWER
                || BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_low)
        } else if (BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
            val soc = BleManage.getInstance().batteryValue
            // Bucket edges: 76 and above shows ready, 75 shows three, 50 shows two, and 25 or
            // below, including zero or negative values, shows one.
            if (soc > 75) {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_ready)
            } else if (soc in 51..75) {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_three)
            } else if (soc in 26..50) {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_two)
            } else {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_one)
            }
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets whatever result was set earlier, or
     * Android's default RESULT_CANCELED.
     */
    override fun onNoReportUpload() {
        Log.i(TAG, "onNoReportUpload()")
        finish()
    }

    /**
     * Both outcomes toast, turn live readings back on for the ring version, start the raw-data
     * upload and finish with RESULT_OK. Success returns the report's fields, while failure returns
     * only type -1, so the caller has to tell them apart by type. If the activity is already
     * closing, neither path does any of this.
     */
    override fun onReportUploadComplete(flag: Boolean, reportEntity: RingSportEntity?, throwable: Throwable?) {
        Log.i(TAG, "onReportUploadComplete $reportEntity throwable:$throwable")
        if (throwable == null) {
            if (isDestroy || isFinishing) {
                return
            }
            toast(getString(R.string.upload_success))
            EventBus.getDefault().post(MsgEvent(MsgType.ACTION_REFRESH_REPORT))

            if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                BleManage.getInstance().enableV2ModeLiveSpo()
            } else {
                BleManage.getInstance().toggleLive(true)
            }
            LogToServer.get().startUploadRawdata()

            val intent = Intent()
            intent.putExtra("objectId", reportEntity!!.objectId)
            intent.putExtra("duration", reportEntity.duration)
            intent.putExtra("startAt", reportEntity.startAt)
            intent.putExtra("endAt", reportEntity.endAt)
            intent.putExtra("type", reportEntity.dataType)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            if (isDestroy || isFinishing) {
                return
            }
            Log.d(TAG, "upload failed:" + throwable.message)
            toast(getString(R.string.upload_failed))

            if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                BleManage.getInstance().enableV2ModeLiveSpo()
            } else {
                BleManage.getInstance().toggleLive(true)
            }
            LogToServer.get().startUploadRawdata()

            val intent = Intent()
            intent.putExtra("type", -1)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onReportUploadProgress(quiet: Boolean, index: Int, count: Int) {
        Log.i(TAG, "onReportUploadProgress index:$index count:$count")
    }

    override fun onReportUploadStart(quiet: Boolean) {
        Log.i(TAG, "onReportUploadStart()")
    }

    /**
     * Redraws the SpO2 alert indicator each time the activity resumes. When lastMode is 6 the
     * alert icon is removed from the layout. Otherwise it shows off, ignored or on with the low
     * threshold, and Spo2AlertUtils is re-bound to this activity's icon and fragment manager with
     * the current alert settings.
     */
    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume")
        if (InAppUtils.get().lastMode != 6) {
            if (UserLab.get().isSpo2AlertOn) {
                if (InAppUtils.get().isIgnored) {
                    binding.tvSpo2Alert.visibility = View.INVISIBLE
                    binding.ivSpo2Alert.setImageResource(R.drawable.ic_spo2_no_alert)
                } else {
                    binding.tvSpo2Alert.text = String.format(Locale.ENGLISH, getString(R.string.spo2_alert_tip), UserLab.get().spo2AlertLow)
                    binding.tvSpo2Alert.visibility = View.VISIBLE
                    binding.ivSpo2Alert.setImageResource(R.drawable.ic_spo2_alert_on)
                }
            } else {
                binding.tvSpo2Alert.visibility = View.INVISIBLE
                binding.ivSpo2Alert.setImageResource(R.drawable.ic_spo2_alert_off)
            }
            binding.ivSpo2Alert.visibility = View.VISIBLE
        } else {
            binding.ivSpo2Alert.setImageResource(R.drawable.ic_spo2_alert_off)
            binding.ivSpo2Alert.visibility = View.GONE
            binding.tvSpo2Alert.visibility = View.INVISIBLE
        }
        // Binding happens on every resume, so Spo2AlertUtils always holds the current activity's
        // ImageView and FragmentManager.
        if (InAppUtils.get().lastMode != 6) {
            Spo2AlertUtils.getInstance().setImageView(binding.ivSpo2Alert)
            Spo2AlertUtils.getInstance().register(this, supportFragmentManager)
            Spo2AlertUtils.getInstance().updateSpo2AlertSetting(UserLab.get().spo2AlertLow, UserLab.get().spo2AlertInterval)
        }

        // Resuming in mode 3 queues a sync, switching raw data off first as in
        // BLE_HEARTBEAT_RECEIVED.
        if (BleManage.getInstance().megaV2Mode != null &&
                BleManage.getInstance().megaV2Mode.mode == 3) {
            if (BleManage.getInstance().isOpenRawData) {
                BleManage.getInstance().disableRawdata()
            }
            BleManage.getInstance().queueSyncData()
        }
    }

    override fun onSyncReportComplete() {
        Log.i(TAG, "onSyncReportComplete()")
    }

    /**
     * The upload listener registered here is released in destroy. The stop button fires onAction
     * only after its long-press animation has finished.
     */
    override fun setListener() {
        BleManage.getInstance().registerReportUploadListener(this)
        binding.stopBtn.setOnRealActionListener(object : CircleAnimButton.OnRealActionListener {
            override fun onAction() {
                if (isDestroy || isFinishing) {
                    return
                }
                Log.i(TAG, "onAction: click to stop monitor")
                // The prompts are checked in order against the mode and duration in seconds. With
                // lastMode 6, a duration of 100 gives daytime_short. With lastMode 1, 1000 gives
                // sleep_short, 5000 gives sleep_stage_short and 20000 stops directly. Confirming a
                // prompt stops the session, and cancelling it clears tvStatus and resets the
                // button.
                if (InAppUtils.get().lastMode == 6 && duration < 120) {
                    showCancelMessageDialog(getString(R.string.daytime_short), getString(R.string.stop), getString(R.string.cancel), DialogInterface.OnClickListener { dialog, which ->
                        if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                            BleManage.getInstance().enableV2ModeDaily()
                        } else if (Utils.getRingVersion() == Utils.RING_VERSION_V1) {
                            BleManage.getInstance().toggleMonitor(false)
                        } else {
                           toast(getString(R.string.stop_error))
                        }
                    }, DialogInterface.OnClickListener { dialog, which ->
                        binding.tvStatus.text = ""
                        binding.stopBtn.reset()
                    })
                } else if (InAppUtils.get().lastMode == 1 && duration < 1800) {
                    showCancelMessageDialog(getString(R.string.sleep_short), getString(R.string.stop), getString(R.string.cancel), DialogInterface.OnClickListener { dialog, which ->
                        if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                            BleManage.getInstance().enableV2ModeDaily()
                        } else if (Utils.getRingVersion() == Utils.RING_VERSION_V1) {
                            BleManage.getInstance().toggleMonitor(false)
                        } else {
                            toast(getString(R.string.stop_error))
                        }
                    }, DialogInterface.OnClickListener { dialog, which ->
                        binding.tvStatus.text = ""
                        binding.stopBtn.reset()
                    })
                } else if (InAppUtils.get().lastMode == 1 && duration < 14400) {
                    showCancelMessageDialog(getString(R.string.sleep_stage_short), getString(R.string.stop), getString(R.string.cancel), DialogInterface.OnClickListener { dialog, which ->
                        if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                            BleManage.getInstance().enableV2ModeDaily()
                        } else if (Utils.getRingVersion() == Utils.RING_VERSION_V1) {
                            BleManage.getInstance().toggleMonitor(false)
                        } else {
                            toast(getString(R.string.stop_error))
                        }
                    }, DialogInterface.OnClickListener { dialog, which ->
                        binding.tvStatus.text = ""
                        binding.stopBtn.reset()
                    })
                } else {
                    // Stopping means switching a V2 ring to daily mode or turning off the V1
                    // monitor. Any other ring version only shows stop_error.
                    if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                        BleManage.getInstance().enableV2ModeDaily()
                    } else if (Utils.getRingVersion() == Utils.RING_VERSION_V1) {
                        BleManage.getInstance().toggleMonitor(false)
                    } else {
                        toast(getString(R.string.stop_error))
                    }
                }
            }

            // Called when the long press is released early. It hides the long-press hint and, if
            // the latest V2 sample is off-hand (status 2), puts the red off_hand_tip back. It
            // returns quietly when there is no V2 sample.
            override fun onCancle() {
                if (isDestroy || isFinishing) {
                    return
                }
                binding.tvLongPressStop.visibility = View.INVISIBLE
                val data = BleManage.getInstance().megaV2LiveSleep ?: return
                if (data.status == 2) {
                    binding.tvStatus.setTextColor(Color.parseColor("#fe3312"))
                    binding.tvStatus.text = resources.getText(R.string.off_hand_tip)
                }
            }

            // When the cancel animation starts, the button label is reset to stop with a progress
            // of 0 and the long-press hint is shown.
            override fun onCancleAnimStart() {
                if (isDestroy || isFinishing) {
                    return
                }
                binding.stopBtn.setText(resources.getString(R.string.stop), 0)
                binding.tvLongPressStop.visibility = View.VISIBLE
            }
        })
        binding.tvStatus.setOnClickListener(View.OnClickListener {

        })
    }

    companion object {

        /**
         * Opens the monitoring page for a result, unless it is already open.
         */
        fun start(fragment: Fragment, requestCode: Int) {
            if (ActivityManager.get().isExist(MonitoringActivity::class.java)) {
                Log.i("MonitoringActivity", "MonitoringActivity is exits")
                return
            }
            fragment.startActivityForResult(Intent(fragment.context, MonitoringActivity::class.java), requestCode)
        }
    }
}
