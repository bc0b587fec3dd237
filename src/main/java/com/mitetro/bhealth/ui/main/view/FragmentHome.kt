/*
 * Drives the home screen for a bound ring: its connection panel, battery icon, live heart-rate and
 * SpO2 values, the latest sleep, sport and daily step cards, a pending-upload tip and a doctor
 * list, plus the buttons that switch the ring into monitoring modes. Ring state lives in the
 * BleManage singleton, which posts RingMsgEvent actions over EventBus; onMsgEvent turns each
 * action into view changes or further BleManage commands, and updateState redraws the panel from
 * BleManage's state. Report cards are rebuilt by fillReportData from DBManager after
 * DataRepository loads, triggered by the device-load result and by refresh events. EventBus and
 * BleManage registrations last from initViews to onDestroy, while the report-upload listener is
 * held only between onResume and onPause. Child screens use request code 3, and their results come
 * back through onActivityResult, which may open a report detail and switch the main tab.
 */
package com.mitetro.bhealth.ui.main.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.leancloud.LCObject

import com.mitetro.bhealth.adapter.HomeDoctorAdapter
import com.mitetro.bhealth.app.App
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.bean.BoundDeviceEntity
import com.mitetro.bhealth.bean.FirmwareEntity
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.bean.event.NetConnEvent
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.bean.server.ConsultationEntity
import com.mitetro.bhealth.bean.server.DoctorEntity
import com.mitetro.bhealth.bean.server.InitiateConsultationEntity
import com.mitetro.bhealth.bean.server.RingDailyEntity
import com.mitetro.bhealth.bean.server.RingSportEntity
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.common.AppUpdateManager
import com.mitetro.bhealth.data.DataRepository
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.ring.utils.ParseObjectUtils
import com.mitetro.bhealth.ring.utils.RxUtils
import com.mitetro.bhealth.ring.utils.Spo2AlertUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.view.MonitoringActivity
import com.mitetro.bhealth.ring.view.SportActivity
import com.mitetro.bhealth.ring.view.TemperatureActivity
import com.mitetro.bhealth.ring.view.bp.FragmentBpStepOne
import com.mitetro.bhealth.ring.widgets.dialogs.DialogShakeRing
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentChargeInfo
import com.mitetro.bhealth.ring.widgets.dialogs.UpdateDialog
import com.mitetro.bhealth.ui.account.view.UserInfoFragment
import com.mitetro.bhealth.ui.chat.view.FragmentDoctorDetail
import com.mitetro.bhealth.ui.chat.view.FragmentDoctorList
import com.mitetro.bhealth.ui.device.view.FragmentBoundDeviceDetail
import com.mitetro.bhealth.ui.device.view.FragmentDeviceList
import com.mitetro.bhealth.ui.help.FragmentRingUseHelp
import com.mitetro.bhealth.ui.main.viewmodel.MainViewModel
import com.mitetro.bhealth.ui.report.view.FragmentDaytimeReportDetail
import com.mitetro.bhealth.ui.report.view.FragmentSleepReportDetail
import com.mitetro.bhealth.ui.report.view.FragmentWorkoutReportDetail
import com.mitetro.bhealth.utils.ActivityManager
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.OkHttpUtils
import com.mitetro.bhealth.utils.StrategyUtil
import com.mitetro.bhealth.utils.StringUtils
import com.mitetro.bhealth.utils.TimeUtils
import com.mitetro.bhealth.utils.TitleBarUtils
import com.mitetro.bhealth.utils.Utils
import com.mitetro.bhealth.utils.sp.InAppUtils
import com.mitetro.bhealth.widgets.MsgLayout
import com.mitetro.bhealth.widgets.dialog.AppUpgradeDialog
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentHomeBinding

import io.mega.megablelib.MegaBleConst
import io.mega.megablelib.enums.MegaBleBattery
import io.mega.megablelib.model.MegaBleLive
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor
import io.mega.megablelib.model.bean.MegaV2Mode
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页fragment
 *
 */
class FragmentHome : BaseKtFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate),
    BleManage.OnReportUploadListener {


    /**
     * Pending mode-switch chain started by the daytime, sport and sleep buttons; it is disposed
     * before each new switch, when operation 213 succeeds, and in onDestroy, so a stale 2 s
     * dismiss cannot fire later.
     */
    private var disposable: Disposable? = null
    /**
     * Delayed scan scheduled after Bluetooth is enabled; a new request replaces it and onDestroy
     * disposes it, so the timer cannot scan after the fragment is gone.
     */
    private var scanDisposable: Disposable? = null
    /**
     * Cached copy of DBManager's bound device, re-read before most uses because binding, token
     * updates and loads can change it; null means no ring is bound and drives the add-device view.
     */
    private var device: BoundDeviceEntity? = null
    /**
     * Firmware update dialog shown in the child fragment manager; kept so onResume skips firmware
     * checks while it is added and a disconnect can dismiss it.
     */
    private var mUpdateDialog: UpdateDialog? = null
    /**
     * Horizontal list adapter for home doctors; filled by initDoctor and read by the item click
     * listener to pick the doctor at the clicked position.
     */
    private lateinit var doctorAdapter: HomeDoctorAdapter
    /**
     * Set by createConversation from the first existing consultation with the chosen doctor; stays
     * as it was when a new consultation is started instead.
     */
    internal var consultationEntity: ConsultationEntity? = null
    /**
     * Set by createConversation from the doctor lookup, before the consultation query, so the
     * later flatMap can read its objectId.
     */
    internal var doctorEntity: DoctorEntity? = null
    /**
     * MainViewModel scoped to the host activity, so it is shared with that activity; it loads the
     * device, checks firmware versions and updates the token, and setListener observes the
     * results.
     */
    private lateinit var viewMode: MainViewModel
    /**
     * Created lazily by showChargeInfo and reused on later taps; onDestroy dismisses it only when
     * it is still added.
     */
    private var fragmentChargeInfo: FragmentChargeInfo? = null
    /**
     * Rebuilt whenever null; dismissShakeView stops and clears it, so the next knock creates a
     * fresh dialog with the current device's mac and sn.
     */
    private var dialogShakeRing: DialogShakeRing? = null
    /**
     * Latest daily records from DBManager, filled in the background map step of fillReportData and
     * summed for the steps card on the main thread.
     */
    private var ringDailyEntities: MutableList<RingDailyEntity>? = null
    /**
     * Newest sleep report; besides filling the sleep card it supplies the objectId and end time
     * when the sleep card is tapped, and null makes the tap do nothing.
     */
    private var sleepData: RingSportEntity? = null
    /**
     * Newest sport report; supplies the workout card text and the objectId, start and end passed
     * to the workout detail on tap.
     */
    private var sportData: RingSportEntity? = null
    private var stepsList: List<RingSportEntity>? = null
    /**
     * Seconds since the epoch shown as the daily card date; fillReportData resets it to now and
     * then moves it to the end of the first daily entry when one exists.
     */
    private var dailyTime: Long = 0
    /**
     * Set from the "stopTemp" extra of a child result; while true, success of operation 220 does
     * not reopen TemperatureActivity. A tap on the temperature card clears it before enabling
     * temperature.
     */
    private var finishTemp = false

    /**
     * Asks for the message layout that showMsgState switches between loading, content and error
     * views, and whose retry listener setListener installs.
     */
    override fun needsMsgLayout(): Boolean {
        return true
    }

    /**
     * Sets up the status bar, view model, registrations and doctor list, then starts device
     * loading. When DBManager reports that an app update is needed, loading is passed as the
     * trailing block of showAppUpgradeDialog instead of running at once; otherwise it runs
     * directly.
     */
    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "init")
        StatusBarUtil.setColor(activity, resources.getColor(R.color.color_1E2C81), 0)
        // Window insets are applied to the placeholder only on API levels above UPSIDE_DOWN_CAKE
        // (34).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            TitleBarUtils.setupWindowInsets(binding.statusBarPlaceholder)
        }
        viewMode = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Both registrations are undone only in onDestroy, so ring and message events still arrive
        // while this fragment is hidden behind another tab or paused.
        EventBus.getDefault().register(this)
        BleManage.getInstance().register(this)
        // The loading view stays until the loadDeviceRes observer either calls fillReportData,
        // which shows content, or shows the error view.
        showMsgState(MsgLayout.MsgState.STATE_LOADING)
        doctorAdapter = HomeDoctorAdapter()
        binding.listDoctor.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.listDoctor.adapter = doctorAdapter
        if (DBManager.getInstance().isNeedUpdate) {
            AppUpdateManager.getInstance().showAppUpgradeDialog(activity as BaseActivity<*>,
                object : AppUpgradeDialog.OnClickListener {
                    override fun haveLatestVersion(serverVersionName: String, oldVersionName: String) {

                    }

                    override fun noLatestVersion(versionName: String) {

                    }

                    override fun onInstallClick(path: String) {
                        AppUpdateManager.getInstance().installApk(context, path)
                    }

                    override fun onUpgradeClick(url: String, fileName: String) {
                        android.util.Log.i(TAG, "点击确定")
                        // A download is started only while the fragment is attached, because
                        // activity is then dereferenced with !!.
                        if (isNotAttached) {
                            return
                        }
                        // 绑定下载服务后开始下载安装包
                        AppUpdateManager.getInstance().downloadApk(activity!!, url, fileName)
                    }

                    override fun onIgnoreClick(exit: Boolean) {
                    }
                }) {
                viewMode.loadDevice()
                viewMode.checkFirmwareVersions()
            }
        } else {
            viewMode.loadDevice()
            viewMode.checkFirmwareVersions()
        }
        // The chat card stays hidden until initDoctor's query succeeds and shows it.
        binding.cardChat.visibility = View.GONE
        initDoctor()
    }

    /**
     * Dispatches results by request code: 1 is the device-list binding, 2 the Bluetooth enable
     * result, 3 the monitoring, sport and temperature screens, 4 the Bluetooth settings page, and
     * 5 switches to the consultation tab.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Re-registers with BleManage because the permission branch of onRequestPermissionsResult
        // unregisters before opening the device list with this same request code 1.
        BleManage.getInstance().register(this)
        Log.i(TAG, "onActivityResult: $requestCode $resultCode")
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            device = DBManager.getInstance().boundDevice
            // When compareVersion reports the hardware version equal to "8.0" the BP card is
            // hidden; any other version, such as "7.2", shows it. BLE_DEVICE_IDLE applies the same
            // rule.
            if (StringUtils.compareVersion(
                    device!!.hwVersion, "8.0", "."
                ) == 0
            ) {
                binding.cardBp.visibility = View.GONE
            } else {
                binding.cardBp.visibility = View.VISIBLE
            }
            bindRingSuccess()
            Log.i(TAG, "onActivityResult: bind ring success")
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i(TAG, "onActivityResult: open ble success")
                device = DBManager.getInstance().boundDevice
                if (device != null) {
                    // Scanning starts 2000 ms after Bluetooth is enabled. It runs on the main
                    // thread.
                    RxUtils.disposable(scanDisposable)
                    scanDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { scanLeDevices() }
                }
            } else {
                // Refusing to enable Bluetooth offers the system Bluetooth settings; returning
                // from there arrives as request code 4, which scans if Bluetooth is now on and a
                // ring is bound.
                showMessageDialog(getString(R.string.ble_not_open), getString(R.string.ok)) { dialog: DialogInterface?, which: Int ->
                    startActivityForResult(
                        Intent(Settings.ACTION_BLUETOOTH_SETTINGS),
                        4
                    )
                    hiddenMessageDialog()
                }
                Log.i(TAG, "onActivityResult:open ble failed")
                updateState()
            }
        } else if (requestCode == 3) {
            // A child screen that returns stopTemp=true ends handling here, before the result code
            // is read; the stored flag also keeps operation 220 from reopening
            // TemperatureActivity.
            if (data != null) {
                finishTemp = data.getBooleanExtra("stopTemp", false)
                if (finishTemp) {
                    return
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                // Refreshes the pending-upload tip, since the closed screen may have produced
                // reports. The extras then name the report to open: type 0 or 1 opens the sleep
                // detail by end time, 2 the workout detail, 6 the daytime detail; an empty
                // objectId, a missing type or another value opens none. In every case the main tab
                // is then selected from the same type extra, defaulting to 0.
                checkNotUploadData()
                val objectId = data!!.getStringExtra("objectId")
                val start = data.getLongExtra("startAt", -1)
                val end = data.getLongExtra("endAt", -1)
                val type = data.getIntExtra("type", -1)
                if (!TextUtils.isEmpty(objectId) && type != -1) {
                    when (type) {
                        1, 0 -> {
                            FragmentSleepReportDetail.start(this, objectId, end)
                        }
                        2 -> {
                            FragmentWorkoutReportDetail.start(this, objectId, start, end)
                        }
                        6 -> {
                            FragmentDaytimeReportDetail.start(this, objectId, start, end)
                        }
                        else -> {
                        }
                    }
                }
                (activity as MainActivity).selectTab(data.getIntExtra("type", 0), System.currentTimeMillis())
            }
        } else if (requestCode == 4) {
            // Returning from the Bluetooth settings page scans only when Bluetooth is now open and
            // a ring is bound; otherwise the panel stays as it was.
            device = DBManager.getInstance().boundDevice
            if (BleManage.getInstance().bleIsOpen() && device != null) {
                scanLeDevices()
            }
        } else if (requestCode == 5) {
            (activity as MainActivity).selectTab(MsgType.TabMain.ConsultationFragment)
        }
    }

    /**
     * Releases what initViews and the click handlers set up: both Rx subscriptions, the EventBus
     * and BleManage registrations, open dialogs and the SpO2 alert state. dismissAllowingStateLoss
     * lets the charge info dialog close even after the fragment's state has been saved.
     */
    override fun onDestroy() {
        RxUtils.disposable(disposable)
        RxUtils.disposable(scanDisposable)
        EventBus.getDefault().unregister(this)
        BleManage.getInstance().unregister(this)
        if (mUpdateDialog != null) {
            mUpdateDialog!!.dismiss()
        }
        if (fragmentChargeInfo != null && fragmentChargeInfo!!.isAdded) {
            fragmentChargeInfo!!.dismissAllowingStateLoss()
        }
        Spo2AlertUtils.getInstance().resetSpo2AlertState()
        dismissShakeView()
        super.onDestroy()
    }

    /**
     * Runs when the main activity shows or hides this tab. Without a bound device it shows the
     * add-device view and stops, even when hiding. When shown, an idle ring gets its ready buttons
     * back, and a ring already in mode 1 or 2 is forwarded to the monitoring or sport screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            StatusBarUtil.setColor(activity, resources.getColor(R.color.color_1E2C81), 0)
            StatusBarUtil.setDarkStatusBar(activity)
        }
        if (device == null || TextUtils.isEmpty(device!!.objectId)) {
            binding.llContent.visibility = View.GONE
            binding.llAddDevice.visibility = View.VISIBLE
            return
        }
        var mode: MegaV2Mode? = null
        if (BleManage.getInstance().megaV2Mode != null) {
            mode = BleManage.getInstance().megaV2Mode
        }
        if (!hidden) {
            // An idle ring whose start buttons are hidden gets the bound-ring view restored by
            // bindRingSuccess, which also turns live data back on.
            if (BleManage.getInstance().state == BleManage.STATE.IDLE) {
                if (binding.llBtn.visibility != View.VISIBLE) {
                    bindRingSuccess()
                }
            }
        }
        if (!hidden && mode != null) {
            // Mode 1 opens MonitoringActivity only while the app is in the foreground with normal
            // battery; mode 2 needs only normal battery. Otherwise updateState just redraws the
            // panel.
            if (mode.mode == 1) {
                if ((activity as MainActivity).isAppOnForeground() && BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
                    MonitoringActivity.start(this, 3)
                } else {
                    updateState()
                }
            } else if (mode.mode == 2) {
                if (BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
                    SportActivity.start(this, 3)
                } else {
                    updateState()
                }
            }
        }
    }

    /**
     * 有新的消息通知时调用
     */
    @Subscribe
    fun onMsgEvent(msgEvent: MsgEvent) {
        // ACTION_REFRESH_REPORT and ACTION_LOCAL_DB_CHANGE reload the report cards. This fragment
        // posts ACTION_REFRESH_REPORT itself after a successful upload.
        if (msgEvent.msgType == MsgType.ACTION_REFRESH_REPORT || msgEvent.msgType == MsgType.ACTION_LOCAL_DB_CHANGE) {
            // Uses EventBus's default POSTING thread mode, so this handler runs on the thread that
            // posted; fillReportData moves its drawing to the main thread itself.
            fillReportData()
        } else if (msgEvent.msgType == MsgType.ACTION_OPEN_DAYTIME) {
            // The three start requests share one shape: skipped unless the battery is normal, then
            // sent after a 30 ms timer, which runs on RxJava's computation scheduler rather than
            // the posting thread.
            Log.i(TAG, "need start daytime")
            if (BleManage.getInstance().batteryStatus != MegaBleBattery.normal.ordinal) {
                return
            }
            Observable.timer(30, TimeUnit.MILLISECONDS).subscribe {
                if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                    // Last mode 6 is recorded for the daytime start. Event 130 and the sleep
                    // button record 1 instead, and OPEN_AUTO_SUCCESS reopens monitoring only when
                    // the value is 1.
                    InAppUtils.get().saveLastMode(6)
                    BleManage.getInstance().enableV2ModeSpoMonitor()
                } else {
                    BleManage.getInstance().toggleMonitor(true)
                }
            }
        } else if (msgEvent.msgType == 129) {
            // Event 129 starts sport mode and does nothing on rings other than RING_VERSION_V2,
            // matching the sport button, which only shows a toast for them.
            if (BleManage.getInstance().batteryStatus != MegaBleBattery.normal.ordinal) {
                return
            }
            Observable.timer(30, TimeUnit.MILLISECONDS).subscribe {
                if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                    BleManage.getInstance().enableV2ModeSport()
                }
            }
        } else if (msgEvent.msgType == 130) {
            if (BleManage.getInstance().batteryStatus != MegaBleBattery.normal.ordinal) {
                return
            }
            Observable.timer(30, TimeUnit.MILLISECONDS).subscribe {
                if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                    InAppUtils.get().saveLastMode(1)
                    BleManage.getInstance().enableV2ModeSpoMonitor()
                } else {
                    BleManage.getInstance().toggleMonitor(true)
                }
            }
        }
    }

    /**
     * Main-thread handler for ring actions. Each branch reads current values from the BleManage
     * singleton rather than from the event, so it reflects the state at handling time, not at
     * posting time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: RingMsgEvent) {
        val action = event.action
        when (action) {
            2 -> {
                // updateState shows the progress row for an idle ring, so the start buttons are
                // made visible again right after it.
                updateState()
                binding.llBtn.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                binding.tvConnectState.visibility = View.GONE
                // Live SpO2 is restarted only on a RING_VERSION_V2 ring, in mode 3, with normal
                // battery.
                // The outer low-power check adds nothing beyond the normal-battery test.
                if (BleManage.getInstance().batteryStatus != MegaBleBattery.lowPower.ordinal && BleManage.getInstance().megaV2Mode != null && BleManage.getInstance().megaV2Mode.mode == 3) {
                    if (Utils.getRingVersion() == Utils.RING_VERSION_V2 && BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
                        BleManage.getInstance().enableV2ModeLiveSpo()
                    }
                }
            }
            // Reports the result of the last command: status 0 branches on the command's
            // operationType, and the named statuses and the fallback handle low power, battery
            // fault and other errors.
            BleManage.BLE_DEVICE_OPERATION_STATUS -> {
                Log.i(
                    TAG,
                    "operate:" + Integer.toHexString(BleManage.getInstance().operationType) + ", isVisible:" + isShowing + ", operate status:" + BleManage.getInstance().operationStatus
                )
                val status = BleManage.getInstance().operationStatus
                val operateType = Integer.toHexString(BleManage.getInstance().operationType)
                when (status) {
                    0 -> {
                        // Operation 215 success restores the buttons; for an idle ring in the
                        // foreground it sets the automatic period monitor from the bound device
                        // when BleManage asks for it, then syncs daily data.
                        if (BleManage.getInstance().operationType == 215) {
                            binding.llBtn.visibility = View.VISIBLE
                            binding.tvConnectState.visibility = View.GONE
                            binding.progressBar.visibility = View.GONE
                            if (BleManage.getInstance().state == BleManage.STATE.IDLE) {
                                if ((activity as MainActivity).isAppOnForeground()) {
                                    if (BleManage.getInstance().needSetAuto) {
                                        device = DBManager.getInstance().boundDevice
                                        if (device != null) {
                                            Log.i(TAG, "need set auto test")
                                            if (device!!.autoMonitorOn && !TextUtils.isEmpty(device?.autoMonitorTime)) {
                                                val autotime =
                                                    device!!.autoMonitorTime.split(":".toRegex()).toTypedArray()
                                                Log.i(TAG, "autotime:" + autotime.contentToString())
                                                val now = Calendar.getInstance()
                                                // Seconds until the next automatic start, counting
                                                // only hours and minutes. With autoMonitorTime
                                                // "22:30" at 23:00: 81000 - 82800 = -1800, plus
                                                // 86400 gives 84600, which is tomorrow at 22:30. The
                                                // time must have at least an hour and minute part.
                                                val clock = now[Calendar.HOUR_OF_DAY] * 3600 + now[Calendar.MINUTE] * 60
                                                var startTime = autotime[0].toInt() * 3600 + autotime[1].toInt() * 60 - clock
                                                if (startTime < 0) {
                                                    startTime += 86400
                                                }
                                                BleManage.getInstance().enableV2PeriodMonitor(
                                                    true,
                                                    device!!.autoMonitorOn,
                                                    device!!.autoMonitorDuration,
                                                    startTime
                                                )
                                            } else {
                                                // With auto monitoring off or no time set, the
                                                // period monitor is disabled with zero duration and
                                                // zero start.
                                                BleManage.getInstance().enableV2PeriodMonitor(false, false, 0, 0)
                                            }
                                        }
                                    }
                                    BleManage.getInstance().syncDailyData()
                                }
                            }
                        } else if (BleManage.getInstance().operationType == 208) {
                            // Operation 208 success opens MonitoringActivity only when this
                            // fragment is showing and the app is in the foreground, after the SpO2
                            // alert state is reset.
                            if (isShowing && (activity as MainActivity).isAppOnForeground()) {
                                dismissProgressDialog()
                                Spo2AlertUtils.getInstance().resetState()
                                MonitoringActivity.start(this, 3)
                            }
                        } else if (BleManage.getInstance().operationType == 235) {
                            // Operation 235 shows the syncing text unless a daily-data sync is
                            // already running, whose own progress updates the same text.
                            if (BleManage.getInstance().state != BleManage.STATE.SYNC_DAILY_DATA) {
                                binding.tvConnectState.text = getString(R.string.syncing_data)
                            }
                        } else if (BleManage.getInstance().operationType == 237) {
                            // Applies only to rings that are not RING_VERSION_V2, with normal battery.
                            // Mode 1 on a visible, foreground fragment opens monitoring and skips
                            // the mode-3 sync.
                            if (Utils.getRingVersion() != Utils.RING_VERSION_V2 && BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
                                if (isShowing && (activity as MainActivity).isAppOnForeground() &&
                                    BleManage.getInstance().megaV2Mode != null && BleManage.getInstance().megaV2Mode.mode == 1
                                ) {
                                    MonitoringActivity.start(this, 3)
                                    return
                                }
                                if (BleManage.getInstance().megaV2Mode?.mode == 3 && isShowing) {
                                    BleManage.getInstance().queueSyncData()
                                }
                            }
                        } else if (BleManage.getInstance().operationType == 213) {
                            // Operation 213 success cancels the pending 2 s sport-switch chain
                            // before SportActivity opens, so its delayed dismiss does not run
                            // afterwards.
                            dismissProgressDialog()
                            RxUtils.disposable(disposable)
                            SportActivity.start(this, 3)
                        } else if (BleManage.getInstance().operationType == 220) {
                            if (finishTemp) {
                                return
                            }
                            TemperatureActivity.start(this, 3)
                        }
                    }
                    // A low-power status restores the buttons and battery row; the toast appears
                    // only for operations 208 and 213.
                    MegaBleConst.STATUS_LOWPOWER -> {
                        dismissProgressDialog()
                        initBatteryState()
                        binding.llBattery.visibility = View.VISIBLE
                        val commandType = BleManage.getInstance().operationType
                        if (commandType == 208 || commandType == 213) {
                            toast(getString(R.string.start_monitoring_low_power))
                        }
                        binding.llBtn.visibility = View.VISIBLE
                        binding.tvConnectState.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                    }
                    MegaBleConst.STATUS_44XX_ERR -> {
                        // Ignored while a new ring is being bound; otherwise the ring is
                        // disconnected and handleBleError turns the status code into the dialog
                        // text.
                        if (BleManage.getInstance().isBindNewRing) {
                            return
                        }
                        BleManage.getInstance().disConnect()
                        showMessageDialog(
                            BleManage.getInstance().handleBleError(
                                    BleManage.getInstance().operationStatus
                                ), getString(R.string.ok), null
                        )
                    }
                    MegaBleConst.STATUS_BQ25120_IS_FAULT -> {
                        Log.i(TAG, "isShow:$isShowing")
                        // The battery-fault dialog appears only while this fragment is showing and
                        // no other message dialog is open; the panel is reset and the ring
                        // disconnected.
                        if (isShowing) {
                            val dialog = messageDialog
                            if (dialog != null && dialog.isShowing) return
                            showMessageDialog(
                                getString(R.string.battery_error),
                                getString(R.string.ok),
                                null
                            )
                            dismissProgressDialog()
                            updateState()
                            binding.llBtn.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.GONE
                            binding.tvConnectState.visibility = View.GONE
                            BleManage.getInstance().disConnect()
                        }
                    }
                    else -> {
                        // Status 2 and any status during new-ring binding are ignored. The rest
                        // dismiss progress, disconnect, show handleBleError's text, and log the
                        // hex operation type with the code.
                        if (BleManage.getInstance().isBindNewRing || status == 2) {
                            return
                        }
                        dismissProgressDialog()
                        BleManage.getInstance().disConnect()
                        showMessageDialog(
                            BleManage.getInstance().handleBleError(
                                    BleManage.getInstance().operationStatus
                                ), getString(R.string.ok), null
                        )
                        Log.d(
                            TAG,
                            String.format(
                                Locale.ENGLISH,
                                "发送指令类型:%s, 返回码:%d",
                                operateType,
                                BleManage.getInstance().operationStatus
                            )
                        )
                    }
                }
            }
            BleManage.BLE_DEVICE_BINDING_TIMEOUT -> {
                // A binding timeout during new-ring binding is left to that flow. Otherwise the
                // state is forced to DISCONNECTED before updateState, so the panel shows the
                // reconnect view.
                if (BleManage.getInstance().isBindNewRing) {
                    return
                }
                dismissProgressDialog()
                dismissShakeView()
                BleManage.getInstance().setState(BleManage.STATE.DISCONNECTED)
                hiddenMessageDialog()
                updateState()
            }
            BleManage.BLE_DFU_START -> {
                // Firmware update start shows the connecting text with the progress row and hides
                // the battery row, the same layout updateState uses for CONNECTING.
                binding.tvConnectFail.visibility = View.GONE
                binding.tvReconnect.visibility = View.GONE
                binding.llLiveData.visibility = View.VISIBLE
                binding.llBtn.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
                binding.tvConnectState.visibility = View.VISIBLE
                binding.llBattery.visibility = View.INVISIBLE
                binding.tvConnectState.text = resources.getText(R.string.home_connecting)
            }
            BleManage.I2C_ACC_ERROR -> {
                // The sensor error tip needs a showing, attached fragment and is not stacked on an
                // open message dialog.
                if (!isShowing || isNotAttached) {
                    return
                }
                Log.i(TAG, "onMsgEvent: need show i2c/acc erro tip")
                val dialog = messageDialog
                if (dialog != null && dialog.isShowing) return
                showMessageDialog(getString(R.string.error_i2c_acc_tip), getString(R.string.ok), null)
            }
            BleManage.BLE_DEVICE_CONNECTED -> {
                Log.i(TAG, "BLE_DEVICE_CONNECTED")
                updateState()
            }
            BleManage.BLE_DEVICE_DISCONNECTED -> {
                Log.i(TAG, "BLE_DEVICE_DISCONNECTED")
                // A disconnect closes the firmware, shake and message dialogs, since they belong
                // to the lost connection.
                mUpdateDialog?.dismiss()
                dismissShakeView()
                hiddenMessageDialog()
                updateState()
            }
            BleManage.BLE_DEVICE_ERROR -> {
                toast(getString(R.string.ring_connect_failed))
                updateState()
            }
            BleManage.KNOCK_DEVICE -> {
                // The shake dialog opens only while this fragment is registered with BleManage,
                // which the permission branch undoes while the device list is open.
                if (!BleManage.getInstance().isRegistered(this) || BleManage.getInstance().isBindNewRing) {
                    return
                }
                showShakeView()
            }
            BleManage.BLE_DEVICE_INFO_RECEIVED -> updateState()
            BleManage.BLE_DEVICE_BATTERY_CHAGED -> initBatteryState()
            BleManage.BLE_DEVICE_SYNC_DATA_PROGRESS -> {
                Log.i(TAG, "onMsgEvent: " + BleManage.getInstance().state)
                if (binding.tvConnectState.visibility != View.VISIBLE) {
                    binding.llBtn.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.tvConnectState.visibility = View.VISIBLE
                }
                binding.tvConnectState.text = String.format(
                    Locale.ENGLISH, getString(R.string.syncing_progress),
                    BleManage.getInstance().syncingDataProgress
                )
            }
            BleManage.BLE_DEVICE_ENSURE_BIND -> BleManage.getInstance().ensureBind()
            BleManage.BLE_TOKEN_RECEIVED -> {
                // A token for a bound ring closes the shake dialog and is sent through
                // updateDeviceToke; updateDeviceTokenRes then dismisses the progress dialog on
                // success or disconnects on failure.
                device = DBManager.getInstance().boundDevice
                if (!BleManage.getInstance().isRegistered(this) || device == null || BleManage.getInstance().isBindNewRing) {
                    return
                }
                dismissShakeView()
                showProgressDialog(getString(R.string.binding_now))
                viewMode.updateDeviceToke(BleManage.getInstance().token)
            }
            BleManage.BLE_V2_LIVE_SPO_DATA -> {
                // Status 0 shows pulse rate and SpO2 with the animation running; status 1 shows
                // dashes with the animation running; any other status stops it and shows red
                // dashes and the off-hand hint, whose text the tvLiveStatues click listener
                // compares against.
                val liveSpoMonitor: MegaV2LiveSpoMonitor? = BleManage.getInstance().liveSpoMonitor
                if (binding.llContent.visibility != View.VISIBLE) {
                    binding.llContent.visibility = View.VISIBLE
                    binding.llAddDevice.visibility = View.GONE
                }
                if (binding.llBtn.visibility != View.VISIBLE) {
                    binding.llBtn.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.tvConnectState.visibility = View.GONE
                }
                if (liveSpoMonitor != null) {
                    if (liveSpoMonitor.status == 0) {
                        binding.tvLiveHr.play()
                        binding.tvLiveSpo.play()
                        binding.tvLiveHr.setTextColor(Color.parseColor("#1dab24"))
                        binding.tvLiveSpo.setTextColor(Color.parseColor("#0e85ff"))
                        binding.tvLiveHr.text = liveSpoMonitor.pr.toString()
                        binding.tvLiveSpo.text = liveSpoMonitor.spo.toString()
                        binding.tvLiveStatues.visibility = View.VISIBLE
                        binding.tvLiveStatues.setText(R.string.keep_tranquillization)
                        binding.tvLiveStatues.setTextColor(Color.parseColor("#999999"))
                    } else {
                        binding.tvLiveHr.text = "- -"
                        binding.tvLiveSpo.text = "- -"
                        if (liveSpoMonitor.status == 1) {
                            binding.tvLiveHr.play()
                            binding.tvLiveSpo.play()
                            binding.tvLiveHr.setTextColor(Color.parseColor("#1dab24"))
                            binding.tvLiveSpo.setTextColor(Color.parseColor("#0e85ff"))
                            binding.tvLiveStatues.visibility = View.VISIBLE
                            binding.tvLiveStatues.setText(R.string.keep_tranquillization)
                            binding.tvLiveStatues.setTextColor(Color.parseColor("#999999"))
                        } else {
                            binding.tvLiveHr.stop()
                            binding.tvLiveSpo.stop()
                            binding.tvLiveHr.setTextColor(Color.RED)
                            binding.tvLiveSpo.setTextColor(Color.RED)
                            binding.tvLiveStatues.visibility = View.VISIBLE
                            binding.tvLiveStatues.setText(R.string.off_hand_tip)
                            binding.tvLiveStatues.setTextColor(Color.parseColor("#fe3312"))
                        }
                    }
                }
            }
            // fromEvent=true lets modes 0 and 3 queue a data sync, which onResume's call with
            // false does not.
            BleManage.BLE_V2_MODE -> updateMode(true)
            BleManage.BLE_DEVICE_IDLE -> {
                // A ring reaching idle gets battery and the upload tip refreshed, live data turned
                // on and its mode requested; the BP card follows the hardware version, hidden only
                // for "8.0".
                dismissShakeView()
                initBatteryState()
                checkNotUploadData()
                BleManage.getInstance().toggleLive(true)
                BleManage.getInstance().getV2Mode()
                device = DBManager.getInstance().boundDevice
                if (device != null) {
                    if (StringUtils.compareVersion(device!!.hwVersion, "8.0", ".") != 0) {
                        binding.cardBp.visibility = View.VISIBLE
                    } else {
                        binding.cardBp.visibility = View.GONE
                    }
                }
            }
            BleManage.BLE_DEVICE_BATTERY_CHANG_TO_CHARGING -> {
                // Charging stops the live animation and clears the values, then syncs data.
                binding.tvLiveHr.stop()
                binding.tvLiveSpo.stop()
                binding.tvLiveStatues.visibility = View.INVISIBLE
                binding.tvLiveHr.text = "- -"
                binding.tvLiveSpo.text = "- -"
                updateState()
                BleManage.getInstance().syncData()
            }
            BleManage.BLE_DEVICE_BATTERY_CHANG_TO_NORMAL -> {
                // Back on normal battery, V2 rings restart live SpO2 and show the syncing text
                // with the progress row.
                updateState()
                if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                    BleManage.getInstance().enableV2ModeLiveSpo()
                    if (binding.tvConnectState.visibility != View.VISIBLE) {
                        binding.llBtn.visibility = View.GONE
                        binding.progressBar.visibility = View.VISIBLE
                        binding.tvConnectState.visibility = View.VISIBLE
                    }
                    binding.tvConnectState.text = getString(R.string.syncing_data)
                }
            }
            BleManage.BLE_V1_LIVE_DATA -> {
                val megaBleLive: MegaBleLive? = BleManage.getInstance().megaBleLive
                if (megaBleLive != null) {
                    binding.tvLiveHr.play()
                    binding.tvLiveSpo.play()
                    // Status 0 shows heart rate and SpO2, 1 and 2 show dashes, and any other
                    // status leaves the previous text.
                    when (megaBleLive.status) {
                        0 -> {
                            binding.tvLiveHr.text = megaBleLive.hr.toString()
                            binding.tvLiveSpo.text = megaBleLive.spo.toString()
                        }
                        1, 2 -> {
                            binding.tvLiveHr.text = "- -"
                            binding.tvLiveSpo.text = "- -"
                        }
                    }
                }
            }
            BleManage.BLE_HEARTBEAT_RECEIVED -> {
                // ActivityManager.isExist keeps repeated heartbeats from stacking a second
                // MonitoringActivity or SportActivity.
                initBatteryState()
                if (BleManage.getInstance().megaV2Mode.mode == 1) {
                    if (ActivityManager.get().isExist(MonitoringActivity::class.java)) {
                        return
                    }
                    MonitoringActivity.start(this, 3)
                } else if (BleManage.getInstance().megaV2Mode.mode == 2) {
                    if (ActivityManager.get().isExist(SportActivity::class.java)) {
                        return
                    }
                    SportActivity.start(this, 3)
                }
            }
            BleManage.BLE_CONNECTING -> updateState()
            BleManage.OPEN_AUTO_SUCCESS -> {
                // Monitoring reopens only for mode 1 on normal battery, in the foreground, and
                // when the saved last mode is 1.
                if (BleManage.getInstance().megaV2Mode.mode == 1 &&
                    BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal
                ) {
                    if ((activity as MainActivity).isAppOnForeground() && InAppUtils.get().lastMode == 1) {
                        MonitoringActivity.start(this, 3)
                    }
                }
            }
            BleManage.IS_LU_MI_RING -> {
                // Outside new-ring binding, this action disconnects the ring and shows the
                // customized-ring tip, whose button does nothing further.
                if (BleManage.getInstance().isBindNewRing) {
                    return
                }
                BleManage.getInstance().disConnect()
                showCancelMessageDialog(
                    getString(R.string.customized_ring_tip),
                    getString(R.string.ok),
                    false
                ) { _, _ -> }
            }
            // REQUEST_UPGRADE_BL and REQUEST_UPGRADE_SW offer bootloader and software firmware
            // updates. A null FirmwareEntity shows nothing.
            BleManage.REQUEST_UPGRADE_BL -> {
                if (!isShowing || isNotAttached) {
                    return
                }
                Log.i(TAG, "onMsgEvent: need upgrade bootloader")
                showRingDialog(DBManager.getInstance().latestBlVersion)
            }
            BleManage.REQUEST_UPGRADE_SW -> {
                if (!isShowing || isNotAttached) {
                    return
                }
                Log.i(TAG, "onMsgEvent: need upgrade bootloader")
                showRingDialog(DBManager.getInstance().latestSwVersion)
            }
        }
    }

    /**
     * 网络连接变化时，非监测模式下上传未上传的报告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetConnEvent(event: NetConnEvent) {
        // Uploads pending reports quietly (second argument true) only when the ring's mode is
        // known and is neither 1 nor 2; a null mode is logged and skipped like monitoring.
        if (event.msgType == MsgType.ACTION_CHECK_DATA) {
            if (isNotAttached) {
                return
            }
            val mode = BleManage.getInstance().megaV2Mode
            if (mode != null && mode.mode != 1 && mode.mode != 2) {
                val list = DBManager.getInstance().notUploadedData()
                BleManage.getInstance().uploadReports(list, true)
            } else {
                Log.d(TAG, "current is monitor.can't check data.")
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun fillReportData() {
        // Reloads the report cards: cached data is cleared, DataRepository loads reports up to now
        // in seconds, the map step reads the newest sleep, sport and daily records from DBManager,
        // and the subscriber draws on the main thread. It also drives the connection for an active
        // ring: Bluetooth off asks to enable it, DISCONNECTED starts a scan, and states numbered
        // IDLE or higher request the mode.
        val startAt = System.currentTimeMillis() / 1000
        dailyTime = System.currentTimeMillis() / 1000
        if (ringDailyEntities != null) {
            ringDailyEntities!!.clear()
        }
        if (sleepData != null) {
            sleepData = null
        }
        if (sportData != null) {
            sportData = null
        }
        // The map step runs on whatever scheduler loadReportData emits on; only the subscriber is
        // moved to the main thread.
        DataRepository.getInstance().loadReportData(startAt).map {
            sleepData = DBManager.getInstance().latestSleepReport()
            sportData = DBManager.getInstance().lastestSportReport()
            ringDailyEntities = DBManager.getInstance().latestRingDailyList()
            true
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            showMsgState(MsgLayout.MsgState.STATE_CONTENT)
            device = DBManager.getInstance().boundDevice
            // A ring counts as bound only with a non-empty mac and the active flag; otherwise the
            // add-device view replaces the live panel.
            if (device == null || TextUtils.isEmpty(device!!.mac) || !device!!.active) {
                binding.llContent.visibility = View.GONE
                binding.llAddDevice.visibility = View.VISIBLE
            } else {
                binding.llContent.visibility = View.VISIBLE
                binding.llAddDevice.visibility = View.GONE
                if (!BleManage.getInstance().bleIsOpen()) {
                    BleManage.getInstance().openBle(this@FragmentHome)
                } else {
                    if (BleManage.getInstance().state == BleManage.STATE.DISCONNECTED) {
                        scanLeDevices()
                    } else if (BleManage.getInstance().state.state >= BleManage.STATE.IDLE.state) {
                        BleManage.getInstance().getV2Mode()
                    }
                }
            }
            // With no daily entries and neither a sleep nor a sport report, only the no-report
            // banner is shown, the add-device view follows whether a device exists, and drawing
            // stops here.
            if (ringDailyEntities == null || ringDailyEntities!!.size == 0) {
                if (sleepData == null && sportData == null) {
                    if (device == null) {
                        binding.ivNoreportBanner.visibility = View.VISIBLE
                        binding.llAddDevice.visibility = View.VISIBLE
                        binding.cardSleep.visibility = View.GONE
                        binding.llSportAndDaily.visibility = View.GONE
                    } else {
                        binding.ivNoreportBanner.visibility = View.VISIBLE
                        binding.llAddDevice.visibility = View.GONE
                        binding.cardSleep.visibility = View.GONE
                        binding.llSportAndDaily.visibility = View.GONE
                    }
                    return@subscribe
                }
            }
            if (device == null) {
                binding.llAddDevice.visibility = View.VISIBLE
                binding.cardSleep.visibility = View.VISIBLE
                binding.ivNoreportBanner.visibility = View.GONE
                binding.llSportAndDaily.visibility = View.VISIBLE
                binding.llContent.visibility = View.GONE
            } else {
                binding.llAddDevice.visibility = View.GONE
                binding.cardSleep.visibility = View.VISIBLE
                binding.ivNoreportBanner.visibility = View.GONE
                binding.llSportAndDaily.visibility = View.VISIBLE
                binding.llContent.visibility = View.VISIBLE
            }
            // dailyTime becomes the end of the first daily entry, so the date label follows
            // DBManager's list order.
            if (!ringDailyEntities!!.isEmpty()) {
                dailyTime = ringDailyEntities!![0].end
            }
            // Steps are summed over all daily entries: entries with 1200 and 800 steps show 2000,
            // and calculateCalorie(2000) is shown with one decimal. A zero total shows dashes and
            // "today" instead of a date.
            var steps = 0
            for (entity in ringDailyEntities!!) {
                steps += entity.steps
            }
            if (steps == 0) {
                binding.tvDailyDate.text = resources.getString(R.string.today)
                binding.tvSteps.text = "—"
                binding.tvCalorieValue.text = "—"
            } else {
                binding.tvSteps.text = steps.toString()
                val calories = StrategyUtil.calculateCalorie(steps)
                binding.tvCalorieValue.text = String.format(Locale.ENGLISH, "%.1f", calories)
                binding.tvDailyDate.text = DateUtils.friendlyDate(dailyTime * 1000)
            }
            if (sleepData != null) {
                // Report times are seconds, hence the *1000 before Date; downIndex and minO2 are
                // shown with one decimal, and both are also graded, minO2 through calculateSpo.
                binding.tvDownIndexValue.text = String.format(Locale.ENGLISH, "%.1f", sleepData?.downIndex)
                binding.tvSleepDate.text =
                    String.format(Locale.ENGLISH, "%s", DateUtils.getMD(Date(sleepData!!.startAt * 1000)))
                binding.tvSleepDuration.text = String.format(
                    Locale.ENGLISH, getString(R.string.home_sleep_format),
                    TimeUtils.formatDuration(sleepData!!.duration)
                )
                binding.tvDownSpoValue.text = String.format(Locale.ENGLISH, "%.1f%%", sleepData!!.minO2)
                binding.tvDownIndex.text =
                    resources.getText(R.string.down_index_home).toString() + " " + StringUtils.calculateOdi(
                        sleepData!!.downIndex
                    )
                binding.tvDownSpo.text =
                    resources.getText(R.string.spo_home).toString() + " " + calculateSpo(sleepData!!.minO2)
            } else {
                Log.i(TAG, "apply: 无睡眠数据>")
                binding.tvDownIndex.text = "—"
                binding.tvDownSpoValue.text = "—"
                binding.tvSleepDuration.text = ""
                binding.tvDownIndex.text = resources.getText(R.string.down_index_home)
                binding.tvDownSpo.text = resources.getText(R.string.spo_home)
            }
            if (sportData != null) {
                binding.tvMaxHr.text = sportData?.maxPr.toString()
                binding.tvAvageHr.text = String.format(
                    Locale.ENGLISH, getString(R.string.avg_format),
                    sportData?.avgPr
                )
                binding.tvSportDuration.text = String.format(
                    Locale.ENGLISH, getString(R.string.duration_format),
                    TimeUtils.formatDuration(sportData!!.duration)
                )
                binding.tvSportDate.text = DateUtils.getMD(Date(sportData!!.startAt * 1000))
            } else {
                // Without a sport report the card shows a dash and the no-report text; tapping it
                // then does nothing because sportData is null.
                binding.tvMaxHr.text = "—"
                binding.tvAvageHr.text = getString(R.string.no_sport_report)
                binding.tvSportDuration.text = ""
            }
        }) { throwable: Throwable ->
            Log.e(TAG, "fill data error:" + throwable)
            showMsgState(MsgLayout.MsgState.STATE_ERROR)
        }
    }

    /**
     * 计算血氧结果
     *
     */
    private fun calculateSpo(spo: Float): String {
        // Grades the lowest SpO2: 90 and above gives odi_0, 85 up to 90 odi_1, 80 up to 85 odi_2,
        // below 80 odi_3; for example 86.5 gives odi_1. NaN passes no test and yields an empty
        // string.
        if (spo >= 90) {
            return getString(R.string.odi_0)
        } else if (spo >= 85 && spo < 90) {
            return getString(R.string.odi_1)
        } else if (spo < 85 && spo >= 80) {
            return getString(R.string.odi_2)
        } else if (spo < 80) {
            return getString(R.string.odi_3)
        }
        return ""
    }

    /**
     * 查询当前是否有需要上传的数据
     */
    private fun checkNotUploadData() {
        // Shows or hides the upload tip from DBManager's pending count; 3 pending reports fill
        // upload_report_tip with 3 and make the append text a clickable underlined link. While the
        // ring is charging, full or low on power, the start buttons are restored too.
        val noUploadReport = DBManager.getInstance().notUploadedDataCount
        if (noUploadReport == 0L) {
            Log.i(TAG, "no data to upload")
            //隐藏上传提示
            binding.llUploadTip.visibility = View.GONE
        } else {
            binding.tvUploadReportTip.text =
                String.format(getString(R.string.upload_report_tip), noUploadReport)
            binding.tvUploadReportTipAppend.text = resources.getText(R.string.upload_report_tip_append)
            binding.tvUploadReportTipAppend.setTextColor(resources.getColor(R.color.color_0069DC))
            binding.tvUploadReportTipAppend.isClickable = true
            binding.tvUploadReportTipAppend.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            binding.ivCloseTip.visibility = View.VISIBLE
            binding.llUploadTip.visibility = View.VISIBLE
        }
        if (BleManage.getInstance().batteryStatus == MegaBleBattery.charging.ordinal ||
            BleManage.getInstance().batteryStatus == MegaBleBattery.full.ordinal || BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal
        ) {
            binding.llBtn.visibility = View.VISIBLE
            binding.tvConnectState.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * The text is set through runOnUiThread and skipped once the fragment is detached, like the
     * other upload callbacks here.
     */
    override fun onSyncReportComplete() {
        Log.i(TAG, "onSyncReportComplete()")
        activity?.runOnUiThread {
            if (isNotAttached) return@runOnUiThread
            binding.tvConnectState.text = getString(R.string.sync_success)
        }
    }

    override fun onItemUploadResult(entity: RingSportEntity?, throwable: Throwable?) {
        Log.i(TAG, "onItemUploadResult entity:$entity throwable:$throwable")
    }

    /**
     * Refreshes the header, SpO2 alert settings and mode view, and registers for upload callbacks
     * until onPause. Firmware is then checked only for a ring that has reached IDLE and is not
     * syncing data, with battery not low, faulty or shut down, no update dialog added, and a known
     * mode other than 1 or 2.
     */
    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")
        StatusBarUtil.setDarkStatusBar(activity)
        Spo2AlertUtils.getInstance().setImageView(null)
        Spo2AlertUtils.getInstance().register(activity, fragmentManager)
        val value = UserLab.get().spo2AlertLow
        val interval = UserLab.get().spo2AlertInterval
        Spo2AlertUtils.getInstance().updateSpo2AlertSetting(value, interval)
        BleManage.getInstance().registerReportUploadListener(this)
        updateUser()
        // fromEvent=false keeps modes 0 and 3 from queuing a sync on every resume.
        updateMode(false)

        if (BleManage.getInstance().state < BleManage.STATE.IDLE || BleManage.getInstance().state == BleManage.STATE.SYNC_DATA) {
            dismissShakeView()
            updateState()
            return
        }
        //低电量、电池异常或者关机时不检查固件
        if (BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal ||
            BleManage.getInstance().batteryStatus == MegaBleBattery.error.ordinal ||
            BleManage.getInstance().batteryStatus == MegaBleBattery.shutdown.ordinal
        ) {
            return
        }
        //更新窗口显示时不检查固件
        if (mUpdateDialog != null && mUpdateDialog!!.isAdded) {
            return
        }
        if (BleManage.getInstance().megaV2Mode == null) {
            return
        }
        if (BleManage.getInstance().megaV2Mode.mode == 1 ||
            BleManage.getInstance().megaV2Mode.mode == 2
        ) {
            return
        }
        BleManage.getInstance().checkFirmware()
    }

    /**
     * Wires observers and click handlers; it uses viewMode, doctorAdapter and mMsgLayout, so it
     * relies on initViews having set them first, because the lateinit fields throw if read before
     * that.
     */
    override fun setListener() {
        //设备加载结果
        viewMode.loadDeviceRes.observe(this) { res ->
            if (res.isSuccess) {
                // A successful load sets the ring picture from its serial number and redraws the
                // reports; a failure shows the error view, whose tap retries both loads.
                device = DBManager.getInstance().boundDevice
                if (device != null) {
                    binding.ivRingPic.setImageResource(Utils.generateRingPic(device!!.sn))
                }
                fillReportData()
            } else {
                showMsgState(MsgLayout.MsgState.STATE_ERROR)
            }
        }
        // On a failed token update the ring is disconnected; the progress dialog shown for binding
        // is dismissed only on success.
        viewMode.updateDeviceTokenRes.observe(this) { res ->
            if (res.isSuccess) {
                dismissProgressDialog()
            } else {
                BleManage.getInstance().disConnect()
            }
        }
        binding.rlToUserInfo.setOnClickListener { v: View? -> UserInfoFragment.launch(this) }
        // Each start button checks in order that the sensors are OK, the ring is neither charging
        // nor full, and it is not low on power. On V2 rings the switch runs inside
        // Observable.create, which shows progress and sends the command at subscribe time; the
        // dialog is dismissed after a 2 s delay.
        binding.llBtnStartDaytime.setOnClickListener(object : View.OnClickListener {
            @SuppressLint("CheckResult")
            override fun onClick(v: View) {
                Log.i(TAG, "click start daytime")
                if (!BleManage.getInstance().isI2CAndAccOK) {
                    showMessageDialog(
                        getString(R.string.error_i2c_acc_tip), getString(R.string.ok), null
                    )
                } else {
                    if (BleManage.getInstance()
                            .batteryStatus == MegaBleBattery.charging.ordinal || BleManage.getInstance()
                            .batteryStatus == MegaBleBattery.full.ordinal
                    ) {
                        toast(getString(R.string.start_monitoring_charging))
                    } else if (BleManage.getInstance()
                            .batteryStatus == MegaBleBattery.lowPower.ordinal
                    ) {
                        toast(getString(R.string.start_monitoring_low_power))
                    } else {
                        if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                            // Last mode 6 is saved before switching, the same value onMsgEvent
                            // saves for ACTION_OPEN_DAYTIME.
                            InAppUtils.get().saveLastMode(6)
                            RxUtils.disposable(disposable)
                            disposable = Observable.create { emitter: ObservableEmitter<Boolean> ->
                                showProgressDialog(R.string.chage_mode)
                                BleManage.getInstance().enableV2ModeSpoMonitor()
                                emitter.onNext(true)
                            }.delay(2, TimeUnit.SECONDS).subscribe({
                                dismissProgressDialog()
                                Log.i(TAG, "setListener: v1 开启日间监测")
                            }) { throwable: Throwable? -> dismissProgressDialog() }
                        } else {
                            BleManage.getInstance().toggleMonitor(true)
                        }
                    }
                }
            }
        })
        // Sport uses the same checks as daytime but saves no last mode, so OPEN_AUTO_SUCCESS never
        // reopens monitoring because of it.
        binding.llBtnStartSport.setOnClickListener(object : View.OnClickListener {
            @SuppressLint("CheckResult")
            override fun onClick(v: View) {
                Log.i(TAG, "click start sport")
                if (!BleManage.getInstance().isI2CAndAccOK) {
                    showMessageDialog(
                        getString(R.string.error_i2c_acc_tip), getString(R.string.ok), null
                    )
                } else {
                    if (BleManage.getInstance()
                            .batteryStatus == MegaBleBattery.charging.ordinal || BleManage.getInstance()
                            .batteryStatus == MegaBleBattery.full.ordinal
                    ) {
                        toast(getString(R.string.start_monitoring_charging))
                    } else if (BleManage.getInstance()
                            .batteryStatus == MegaBleBattery.lowPower.ordinal
                    ) {
                        toast(getString(R.string.start_monitoring_low_power))
                    } else {
                        if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                            RxUtils.disposable(disposable)
                            disposable = Observable.create { emitter: ObservableEmitter<Boolean> ->
                                showProgressDialog(R.string.chage_mode)
                                BleManage.getInstance().enableV2ModeSport()
                                emitter.onNext(true)
                            }.delay(2, TimeUnit.SECONDS).subscribe({
                                dismissProgressDialog()
                                Log.i(TAG, "setListener: v1 开启运动监测")
                            }) { throwable: Throwable? -> dismissProgressDialog() }
                        } else {
                            // Only RING_VERSION_V2 rings can start sport mode from here.
                            toast(getString(R.string.ring_not_support_sport))
                        }
                    }
                }
            }
        })
        // Sleep shares the SpO2 monitor command with daytime; only the saved last mode, 1 versus
        // 6, tells the two apart afterwards.
        binding.llBtnStartSleep.setOnClickListener(object : View.OnClickListener {
            @SuppressLint("CheckResult")
            override fun onClick(v: View) {
                Log.i(TAG, "click start sleep")
                if (!BleManage.getInstance().isI2CAndAccOK) {
                    showMessageDialog(
                        getString(R.string.error_i2c_acc_tip), getString(R.string.ok), null
                    )
                } else {
                    if (BleManage.getInstance()
                            .batteryStatus == MegaBleBattery.charging.ordinal || BleManage.getInstance()
                            .batteryStatus == MegaBleBattery.full.ordinal
                    ) {
                        toast(getString(R.string.start_monitoring_charging))
                    } else if (BleManage.getInstance()
                            .batteryStatus == MegaBleBattery.lowPower.ordinal
                    ) {
                        toast(getString(R.string.start_monitoring_low_power))
                    } else {
                        if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                            RxUtils.disposable(disposable)
                            InAppUtils.get().saveLastMode(1)
                            disposable = Observable.create { emitter: ObservableEmitter<Boolean> ->
                                showProgressDialog(R.string.chage_mode)
                                BleManage.getInstance().enableV2ModeSpoMonitor()
                                emitter.onNext(true)
                            }.delay(2, TimeUnit.SECONDS).subscribe({
                                dismissProgressDialog()
                                Log.i(TAG, "setListener: v1 开启睡眠监测")
                            }) { throwable: Throwable? -> dismissProgressDialog() }
                        } else {
                            BleManage.getInstance().toggleMonitor(true)
                            Log.i(TAG, "setListener: v1 开启睡眠")
                        }
                    }
                }
            }
        })
        // Temperature has no sensor check; clearing finishTemp lets success of operation 220 open
        // TemperatureActivity again.
        binding.conTemperature.setOnClickListener {
            Log.i(TAG, "click start temperature")
            val batteryStatus = BleManage.getInstance().batteryStatus
            if (batteryStatus == MegaBleBattery.charging.ordinal || batteryStatus == MegaBleBattery.full.ordinal) {
                toast(getString(R.string.start_monitoring_charging))
            } else if (batteryStatus == MegaBleBattery.lowPower.ordinal) {
                toast(getString(R.string.start_monitoring_low_power))
            } else {
                if (finishTemp) {
                    finishTemp = false
                }
                BleManage.getInstance().enableTemp(true)
            }
        }
        // BP runs the same sensor and battery checks but opens FragmentBpStepOne instead of
        // sending a ring command.
        binding.cardBp.setOnClickListener {
            Log.i(TAG, "click start bp")
            if (!BleManage.getInstance().isI2CAndAccOK) {
                showMessageDialog(
                    getString(R.string.error_i2c_acc_tip), getString(R.string.ok), null
                )
                return@setOnClickListener
            }
            val batteryStatus = BleManage.getInstance().batteryStatus
            if (batteryStatus == MegaBleBattery.charging.ordinal ||
                batteryStatus == MegaBleBattery.full.ordinal
            ) {
                toast(getString(R.string.start_monitoring_charging))
            } else if (batteryStatus == MegaBleBattery.lowPower.ordinal) {
                toast(getString(R.string.start_monitoring_low_power))
            } else {
                FragmentBpStepOne.launch(this)
            }
        }
        // Request code 1 brings the binding result back to onActivityResult, which shows the new
        // ring.
        binding.llAddDevice.setOnClickListener { FragmentDeviceList.launch(this, 1) }
        binding.tvReconnect.setOnClickListener {
            // Reconnect scans when Bluetooth is open; otherwise it asks BleManage to open it, and
            // the result arrives in onActivityResult.
            if (BleManage.getInstance().bleIsOpen()) {
                updateState()
                scanLeDevices()
            } else {
                BleManage.getInstance().openBle(this)
            }
        }
        // Retry from the error view repeats the initial loads, showing the loading view until
        // loadDeviceRes answers.
        mMsgLayout!!.setOnMsgLayoutListener(object : MsgLayout.OnMsgLayoutListener {
            override fun onErrorViewClick() {
                showMsgState(MsgLayout.MsgState.STATE_LOADING)
                viewMode.loadDevice()
                viewMode.checkFirmwareVersions()
            }

            override fun onEmptyViewClick() {}
            override fun onLoadingViewClick() {}
        })
        binding.cardSleep.setOnClickListener {
            if (sleepData != null) {
                FragmentSleepReportDetail.start(
                    this,
                    sleepData!!.objectId, sleepData!!.endAt
                )
            }
        }
        binding.cardSport.setOnClickListener {
            if (sportData != null) {
                FragmentWorkoutReportDetail.start(
                    this, sportData!!.objectId,
                    sportData!!.startAt, sportData!!.endAt
                )
            }
        }
        binding.ivRingPic.setOnClickListener { FragmentBoundDeviceDetail.start(this, -1) }
        binding.flInfo.setOnClickListener { showChargeInfo() }
        // The help page opens only when the status text equals the off-hand hint, with argument 1
        // for V2 rings and 0 otherwise.
        binding.tvLiveStatues.setOnClickListener {
            val offHand = resources.getString(R.string.off_hand_tip)
            if (offHand == binding.tvLiveStatues.text.toString()) {
                if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                    FragmentRingUseHelp.start(this, 1)
                } else {
                    FragmentRingUseHelp.start(this, 0)
                }
            }
        }
        binding.ivCloseTip.setOnClickListener { binding.llUploadTip.visibility = View.GONE }
        // A user-triggered upload passes quietly=false, so the upload callbacks show progress,
        // toasts and the disabled tip link.
        binding.tvUploadReportTipAppend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //开始上传未上传的日常、运动数据
                BleManage.getInstance().uploadReports(DBManager.getInstance().notUploadedData(), false)
            }
        })
        binding.rlZixun.setOnClickListener { FragmentDoctorList.start(activity as BaseActivity<*>) }
        // The tapped position indexes the adapter's current data, which initDoctor replaced with
        // the query result.
        doctorAdapter.setOnItemClickListener { adapter, view, position ->
            FragmentDoctorDetail.start(activity as BaseActivity<*>, doctorAdapter.data[position])
        }
        // Both consultation shortcuts require App.isAvimCanUse() and then open a conversation with
        // a fixed doctor id, passing the tapped view so it can be disabled meanwhile.
        binding.llYuyue.setOnClickListener {
            Log.i(TAG, "click yuyue avimCanUse:" + App.isAvimCanUse())
            if (!App.isAvimCanUse()) {
                toast("请检查网络设置")
                return@setOnClickListener
            }
            createConversation("5e0d4b7bd4b56c008e5c1ca4", binding.llYuyue)
        }
        binding.rlTiwen.setOnClickListener {
            Log.i(TAG, "click tiwen avimCanUse:" + App.isAvimCanUse())
            if (!App.isAvimCanUse()) {
                toast("请检查网络设置")
                return@setOnClickListener
            }
            createConversation("5e01b7641358aa5c19c7135f", binding.rlTiwen)
        }
    }

    /**
     * A visible upload hides the start buttons, shows the ready text and turns the tip link into
     * plain, unclickable text until onReportUploadComplete restores it.
     */
    override fun onReportUploadStart(quietly: Boolean) {
        Log.i(TAG, "onReportUploadStart")
        activity?.runOnUiThread {
            if (isNotAttached) {
                return@runOnUiThread
            }
            if (!quietly) {
                binding.llBtn.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
                binding.tvConnectState.text = getString(R.string.ready_upload)
                binding.tvConnectState.visibility = View.VISIBLE
                binding.tvUploadReportTipAppend.setText(R.string.uploading_report_tip_append)
                binding.tvUploadReportTipAppend.setTextColor(resources.getColor(R.color.color_FFFFFF))
                binding.tvUploadReportTipAppend.isClickable = false
                binding.tvUploadReportTipAppend.paint.flags = 0
                binding.ivCloseTip.visibility = View.INVISIBLE
            }
        }
    }

    override fun onNoReportUpload() {
    }

    override fun onReportUploadProgress(quietly: Boolean, index: Int, count: Int) {
        // index and count fill uploading_report_tip, for example 2 and 5; quiet uploads only log.
        Log.i(TAG, "onReportUploadProgress " + String.format(getString(R.string.uploading_report_tip), index, count))
        if (quietly) return
        activity?.runOnUiThread {
            binding.tvUploadReportTip.text =
                String.format(getString(R.string.uploading_report_tip), index, count)
        }
    }

    /**
     * On success the report cards reload through ACTION_REFRESH_REPORT and the tip hides; on
     * failure the tip shows the remaining count and becomes clickable again. Both paths restore
     * the buttons and turn live data back on with normal battery.
     */
    override fun onReportUploadComplete(quietly: Boolean, entity: RingSportEntity?, throwable: Throwable?) {
        Log.i(TAG, "onReportUploadComplete entity:$entity throwable:$throwable")
        if (isNotAttached) {
            return
        }
        if (throwable == null) {
            if (!quietly) {
                if (isShowing) {
                    dismissProgressDialog()
                    toast(getString(R.string.upload_success))
                }
            }
            // Posting ACTION_REFRESH_REPORT makes onMsgEvent reload the report cards with the uploaded data.
            EventBus.getDefault().post(MsgEvent(MsgType.ACTION_REFRESH_REPORT))
            binding.llBtn.visibility = View.VISIBLE
            binding.tvConnectState.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            if (BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
                BleManage.getInstance().toggleLive(true)
            }
            if (binding.llUploadTip.visibility == View.VISIBLE) {
                binding.llUploadTip.visibility = View.GONE
            }
        } else {
            Log.d(TAG, "upload failed:" + throwable.message)
            if (!quietly) {
                if (isShowing) {
                    dismissProgressDialog()
                    toast(getString(R.string.upload_failed))
                }
            }
            binding.llBtn.visibility = View.VISIBLE
            binding.tvConnectState.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            if (binding.llUploadTip.visibility == View.VISIBLE) {
                binding.tvUploadReportTip.text = String.format(
                    getString(R.string.upload_report_tip),
                    DBManager.getInstance().notUploadedDataCount
                )
                binding.tvUploadReportTipAppend.text = resources.getString(R.string.upload_report_tip_append)
                binding.tvUploadReportTipAppend.setTextColor(resources.getColor(R.color.color_0069DC))
                binding.tvUploadReportTipAppend.isClickable = true
                binding.ivCloseTip.visibility = View.VISIBLE
                binding.tvUploadReportTipAppend.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            }
            if (BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
                BleManage.getInstance().toggleLive(true)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.i(TAG, "onRequestPermissionsResult()")
        // The Bluetooth request scans only when every result is granted. Any other request code is
        // judged by its first result alone: granted opens the device list, denied offers the app's
        // settings page.
        if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
            var allPermissions = true
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissions = false
                    break
                }
            }
            if (allPermissions) {
                BleManage.getInstance().scanLeDevices()
            }
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // BleManage stops delivering to this fragment while the device list is open;
            // onActivityResult registers it again.
            BleManage.getInstance().unregister(this)
            FragmentDeviceList.launch(this, 1)
        } else {
            showCancelMessageDialog(getString(R.string.location_denied), getString(R.string.setting), true) { _, _ ->
                try {
                    val packageName = requireContext().packageName
                    val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.parse("package:$packageName")
                    settingsIntent.data = uri
                    startActivityForResult(settingsIntent, 6)
                } catch (e: Exception) {
                    toast(R.string.to_location_setting_error)
                }
            }
        }
    }

    /**
     * On Android 12 (S) and later only BLUETOOTH_CONNECT is checked; if it is missing, a dialog
     * asks for both CONNECT and SCAN, and the scan resumes in onRequestPermissionsResult once all
     * are granted.
     */
    private fun scanLeDevices() {
        Log.i(TAG, "scan le device")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val bluetoothPermissions = arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            )
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showMessageDialog(
                    getString(R.string.tips_scan_and_connect_bluetooth_device_requires_permission),
                    getString(R.string.ok)
                ) { _, _ ->
                    requestPermissions(bluetoothPermissions, REQUEST_BLUETOOTH_PERMISSIONS)
                }
                return
            }
            BleManage.getInstance().scanLeDevices()
        } else {
            BleManage.getInstance().scanLeDevices()
        }
    }

    /**
     * Picks the battery icon by priority: charging, full, low power (by state or battery status),
     * then normal by level. With normal battery, 60 gives ic_battery_three and 25 or less gives
     * ic_battery_one and clears the live values. Other statuses change nothing.
     */
    private fun initBatteryState() {
        if (BleManage.getInstance().batteryStatus == MegaBleBattery.charging.ordinal) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
            binding.flInfo.visibility = View.GONE
            binding.llBattery.visibility = View.VISIBLE
            binding.tvLiveStatues.visibility = View.INVISIBLE
        } else if (BleManage.getInstance().batteryStatus == MegaBleBattery.full.ordinal) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_charge_full)
            binding.flInfo.visibility = View.GONE
            binding.llBattery.visibility = View.VISIBLE
            binding.tvLiveStatues.visibility = View.INVISIBLE
        } else if (BleManage.getInstance().state == BleManage.STATE.LOW_POWER ||
            BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal
        ) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_low)
            binding.flInfo.visibility = View.VISIBLE
            binding.llBattery.visibility = View.VISIBLE
            binding.tvLiveStatues.visibility = View.INVISIBLE
            binding.tvLiveHr.text = "- -"
            binding.tvLiveSpo.text = "- -"
        } else if (BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
            binding.flInfo.visibility = View.GONE
            val battery = BleManage.getInstance().batteryValue
            if (battery > 75) {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_ready)
            } else if (battery in 51..75) {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_three)
            } else if (battery in 26..50) {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_two)
            } else {
                binding.ivBattery.setImageResource(R.drawable.ic_battery_one)
                binding.tvLiveHr.text = "- -"
                binding.tvLiveSpo.text = "- -"
            }
            binding.llBattery.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化连接界面状态
     */
    private fun updateState() {
        // Redraws the connection panel from BleManage.state, always dismissing the progress dialog
        // first. DISCONNECTED shows the reconnect view, CONNECTING and CONNECTED the progress row,
        // and states numbered IDLE or higher also show battery; callers that want the start
        // buttons set them visible afterwards.
        dismissProgressDialog()
        Log.i(TAG, "updateState: " + BleManage.getInstance().state)
        if (BleManage.getInstance().state == BleManage.STATE.DISCONNECTED) {
            binding.tvConnectFail.visibility = View.VISIBLE
            binding.tvReconnect.visibility = View.VISIBLE
            binding.llLiveData.visibility = View.GONE
            binding.llBtn.visibility = View.GONE
            binding.tvConnectState.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.tvLiveHr.text = "- -"
            binding.tvLiveSpo.text = "- -"
            binding.tvLiveHr.stop()
            binding.tvLiveSpo.stop()
            binding.tvConnectState.text = resources.getText(R.string.home_connecting)
            binding.llBattery.visibility = View.INVISIBLE
            // A disconnect hides the BP card. A later connection (BLE_DEVICE_IDLE) shows it again by
            // hardware version.
            if (binding.cardBp.visibility == View.VISIBLE) {
                binding.cardBp.visibility = View.GONE
            }
        } else if (BleManage.getInstance().state == BleManage.STATE.CONNECTING) {
            binding.tvConnectFail.visibility = View.GONE
            binding.tvReconnect.visibility = View.GONE
            binding.llLiveData.visibility = View.VISIBLE
            binding.llBtn.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            binding.tvConnectState.visibility = View.VISIBLE
            binding.llBattery.visibility = View.INVISIBLE
        } else if (BleManage.getInstance().state == BleManage.STATE.CONNECTED) {
            binding.tvConnectFail.visibility = View.GONE
            binding.tvReconnect.visibility = View.GONE
            binding.llLiveData.visibility = View.VISIBLE
            binding.llBtn.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            binding.tvConnectState.visibility = View.VISIBLE
        } else if (BleManage.getInstance().state.state >= BleManage.STATE.IDLE.state) {
            binding.tvConnectFail.visibility = View.GONE
            binding.tvReconnect.visibility = View.GONE
            binding.llLiveData.visibility = View.VISIBLE
            binding.llBtn.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            binding.tvConnectState.visibility = View.VISIBLE
            binding.llBattery.visibility = View.VISIBLE
            initBatteryState()
        }
    }

    override fun onPause() {
        // Upload callbacks stop once the fragment is paused; onResume registers them again.
        BleManage.getInstance().unregisterReportUploadListener(this)
        super.onPause()
    }

    /**
     * 根据返回更新绑定成功的UI
     */
    private fun bindRingSuccess() {
        // Switches from the add-device view to the live panel, sets the ring picture when a device
        // exists, shows the start buttons and turns live data on.
        device = DBManager.getInstance().boundDevice
        if (binding.llAddDevice.visibility == View.VISIBLE) {
            binding.llContent.visibility = View.VISIBLE
            binding.llAddDevice.visibility = View.GONE
        }
        device?.let {
            binding.ivRingPic.setImageResource(Utils.generateRingPic(it.sn))
        }
        binding.llBtn.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.tvConnectState.visibility = View.GONE
        BleManage.getInstance().toggleLive(true)
    }

    /**
     * 根据戒指当前模式更新界面，监测或运动模式下进入对应页面
     */
    private fun updateMode(fromEvent: Boolean) {
        // Modes 0 and 3 show the buttons when low on power or syncing, else queue a sync if called
        // from an event; mode 4 shows the buttons; modes 1 and 2 open monitoring or sport on
        // normal battery and show the buttons otherwise. A null mode changes nothing.
        device = DBManager.getInstance().boundDevice
        if (device == null) {
            binding.llAddDevice.visibility = View.VISIBLE
            binding.llContent.visibility = View.GONE
            return
        }

        val mode = BleManage.getInstance().megaV2Mode
        if (mode == null) {
            return
        }
        when (mode.mode) {
            0, 3 -> {
                if (BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal ||
                    BleManage.getInstance().state == BleManage.STATE.SYNC_DATA || BleManage.getInstance().state == BleManage.STATE.SYNC_DAILY_DATA
                ) {
                    updateState()
                    binding.llBtn.visibility = View.VISIBLE
                    binding.tvConnectState.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                } else if (fromEvent) {
                    BleManage.getInstance().queueSyncData()
                }
            }
            4 -> {
                if (binding.llBtn.visibility == View.VISIBLE) {
                    return
                }
                binding.llBtn.visibility = View.VISIBLE
                binding.tvConnectState.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
            1 -> {
                if (BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
                    MonitoringActivity.start(this, 3)
                    return
                }
                binding.llBtn.visibility = View.VISIBLE
                binding.tvConnectState.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
            2 -> {
                if (BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
                    SportActivity.start(this, 3)
                    return
                }
                binding.llBtn.visibility = View.VISIBLE
                binding.tvConnectState.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun updateUser() {
        val headImage = UserLab.get().headPortrait
        // An avatar URL wins; otherwise a headPortrait data string is decoded from the text after
        // "jpg;base64,", which is 11 characters long. A name equal to the phone number or email,
        // ignoring case, is replaced by "Hi".
        if (!TextUtils.isEmpty(UserLab.get().avatar)) {
            binding.ivAvatar.displayHeaderImage(context, UserLab.get().avatar, R.drawable.icon_photo)
        } else if (!TextUtils.isEmpty(headImage)) {
            val index = headImage.indexOf("jpg;base64,")
            if (index != -1) {
                val base64 = headImage.substring(index + 11)
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                binding.ivAvatar.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            }
        }
        if (!TextUtils.isEmpty(UserLab.get().mobilePhoneNumber) && UserLab.get().mobilePhoneNumber.equals(
                UserLab.get().name, ignoreCase = true
            )
        ) {
            binding.tvUsername.text = "Hi"
        } else if (!TextUtils.isEmpty(UserLab.get().emailAddress) && UserLab.get().emailAddress.equals(
                UserLab.get().name, ignoreCase = true
            )
        ) {
            binding.tvUsername.text = "Hi"
        } else if (!TextUtils.isEmpty(UserLab.get().name)) {
            binding.tvUsername.text = UserLab.get().name
        } else if (!TextUtils.isEmpty(UserLab.get().userName)) {
            binding.tvUsername.text = UserLab.get().userName
        }
    }

    private fun showShakeView() {
        // The dialog is played only once: skipped while it is added or while a fragment tagged
        // DialogShakeRing already exists.
        if (dialogShakeRing == null) {
            dialogShakeRing = DialogShakeRing.newInstance(device?.mac, device?.sn)
        }
        if (!dialogShakeRing!!.isAdded && requireFragmentManager().findFragmentByTag("DialogShakeRing") == null) {
            dialogShakeRing!!.play(fragmentManager)
        }
    }

    private fun dismissShakeView() {
        if (dialogShakeRing != null) {
            dialogShakeRing!!.stop()
        }
        dialogShakeRing = null
    }

    private fun showChargeInfo() {
        // The same instance is reused for later taps; onDestroy dismisses it if it is still added.
        if (fragmentChargeInfo == null) {
            fragmentChargeInfo = FragmentChargeInfo()
        }
        fragmentChargeInfo!!.show(fragmentManager!!, "FragmentChargeInfo")
    }

    private fun showRingDialog(data: FirmwareEntity?) {
        // A null FirmwareEntity shows nothing. An added or tagged dialog is dismissed and dropped
        // so a fresh one is built; only a kept, unadded instance has its arguments replaced.
        if (data == null) return
        if (mUpdateDialog != null && mUpdateDialog!!.isAdded ||
            childFragmentManager.findFragmentByTag("UpdateDialog") != null
        ) {
            mUpdateDialog?.dismiss()
            mUpdateDialog = null
        }
        if (mUpdateDialog == null) {
            mUpdateDialog = UpdateDialog.newInstance(
                data.fileUrl, data.version, data
                    .description, data.fileType
            )
        } else {
            val arg = Bundle()
            arg.putString("url", data.fileUrl)
            arg.putString("version", data.version)
            arg.putString("description", data.description)
            arg.putInt("fileType", data.fileType)
            mUpdateDialog!!.arguments = arg
        }
        mUpdateDialog!!.show(childFragmentManager, "UpdateDialog")
    }

    @SuppressLint("CheckResult")
    private fun initDoctor() {
        // No observeOn is applied, so the adapter update runs on the thread queryHomeDoctorList
        // emits on. A failure is only logged and leaves the chat card hidden.
        val observable = DataRepository.getInstance().queryHomeDoctorList()
        observable.subscribe({ list: List<DoctorEntity> ->
            doctorAdapter.setNewInstance(list.toMutableList())
            binding.cardChat.visibility = View.VISIBLE
        }) { throwable: Throwable ->
            Log.e(TAG, "" + throwable.message)
        }
    }

    /**
     * True when the daily entry's start and end both lie within one sport entry, such as 100 to
     * 200 inside 50 to 300; the list must not be null.
     */
    private fun isInSport(entity: RingDailyEntity, list: List<RingSportEntity>?): Boolean {
        for (sportEntity in list!!) {
            if (entity.start >= sportEntity.startAt && entity.end <= sportEntity.endAt) {
                return true
            }
        }
        return false
    }

    @SuppressLint("CheckResult")
    private fun createConversation(doctorId: String, b: View?) {
        // The tapped view stays unclickable until the chain ends, blocking repeat taps; both
        // outcomes restore it and dismiss progress.
        showProgressDialog("创建中")
        b!!.isClickable = false
        // The first doctor found is used, and an empty result throws inside map, which reaches the
        // error handler. An existing consultation yields a placeholder entity with startAt -1;
        // otherwise OkHttpUtils starts one. Either way success switches to the consultation tab.
        val observable = DataRepository.getInstance().queryDoctorById(doctorId)
            .map { list -> list[0] }
            .flatMap { entity: DoctorEntity ->
                this@FragmentHome.doctorEntity = entity
                DataRepository.getInstance().queryConsultation(entity.objectId)
            }
            .flatMap { consultationEntities: List<LCObject>? ->
                if (consultationEntities != null && !consultationEntities.isEmpty()) {
                    consultationEntity =
                        ParseObjectUtils.parseConsultation(consultationEntities[0])
                    val entity = InitiateConsultationEntity()
                    entity.startAt = -1
                    return@flatMap Observable.just(entity)
                } else {
                    return@flatMap OkHttpUtils.initiateConsultation(
                        doctorEntity!!.objectId,
                        UserLab.get().patientId,
                        0f,
                        ""
                    )
                }
            }.observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(
            { entity: InitiateConsultationEntity ->
                b.isClickable = true
                dismissProgressDialog()
                (activity as MainActivity).selectTab(MsgType.TabMain.ConsultationFragment)
            }
        ) { throwable ->
            Log.e(TAG, "创建失败 $throwable")
            b.isClickable = true
            dismissProgressDialog()
            toast("创建失败，请重试")
        }
    }

    companion object {
        /**
         * Request code for the Bluetooth permission dialog; it shares the value 1 with the
         * device-list result, but permission results and activity results arrive through different
         * callbacks.
         */
        private const val REQUEST_BLUETOOTH_PERMISSIONS = 1

        /**
         * Returns a fragment with an empty arguments bundle.
         */
        fun newInstance(): FragmentHome {
            val bundle = Bundle()
            val fragment = FragmentHome()
            fragment.arguments = bundle
            return fragment
        }
    }
}
