/*
 * Runs a live workout session screen for a connected ring: it reacts to ring events posted on
 * EventBus, showing the elapsed time, start time, heart rate, battery icon and a sliding 50-point
 * heart-rate chart. initViews registers the EventBus subscriber and builds the chart before any
 * samples arrive, setListener registers the report-upload listener, and destroy unregisters both.
 * A long press on the stop button switches the ring to daily mode. Later operation-status and
 * heartbeat events queue a data sync, and the upload callbacks set the activity result and finish.
 * Ring state is read from the BleManage singleton on every event instead of being cached here.
 */
package com.mitetro.bhealth.ring.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import androidx.fragment.app.Fragment

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.bean.server.RingSportEntity
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.common.LogToServer
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.widgets.CircleAnimButton
import com.mitetro.bhealth.utils.ActivityManager
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.TimeUtils
import com.mitetro.bhealth.utils.TitleBarUtils
import com.mitetro.bhealth.utils.Utils
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentSportBinding

import io.mega.megablelib.MegaBleConst
import io.mega.megablelib.enums.MegaBleBattery

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives BLE state as RingMsgEvent actions and report-upload outcomes through
 * BleManage.OnReportUploadListener, and returns RESULT_OK or RESULT_CANCELED to the fragment that
 * launched it.
 */
class SportActivity : BaseActivity<FragmentSportBinding>(), BleManage.OnReportUploadListener {

    /**
     * Elapsed seconds from the latest live sport sample; the stop button reads it to decide
     * whether to ask for confirmation.
     */
    private var duration = 0
    private lateinit var mXAxis: XAxis
    private lateinit var mYAxisLeft: YAxis
    private lateinit var mYAxisRight: YAxis
    /**
     * Chart data that holds mSet0; it stays null until the first live sample, and a sample with
     * non-zero status replaces it with a new instance.
     */
    private var mData: LineData? = null
    /**
     * The single heart-rate line; it is created empty in initChart and only attached to the chart
     * once a sample has status 0.
     */
    private var mSet0: LineDataSet? = null
    /**
     * Created lazily by playAnim and reused on every long press.
     */
    private var mAlphaAnimation: AlphaAnimation? = null

    /**
     * Time of the last back press that showed the exit hint; 0 makes the first press always show
     * the hint.
     */
    private var mExitTime: Long = 0

    companion object {
        /**
         * Finishes any running instance first, so the new screen starts fresh and its result goes
         * to the given fragment under requestCode.
         */
        fun start(fragment: Fragment, requestCode: Int) {
            if (ActivityManager.get().isExist(SportActivity::class.java)) {
                Log.i("SportActivity","SportActivity is exits")
                ActivityManager.get().finishActivity(SportActivity::class.java)
            }
            val intent = Intent(fragment.context, SportActivity::class.java)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Must run before any BLE_V2_SPORT_DATA event, because that handler dereferences mSet0 and
     * mXAxis with !! and lateinit access.
     */
    private fun initChart() {
        binding.lineChart.setNoDataText(getString(R.string.no_chat_data))
        binding.lineChart.setNoDataTextColor(Color.parseColor("#1dab24"))
        binding.lineChart.legend.isEnabled = false
        binding.lineChart.isHighlightPerDragEnabled = false
        binding.lineChart.isHighlightPerTapEnabled = false
        binding.lineChart.setDoubleTapToZoomEnabled(false)
        binding.lineChart.setScaleEnabled(false)


        // The x axis is hidden; its minimum and maximum are moved by onMsgEvent to make a
        // 50-second window.
        mXAxis = binding.lineChart.xAxis
        mXAxis.isEnabled = false
        mXAxis.setLabelCount(50, false)

        mYAxisRight = binding.lineChart.axisRight
        mYAxisRight.setDrawLabels(false)
        mYAxisRight.setDrawGridLines(false)
        mYAxisRight.axisLineColor = Color.parseColor("#999999")
        mYAxisRight.axisLineWidth = 1f

        // The left axis is fixed to 50–190 with exactly 5 labels (forced), so the ticks fall at
        // 50, 85, 120, 155 and 190, and readings outside that band are drawn beyond the range.
        mYAxisLeft = binding.lineChart.axisLeft
        mYAxisLeft.setAxisMaximum(190F)
        mYAxisLeft.setAxisMinimum(50F)
        mYAxisLeft.setLabelCount(5, true)
        mYAxisLeft.textColor = Color.parseColor("#999999")
        mYAxisLeft.gridColor = Color.parseColor("#999999")
        mYAxisLeft.axisLineWidth = 1f
        mYAxisLeft.gridLineWidth = 1f
        mYAxisLeft.textSize = 12F
        mYAxisLeft.axisLineColor = Color.parseColor("#999999")

        binding.lineChart.description.isEnabled = false

        // No data is set on the chart here, so the chart shows the no-data text until the first
        // valid sample.
        mSet0 = LineDataSet(ArrayList<Entry>(), "")

        mSet0!!.setDrawCircles(false)
        mSet0!!.setDrawValues(false)
        mSet0!!.lineWidth = 1f
        mSet0!!.color = Color.parseColor("#DC5C40")

        // Zero-length animation on both axes, so data changes are drawn at once.
        binding.lineChart.animateXY(0, 0)
    }


    /**
     * Alpha runs from 1.0 to 1.0, so nothing fades visibly; the animation works as a 2000 ms timer
     * whose end hides the long-press hint tvStop.
     */
    private fun playAnim() {
        if (null == mAlphaAnimation) {
            // Made only once; later calls reuse the same object.
            mAlphaAnimation = AlphaAnimation(1.0f, 1.0f)
            mAlphaAnimation!!.duration = 2000
            mAlphaAnimation!!.interpolator = LinearInterpolator()
        }
        if (mAlphaAnimation!!.hasStarted()) {
            if (!mAlphaAnimation!!.hasEnded()) {
                mAlphaAnimation!!.cancel()
            }
        }
        // A new listener is set on every call and replaces the previous one, so only the latest
        // listener gets the end callback.
        mAlphaAnimation!!.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                binding.tvStop.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }


        })
        binding.tvStop.animation = mAlphaAnimation
        mAlphaAnimation!!.start()
    }

    /**
     * Cancels only when the animation exists and has not ended; safe to call before playAnim has
     * ever run.
     */
    private fun stopAnim() {
        if (mAlphaAnimation != null && !mAlphaAnimation!!.hasEnded()) {
            mAlphaAnimation!!.cancel()
        }
    }

    /**
     * Picks the icon in priority order: charging, full, low power, then the level buckets for
     * normal status. Any other status leaves the current icon unchanged.
     */
    private fun updateBatteryState() {
        if (BleManage.getInstance().batteryStatus == MegaBleBattery.charging.ordinal) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
        } else if (BleManage.getInstance().batteryStatus == MegaBleBattery.full.ordinal) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_charge_full)
        } else if (BleManage.getInstance().state === BleManage.STATE.LOW_POWER || BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_low)
        } else if (BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
            // Buckets: above 75 is ready, 51–75 is three bars, 26–50 is two, and 25 or less is
            // one; for example, 60 gives three bars and 25 gives one.
            val progress = BleManage.getInstance().batteryValue
            if (progress > 75) {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_ready)
            } else if (progress <= 75 && progress > 50) {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_three)
            } else if (progress <= 50 && progress > 25) {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_two)
            } else {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_one)
            }
        }
    }

    /**
     * Undoes what initViews and setListener registered, so no event or upload callback reaches
     * this activity after teardown.
     */
    override fun destroy() {
        super.destroy()
        Log.d(TAG, "destroy()")
        stopAnim()
        BleManage.getInstance().unregisterReportUploadListener(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * A disconnected ring ends the screen before any subscriber, chart or live mode is set up.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        Log.i(TAG, "initViews()")
        Log.i(TAG,"state:" +  BleManage.getInstance().state)
        if (BleManage.getInstance().state === BleManage.STATE.DISCONNECTED) {
            this.finish()
            return
        }


        StatusBarUtil.setColor(
            this, resources.getColor(R.color.color_FFFFFF), 0
        )
        StatusBarUtil.setLightMode(this)

        // The status-bar inset placeholder is applied only on API levels above UPSIDE_DOWN_CAKE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            TitleBarUtils.setupWindowInsets(binding.statusBarPlaceholder)
        }

        EventBus.getDefault().register(this)
        // need_reconnect is written by onSaveInstanceState, so a recreated instance cancels
        // itself. Only a fresh start builds the chart. After either branch, the battery icon is
        // refreshed and live mode is turned on.
        if (savedInstanceState != null && savedInstanceState.getBoolean("need_reconnect")) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            initChart()
        }
        updateBatteryState()
        BleManage.getInstance().toggleLive(true)
    }


    override fun getViewBinding(): FragmentSportBinding {
        return FragmentSportBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy()")
        // destroy runs only while ActivityManager still lists this class; otherwise only the
        // framework teardown happens.
        if (ActivityManager.get().isExist(SportActivity::class.java)) {
            destroy()
        }
        super.onDestroy()
    }

    override fun onItemUploadResult(ringSportEntity: RingSportEntity?, throwable: Throwable?) {
        Log.i(TAG, "onItemUploadResult entity:" + ringSportEntity + " throwable:" + throwable)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press shows a hint and records the time. A second press within 2000
            // ms posts ACTION_EXIT.
            if (System.currentTimeMillis() - mExitTime > 2 * 1000) {
                toast(resources.getString(R.string.again_hold_down_exit))
                mExitTime = System.currentTimeMillis()
            } else {
                EventBus.getDefault().post(MsgEvent(MsgType.ACTION_EXIT))
            }
        }
        return false
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Runs on the main thread; events that arrive while the activity is finishing or destroyed are
     * dropped.
     */
    fun onMsgEvent(event: RingMsgEvent) {
        if (isFinishing || isDestroy) {
            return
        }
        when (event.action) {
            2 -> {
                // Event 2, BLE_DEVICE_SYNC_DATA_PROGRESS and BLE_DEVICE_OPERATION_STATUS are
                // ignored while the daily data sync runs.
                if (BleManage.getInstance().state === BleManage.STATE.SYNC_DAILY_DATA) {
                    return
                }
                // For action 2, the session is cancelled when the last operation type is 235 and
                // the ring is idle.
                if (BleManage.getInstance().operationType == 235 &&
                    BleManage.getInstance().state === BleManage.STATE.IDLE) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
            // Losing the connection cancels the session at once.
            BleManage.BLE_DEVICE_DISCONNECTED -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            // A null live snapshot means there is no sample yet, so nothing is updated.
            BleManage.BLE_V2_SPORT_DATA -> {
                val mLive = BleManage.getInstance().megaV2LiveSport
                if (mLive == null) {
                    return
                }

                // The duration is copied into megaV2Mode as well, so the ring mode object keeps
                // the same elapsed time as this screen.
                duration = mLive.duration
                BleManage.getInstance().megaV2Mode.duration = duration
                binding.tvDuration.text = TimeUtils.forateSec2HMS(mLive.duration.toLong())
                // The start time is shown only while the chart has no points: now minus duration.
                // For example, at 10:05:00 with duration 90, it shows 10:03:30.
                if (mData==null){
                    val time = System.currentTimeMillis()
                    binding.tvSleepTime.text = (TimeUtils.formatDate2HM(time - mLive.duration*1000))
                }else if (mData?.entryCount == 0) {
                    val time = System.currentTimeMillis()
                    binding.tvSleepTime.text = (TimeUtils.formatDate2HM(time -mLive.duration*1000))
                }
                // Status 0 shows the pulse value in red with the animation. Status 1 shows "- -"
                // but keeps animating in red. Any other status shows "- -", stops the animation
                // and turns the text gray.
                if (mLive.status == 0) {
                    binding.tvHrValue.play()
                    binding.tvHrValue.setTextColor(Color.parseColor("#DC5C40"))
                    binding.tvHrValue.text = mLive.pr.toString()
                } else {
                    binding.tvHrValue.text = "- -"
                    if (mLive.status == 1) {
                        binding.tvHrValue.play()
                        binding.tvHrValue.setTextColor(Color.parseColor("#DC5C40"))
                    } else {
                        binding.tvHrValue.stop()
                        binding.tvHrValue.setTextColor(Color.GRAY)
                    }
                }

                // The chart's lineData is non-null only after it was set to mData in the else
                // branch, so the !! on mData holds in this branch.
                if (binding.lineChart.lineData != null &&
                    binding.lineChart.lineData.dataSetCount > 0) {
                    // keep at most 50 points and slide the x axis along with them
                    if (mData!!.entryCount >= 50) {
                        // Removing one point before adding keeps the count at 50: with 50 points,
                        // one goes and one comes in.
                        mData!!.dataSets[0].removeFirst()
                    }
                    // The window starts at d0..d0+49 from the first point. Once the duration is 50
                    // or more past the minimum, it slides to end at the current duration. For
                    // example, d0=100 at duration 150 gives 101..150.
                    if (mLive.duration.toFloat() - mXAxis.axisMinimum >= 50F) {
                        mXAxis.axisMinimum = mLive.duration.toFloat() - 49F
                        mXAxis.axisMaximum =
                            mLive.duration.toFloat()
                    }
                    if (mLive.status == 0) {
                        mData!!.addEntry(
                            (Entry(mLive.duration.toFloat(), mLive.pr.toFloat())),
                            0
                        )
                    }else{
                        // A sample without a valid reading wipes the whole line. clearValues
                        // empties the data-set list, so the next event finds dataSetCount 0 and
                        // rebuilds through the else branch.
                        mSet0!!.clear()
                        mData!!.clearValues()
                    }
                    binding.lineChart.lineData.notifyDataChanged()
                    binding.lineChart.notifyDataSetChanged()
                    binding.lineChart.invalidate()
                }else{
                    // First point, or a restart after a clear: a fresh LineData is created, and
                    // mSet0 is attached only when the sample is valid.
                    mData = LineData()
                    if (mLive.status == 0) {
                        mSet0!!.addEntry(Entry(mLive.duration.toFloat(), mLive.pr.toFloat()))

                        mData!!.addDataSet(mSet0)
                        // The window starts at the first valid point and spans 49 seconds ahead;
                        // for example, duration 100 gives 100..149.
                        mXAxis.axisMinimum = mLive.duration.toFloat()
                        mXAxis.axisMaximum =
                            mLive.duration.toFloat() + 49
                    }else{
                        mSet0!!.clear()
                        mData!!.clearValues()
                    }

                    binding.lineChart.data = mData
                    binding.lineChart.invalidate()
                }

            }
            // Switching to charging or low power ends the session with RESULT_CANCELED; other
            // statuses are ignored here.
            BleManage.BLE_DEVICE_BATTERY_CHANG_TO_CHARGING -> {
                if (BleManage.getInstance().batteryStatus == MegaBleBattery.charging.ordinal ||
                    BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
            // A battery change to low power cancels the session; any other change only refreshes
            // the icon.
            BleManage.BLE_DEVICE_BATTERY_CHAGED -> {
                if (BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                } else {
                    updateBatteryState()
                }
            }
            // A battery error shows a dialog whose OK button cancels the session. Otherwise, in
            // mode 3 an idle ring gets raw data turned off and a data sync queued; a ring in
            // another state is only logged.
            BleManage.BLE_HEARTBEAT_RECEIVED -> {
                if (BleManage.getInstance().batteryStatus == BleManage.BATTERY_ERROR) {
                    showMessageDialog(
                        getString(R.string.battery_error),
                        getString(R.string.ok),
                        DialogInterface.OnClickListener { dialog, which ->
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    )
                } else if (BleManage.getInstance().megaV2Mode.mode == 3) {
                    if (BleManage.getInstance().state === BleManage.STATE.IDLE) {
                        if (BleManage.getInstance().isOpenRawData) {
                            BleManage.getInstance().disableRawdata()
                        }
                        android.util.Log.i(TAG, "start sync data")
                        BleManage.getInstance().queueSyncData()
                    } else {
                        Log.i(TAG, "auto stop fail,current state: " + BleManage.getInstance().state)
                    }
                }
            }

            BleManage.BLE_DEVICE_SYNC_DATA_PROGRESS -> {
                if (BleManage.getInstance().state === BleManage.STATE.SYNC_DAILY_DATA) {
                    return
                }
                // The shown progress is 90% of the sync progress, truncated; for example, 50 shows
                // 45 and 100 shows 90.
                val progress = (BleManage.getInstance().syncingDataProgress * 0.9).toInt()
                binding.stopBtn.setText(
                    String.format(getString(R.string.snyc_progress), progress),
                    progress
                )
            }
            BleManage.BLE_DEVICE_OPERATION_STATUS -> {
                if (BleManage.getInstance().state === BleManage.STATE.SYNC_DAILY_DATA) {
                    return
                }
                val status = BleManage.getInstance().operationStatus
                // Hex form used only in the log below; for example, 214 logs as "d6".
                val type = Integer.toHexString(BleManage.getInstance().operationType)
                // Status 0 is success. The charger fault status ends the session through a dialog.
                // STATUS_LOWPOWER causes no action here. Any other status shows the text from
                // handleBleError and keeps the screen open.
                if (status == 0) {
                    // After operation type 214 succeeds, the data sync is queued. Raw data is
                    // switched off first, but only on a RING_VERSION_V2 ring.
                    if (BleManage.getInstance().operationType == 214) {
                        if (Utils.getRingVersion() == Utils.RING_VERSION_V2 && BleManage.getInstance().isOpenRawData) {
                            BleManage.getInstance().disableRawdata()
                        }
                        BleManage.getInstance().queueSyncData()

                    } else if (BleManage.getInstance().operationType == 235) {
                        binding.tvSyncDataTip1.setText(R.string.sync_data_tip0)
                        binding.stopBtn.isEnabled = false
                        binding.tvHrValue.text = "- -"
                        binding.tvHrValue.stop()
                    }
                } else if (status == MegaBleConst.STATUS_BQ25120_IS_FAULT) {

                    // The dialog's OK button is the only way out here; the result is
                    // RESULT_CANCELED.
                    showMessageDialog(
                        getString(R.string.battery_error),
                        getString(R.string.ok),
                        DialogInterface.OnClickListener { dialog, which ->
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    )

                } else if (status != MegaBleConst.STATUS_LOWPOWER) {
                    // The progress dialog is dismissed before the error dialog, so both are not
                    // shown at once.
                    dismissProgressDialog()
                    showMessageDialog(
                        BleManage.getInstance().handleBleError(BleManage.getInstance().operationStatus),
                        getString(R.string.ok),
                        null
                    )
                    Log.d(
                        TAG, String.format(
                            "发送指令类型:%s, 返回码:%d",
                            type, BleManage.getInstance().operationStatus
                        )
                    )
                }
            }
            else -> {

            }
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets RESULT_CANCELED unless a result was
     * set earlier.
     */
    override fun onNoReportUpload() {
        Log.i(TAG, "onNoReportUpload()")
        finish()
    }

    /**
     * Both outcomes return RESULT_OK with type 2 and turn live mode back on (V2 rings use
     * enableV2ModeLiveSpo, others toggleLive) before the raw-data upload starts. Only success adds
     * the report extras, so the caller can tell the outcomes apart by objectId.
     */
    override fun onReportUploadComplete(
        isSync: Boolean,
        ringSportEntity: RingSportEntity?,
        throwable: Throwable?
    ) {
        Log.i(TAG, "onReportUploadComplete " + ringSportEntity + " throwable:" + throwable)
        // The success path requires a non-null ringSportEntity, because its fields are read with
        // !!.
        if (throwable == null) {
            if (isDestroy || isFinishing) {
                return
            }
            runOnUiThread { toast(getString(R.string.upload_success)) }
            EventBus.getDefault().post(MsgEvent(MsgType.ACTION_REFRESH_REPORT))
            BleManage.getInstance().syncDailyData()

            if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                BleManage.getInstance().enableV2ModeLiveSpo()
            } else {
                BleManage.getInstance().toggleLive(true)
            }
            LogToServer.get().startUploadRawdata()
            val intent = Intent()
            // The report's objectId, duration, startAt and endAt are passed back to the launching
            // fragment.
            intent.putExtra("objectId", ringSportEntity!!.objectId)
            intent.putExtra("duration", ringSportEntity.duration)
            intent.putExtra("startAt", ringSportEntity.startAt)
            intent.putExtra("endAt", ringSportEntity.endAt)
            intent.putExtra("type", 2);
            setResult(Activity.RESULT_OK, intent)

            finish()
        } else {
            if (isDestroy || isFinishing) {
                return
            }
            Log.d(TAG, "upload failed:" + throwable.message)
            runOnUiThread { toast(getString(R.string.upload_failed)) }

            // Even after a failed upload the result is RESULT_OK, with only the type extra.
            if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                BleManage.getInstance().enableV2ModeLiveSpo()
            } else {
                BleManage.getInstance().toggleLive(true)
            }
            LogToServer.get().startUploadRawdata()
            // Without objectId, the caller cannot look up a report for this session.
            val intent = Intent()
            intent.putExtra("type", 2);
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onReportUploadProgress(isSync: Boolean, index: Int, count: Int) {
        Log.i(TAG, "onReportUploadProgress index:" + index + " count:" + count)
    }

    override fun onReportUploadStart(isSync: Boolean) {
        Log.i(TAG, "onReportUploadStart()")

    }

    /**
     * In mode 3, each resume disables raw data if it is open and queues a data sync. Unlike the
     * heartbeat handler, it does not check that the ring is idle.
     */
    override fun onResume() {
        super.onResume()
        if (BleManage.getInstance().megaV2Mode != null && BleManage.getInstance().megaV2Mode.mode == 3) {
            if (BleManage.getInstance().isOpenRawData) {
                BleManage.getInstance().disableRawdata()
            }
            BleManage.getInstance().queueSyncData()
        }
    }

    /**
     * Marks every saved state so that a process-restored instance cancels itself in initViews
     * instead of resuming the session.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("need_reconnect", true)
        super.onSaveInstanceState(outState)
    }

    override fun onSyncReportComplete() {
        Log.i(TAG, "onSyncReportComplete()")
    }

    /**
     * The upload listener registered here is released in destroy. The stop button reports a
     * completed long press (onAction), a released press (onCancle) and the start of the press
     * (onCancleAnimStart).
     */
    override fun setListener() {
        BleManage.getInstance().registerReportUploadListener(this)

        binding.stopBtn.setOnRealActionListener(object : CircleAnimButton.OnRealActionListener {
            override fun onAction() {
                if (isDestroy || isFinishing) {
                    return
                }
                // A session under 600 seconds (10 minutes) asks for confirmation first. Both paths
                // end by switching the ring to daily mode, which leads to the operation-status
                // handling in onMsgEvent.
                if (duration < 10 * 60) {
                    showCancelMessageDialog(
                        getString(R.string.workout_short),
                        getString(R.string.stop),
                        getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialog, which ->
                            BleManage.getInstance().enableV2ModeDaily()
                        },
                        DialogInterface.OnClickListener { dialog, which ->
                            binding.tvStop.visibility = View.GONE
                            // Choosing cancel hides the hint and resets the button, so the user
                            // can long-press again.
                            binding.stopBtn.reset()
                        }
                    )
                } else {
                    BleManage.getInstance().enableV2ModeDaily()
                }
            }

            // Releasing early hides the hint and cancels the timer animation.
            override fun onCancle() {
                if (isDestroy || isFinishing) {
                    return
                }
                binding.tvStop.visibility = View.GONE

                stopAnim()
            }

            // When the press starts, the button text is set with progress 0, the hint is shown,
            // and playAnim starts the 2-second timer that hides the hint again.
            override fun onCancleAnimStart() {
                if (isDestroy || isFinishing) {
                    return
                }
                binding.stopBtn.setText(resources.getString(R.string.stop), 0)
                binding.tvStop.setText(R.string.long_press_stop)
                binding.tvStop.visibility = View.VISIBLE

                playAnim()
            }
        })
    }
}
