/*
 * Runs one ring temperature measurement. A five-second countdown on a Handler comes first. Then
 * live temperature events from BleManage arrive over EventBus, and each sample goes to MegaParse
 * with its offset in seconds from the first sample and is kept in tempArr. When the offset reaches
 * 29, the result is shown in Celsius and Fahrenheit, saved into the RingSportEntity built at
 * startup, announced with a refresh event and uploaded. A falling-down status stops the run and
 * offers a restart, which goes back through the countdown. initViews registers for events and
 * builds the entity, and onDestroy turns live temperature off and unregisters.
 */
package com.mitetro.bhealth.ring.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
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
import com.mitetro.bhealth.data.DataRepository
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.StrategyUtil
import com.mitetro.ring.databinding.ActivityMonitorTemperatureBinding
import io.mega.megablelib.MegaParse
import io.mega.megablelib.model.bean.MegaLiveTemperature
import io.mega.megableparse.ParsedTemperatureBean
import java.text.DecimalFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemperatureActivity : BaseActivity<ActivityMonitorTemperatureBinding>() {

    /**
     * Built once in createTemperatureData and filled in and saved only when a measurement
     * completes.
     */
    private var entity: RingSportEntity? = null
    private var megaTemperatureBean: MegaLiveTemperature? = null
    private var parsedTemperatureBean: ParsedTemperatureBean? = null
    private var calculating = false
    /**
     * Indexed by seconds since the first counted sample, and allocated again on every start; slots
     * that get no sample stay zero.
     */
    private var tempArr: IntArray? = null
    private lateinit var format: DecimalFormat
    private var mExitTime = 0L

    /**
     * startAt holds epoch seconds for the ring's session start, startDuration holds the device
     * duration at the first counted sample, and -1 means not yet set.
     */
    private var startAt = -1L
    private var startDuration = -1
    private var prepareCount = 5

    // Counts down once per second before temperature sampling starts
    private val handler: Handler = object : Handler() {
        // Message 1 is the only tick. Starting from 5, the ready text shows 4, 3, 2 and 1, and the
        // fifth tick calls initTemperature. A restart sets the count to 0, so the first tick drops
        // it to -1 and sampling starts at once.
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                prepareCount--
                if (prepareCount <= 0) {
                    initTemperature()
                } else {
                    binding.tvStatus.text = String.format(getString(com.mitetro.ring.R.string.monitor_temperature_ready_start), prepareCount)
                    // The message's own target re-posts the next tick one second later.
                    msg.target.sendEmptyMessageDelayed(1, 1000)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRingMsgEvent(event: RingMsgEvent) {
        // Events that arrive while the activity is closing are ignored.
        if (isFinishing) {
            return
        }
        when (event.action) {
            BleManage.BLE_DEVICE_DISCONNECTED -> {
                showMessageDialog(getString(com.mitetro.ring.R.string.monitor_tip_disconnect), getString(com.mitetro.ring.R.string.to_homepage)) { _, _ ->
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
            BleManage.BLE_LIVE_TEMPERATURE -> {
                megaTemperatureBean = BleManage.getInstance().megaLiveTemperature
                if (megaTemperatureBean == null) {
                    return
                }
                if (startAt == -1L) {
                    // The session start is worked back from the device duration, so with now at
                    // 1000000 s and a duration of 120 it is 999880. This is set even before
                    // sampling starts.
                    startAt = System.currentTimeMillis() / 1000 - megaTemperatureBean!!.duration
                    binding.tvStartTime.text = DateUtils.formatTimestampToEnHm(startAt * 1000)
                }
                // Until the countdown ends, events only set the start time.
                if (!calculating) {
                    return
                }
                if (startDuration == -1) {
                    startDuration = megaTemperatureBean!!.duration
                }
                // If the first counted event had duration 40, a later one at 47 gives index 7.
                val index = megaTemperatureBean!!.duration - startDuration
                parsedTemperatureBean = MegaParse.parseDataTemp(megaTemperatureBean!!.temp, index)
                Log.i(TAG, "temperature parse res:$parsedTemperatureBean")
                // A falling-down status stops sampling and resets the counters, so Restart can
                // begin a new run with a fresh buffer.
                when (parsedTemperatureBean!!.status) {
                    ParsedTemperatureBean.STATUS_FALLING_DOWN -> {
                        calculating = false
                        startDuration = -1
                        prepareCount = 5
                        binding.tvTranquillization.visibility = View.GONE
                        binding.tvCountdown.visibility = View.GONE
                        binding.tvStatus.text = getString(com.mitetro.ring.R.string.monitor_temperature_off)
                        binding.tvStatus.visibility = View.VISIBLE
                        binding.tvRestart.visibility = View.VISIBLE
                        return
                    }
                }

                // Each raw sample is kept at its offset for upload with the entity.
                tempArr!![index] = megaTemperatureBean!!.temp
                // Offsets 0 to 29 make a thirty-second run.
                if (index >= 29) {
                    calculating = false
                    prepareCount = 5
                    binding.tvRestart.visibility = View.INVISIBLE
                    binding.tvTranquillization.visibility = View.GONE
                    binding.llTest.visibility = View.GONE
                    binding.llDone.visibility = View.VISIBLE
                    // The parsed value is in tenths of a degree, so 365 is shown as 36.5℃.
                    binding.tvTemperature.text = String.format(Locale.ENGLISH, "%.1f℃", parsedTemperatureBean!!.temp * 1.0f / 10)
                    binding.tvTemperatureFahrenheit.text = String.format(Locale.ENGLISH, "%.1f℉", StrategyUtil.centigradeToFahrenheit(parsedTemperatureBean!!.temp * 1.0f / 10))
                    binding.tvCancel.text = getText(com.mitetro.ring.R.string.monitor_temperature_done)
                    entity?.apply {
                        temp = parsedTemperatureBean!!.temp
                        // These are qualified because the entity has properties of the same names,
                        // and inside apply the bare names would point to the entity's own fields.
                        tempArr = this@TemperatureActivity.tempArr
                        startAt = this@TemperatureActivity.startAt
                        endAt = System.currentTimeMillis() / 1000
                        save()
                    }
                    EventBus.getDefault().post(MsgEvent(MsgType.ACTION_REFRESH_REPORT))
                    uploadTemperatureData()
                } else {
                    // Shows the seconds left in two digits, so index 7 shows "22".
                    binding.tvCountdown.text = String.format(getString(com.mitetro.ring.R.string.monitor_temperature_countdown), format.format(29 - index))
                }
            }
        }
    }

    private fun createTemperatureData() {
        val boundDeviceEntity = DBManager.getInstance().boundDevice
        entity = RingSportEntity().apply {
            dataType = 7
            algVer = MegaParse.VERSION_PARSE_C
            isUploaded = false
            userId = UserLab.get().userId
            patientId = UserLab.get().patientId
            // Device fields are set only when a bound device is stored.
            boundDeviceEntity?.let {
                mac = boundDeviceEntity.mac
                sn = boundDeviceEntity.sn
                swVer = boundDeviceEntity.swVersion
                val deviceInstitutionsId = boundDeviceEntity.institutions
                // The user's institution comes before the device's, and if both are empty the
                // field is left unset.
                if (!TextUtils.isEmpty(UserLab.get().institutionsId)) {
                    institutions = UserLab.get().institutionsId
                } else if (!TextUtils.isEmpty(deviceInstitutionsId)) {
                    institutions = deviceInstitutionsId
                }
            }
        }
    }

    private fun initTemperature() {
        Log.i(TAG, "start calculate temperature...")
        binding.tvStatus.visibility = View.GONE
        binding.tvRestart.visibility = View.GONE
        // The first countdown text is set here because the next update comes only with the first
        // counted event.
        binding.tvCountdown.text = String.format(getString(com.mitetro.ring.R.string.monitor_temperature_countdown), "30")
        binding.tvCountdown.visibility = View.VISIBLE
        binding.tvTranquillization.visibility = View.VISIBLE
        // The parser state is reset and the buffer cleared before calculating is set, so the next
        // event fixes startDuration again.
        tempArr = IntArray(60) { index -> 0 }
        MegaParse.initTempProc()
        calculating = true
    }

    private fun prepareToStartTemperature() {
        binding.llDone.visibility = View.GONE
        binding.tvRestart.visibility = View.INVISIBLE
        binding.tvTranquillization.visibility = View.GONE
        binding.tvStatus.text = String.format(getString(com.mitetro.ring.R.string.monitor_temperature_ready_start), prepareCount)
        binding.llTest.visibility = View.VISIBLE
    }

    @SuppressLint("CheckResult")
    private fun uploadTemperatureData() {
        // The result is only logged, success or error. Nothing retries or marks the entity as
        // uploaded here.
        DataRepository.getInstance().uploadTemperatureData(entity!!)
            .subscribe({
                Log.d(TAG, "upload temp data success.$it")
            }, {
                Log.e(TAG, "upload temp data error.$it")
            })
    }

    override fun getViewBinding(): ActivityMonitorTemperatureBinding {
        return ActivityMonitorTemperatureBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(this, resources.getColor(com.mitetro.ring.R.color.color_FFFFFF), 0)
        StatusBarUtil.setLightMode(this)
        EventBus.getDefault().register(this)
        createTemperatureData()
        // Two-digit pattern for the countdown, so 5 becomes "05".
        format = DecimalFormat("00")
        prepareToStartTemperature()
        // Starts the countdown, whose first tick comes one second after the views are set up.
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    override fun setListener() {
        binding.tvCancel.setOnClickListener {
            val intent = Intent()
            // Both Cancel and Done return RESULT_OK with this flag, while a disconnect returns
            // RESULT_CANCELED.
            intent.putExtra("stopTemp", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        binding.tvRestart.setOnClickListener {
            startAt = -1L
            // Clearing startAt makes the next event work out the start time again.
            prepareCount = 0
            handler.sendEmptyMessage(1)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press within two seconds requests exit
            if (System.currentTimeMillis() - mExitTime > 2000) {
                toast(resources.getString(com.mitetro.ring.R.string.again_hold_down_exit))
                mExitTime = System.currentTimeMillis()
            } else {
                EventBus.getDefault().post(MsgEvent(MsgType.ACTION_EXIT))
            }
        }
        return false
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy()")
        // Live temperature is turned off and the ring switched back to V2 live SpO2 mode. Pending
        // ticks are then removed so the Handler cannot reach the views after destroy.
        BleManage.getInstance().enableTemp(false)
        BleManage.getInstance().enableV2ModeLiveSpo()
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Started for a result from a fragment, which gets the outcome through its own result
         * callback with this request code.
         */
        fun start(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.requireContext(), TemperatureActivity::class.java)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
