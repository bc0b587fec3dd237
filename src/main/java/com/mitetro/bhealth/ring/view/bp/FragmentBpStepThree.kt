/*
 * Runs one blood-pressure measurement on a ring device and shows its result. startTest resets the
 * screen, switches the device into ECG/BP mode, creates a fresh record and schedules message 1
 * after a 10-second preparation period. Each PARSE_BP_DATA event, delivered by EventBus on the
 * main thread, re-parses all accumulated BP data and feeds recent ECG samples to the chart. The
 * test ends when parsing reports flag 1 or bpDuration reaches 60, and either way message 2 is
 * posted. Message 2 shows the values and saves and uploads the record only when flag is 1, while
 * isParsing gates event handling until completion or onDestroy.
 */
package com.mitetro.bhealth.ring.view.bp

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.bean.server.RingSportEntity
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.common.LogToServer
import com.mitetro.bhealth.data.DataRepository
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.db.LocalUserEntity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.utils.chart.EcgChatManager
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentBloodPressureResDoubt
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.TimeUtils
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentBpStepThreeBinding
import io.mega.megablelib.MegaParse
import io.mega.megableparse.ParsedBPBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Locale

/**
 * Also acts as the click listener for the result-doubt dialog, whose actions either restart the
 * test here or go back to step two.
 */
class FragmentBpStepThree : BaseKtFragment<FragmentBpStepThreeBinding>(FragmentBpStepThreeBinding::inflate),
    FragmentBloodPressureResDoubt.OnItemClickListener {

    private var calendar: Calendar? = null
    /**
     * Latest parse result, overwritten on every data event; message 2 reads whatever value is here
     * when it runs.
     */
    private var parsedBPBean: ParsedBPBean? = null
    /**
     * True from startTest until a result, timeout or onDestroy; data events arriving while it is
     * false are ignored.
     */
    private var isParsing = false
    private var fragmentBloodPressureResDoubt: FragmentBloodPressureResDoubt? = null
    /**
     * Record for the current test, replaced on every startTest and filled in as the test
     * progresses.
     */
    private var entity: RingSportEntity? = null
    /**
     * Time of the last back press that showed the exit toast, used to detect a second press.
     */
    private var mExitTime: Long = 0

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built the fragment; what 1 starts the live view and what 2 shows the result.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) { // 开始测量血压
                // Stored in seconds, while the displayed start time uses milliseconds.
                entity?.startAt = System.currentTimeMillis() / 1_000
                binding.tvStartTime.text = String.format(getString(R.string.bp_test_start_time), DateUtils.formatTimestampToEnHm(System.currentTimeMillis()))
                binding.tvStartTime.visibility = View.VISIBLE

                binding.llPrepare.visibility = View.GONE
                binding.tvFinish.visibility = View.GONE
                binding.llRes.visibility = View.GONE
                binding.llLiveData.visibility = View.VISIBLE
                binding.chartView.visibility = View.VISIBLE
                binding.tvDuration.text = "00:00"
                binding.tvDuration.visibility = View.VISIBLE
                binding.tvTestTip.visibility = View.VISIBLE
            } else if (msg.what == 2) { // 血压测量结束
                LogToServer.get().startUploadRawdata()
                binding.llLiveData.visibility = View.GONE
                binding.tvDuration.visibility = View.GONE
                binding.tvTestTip.visibility = View.GONE
                binding.tvFinish.visibility = View.VISIBLE
                binding.llRes.visibility = View.VISIBLE
                // Local copy so the null and flag checks smart-cast the mutable field.
                val parsedBPBean = parsedBPBean
                if (parsedBPBean != null && parsedBPBean.flag == 1) {
                    // Formatted to one decimal in the device locale, e.g. 118.46 shows as 118.5.
                    binding.tvSbpValue.text = "%.1f".format(Locale.getDefault(), parsedBPBean.SBP)
                    binding.tvDbpValue.text = "%.1f".format(Locale.getDefault(), parsedBPBean.DBP)
                    binding.tvResPrValue.text = parsedBPBean.pr.toString()
                    entity?.apply {
                        avgPr = parsedBPBean.pr.toInt()
                        SBP = parsedBPBean.SBP.toFloat()
                        DBP = parsedBPBean.DBP.toFloat()
                        // The record is saved locally before uploadBpData runs, so a failed upload
                        // still leaves it stored with isUploaded false.
                        save()
                    }
                    EventBus.getDefault().post(MsgEvent(MsgType.ACTION_REFRESH_REPORT))
                    uploadBpData()
                } else {
                    binding.tvSbpValue.text = "--"
                    binding.tvDbpValue.text = "--"
                    binding.tvResPrValue.text = "--"
                }
            }
        }
    }

    private lateinit var userEntity: LocalUserEntity

    companion object {
        fun launch(fragment: Fragment) {
            StackActivity.launch(fragment, FragmentBpStepThree::class.java, null)
        }
    }

    /**
     * create model
     */
    private fun createBpData() {
        // If no device is bound, mac, sn, swVer and institutions stay unset on the record.
        val boundDevice = DBManager.getInstance().boundDevice
        entity = RingSportEntity()
        entity?.apply {
            dataType = 5 // 5: 血压
            algVer = MegaParse.VERSION_PARSE_C
            isUploaded = false
            userId = UserLab.get().userId
            patientId = UserLab.get().patientId
            configSBP = UserLab.get().sbp
            configDBP = UserLab.get().dbp
            boundDevice?.let { boundDevice ->
                mac = boundDevice.mac
                sn = boundDevice.sn
                swVer = boundDevice.swVersion
                val institutions = boundDevice.institutions
                // The user's institutionsId takes priority over the device's; if both are empty
                // the field keeps its default.
                if (!TextUtils.isEmpty(UserLab.get().institutionsId)) {
                    this.institutions = UserLab.get().institutionsId
                } else if (!TextUtils.isEmpty(institutions)) {
                    this.institutions = institutions
                }
            }
        }
    }

    /**
     * Also called again from onAction(0) to retry, so it clears every result and live view first.
     */
    private fun startTest() {
        binding.tvSbpValue.setText("")
        binding.tvDbpValue.setText("")
        binding.tvPrValue.setText("")
        binding.tvDuration.setText("")
        binding.tvStartTime.setVisibility(View.INVISIBLE)
        binding.tvFinish.setVisibility(View.GONE)
        binding.chartView.setVisibility(View.GONE)
        binding.llRes.setVisibility(View.GONE)
        binding.llLiveData.setVisibility(View.GONE)
        binding.tvDuration.setVisibility(View.GONE)
        binding.tvTestTip.setVisibility(View.GONE)

        binding.llPrepare.setVisibility(View.VISIBLE)
        BleManage.getInstance().enableV2ModeEcgBp()
        EcgChatManager.getInstance().resetData()

        // 10s准备时间
        handler.sendEmptyMessageDelayed(1, 10_000)

        // Parsing is enabled right away, so data events during the 10-second preparation are
        // parsed too.
        isParsing = true
        createBpData()
    }

    @SuppressLint("CheckResult")
    private fun uploadBpData() {
        //非阻塞请求
        DataRepository.getInstance().uploadBpData(entity!!)
            .subscribe({
                Log.d(TAG, "upload bp data success.$it")
            }, {
                Log.e(TAG, "upload bp data error.$it")
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRingMsgEvent(event: RingMsgEvent) {
        when (event.action) {
            BleManage.BLE_DEVICE_IDLE -> {
                hiddenMessageDialog()
            }
            BleManage.BLE_DEVICE_DISCONNECTED -> {
                showMessageDialog(getString(R.string.monitor_tip_disconnect), getString(R.string.to_homepage)) { _, _ ->
                    finishHostActivity()
                }
            }
            BleManage.PARSE_BP_DATA -> {
                // Stops extra events from re-ending a test that has already finished.
                if (!isParsing) return
                // Timeout path: entity.data and endAt are not set here, and message 2 uses the
                // parse result from the previous event.
                if (BleManage.getInstance().bpDuration >= 60) {
                    Log.d(TAG, "bp test timeout")
                    isParsing = false
                    BleManage.getInstance().disableV2ModeEcgBp()
                    handler?.sendEmptyMessage(2)
                    EcgChatManager.getInstance().stopChartWork()
                } else {
                    binding.tvDuration.text = TimeUtils.formatDurationToMmSs(BleManage.getInstance().bpDuration.toLong())
                    calendar = Calendar.getInstance()
                    val startTimestamp = calendar!!.timeInMillis
                    val hour = calendar!!.get(Calendar.HOUR_OF_DAY)
                    val minute = calendar!!.get(Calendar.MINUTE)
                    val bpData = BleManage.getInstance().totalBpData
                    // The time of day is passed as hour*100+minute, e.g. 14:05 gives 1405, along
                    // with the user's stored sbp and dbp.
                    parsedBPBean = MegaParse.parseBPressureData(bpData, bpData.size, hour * 100 + minute, userEntity.sbp.toDouble(), userEntity.dbp.toDouble())
                    Log.d(TAG, "$parsedBPBean")
                    // At least 400 samples are required before the last 100 are copied; e.g.
                    // dataNum 450 copies indices 350 to 449.
                    if (parsedBPBean?.chEcg != null && parsedBPBean!!.dataNum >= 400 && isParsing) {
                        val ecgDataToShow = FloatArray(100)
                        System.arraycopy(parsedBPBean!!.chEcg, parsedBPBean!!.dataNum - 100, ecgDataToShow, 0, 100)
                        // The chart becomes visible only after message 1, so samples from the
                        // preparation period are not drawn.
                        if (binding.chartView.visibility == View.VISIBLE) {
                            EcgChatManager.getInstance().addDataToList(ecgDataToShow)
                        }
                    }
                    if (parsedBPBean?.flag == 1) {
                        Log.d(TAG, "bp test done")
                        isParsing = false
                        entity?.apply {
                            data = bpData
                            // endAt is in seconds, taken from the calendar read at this event.
                            endAt = startTimestamp / 1_000
                        }
                        BleManage.getInstance().disableV2ModeEcgBp()
                        EcgChatManager.getInstance().stopChartWork()
                        handler?.sendEmptyMessage(2)
                    }
                }
            }
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Registered before startTest so no data event is missed. userEntity is assigned here
        // because the lateinit field is read by every parse.
        EventBus.getDefault().register(this)
        StatusBarUtil.setColor(requireActivity(), Color.WHITE, 0)
        StatusBarUtil.setLightMode(requireActivity())
        userEntity = UserLab.get().user
        EcgChatManager.getInstance().bindView(binding.chartView)
        startTest()
    }

    override fun setListener() {
        binding.tvResDoubt.setOnClickListener {
            // The dialog is created once and reused for later clicks.
            if (fragmentBloodPressureResDoubt == null) {
                fragmentBloodPressureResDoubt = FragmentBloodPressureResDoubt()
                fragmentBloodPressureResDoubt?.setOnItemClickListener(this)
            }
            // The isAdded check avoids showing the same dialog instance twice on quick repeated
            // taps.
            if (!fragmentBloodPressureResDoubt!!.isAdded) {
                fragmentBloodPressureResDoubt?.show(childFragmentManager, "FragmentBloodPressureResDoubt")
            }
        }
        binding.tvNext.setOnClickListener { finishHostActivity() }
    }

    override fun onAction(action: Int) {
        when (action) {
            // Retry in place with a new record and a new preparation delay.
            0 -> {
                startTest()
            }
            // Goes back to step two and closes this screen.
            1 -> {
                FragmentBpStepTwo.launch(this)
                finishHostActivity()
            }
        }
    }

    override fun onDestroy() {
        isParsing = false
        // Pending messages are dropped so a delayed message 1 or 2 cannot touch the binding after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        fragmentBloodPressureResDoubt?.dismiss()
        // The shared chart manager is stopped and cleared because it outlives this fragment.
        EcgChatManager.getInstance().stopChartWork()
        EcgChatManager.getInstance().resetData()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms posts ACTION_EXIT. Otherwise only a toast is
            // shown. The press is never consumed.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                toast(resources.getString(R.string.again_hold_down_exit))
                mExitTime = System.currentTimeMillis()
            } else {
                EventBus.getDefault().post(MsgEvent(MsgType.ACTION_EXIT))
            }
        }
        return false
    }
}
