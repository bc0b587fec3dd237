/*
 * Manages one Bluetooth LE ring from start to finish. It scans for and picks a ring, connects
 * through MegaBleClient, and tracks connection, battery and device-mode state from the client's
 * callbacks. It also syncs daily, HRV and monitor records and turns them into stored and uploaded
 * entities. Public commands check the shared state field before calling the client, and the
 * callbacks in mMegaBleCallback move that state forward and announce changes as RingMsgEvent codes
 * on EventBus. A main-looper Handler carries the scan-end, bind-timeout, connect-stored-ring and
 * forced-reconnect steps, while RxJava timers drive the reconnect loop, the five-minute daily
 * check and the monitor-sync timeout. A full sync runs daily data first, then HRV when the
 * firmware qualifies, then monitor data, each step started from the previous step's no-more-data
 * callback.
 */
package com.mitetro.bhealth.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.bean.BoundDeviceEntity;
import com.mitetro.bhealth.bean.MsgType;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.event.MsgEvent;
import com.mitetro.bhealth.bean.event.RingMsgEvent;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.data.DataRepository;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.ring.utils.ParseObjectUtils;
import com.mitetro.bhealth.ring.utils.RxUtils;
import com.mitetro.bhealth.ring.utils.Spo2AlertUtils;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.utils.StrategyUtil;
import com.mitetro.bhealth.utils.StringUtils;
import com.mitetro.bhealth.utils.Utils;
import com.mitetro.bhealth.utils.sp.InAppUtils;
import com.mitetro.ring.R;

import io.mega.megablelib.MegaAdvParse;
import io.mega.megablelib.MegaBleCallback;
import io.mega.megablelib.MegaBleClient;
import io.mega.megablelib.MegaBleConfig;
import io.mega.megablelib.MegaBleConst;
import io.mega.megablelib.MegaParse;
import io.mega.megablelib.MegaRawdataConfig;
import io.mega.megablelib.UtilsFile;
import io.mega.megablelib.enums.MegaBleBattery;
import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.MegaBleLive;
import io.mega.megablelib.model.bean.MegaAdvLvMi;
import io.mega.megablelib.model.bean.MegaAdvOnly;
import io.mega.megablelib.model.bean.MegaBleHeartBeat;
import io.mega.megablelib.model.bean.MegaLiveTemperature;
import io.mega.megablelib.model.bean.MegaV2LiveSleep;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;
import io.mega.megablelib.model.bean.MegaV2LiveSport;
import io.mega.megablelib.model.bean.MegaV2Mode;
import io.mega.megablelib.model.bean.MegaV2PeriodSetting;
import io.mega.megableparse.MegaDailyBean;
import io.mega.megableparse.MegaDailyParsedResult;
import io.mega.megableparse.ParsedHRVBean;
import io.mega.megableparse.ParsedPrBean;
import io.mega.megableparse.ParsedSpoPrBean;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached only through getInstance. The constructor binds the client to mMegaBleCallback, so every
 * client callback updates this one shared instance.
 */
public class BleManage {

    //设备不支持蓝牙
    public static final int NOT_SUPPORT_BLE = 1;
    //请求打开蓝牙
    public static final int REQUEST_OPEN_BLE = 2;
    //可以选择DFU
    public static final int READY_TO_DFU = 4;
    //敲门
    public static final int KNOCK_DEVICE = 8;
    //设备连接成功
    public static final int BLE_DEVICE_CONNECTED = 5;
    //设备断开连接
    public static final int BLE_DEVICE_DISCONNECTED = 6;
    //设备连接错误
    public static final int BLE_DEVICE_ERROR = 7;
    //收到信号强度
    public static final int RSSI_RECEIVED = 9;
    //收到设备信息
    public static final int BLE_DEVICE_INFO_RECEIVED = 10;
    //正在连接
    public static final int BLE_CONNECTING = 30;
    //电池电量变化
    public static final int BLE_DEVICE_BATTERY_CHAGED = 11;
    //同步数据进度
    public static final int BLE_DEVICE_SYNC_DATA_PROGRESS = 12;
    //监测数据同步完成
    public static final int BLE_DEVICE_SYNC_MONITOR_DATA = 13;
    //日常数据同步完成
    public static final int BLE_DEVICE_DAILY_DATA = 14;
    //某些操作启动/停止的状态码
    public static final int BLE_DEVICE_OPERATION_STATUS = 15;
    //收到原始数据个数
    public static final int BLE_DEVICE_RAWDATA_COUNT = 16;
    //原始数据保存路径
    public static final int BLE_DEVICE_RAWDATA_PATH = 17;
    //绑定超时
    public static final int BLE_DEVICE_BINDING_TIMEOUT = 18;
    //token不匹配时需要用户确认绑定
    public static final int BLE_DEVICE_ENSURE_BIND = 19;
    //收到二代运动数据
    public static final int BLE_V2_SPORT_DATA = 20;
    //收到token
    public static final int BLE_TOKEN_RECEIVED = 21;
    //收到二代血氧数据
    public static final int BLE_V2_LIVE_SPO_DATA = 22;
    //收到二代模式
    public static final int BLE_V2_MODE = 23;
    //收到二代睡眠监测实时数据
    public static final int BLE_V2_SLEEP_DATA = 24;
    //设备处于空闲状态，可以操作（收到了onIdle回调）
    public static final int BLE_DEVICE_IDLE = 25;
    //收到二代电量状态变化，修改为充电状态
    public static final int BLE_DEVICE_BATTERY_CHANG_TO_CHARGING = 26;
    //收到二代电量状态变化，修改为正常状态
    public static final int BLE_DEVICE_BATTERY_CHANG_TO_NORMAL = 27;
    //收到一代实时数据
    public static final int BLE_V1_LIVE_DATA = 28;
    //心跳包收到
    public static final int BLE_HEARTBEAT_RECEIVED = 29;
    //环的I2C/ACC 故障
    public static final int I2C_ACC_ERROR = 48;
    //需要升级BootLoader
    public static final int REQUEST_UPGRADE_BL = 36;
    //需要升级固件
    public static final int REQUEST_UPGRADE_SW = 37;
    //新版的戒指
    public static final int IS_LU_MI_RING = 35;
    //开启自动测量成功
    public static final int OPEN_AUTO_SUCCESS = 34;
    //开启自动测量的弹栏
    public static final int REQUEST_OPEN_AUTO_TEST = 33;
    //开始升级
    public static final int BLE_DFU_START = 32;
    //收到二代周期设置
    public static final int BLE_V2_PERIOD_SETTING_RECEIVED = 31;
    //实时温度回调
    public static final int BLE_LIVE_TEMPERATURE = 39;
    //可以解析bp数据,bp算法
    public static final int PARSE_BP_DATA = 40;
    //设置监测时间成功
    public static final int SET_PERIOD_MONITOR_SUCCESS = 41;

    private static final String TAG = "BleManage";
    public static int minDistance = 250;
    /**
     * Heartbeat device-status value accepted alongside the MegaBleBattery ordinals.
     * onHeartBeatReceived stores it in batteryStatus like the others.
     */
    public static int BATTERY_ERROR = 4;//电池错误
    /**
     * Set true when the battery status moves from normal or low power to charging or full, and
     * false on the reverse move. Both onHeartBeatReceived and onBatteryChangedV2 maintain it.
     */
    public boolean toCharging = false;
    /**
     * Set by handler message 4 when a knock got no answer within ten seconds. While true, onStart
     * uses the master token, and a disconnect neither clears the mode nor starts reconnecting.
     * Cleared when device info or a token arrives.
     */
    public boolean knockNoResponse = false;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Fragments registered for the Bluetooth-enable prompt. openBle finds the caller among them by
     * tag.
     */
    public List fragments;
    private MegaBleClient mMegaBleClient;
    /**
     * Monitor records collected during one sync. onSyncMonitorDataComplete stops adding once the
     * list holds more than ten, and parseMonitorData drains it.
     */
    private List<MonitorData> mMonitorDataList;
    /**
     * Raw daily-data chunks gathered during a daily sync. onSyncNoDataOfDaily parses them and then
     * clears the list.
     */
    private List<byte[]> mDailyDataList;
    /**
     * Handle of the per-second daily check started in onIdle. It is replaced on each start and
     * disposed on disconnect or when Bluetooth turns off.
     */
    private Disposable mDisposableCheckDailyData;
    /**
     * Raw-data settings reused for every start. enableRawdata changes only the filename, and only
     * for V2 rings.
     */
    private MegaRawdataConfig mMegaRawdataConfig;
    private boolean connected;
    private MegaBleDevice device;
    /**
     * Token from onTokenReceived. onDeviceInfoReceived writes it into a bound-device record that
     * has no server objectId yet, and handler message 4 overwrites it.
     */
    private String token;
    /**
     * When true, scanLeDevices runs an LE scan for a new ring. Otherwise only the stored ring is
     * connected.
     */
    private boolean binding = false;
    /**
     * Null until device info, a heartbeat, an operation status or a mode reply sets it, and
     * cleared on disconnect. onV2LiveSleep calls getMode() directly, so it needs a known mode;
     * checkDailyData skips a round while it is unknown.
     */
    private volatile MegaV2Mode mMegaV2Mode;
    /**
     * Latest live SpO2 reading from onV2LiveSpoMonitor; disConnect clears it.
     */
    private MegaV2LiveSpoMonitor mLiveSpoMonitor;
    public boolean isConfirmAutoTest = false;
    /**
     * Latest period setting from the ring, requested each time device info arrives.
     */
    private MegaV2PeriodSetting megaV2PeriodSetting;
    /**
     * Set in onIdle and cleared on disconnect or when the ring answers a period-monitor change.
     * checkPeriodSetting acts only while it is true.
     */
    public boolean needSetAuto = false;
    /**
     * Single worker thread. Scan results, the HRV upload submission and report upload tasks run
     * one at a time, in the order they were submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private Calendar calendar;

    /**
     * Packet count from the latest onRawdataCount. onRawdataParse uses it to pace BP progress
     * events.
     */
    private int rawdataCount;
    private int hr;
    private int spo;

    private Disposable mDisposable;

    private int batteryStatus;//电池状态
    private int batteryValue;//电量

    private MegaBleLive mMegaBleLive;
    /**
     * Set by queueSyncData to chain the monitor step, and the HRV step below, after daily data.
     * Each flag is cleared by its own no-more-data callback.
     */
    private boolean needSyncMonitorData = false;
    private boolean needSyncHRVData = false;


    /**
     * Grows by one in onRawdataParse. clearBpData resets it together with the collected packets.
     */
    private int bpDuration = 0;//心率算法收集时长
    /**
     * Type and status of the latest onOperationStatus callback, kept for readers of
     * BLE_DEVICE_OPERATION_STATUS.
     */
    private int operationStatus;
    private int operationType;

    public int getBpDuration() {
        return bpDuration;
    }

    /**
     * Drops the collected BP packets and their duration counter. Called on every disconnect and
     * when leaving ECG/BP mode.
     */
    public void clearBpData() {
        bpDuration = 0;
        totalList.clear();
    }

    public MegaV2PeriodSetting getMegaV2PeriodSetting() {
        return megaV2PeriodSetting;
    }


    public int getOperationStatus() {
        return operationStatus;
    }

    public int getOperationType() {
        return operationType;
    }

    /**
     * One monitor record as delivered by onSyncMonitorDataComplete: the raw bytes plus stop type,
     * data type, user id and step count. It is kept until parseMonitorData turns it into a
     * RingSportEntity.
     */
    public static class MonitorData {
        public int steps;
        public byte[] crashLog;

        public int getSteps() {
            return steps;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public MonitorData(int dataStopType, int dataType, byte[] dataArray, String uid, int steps) {
            this.dataStopType = dataStopType;
            this.dataType = dataType;
            this.dataArray = dataArray;
            this.uid = uid;
            this.steps = steps;
        }

        private String uid;
        private int dataStopType;
        private int dataType;
        private byte[] dataArray;

        public byte[] getDataArray() {
            return dataArray;
        }

        public int getDataStopType() {
            return dataStopType;
        }

        public int getDataType() {
            return dataType;
        }

        public String getUid() {
            return uid;
        }

        public void setDataArray(byte[] dataArray) {
            this.dataArray = dataArray;
        }

        public void setDataStopType(int dataStopType) {
            this.dataStopType = dataStopType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }


    }


    /**
     * 获取单例
     */
    public static BleManage getInstance() {
        // Initialization-on-demand holder. BleManageHolder is loaded, and the private constructor
        // runs, on the first call, and class loading makes that happen once.
        return BleManage.BleManageHolder.getInstance2();
    }

    private boolean isUpload = false;//是否正在上传

    public static class BleManageHolder {
        private final static BleManage INSTANCE = new BleManage();

        public static BleManage getInstance2() {
            return INSTANCE;
        }

        private BleManageHolder() {
        }
    }

    /**
     * Instance field initializers, including mMegaBleCallback and handler, run before this body,
     * so the client is created with a callback object that already exists.
     */
    private BleManage() {
        Log.i(TAG, "init()");
        initBle();
        fragments = new ArrayList();
        //环类初始化
        mMegaBleClient = new MegaBleClient(App.getContext(), mMegaBleCallback);
        UtilsFile.init(App.getContext());
        mMegaBleClient.setDebugEnable(true);
        // Synchronized wrappers, so single add, clear and size calls from callbacks, timers and
        // the main thread do not interleave.
        mMonitorDataList = Collections.synchronizedList(new ArrayList<MonitorData>());
        mDailyDataList = Collections.synchronizedList(new ArrayList<byte[]>());
        mMegaRawdataConfig = new MegaRawdataConfig(true, false, null, 0);
        totalList = new CopyOnWriteArrayList<>();
    }

    /**
     * Starts the periodic daily-data check. onIdle calls it, and disConnect and the Bluetooth-off
     * receiver dispose it.
     */
    private void checkDailyData() {
        RxUtils.disposable(mDisposableCheckDailyData);
        // Ticks every second after a five-second delay on the io scheduler. The previous
        // subscription is disposed first, so repeated onIdle calls keep a single timer.
        mDisposableCheckDailyData = Observable.interval(5, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(aLong -> {
                    minute = Calendar.getInstance().get(Calendar.MINUTE);
                    second = Calendar.getInstance().get(Calendar.SECOND);
                    // Acts only on a tick that reads second 0 of a minute divisible by five. For
                    // example, 10:15:00 passes, while 10:15:01 and 10:16:00 return early.
                    if (minute % 5 != 0 || second != 0)
                        return;
                    //模式1为睡眠，模式2为运动
                    if (state == STATE.SYNC_DATA
                            || state == STATE.SYNC_DAILY_DATA
                            || mMegaV2Mode == null
                            || mMegaV2Mode.getMode() == 1
                            || mMegaV2Mode.getMode() == 2) {
                        return;
                    }
                    // After the busy and mode checks, only IDLE continues. Daily rows not yet
                    // uploaded up to now are sent first, and a new daily sync starts only when
                    // none remain, so each check runs at most one of the two.
                    if (state == STATE.IDLE) {
                        android.util.Log.i(TAG, "checkDailyData: need sync daily data");
                        List<RingDailyEntity> ringDailyEntityList = DBManager.getInstance().loadNotUploadRingDailyList(System.currentTimeMillis());
                        if (ringDailyEntityList.isEmpty()) {
                            Log.i(TAG, "no daily data to upload");
                            syncDailyData();
                        } else {
                            Log.i(TAG, "has daily data to upload");
                            DataRepository.getInstance().uploadDailyData(ringDailyEntityList);
                        }
                    }
                }, throwable -> android.util.Log.i(TAG, "checkDailyData error: " + throwable));
    }

    private int minute, second;

    public MegaV2Mode getMegaV2Mode() {
        return mMegaV2Mode;
    }

    /**
     * Set when live sleep or sport callbacks start raw data, and cleared by disableRawdata. onIdle
     * switches raw data off while it is true.
     */
    private boolean isOpenRawData = false;//是否开启了原始数据

    public boolean isOpenRawData() {
        return isOpenRawData;
    }

    //开启原始数据
    public void enableRawdata() {
        if (mMegaBleClient == null) {
            return;
        }
        deviceEntity = DBManager.getInstance().getBoundDevice();
        // RING_VERSION_V2 names the raw file raw_<yy_MM_dd_HH_mm_ss>_<MAC without colons>_<SN>_<sw,
        // dots as underscores>_<hw likewise>_Android.dat. Without a bound device, the config keeps
        // its previous filename. RING_VERSION_V1 uses the old call, and other versions do nothing.
        if (Utils.INSTANCE.getRingVersion() == Utils.RING_VERSION_V2) {
            if (deviceEntity != null) {
                String filename = String.format("raw_" + new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date()) + "_%s_%s_%s_%s_Android.dat",
                        deviceEntity.getMac().replace(":", ""), deviceEntity.getSn(), deviceEntity.getSwVersion().replace(".", "_"), deviceEntity.getHwVersion().replace(".", "_"));
                mMegaRawdataConfig.setFilename(filename);
            }
            mMegaBleClient.enableRawdata(mMegaRawdataConfig);
        } else if (Utils.INSTANCE.getRingVersion() == Utils.RING_VERSION_V1) {
            mMegaBleClient.enableRawdataOld(mMegaRawdataConfig, true);
        }
    }

    public void enableTemp(boolean isEnable) {
        if (mMegaBleClient != null) {
            mMegaBleClient.enableTemp(isEnable);
        }
    }

    public MegaV2LiveSpoMonitor getLiveSpoMonitor() {
        return mLiveSpoMonitor;
    }

    public boolean isBindNewRing() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    //关闭原始数据
    public void disableRawdata() {
        if (mMegaBleClient == null) {
            return;
        }
        // Follows the same version split as enableRawdata. isOpenRawData is cleared even when the
        // version matches neither branch.
        if (Utils.INSTANCE.getRingVersion() == Utils.RING_VERSION_V2) {
            mMegaBleClient.disableRawdata();
        } else if (Utils.INSTANCE.getRingVersion() == Utils.RING_VERSION_V1) {
            mMegaBleClient.enableRawdataOld(mMegaRawdataConfig, false);
        }
        isOpenRawData = false;
    }

    public String getToken() {
        return token;
    }

    /**
     * Connection and work state shared by commands and callbacks. Most commands refuse to act
     * while connecting, disconnected or syncing, and several require IDLE.
     */
    private STATE state = STATE.DISCONNECTED;// 开始时候的状态是未连接

    /**
     * Best scan result: SN, device, signal strength and advertisement bytes. scanLeDevices resets
     * them, the scan callback or connectToNewDevice fills them, and handler message 1 reads them.
     */
    private String scanSn;
    private BluetoothDevice scanDevice;
    private int scanRssi;
    private byte[] scanRecord;

    public String getScanSn() {
        return scanSn;
    }

    public BluetoothDevice getMaxRssiDevice() {
        return scanDevice;
    }

    //bp
    private CopyOnWriteArrayList<byte[]> totalList;

    /**
     * Concatenates every collected BP packet in arrival order.
     */
    public byte[] getTotalBpData() {
        return combineByLength(totalList, totalList.size());
    }

    /**
     * Maps a status code to a message. Codes 35 to 37 and any unlisted code give ble_error_0; the
     * 44XX and G-sensor codes give ble_error_2; the charger fault code gives ble_error_3; low
     * power gives ble_error_1. The parameter hides the state field.
     */
    public String handleBleError(int state) {
        String msg = App.getContext().getResources().getString(R.string.ble_error_0);
        switch (state) {
            case 35:
                msg = App.getContext().getResources().getString(R.string.ble_error_0);
                break;
            case 36:
                msg = App.getContext().getResources().getString(R.string.ble_error_0);
                break;
            case 37:
                msg = App.getContext().getResources().getString(R.string.ble_error_0);
                break;
            case MegaBleConst.STATUS_44XX_ERR:
                msg = App.getContext().getResources().getString(R.string.ble_error_2);
                break;
            case MegaBleConst.STATUS_GSENSOR_ERR:
                msg = App.getContext().getResources().getString(R.string.ble_error_2);
                break;
            case MegaBleConst.STATUS_BQ25120_IS_FAULT:
                msg = App.getContext().getResources().getString(R.string.ble_error_3);
                break;
            case MegaBleConst.STATUS_LOWPOWER:
                msg = App.getContext().getResources().getString(R.string.ble_error_1);
                break;
        }
        return msg;
    }

    public MegaV2LiveSleep getMegaV2LiveSleep() {
        return mMegaV2LiveSleep;
    }

    private BoundDeviceEntity deviceEntity;

    /**
     * Each result is handed to the single executor, so the best-device fields are compared and
     * updated one result at a time, off the Bluetooth callback thread.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // Unnamed devices and names containing the listed marker are ignored. Only the
                    // listed name prefixes, or the exact name MR in any case, count as rings.
                    if (device.getName() == null) {
                        return;
                    }
                    if (device.getName().contains("产测")) {
                        return;
                    }
                    if (device.getName().startsWith("MRingV2") || device.getName().startsWith("MegaRing") || device.getName().toUpperCase().equals("MR")) {
                        Log.i(TAG, "device:" + device.getAddress() + " rssi:" + rssi);
                        // Keeps the strongest signal. With -70 stored, a -60 result replaces it
                        // and a -80 one does not. The first match is always taken, because
                        // scanDevice starts null.
                        if (scanDevice == null || scanRssi < rssi) {
                            scanDevice = device;
                            scanRssi = rssi;
                            BleManage.this.scanRecord = scanRecord;
                        }
                    }
                }
            });
        }
    };

    private boolean isDfu = false;

    public boolean isDfu() {
        return isDfu;
    }

    public void setDfu(boolean dfu) {
        isDfu = dfu;
    }

    /**
     * Builds a RingSportEntity from one HRV record (data type 10). It stores the entity unless a
     * row with the same user and start time exists, then uploads it on the executor and marks it
     * uploaded with the server objectId on success.
     */
    private void parseAndUploadHRVData(MonitorData monitorData) {
        Log.d(TAG, "start parse hrv, version:12292 stopType:" + monitorData.getDataStopType() + " dataType:" + monitorData.getDataType());
        ParsedHRVBean bean = MegaParse.parseHRV(monitorData.getDataArray(), monitorData.getDataArray().length);
        if (bean == null) {
            return;
        }
        Log.i(TAG, bean.toString());
        int startAt = bean.timeStart;
        localDataEntity = new RingSportEntity();
        localDataEntity.objectId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        localDataEntity.stopType = monitorData.getDataStopType();
        localDataEntity.dataType = monitorData.getDataType();
        localDataEntity.data = monitorData.getDataArray();
        localDataEntity.SDNN = bean.SDNN;
        localDataEntity.startAt = bean.timeStart;
        // endAt is the last timestamp in timeT when there is one, otherwise start plus duration.
        // For example, timeStart 1000, timeCnt 0 and duration 600 give endAt 1600 and duration
        // 600.
        if (bean.timeCnt == 0) {
            localDataEntity.endAt = bean.timeStart + bean.duration;
        } else {
            localDataEntity.endAt = bean.timeT[bean.timeCnt - 1];
        }
        localDataEntity.duration = localDataEntity.endAt - localDataEntity.startAt;
        deviceEntity = DBManager.getInstance().getBoundDevice();
        if (localDataEntity != null) {
            localDataEntity.userId = UserLab.get().getUserId();
            // Patient and institution fields are filled only when the record's uid matches the
            // signed-in user, compared ignoring case.
            if (monitorData.getUid().equalsIgnoreCase(UserLab.get().getUserId())) {
                localDataEntity.patientId = UserLab.get().getPatientId();
                localDataEntity.institutions = DBManager.getInstance().calculateReportInstitutions();
            }
            localDataEntity.algVer = MegaParse.VERSION_PARSE_C;
            if (deviceEntity != null) {
                localDataEntity.mac = deviceEntity.getMac();
                localDataEntity.sn = deviceEntity.getSn();
                localDataEntity.swVer = deviceEntity.getSwVersion();
            }
        }
        // Deduplicated by user and start time. The upload below runs whether or not the row was
        // new.
        if (!DBManager.getInstance().isExistRingSport(localDataEntity.userId, startAt)) {
            Log.d(TAG, "insert data to db");
            long _id = DBManager.getInstance().addRingSportDataToDb(localDataEntity);
            Log.d(TAG, "save unUploadData: _id=" + _id + " startAt:" + startAt);
        }
        // Captured in a final local because localDataEntity is a shared field that later parsing
        // replaces.
        final RingSportEntity hrvEntity = localDataEntity;
        executorService.submit(() -> {
            DataRepository.getInstance().uploadData(hrvEntity).observeOn(Schedulers.io()).subscribe(counts -> {
                hrvEntity.isUploaded = true;
                hrvEntity.objectId = counts.getObjectId();
                Log.i(TAG, "上传成功 _id:" + hrvEntity._id + " update res:" + hrvEntity.save());
            }, throwable -> Log.e(TAG, "上传失败 _id:" + hrvEntity._id + " error:" + throwable.getMessage()));
        });
    }

    public STATE getState() {
        return state;
    }

    public void setState(STATE state) {
        this.state = state;
    }

    /**
     * Builds a display SN from six advertisement bytes read by handler message 1.
     */
    public static String parseSn(int[] data) {
        // A zero first byte means no SN and yields the fixed placeholder.
        if (data[0] == 0) return "0000";

        // The low three bits of byte 5 pick the type prefix, and bits 3 to 6 give typeId. For {20,
        // 5, 0, 1, 2, x}, opsn is (20*100+5)*1000000 + (0<<16 | 1<<8 | 2) = 2005000258.
        String type = MegaBleConfig.RING_SN_TYPE.get(data[5] & 0x07);
        int typeId = (data[5] >> 3) & 0x0F;
        long opsn = (data[0] * 100 + data[1]) * 1000000L + (data[2] << 16 | data[3] << 8 | data[4]);
        return type + typeId + opsn;
    }


    /**
     * Adds the fragment once; registering the same fragment again is ignored.
     */
    public void register(Fragment fragment) {
        android.util.Log.i(TAG, "register: " + fragment.getTag());
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
    }

    public boolean isRegistered(Fragment fragment) {
        boolean isRegister = false;
        if (fragment != null && fragments.size() > 0) {
            isRegister = fragments.contains(fragment);
        }
        return isRegister;
    }

    public void unregister(Fragment fragment) {
        if (fragment != null && fragments.contains(fragment)) {
            fragments.remove(fragment);
        }
    }

    /**
     * Only the registered fragment whose tag equals the caller's, ignoring case, launches the
     * enable request, with REQUEST_OPEN_BLE as request code. It does so only when the adapter
     * exists and is off. The loop stops at the first tag match.
     */
    public void openBle(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        android.util.Log.i(TAG, "openBle: " + fragment.getTag());
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        for (Fragment item : (List<Fragment>) fragments) {
            android.util.Log.i(TAG, "openBle: " + item.getTag());
            if (TextUtils.isEmpty(item.getTag()) || !item.getTag().equalsIgnoreCase(fragment.getTag())) {
                continue;
            }
            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                item.startActivityForResult(enableBtIntent, REQUEST_OPEN_BLE);
            }
            break;
        }
    }

    public void enableV2ModeDaily() {
        mMegaBleClient.enableV2ModeDaily(true);
    }

    public void getV2Mode() {
        if (mMegaBleClient != null) {
            mMegaBleClient.getV2Mode();
        }
    }

    public void getV2PeriodSetting() {
        if (mMegaBleClient != null) {
            mMegaBleClient.getV2PeriodSetting();
        }
    }

    /**
     * Allowed only from IDLE. It also starts raw data, whose packets onRawdataParse collects into
     * totalList.
     */
    public void enableV2ModeEcgBp() {
        if (mMegaBleClient == null || state != STATE.IDLE) {
            Log.e(TAG, "enableV2ModeEcgBp() device is busy." + state);
            return;
        }
        mMegaBleClient.enableV2ModeEcgBp(true);
        enableRawdata();
    }

    /**
     * Returns the ring to daily mode, stops raw data and discards collected BP packets. Also
     * allowed only from IDLE.
     */
    public void disableV2ModeEcgBp() {
        if (mMegaBleClient == null || state != STATE.IDLE) {
            Log.e(TAG, "disableV2ModeEcgBp() device is busy." + state);
            return;
        }
        mMegaBleClient.enableV2ModeDaily(true);
        disableRawdata();
        clearBpData();
    }

    /**
     * A ring already in mode 2 gets no command.
     */
    public void enableV2ModeSport() {
        //模式2为运动
        if (mMegaV2Mode != null && mMegaV2Mode.getMode() == 2) {
            Log.d(TAG, "current mode is sport, mode" + mMegaV2Mode.getMode());
            return;
        }
        mMegaBleClient.enableV2ModeSport(true);
    }

    /**
     * Refused when isI2CAndAccOK reports false, or while connecting, disconnected or syncing.
     * Other states, including CONNECTED and LOW_POWER, pass.
     */
    public void enableV2ModeLiveSpo() {
        if (mMegaBleClient == null) {
            return;
        }
        if (!isI2CAndAccOK()) {
            Log.e(TAG, "i2c or acc error.");
            return;
        }
        Log.d(TAG, "state:" + state.name());
        if (state == STATE.CONNECTING
                || state == STATE.DISCONNECTED
                || state == STATE.SYNC_DATA
                || state == STATE.SYNC_DAILY_DATA) {
            return;
        }
        mMegaBleClient.enableV2ModeLiveSpo(true);
    }


    //开启实时数据
    public void enableV2ModeSpoMonitor() {
        //模式1为睡眠
        if (mMegaV2Mode != null && mMegaV2Mode.getMode() == 1) {
            Log.d(TAG, "current mode is sleep, mode" + mMegaV2Mode.getMode());
            return;
        }
        // Not sent in sleep mode 1.
        mMegaBleClient.enableV2ModeSpoMonitor(true);
    }

    public MegaLiveTemperature getMegaLiveTemperature() {
        return mMegaLiveTemperature;
    }

    public MegaBleLive getMegaBleLive() {
        return mMegaBleLive;
    }


    /**
     * Each constant carries a number used in ordering checks. onBatteryChangedV2 treats values
     * below IDLE's as not yet ready, and onSyncNoDataOfDaily resets values above it to IDLE.
     */
    public enum STATE {
        DISCONNECTED(0),//未连接
        CONNECTING(1),//正在连接
        CONNECTED(2),//已经连接
        IDLE(4),//空闲
        SYNC_DATA(4),//同步数据
        LOW_POWER(5),//低电量模式
        SYNC_DAILY_DATA(6),//同步每日数据
        UPLOADING_DATA(7),//正在上传数据
        ;

        public int state;

        STATE(int state) {
            this.state = state;
        }
    }

    private MegaLiveTemperature mMegaLiveTemperature;
    private MegaV2LiveSleep mMegaV2LiveSleep;
    private MegaV2LiveSport mMegaV2LiveSport;

    public MegaV2LiveSport getMegaV2LiveSport() {
        return mMegaV2LiveSport;
    }

    /**
     * The adapter can be null on hardware without Bluetooth; scanLeDevices, openBle and bleIsOpen
     * check for that.
     */
    private void initBle() {
        final BluetoothManager bluetoothManager = (BluetoothManager) App.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public MegaBleDevice getDevice() {
        return device;
    }

    public void setDevice(MegaBleDevice device) {
        this.device = device;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Starts a firmware update against the stored MAC. It does nothing without a bound device or a
     * MAC.
     */
    public void startDfu() {
        if (mMegaBleClient != null) {
            deviceEntity = DBManager.getInstance().getBoundDevice();
            if (deviceEntity != null && !TextUtils.isEmpty(deviceEntity.getMac())) {
                mMegaBleClient.startDfu(deviceEntity.getMac());
            }
        }
    }

    //切换开启/关闭实时数据
    public void toggleMonitor(boolean enable) {
        android.util.Log.i(TAG, "toggleMonitor: " + enable);
        // Refused during monitor sync and while the mode is unknown. Enabling is also skipped when
        // the ring is already in mode 1, but disabling always goes through.
        if (state == STATE.SYNC_DATA) {
            Log.d(TAG, "syncing data can't change to sleep");
            return;
        }
        if (mMegaV2Mode == null) {
            Log.d(TAG, "current mode is null");
            return;
        }
        //开启SLEEP
        if (enable && mMegaV2Mode.getMode() == 1) {
            Log.d(TAG, "current mode is sleep, mode" + mMegaV2Mode.getMode());
            return;
        }
        if (mMegaBleClient != null) {
            mMegaBleClient.toggleMonitor(enable);
        }
    }

    /**
     * Live data is toggled only while batteryStatus equals the normal ordinal. Charging, full, low
     * power and error states are logged and ignored.
     */
    public void toggleLive(boolean enable) {
        if (batteryStatus == MegaBleBattery.normal.ordinal()) {
            if (mMegaBleClient != null) {
                mMegaBleClient.toggleLive(enable);
            }
        } else {
            Log.e(TAG, "batt status is not normal:" + batteryStatus);
        }
    }

    /**
     * Switches period monitoring off only when the ring is IDLE.
     */
    public void cancelV2PeriodMonitor() {
        if (mMegaBleClient != null && state == STATE.IDLE) {
            mMegaBleClient.ensureV2PeriodMonitor(false);
        }

    }

    public void enableV2PeriodMonitor(boolean enable, boolean repeat, int duration, int delay) {
        if (mMegaBleClient != null) {
            mMegaBleClient.enableV2PeriodMonitor(enable, repeat, duration, delay);
        }
    }

    /**
     * Sends the ensure command when IDLE, then reads the mode one second later.
     * onV2PeriodEnsureResponsed switches the mode to 1 on a confirmed answer, so mode 1 at that
     * moment is logged as success and anything else as timeout.
     */
    public void ensureV2PeriodMonitor() {
        if (mMegaBleClient != null && state == STATE.IDLE) {
            Observable.create(
                    (ObservableEmitter<Boolean> emitter) -> {
                        mMegaBleClient.ensureV2PeriodMonitor(true);
                        emitter.onNext(true);
                        emitter.onComplete();
                    }).delay(1, TimeUnit.SECONDS)
                    .subscribe(aBoolean -> {
                        if (mMegaV2Mode.getMode() == 1) {
                            Log.i(TAG, "ensureV2PeriodMonitor success");
                        } else {
                            Log.i(TAG, "ensureV2PeriodMonitor time out");
                        }
                    }, throwable -> {
                        Log.e(TAG, "ensureV2PeriodMonitor error:" + throwable.getMessage());
                    });

        }
    }

    public void ensureBind() {
        if (mMegaBleClient != null) {
            mMegaBleClient.ensureBind(true);
        }
    }

    public void getCrashLog() {
        if (mMegaBleClient != null) {
            mMegaBleClient.getCrashLog();
        }
    }

    private int uploadCount;//上传数量

    /**
     * Uploads a batch of sport entities and reports progress to the registered listeners.
     * isQuietly is passed through unchanged to every listener call.
     */
    public void uploadReports(List<RingSportEntity> list, boolean isQuietly) {
        // Only one batch runs at a time. isUpload stays true until the last task's upload result
        // clears it.
        if (isUpload) {
            Log.i(TAG, "data is uploading. isUpload:" + isUpload);
            return;
        }
        if (list.isEmpty()) {
            Log.i(TAG, "no data to upload");
            for (OnReportUploadListener l : onReportUploadListenerList) {
                l.onNoReportUpload();
            }
            return;
        }
        isUpload = true;
        for (OnReportUploadListener l : onReportUploadListenerList) {
            l.onReportUploadStart(isQuietly);
        }
        // Reset here, so each UploadRunnable can compare the running count with the batch size.
        uploadCount = 0;
        // One task per entity. The single executor runs them in list order, and each counts itself
        // in uploadCount before its upload starts.
        for (int i = 0; i < list.size(); i++) {
            executorService.submit(new UploadRunnable(list.size(), list.get(i), isQuietly));
        }
    }

    /**
     * Keeps reconnecting to the stored ring until a connection succeeds or there is no ring left
     * to reconnect to. The guard keeps a second loop from starting while one is active.
     */
    public void reconnect() {
        if (mReconnectDisposable != null && !mReconnectDisposable.isDisposed()) {
            return;
        }
        // First attempt after 5 seconds, then every 15. A tick acts only while DISCONNECTED, so an
        // attempt still CONNECTING is not repeated. A failed attempt does not dispose the loop, so
        // the next tick retries.
        mReconnectDisposable = Observable.interval(5L, 15L, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(aLong -> {
                    if (mMegaBleClient == null) {
                        RxUtils.disposable(mReconnectDisposable);
                        return;
                    }
                    // Ticks during a firmware update are skipped without ending the loop.
                    if (isDfu) {
                        Log.i(TAG, "reconnect: ring start to dfu");
                        return;
                    }
                    if (state == STATE.DISCONNECTED) {
                        deviceEntity = DBManager.getInstance().getBoundDevice();
                        if (deviceEntity == null) {
                            stopReconnect();
                            return;
                        }
                        android.util.Log.i(TAG, "reconnect: " + state);
                        // A connect needs Bluetooth on and a stored MAC and token. State moves to
                        // CONNECTING at once, and onConnectionStateChange later sets it to
                        // DISCONNECTED or CONNECTED.
                        if (bleIsOpen() && !TextUtils.isEmpty(deviceEntity.getMac()) && !TextUtils.isEmpty(deviceEntity.getRandom())) {
                            stopScanLeDevices();
                            mMegaBleClient.connect(deviceEntity.getMac(), deviceEntity.getDeviceType());
                            state = STATE.CONNECTING;
                        }
                    }
                });
    }

    public void stopReconnect() {
        RxUtils.disposable(mReconnectDisposable);
    }

    /**
     * 释放当前连接的蓝牙连接
     */
    public void destroy() {
        stopReconnect();
        disConnect();
    }


    /**
     * 扫描设备
     */
    public void scanLeDevices() {
        // Results from a previous scan are forgotten; -100 is the starting signal floor.
        scanDevice = null;
        scanRssi = -100;
        scanRecord = null;
        scanSn = "";
        if (mBluetoothAdapter == null) {
            EventBus.getDefault().post(new RingMsgEvent(NOT_SUPPORT_BLE));
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            EventBus.getDefault().post(new RingMsgEvent(REQUEST_OPEN_BLE));
            return;
        }
        Log.i(TAG, "start scan devices");
        // Forced to DISCONNECTED because handler messages 1 and 3 connect only from that state.
        if (state != STATE.DISCONNECTED) {
            state = STATE.DISCONNECTED;
        }
        // Pending scan-end, timeout and connect messages from an earlier attempt are dropped
        // before new ones are queued.
        handler.removeCallbacksAndMessages(null);
        // The LE scan runs only when binding a new ring. For a stored ring, the handler connects
        // by MAC without scanning.
        if (isBindNewRing()) {
            new Thread(() -> mBluetoothAdapter.startLeScan(mLeScanCallback)).start();
        }
        deviceEntity = DBManager.getInstance().getBoundDevice();
        // Without a complete stored ring (token, SN and MAC), message 1 after five seconds
        // connects to the strongest scanned ring. Otherwise message 3 connects to the stored one
        // at once. NOT_SUPPORT_BLE and REQUEST_OPEN_BLE act here only as the values 1 and 2, which
        // the handler reads as scan end and bind timeout.
        if (deviceEntity == null || TextUtils.isEmpty(deviceEntity.getRandom()) || TextUtils.isEmpty(deviceEntity.getSn()) || TextUtils.isEmpty(deviceEntity.getMac())) {
            handler.sendEmptyMessageDelayed(NOT_SUPPORT_BLE, 5000);
        } else {
            handler.sendEmptyMessage(3);
        }
        // Bind timeout after 60 seconds. onIdle cancels it by removing all handler messages, and
        // message 2 itself does nothing once the state is IDLE.
        handler.sendEmptyMessageDelayed(REQUEST_OPEN_BLE, 1000 * 60);
    }

    /**
     * Starts the full sync chain: daily data, then HRV when the firmware qualifies, then monitor
     * data.
     */
    public void queueSyncData() {
        Log.d(TAG, "queueSyncData() state:" + state);
        // Refused while connecting, disconnected or already syncing.
        if (state == STATE.CONNECTING || state == STATE.DISCONNECTED || state == STATE.SYNC_DATA || state == STATE.SYNC_DAILY_DATA) {
            return;
        }
        // HRV joins the chain for 6.0 firmware, or for 5.0 firmware where compareVersion against
        // 5.0.11409 returns 0.
        needSyncMonitorData = true;
        //判断固件版本，支持就自动去同步hrv
        if (device != null && !TextUtils.isEmpty(device.getFwVer())
                && ((device.getFwVer().startsWith("5.0") && StringUtils.compareVersion("5.0.11409", device.getFwVer(), ".") == 0)
                || device.getFwVer().startsWith("6.0"))) {
            needSyncHRVData = true;
        }
        mDailyDataList.clear();
        state = STATE.SYNC_DATA;
        // Calls the client directly rather than syncDailyData, so state stays SYNC_DATA for the
        // whole chain. onSyncNoDataOfDaily then starts the HRV or monitor step.
        mMegaBleClient.syncDailyData();
    }

    /**
     * Allowed in any state except connecting or disconnected. Records arrive in
     * onSyncMonitorDataComplete as data type 10, and onSyncNoDataOfHrv continues the chain.
     */
    public void syncHRVData() {
        if (mMegaBleClient == null) {
            Log.i(TAG, "syncHRVData: can't sync data ");
            return;
        }
        if (state == STATE.CONNECTING || state == STATE.DISCONNECTED) {
            Log.d(TAG, "syncHRVData: can't sync data， state：" + state);
            return;
        }
        mMegaBleClient.syncHrvData();
        state = STATE.SYNC_DATA;
    }

    public void syncData() {
        // The list is cleared before the guards, so a refused call still discards collected
        // records.
        mMonitorDataList.clear();
        if (mMegaBleClient == null || device == null) {
            Log.i(TAG, "syncData: can't sync data ");
            return;
        }
        if (state == STATE.CONNECTING || state == STATE.DISCONNECTED) {
            Log.d(TAG, "syncData: can't sync data， state：" + state);
            return;
        }
        Log.d(TAG, "syncData: ");
        // Before a new monitor sync, this clears the in-app ignored flag, resets the SpO2 alert
        // state and raises the connection priority for the transfer.
        if (InAppUtils.get().isIgnored()) {
            InAppUtils.get().ignored(false);
        }
        Spo2AlertUtils.getInstance().resetSpo2AlertState();
        mMegaBleClient.updateBleConnectionPriority(1);
        mMegaBleClient.syncData();
        state = STATE.SYNC_DATA;
    }

    /**
     * Daily-only sync. It sets no chain flags, so onSyncNoDataOfDaily returns to IDLE afterwards
     * unless a flag is still set from an earlier queueSyncData.
     */
    public void syncDailyData() {
        if (mMegaBleClient == null || device == null) {
            Log.i(TAG, "syncDailyData: can't sync daily data ");
            return;
        }
        if (state == STATE.CONNECTING || state == STATE.DISCONNECTED || state == STATE.SYNC_DAILY_DATA) {
            Log.d(TAG, "syncDailyData: can't sync daily data， state：" + state);
            return;
        }
        Log.d(TAG, "syncDailyData: ");
        mMegaBleClient.syncDailyData();
        state = STATE.SYNC_DAILY_DATA;
    }

    /**
     * Plain connect; callers set state to CONNECTING themselves.
     */
    public void connect(String mac, String deviceType) {
        mMegaBleClient.connect(mac, deviceType);
    }

    /**
     * Ends the session and resets per-connection values.
     */
    public void disConnect() {
        Log.i(TAG, "disConnect: ");
        deviceEntity = DBManager.getInstance().getBoundDevice();
        handler.removeCallbacksAndMessages(null);
        // When the ring is connected or connecting, the client's disconnect callback updates
        // state. Otherwise state is set here directly.
        if (mMegaBleClient != null && state != STATE.DISCONNECTED) {
            mMegaBleClient.disConnect();
        } else {
            state = STATE.DISCONNECTED;
        }

        // Session values are dropped in both cases, and the daily check stops.
        mLiveSpoMonitor = null;
        mMegaV2Mode = null;
        needSetAuto = false;
        RxUtils.disposable(mDisposableCheckDailyData);
    }

    public boolean bleIsOpen() {
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.isEnabled();
        } else {
            return false;
        }
    }

    public void stopScanLeDevices() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            Log.d(TAG, "stopScanLeDevices: ");
        }
    }

    /**
     * Sends the stored auto-monitor schedule to the ring once per idle period. It starts period
     * monitoring with a delay to the stored time, or stops it when auto monitoring is off in the
     * record.
     */
    private void checkPeriodSetting() {
        BoundDeviceEntity entity = DBManager.getInstance().getBoundDevice();
        if (needSetAuto && entity != null) {
            if (mMegaV2Mode == null) {
                return;
            }
            // Only modes 3 and 4 qualify. In mode 1, mode 2 or an unknown mode nothing is sent.
            if (mMegaV2Mode.getMode() < 3 || mMegaV2Mode.getMode() > 4) {
                return;
            }
            if (entity.isAutoMonitorOn()) {
                Log.i(TAG, "need reset period monitor.");
                if (!TextUtils.isEmpty(entity.getAutoMonitorTime())) {
                    try {
                        String[] autoTime = entity.getAutoMonitorTime().split(":");
                        Log.i(TAG, "autoTime:" + Arrays.toString(autoTime));
                        Calendar c = Calendar.getInstance();
                        // Delay in seconds to the next occurrence of the stored HH:mm, with
                        // seconds ignored. At 23:00 with a target of 22:30: 81000 - 82800 = -1800,
                        // plus 86400 gives 84600. A non-numeric part is logged and nothing is
                        // sent.
                        int currentTime = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60;
                        int targetTime = Integer.parseInt(autoTime[0]) * 3600 + Integer.parseInt(autoTime[1]) * 60;
                        int delay = targetTime - currentTime;
                        if (delay < 0) {
                            delay += 3600 * 24;
                        }
                        Log.i(TAG, "currentSeconds:" + currentTime + " targetSeconds:" + targetTime + " delta:" + delay);
                        // The ring's answer arrives in onSetV2PeriodMonitorResult, which clears
                        // needSetAuto, so later calls do nothing until the next onIdle.
                        enableV2PeriodMonitor(true, entity.isAutoMonitorRepeat(), entity.getAutoMonitorDuration(), delay);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.i(TAG, "need stop period monitor.");
                enableV2PeriodMonitor(false, false, 0, 0);
            }
        }

    }

    /**
     * Listener registration is synchronized on this instance, so each contains check and its add
     * or remove happen together. Iteration elsewhere reads the copy-on-write list without locking.
     */
    public synchronized boolean isRegisteredReportUploadListener(OnReportUploadListener l) {
        if (onReportUploadListenerList.isEmpty()) {
            return false;
        }
        return onReportUploadListenerList.contains(l);
    }

    /**
     * Callbacks for report upload batches: start, per-item progress and results, completion on the
     * last item, no data to upload, and the end of a monitor sync that found records.
     */
    public interface OnReportUploadListener {

        void onReportUploadProgress(boolean isQuietly, int currentProgress, int maxProgress);

        void onReportUploadStart(boolean isQuietly);

        void onReportUploadComplete(boolean isQuietly, RingSportEntity ringSportEntity, Throwable throwable);

        void onItemUploadResult(RingSportEntity ringSportEntity, Throwable throwable);

        void onNoReportUpload();

        void onSyncReportComplete();

    }

    private List<OnReportUploadListener> onReportUploadListenerList = new CopyOnWriteArrayList<>();

    public synchronized void registerReportUploadListener(OnReportUploadListener l) {
        if (onReportUploadListenerList.contains(l)) {
            return;
        }
        onReportUploadListenerList.add(l);
    }

    public synchronized void unregisterReportUploadListener(OnReportUploadListener l) {
        if (onReportUploadListenerList.isEmpty()) {
            return;
        }
        if (onReportUploadListenerList.contains(l)) {
            onReportUploadListenerList.remove(l);
        }
    }

    /**
     * Connects to a ring found by a scan done elsewhere. Message 1 runs at once to parse the SN
     * and connect, and the 60-second bind timeout is queued. The scan result must carry a scan
     * record.
     */
    public void connectToNewDevice(String sn, ScanResult scanResult) {
        if (state != STATE.DISCONNECTED) {
            state = STATE.DISCONNECTED;
        }
        this.scanSn = sn;
        scanRecord = scanResult.getScanRecord().getBytes();
        scanDevice = scanResult.getDevice();
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessageDelayed(REQUEST_OPEN_BLE, 1000 * 60);
    }

    /**
     * Must be paired with unregisterBleReceiver. Android's unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered.
     */
    public void registerBleReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        App.getContext().registerReceiver(mBroadcastReceiver, intent);
    }

    public void unregisterBleReceiver() {

        App.getContext().unregisterReceiver(mBroadcastReceiver);
    }

    public void checkEnableHRV() {
        if (device == null || TextUtils.isEmpty(device.getFwVer())) {
            return;
        }
        // HRV is enabled for 6.0 firmware, for exactly 5.0.11803, or for 5.0 firmware where
        // compareVersion against 5.0.11804 returns 0.
        if ((device.getFwVer().startsWith("5.0") && StringUtils.compareVersion("5.0.11804", device.getFwVer(), ".") == 0) || "5.0.11803".equalsIgnoreCase(device.getFwVer()) || device.getFwVer().startsWith("6.0")) {
            Log.i(TAG, "enable hrv");
            if (mMegaBleClient != null) {
                mMegaBleClient.enableV2HRV(true);
            }
        }
    }

    /**
     * Decides whether to offer a bootloader or firmware upgrade. The ring must be IDLE with enough
     * battery. With nothing to upgrade, an I2C/ACC problem is reported instead.
     */
    public void checkFirmware() {
        if (state != STATE.IDLE) {
            Log.e(TAG, "ring is not idle.");
            return;
        }
        // Battery must be above 25: 26 passes and 25 does not.
        if (batteryValue <= 25) {
            Log.d(TAG, "battery value is less 25.");
            return;
        }
        if (batteryStatus == MegaBleBattery.lowPower.ordinal()) {
            Log.d(TAG, "battery status is low power");
            return;
        }
        if (batteryStatus == MegaBleBattery.error.ordinal()) {
            Log.d(TAG, "battery status is error");
            return;
        }
        // Only normal, charging or full continue, which also stops any status the earlier checks
        // did not name.
        if (batteryStatus != MegaBleBattery.normal.ordinal() && batteryStatus != MegaBleBattery.charging.ordinal()
                && batteryStatus != MegaBleBattery.full.ordinal()) {
            Log.d(TAG, "not ready to dfu.");
            return;
        }
        // A bootloader upgrade takes priority. The firmware upgrade is offered only when the
        // bootloader is current.
        if (DBManager.getInstance().blNeedUpdate()) {
            EventBus.getDefault().post(new RingMsgEvent(REQUEST_UPGRADE_BL));
        } else {
            if (DBManager.getInstance().swIsNeedUpdate()) {
                EventBus.getDefault().post(new RingMsgEvent(REQUEST_UPGRADE_SW));
            } else {
                Log.i(TAG, "need not upgrade firmware.");
                // The I2C/ACC check runs only when no upgrade is offered.
                if (!isI2CAndAccOK()) {
                    EventBus.getDefault().post(new RingMsgEvent(I2C_ACC_ERROR));
                }
            }
        }
    }

    /**
     * With no device or firmware version yet, the ring counts as OK.
     */
    public boolean isI2CAndAccOK() {
        if (device == null || TextUtils.isEmpty(device.getFwVer())) {
            return true;
        }
        Log.d(TAG, "isI2CAndAccOK:" + device.toString());
        // Flags are checked only for 5.0 firmware where compareVersion against 5.0.11462 returns 1
        // or less. Every other version counts as OK.
        if (device.getFwVer().startsWith("5.0") && StringUtils.compareVersion("5.0.11462", device.getFwVer(), ".") <= 1) {
            return device.isI2COk() && device.isAccOk();
        }
        return true;

    }

    /**
     * Uploads one entity of a batch started by uploadReports. On success it marks the entity
     * uploaded, stores the server objectId and saves it. Result callbacks run on the main thread.
     */
    public class UploadRunnable implements Runnable {

        private int count;
        private RingSportEntity entity;
        private boolean isQuietly;

        public UploadRunnable(int count, RingSportEntity entity, boolean isQuietly) {
            this.count = count;
            this.entity = entity;
            this.isQuietly = isQuietly;
        }

        @SuppressLint("CheckResult")
        @Override
        public void run() {
            android.util.Log.i("MegaReportUpload", "正在上传 " + Thread.currentThread().getName());
            // Counted when the task starts, not when its upload finishes. The result handlers
            // below compare this shared count with the batch size to choose between an item event
            // and a completion event.
            uploadCount++;
            for (OnReportUploadListener l : onReportUploadListenerList) {
                l.onReportUploadProgress(isQuietly, uploadCount, count);
            }
            DataRepository.getInstance()
                    .uploadData(entity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(counts -> {
                        entity.isUploaded = true;
                        entity.objectId = counts.getObjectId();
                        Log.i(TAG, "上传成功 _id:" + entity._id + " update res:" + entity.save() + " count:" + count + " uploadCount:" + uploadCount);
                        // Success and failure end the batch the same way. Once the count has
                        // reached the batch size, isUpload is cleared and listeners get completion
                        // instead of an item result.
                        if (uploadCount == count) {
                            isUpload = false;
                        }
                        for (OnReportUploadListener l : onReportUploadListenerList) {
                            if (uploadCount != count) {
                                l.onItemUploadResult(entity, null);
                            } else {
                                l.onReportUploadComplete(isQuietly, entity, null);
                            }
                        }
                    }, throwable -> {
                        Log.e(TAG, "上传失败 _id:" + entity._id + " error:" + throwable.getMessage() + " count:" + count + " uploadCount:" + uploadCount);
                        if (uploadCount == count) {
                            isUpload = false;
                        }
                        for (OnReportUploadListener l : onReportUploadListenerList) {
                            if (uploadCount != count) {
                                l.onItemUploadResult(entity, throwable);
                            } else {
                                l.onReportUploadComplete(isQuietly, entity, throwable);
                            }
                        }
                    });
        }
    }

    /**
     * Turns each collected monitor record into a RingSportEntity. It stores new ones locally,
     * removes each handled record from the list, and uploads the batch quietly. With no records,
     * it only ends the sync.
     */
    public void parseMonitorData() {
        List<RingSportEntity> listReport = new ArrayList<>();
        ParsedSpoPrBean bean = null;
        ParsedPrBean parsedHrBean = null;
        if (mMonitorDataList != null && mMonitorDataList.size() > 0) {
            Log.i(TAG, "has monitor data to upload");
            // State returns to IDLE as soon as records exist, before parsing starts.
            state = STATE.IDLE;
            Iterator<MonitorData> iterator = mMonitorDataList.iterator();
            while (iterator.hasNext()) {
                MonitorData monitorData = iterator.next();
                Log.d(TAG, "start parse, version:12292 stopType:" + monitorData.getDataStopType() + " dataType:" + monitorData.getDataType());
                //开始解析
                if (monitorData.getDataArray() == null || monitorData.getDataArray().length <= 0) {
                    // Empty records are removed without producing a report.
                    Log.d(TAG, "bytes is empty");
                    iterator.remove();
                    continue;
                }
                try {
                    int startTime = 0;
                    int duration = 0;
                    int prAvg = 0;
                    float spo2Avg = 0;
                    int prMax = 0;
                    int prMin = 0;
                    float spo2Min = 0;
                    float downIndex = 0;
                    int[] handoffArray = null;
                    float[] spo2 = null;
                    int[] stageArray = null;
                    // Data type 2 is parsed with parseHrRange and gives pulse-rate fields only.
                    // Every other type goes through parseSpoHr and also fills SpO2, drop index and
                    // stage data.
                    if (monitorData.getDataType() != 2) {
                        bean = MegaParse.parseSpoHr(monitorData.getDataArray(), monitorData.getDataArray().length);
                        if (bean == null) {
                            // A null parse result returns from the whole method: later records
                            // stay in mMonitorDataList and uploadReports is not reached in this
                            // pass.
                            return;
                        }
                        Log.i(TAG, bean.toString());
                        startTime = bean.timeStart;
                        duration = bean.binStopSec - bean.binStartSec;
                        prAvg = bean.prAvg;
                        spo2Avg = bean.spo2Avg;
                        prMax = bean.prMax;
                        prMin = bean.prMin;
                        spo2Min = bean.spo2Min;
                        // A NaN drop index is stored as 0.
                        if (Float.isNaN(bean.downIndex)) {
                            bean.downIndex = 0;
                        }
                        downIndex = bean.downIndex;
                    }
                    if (monitorData.getDataType() != 2) {
                        if (bean.spoArr != null && bean.spoArr.length > 0) {
                            spo2 = new float[bean.spoArr.length];
                            for (int i = 0; i < bean.spoArr.length; i++) {
                                // Each SpO2 value is divided by 100 as a float; for example, 9750
                                // becomes 97.5.
                                spo2[i] = (float) bean.spoArr[i] / 100;
                            }
                        }
                    }
                    int binStopSec = 0;
                    // For type 2, endAt comes from parseHrRange's binStopSec. Other types take it
                    // from parseSpoHr's binStopSec below.
                    if (monitorData.getDataType() == 2) {
                        parsedHrBean = MegaParse.parseHrRange(monitorData.getDataArray(), monitorData.getDataArray().length, 0, 0);
                        if (parsedHrBean == null) {
                            return;
                        }
                        Log.i(TAG, parsedHrBean.toString());
                        startTime = parsedHrBean.timeStart;
                        duration = parsedHrBean.binStopSec - parsedHrBean.binStartSec;
                        prAvg = parsedHrBean.prAvg;
                        prMax = parsedHrBean.prMax;
                        prMin = parsedHrBean.prMin;
                        binStopSec = parsedHrBean.binStopSec;
                    }

                    short[] pr = null;
                    if (monitorData.getDataType() != 2) {
                        pr = bean.prArr;
                        handoffArray = bean.handOffArr;
                        binStopSec = bean.binStopSec;
                        if (bean.statusArr != null && bean.statusArr.length > 0) {
                            stageArray = new int[bean.statusArr.length];
                            for (int i = 0; i < bean.statusArr.length; i++) {
                                stageArray[i] = bean.statusArr[i];
                            }
                        }
                    }
                    if (monitorData.getDataType() == 2) {
                        pr = parsedHrBean.prArr;
                        handoffArray = parsedHrBean.handOffArr;
                    }
                    // Type 2 becomes a record with steps, and calories from StrategyUtil. Other
                    // types carry SpO2 average, minimum and series, drop index and stages.
                    if (monitorData.getDataType() == 2) {
                        localDataEntity = new RingSportEntity();
                        localDataEntity.dataType = monitorData.getDataType();
                        localDataEntity.stopType = monitorData.getDataStopType();
                        localDataEntity.data = monitorData.getDataArray();
                        localDataEntity.startAt = startTime;
                        localDataEntity.duration = duration;
                        localDataEntity.avgPr = prAvg;
                        localDataEntity.maxPr = prMax;
                        localDataEntity.minPr = prMin;
                        localDataEntity.prArr = pr;
                        localDataEntity.handoffArr = handoffArray;
                        localDataEntity.endAt = binStopSec;
                        localDataEntity.steps = monitorData.getSteps();
                        localDataEntity.calories = StrategyUtil.calculateCalorie(localDataEntity.steps);
                    } else {
                        localDataEntity = new RingSportEntity();
                        localDataEntity.stopType = monitorData.getDataStopType();
                        localDataEntity.dataType = monitorData.getDataType();
                        localDataEntity.data = monitorData.getDataArray();
                        localDataEntity.avgO2 = spo2Avg;
                        localDataEntity.avgPr = prAvg;
                        localDataEntity.downIndex = downIndex;
                        localDataEntity.endAt = binStopSec;
                        localDataEntity.startAt = startTime;
                        localDataEntity.duration = duration;
                        localDataEntity.handoffArr = handoffArray;
                        localDataEntity.maxPr = prMax;
                        localDataEntity.minO2 = spo2Min;
                        localDataEntity.minPr = prMin;
                        localDataEntity.o2Arr = spo2;
                        localDataEntity.prArr = pr;
                        localDataEntity.stageArr = stageArray;
                    }
                    // The bound device is looked up for each record. Without one, mac, sn and
                    // swVer stay unset.
                    deviceEntity = DBManager.getInstance().getBoundDevice();
                    if (localDataEntity != null) {
                        localDataEntity.userId = UserLab.get().getUserId();
                        if (monitorData.getUid().equalsIgnoreCase(UserLab.get().getUserId())) {
                            localDataEntity.patientId = UserLab.get().getPatientId();
                            localDataEntity.institutions = DBManager.getInstance().calculateReportInstitutions();
                        }
                        localDataEntity.algVer = MegaParse.VERSION_PARSE_C;
                        if (deviceEntity != null) {
                            localDataEntity.mac = deviceEntity.getMac();
                            localDataEntity.sn = deviceEntity.getSn();
                            localDataEntity.swVer = deviceEntity.getSwVersion();
                        }
                        listReport.add(localDataEntity);
                    }
                    // A row is stored only when none exists for this user and start time and the
                    // type is not 8. New rows get isFull and a UUID objectId without dashes. Every
                    // parsed entity is queued for upload either way.
                    if (!DBManager.getInstance().isExistRingSport(localDataEntity.userId, startTime) && localDataEntity.dataType != 8) {
                        Log.d(TAG, "insert data to db");
                        localDataEntity.isFull = true;
                        localDataEntity.objectId = UUID.randomUUID().toString().replace("-", "");
                        long _id = DBManager.getInstance().addRingSportDataToDb(localDataEntity);
                        Log.d(TAG, "save unUploadData: _id=" + _id + " startAt:" + startTime);
                    } else {
                        Log.d(TAG, "db has data");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析失败原因:" + e.getMessage());
                }
                // Removed after parsing, also when parsing threw, so a failing record is not
                // retried.
                iterator.remove();
            }
            // Uploaded quietly. An empty list, when every record was empty or failed, reaches
            // listeners as onNoReportUpload.
            uploadReports(listReport, true);
        } else {
            Log.i(TAG, "no monitor data to upload");
            // Without records, the sync still ends in IDLE and RingMsgEvent code 2 is posted.
            if (state == STATE.SYNC_DATA) {
                state = STATE.IDLE;
            }
            EventBus.getDefault().post(new RingMsgEvent(2));
        }
    }

    /**
     * 合并bp数据
     */
    private byte[] combineByLength(List<byte[]> list, int needLength) {
        // The first pass sizes the result from every non-null entry. The second pass copies the
        // first needLength entries and skips nulls. With needLength equal to the list size, as
        // getTotalBpData passes, {3 bytes, null, 2 bytes} becomes one 5-byte array.
        int length = 0;
        for (int i = 0; i < list.size(); i++) {
            byte[] b = list.get(i);
            if (b == null) {
                continue;
            }
            length += b.length;
        }
        byte[] bytes = new byte[length];
        int index = 0;
        for (int i = 0; i < needLength; i++) {
            byte[] b = list.get(i);
            if (b == null) {
                continue;
            }
            System.arraycopy(b, 0, bytes, index, b.length);
            index += b.length;
        }
        return bytes;
    }

    /**
     * 将byte数组转换为16进制字符串
     */
    public static String bytesToHexString(byte[] src) {
        // Empty input gives null. Otherwise each byte becomes two lowercase hex digits and a
        // space, so {0x0A, (byte) 0xFF} gives "0a ff ".
        if (src.length <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : src) {
            builder.append(String.format("%02x ", b));
        }
        return builder.toString();
    }

    //设备状态回调
    private MegaBleCallback mMegaBleCallback = new MegaBleCallback() {

        //设备状态回调
        @Override
        public void onConnectionStateChange(boolean connected, MegaBleDevice device) {
            Log.d(TAG, "onConnectionStateChange: " + connected + " " + state);
            // Any connection change cancels the pending knock fallback, message 4.
            handler.removeMessages(4);
            BleManage.this.connected = connected;
            if (!isConnected()) {
                //连接失败
                clearBpData();
                // During a firmware update or the knock fallback, the reconnect loop stops and
                // state is left unchanged. Those flows reconnect through onDfuBleConnectionChange
                // and handler message 3.
                if (isDfu || knockNoResponse) {
                    //在升级
                    RxUtils.disposable(mReconnectDisposable);
                    return;
                }

                mMegaV2Mode = null;
                // A failure while CONNECTING is reported as a bind timeout (skipped when the
                // battery status is low power) and does not start reconnecting. A loss from any
                // other state is reported as a disconnect and starts the reconnect loop.
                if (state == STATE.CONNECTING) {
                    state = STATE.DISCONNECTED;
                    //电池电量低不提示
                    if (batteryStatus != MegaBleBattery.lowPower.ordinal()) {
                        EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_BINDING_TIMEOUT));
                    }
                } else {
                    state = STATE.DISCONNECTED;
                    EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_DISCONNECTED));
                    reconnect();
                }
            } else {
                //连接成功
                BleManage.this.device = device;
                // Connected is not yet ready: commands that require IDLE wait for onIdle.
                state = STATE.CONNECTED;
                EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_CONNECTED));
                RxUtils.disposable(mReconnectDisposable);
            }
        }

        @Override
        public void onCrashLogReceived(byte[] bytes) {
            Log.i(TAG, "onCrashLogReceived: " + bytesToHexString(bytes));
        }

        // Records the ring and syncs its identity into the bound-device record, creating the
        // record on first connection. It then requests battery and period settings and announces
        // BLE_DEVICE_INFO_RECEIVED.
        @Override
        public void onDeviceInfoReceived(MegaBleDevice device) {
            Log.d(TAG, "onDeviceInfoReceived:" + device.toString());
            // Device info counts as an answer, so the knock fallback is cancelled.
            handler.removeMessages(4);
            knockNoResponse = false;
            // For an SN starting with P11 but not P11E, the mode is taken from the running flag:
            // running gives 1, otherwise 3.
            if (device.getSn().startsWith("P11") && !device.getSn().startsWith("P11E")) {
                if (device.isRunning()) {
                    mMegaV2Mode = new MegaV2Mode(1, 0);
                } else {
                    mMegaV2Mode = new MegaV2Mode(3, 0);
                }
                android.util.Log.i(TAG, "onDeviceInfoReceived mode: " + mMegaV2Mode.getMode());
            }
            // Their answers arrive in onBatteryChangedV2 and onV2PeriodSettingReceived.
            mMegaBleClient.getV2Batt();
            mMegaBleClient.getV2PeriodSetting();
            BleManage.this.device = device;
            // Reads back, through the singleton, the device just stored on this same instance.
            MegaBleDevice currentDevice = BleManage.getInstance().getDevice();
            deviceEntity = DBManager.getInstance().getBoundDevice();
            if (deviceEntity == null) {
                deviceEntity = new BoundDeviceEntity();
            }
            deviceEntity.setActive(true);
            deviceEntity.setDeviceType(currentDevice.getName());
            deviceEntity.setMac(currentDevice.getMac());
            deviceEntity.setSn(currentDevice.getSn());
            deviceEntity.setHwVersion(currentDevice.getHwVer());
            Log.i(TAG, "device:" + currentDevice.toString());
            Log.i(TAG, "local:" + deviceEntity.toString());
            // A record with a server objectId reports versions to the server when the stored
            // bootloader or firmware version is empty or differs, ignoring case. A record without
            // one takes the current token and patient id.
            if (!TextUtils.isEmpty(deviceEntity.getObjectId())) {
                //版本有变化时同步到服务端
                if (TextUtils.isEmpty(deviceEntity.getBtVersion())
                        || TextUtils.isEmpty(deviceEntity.getSwVersion())
                        || !deviceEntity.getBtVersion().equalsIgnoreCase(currentDevice.getBlVer())
                        || !deviceEntity.getSwVersion().equalsIgnoreCase(currentDevice.getFwVer())) {
                    mDisposable = DataRepository.getInstance()
                            .updateBoundDeviceInfo(currentDevice.getBlVer(), currentDevice.getFwVer())
                            .subscribe(object -> Log.d(TAG, "sync ring info success."),
                                    throwable -> Log.e(TAG, "sync ring info fail:" + ParseObjectUtils.parseException(throwable, "")));
                }
            } else {
                deviceEntity.setRandom(token);
                deviceEntity.setIdPatient(UserLab.get().getPatientId());
            }
            // Versions are written locally only after the comparison above, which needs the old
            // values.
            deviceEntity.setBtVersion(currentDevice.getBlVer());
            deviceEntity.setSwVersion(currentDevice.getFwVer());
            DBManager.getInstance().updateOrDeleteDevice(deviceEntity);
            EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_INFO_RECEIVED));
        }

        @Override
        public void onDfuBleConnectionChange(boolean connected, MegaBleDevice device) {
            if (connected) {
                BleManage.this.device = device;
            } else {
                // Losing the DFU connection ends the update and hands over to the normal reconnect
                // loop.
                isDfu = false;
                state = STATE.DISCONNECTED;
                reconnect();
            }
        }

        @Override
        public void onEnsureBindWhenTokenNotMatch() {
            Log.d(TAG, "onEnsureBindWhenTokenNotMatch()");
            EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_ENSURE_BIND));
        }

        // Any client error ends in DISCONNECTED with scanning stopped. Reconnecting is not started
        // here.
        @Override
        public void onError(int code) {
            Log.e(TAG, "Error code: " + code);
            state = STATE.DISCONNECTED;
            stopScanLeDevices();
            EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_ERROR));
        }

        @Override
        public void onHeartBeatReceived(MegaBleHeartBeat heartBeat) {
            android.util.Log.d(TAG, "onHeartBeatReceived: " + heartBeat.toString());
            // Heartbeats from a RING_VERSION_V1 ring are ignored.
            if (Utils.INSTANCE.getRingVersion() == Utils.RING_VERSION_V1) {
                return;
            }
            // Only the listed battery statuses, including BATTERY_ERROR, replace batteryStatus.
            int deviceStatus = heartBeat.getDeviceStatus();
            if (deviceStatus == MegaBleBattery.normal.ordinal()
                    || deviceStatus == MegaBleBattery.charging.ordinal()
                    || deviceStatus == MegaBleBattery.full.ordinal()
                    || deviceStatus == MegaBleBattery.lowPower.ordinal()
                    || deviceStatus == BATTERY_ERROR) {
                int oldBatteryStatus = batteryStatus;
                batteryStatus = heartBeat.getDeviceStatus();
                // Charging transitions are acted on only outside CONNECTED, with the same rules as
                // onBatteryChangedV2.
                if (state != STATE.CONNECTED) {
                    if ((oldBatteryStatus == MegaBleBattery.normal.ordinal() || oldBatteryStatus == MegaBleBattery.lowPower.ordinal())
                            && (batteryStatus == MegaBleBattery.charging.ordinal() || batteryStatus == MegaBleBattery.full.ordinal())) {
                        Log.d(TAG, "normal or lowpower change to charging");
                        mMegaV2Mode = new MegaV2Mode(3, 0);
                        toCharging = true;
                        EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_BATTERY_CHANG_TO_CHARGING));
                    } else if ((oldBatteryStatus == MegaBleBattery.charging.ordinal() || oldBatteryStatus == MegaBleBattery.full.ordinal())
                            && batteryStatus == MegaBleBattery.normal.ordinal()) {
                        Log.d(TAG, "charging change to normal");
                        toggleLive(true);
                        toCharging = false;
                        EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_BATTERY_CHANG_TO_NORMAL));
                    }
                }
            }
            // When no mode is known, heartbeat mode 1 or 2 is kept and any other value becomes 3.
            // A known mode object takes the heartbeat value unchanged.
            if (mMegaV2Mode == null) {
                int mode = heartBeat.getMode();
                if (mode == 1) {
                    mMegaV2Mode = new MegaV2Mode(1, 0);
                } else if (mode == 2) {
                    mMegaV2Mode = new MegaV2Mode(2, 0);
                } else {
                    mMegaV2Mode = new MegaV2Mode(3, 0);
                }
            } else {
                mMegaV2Mode.setMode(heartBeat.getMode());
            }
            EventBus.getDefault().post(new RingMsgEvent(BLE_HEARTBEAT_RECEIVED));
        }

        //一代接受实时数据回调
        @Override
        public void onLiveDataReceived(MegaBleLive megaBleLive) {
            android.util.Log.i(TAG, "onLiveDataReceived: " + megaBleLive.toString());
            mMegaBleLive = megaBleLive;
            EventBus.getDefault().post(new RingMsgEvent(BLE_V1_LIVE_DATA));
        }

        //实时血氧回调
        @Override
        public void onV2LiveSpoMonitor(MegaV2LiveSpoMonitor liveSpoMonitor) {
            mLiveSpoMonitor = liveSpoMonitor;
            Log.d(TAG, "onV2LiveSpoMonitor: " + liveSpoMonitor.toString());
            EventBus.getDefault().post(new RingMsgEvent(BLE_V2_LIVE_SPO_DATA));
        }

        @Override
        public void onLiveTemperature(MegaLiveTemperature megaLiveTemperature) {
            mMegaLiveTemperature = megaLiveTemperature;
            Log.d(TAG, "onLiveTemperature: " + megaLiveTemperature.toString());
            EventBus.getDefault().post(new RingMsgEvent(BLE_LIVE_TEMPERATURE));
        }

        @Override
        public void onOperationStatus(int type, int status) {
            operationStatus = status;
            operationType = type;
            Log.d(TAG, String.format("operationType:%s, operateCode:%d)", Integer.toHexString(operationType), status));
            if (mMegaV2Mode != null) {
                Log.i(TAG, "old mode:" + mMegaV2Mode.toString());
            }
            if (operationStatus != 0) {
                // Non-zero status: STATUS_LOWPOWER marks low power and cancels the bind timeout; type 235 with
                // status 35 returns to IDLE; other codes are only recorded.
                if (operationStatus == MegaBleConst.STATUS_LOWPOWER) {
                    //低电量
                    state = STATE.LOW_POWER;
                    batteryStatus = MegaBleBattery.lowPower.ordinal();
                    handler.removeMessages(2);
                } else if (type == 235 && status == 35) {
                    state = STATE.IDLE;
                }
            } else {
                // Status 0 means success. Types 208, 213, 214 and 215 set mode 1, 2, 3 and 4, and
                // the object is replaced only when the mode differs.
                switch (operationType) {
                    case 208:
                        if (mMegaV2Mode == null || mMegaV2Mode.getMode() != 1) {
                            mMegaV2Mode = new MegaV2Mode(1, 0);
                        }
                        break;
                    case 213:
                        if (mMegaV2Mode == null || mMegaV2Mode.getMode() != 2) {
                            mMegaV2Mode = new MegaV2Mode(2, 0);
                        }
                        break;
                    case 214:
                        if (mMegaV2Mode == null || mMegaV2Mode.getMode() != 3) {
                            mMegaV2Mode = new MegaV2Mode(3, 0);
                        }
                        break;
                    case 215:
                        if (mMegaV2Mode == null || mMegaV2Mode.getMode() != 4) {
                            mMegaV2Mode = new MegaV2Mode(4, 0);
                        }
                        break;
                    default:
                        break;
                }
                if (mMegaV2Mode != null) {
                    Log.i(TAG, "current mode:" + mMegaV2Mode.toString());
                }
            }
            // Listeners hear every operation result except status 2.
            if (operationStatus != 2) {
                EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_OPERATION_STATUS));
            }
        }

        //接收实时串口数据
        @Override
        public void onRawdataParse(byte[] bytes) {
            // Only packets whose first byte is 96 are kept as BP data. bpDuration rises and
            // PARSE_BP_DATA is posted whenever the latest rawdataCount is a multiple of ten, such
            // as 0, 10 or 20.
            if ((bytes[0] & 0xFF) == 96) {
                totalList.add(bytes);
                if (rawdataCount % 10 == 0) {
                    bpDuration++;
                    EventBus.getDefault().post(new RingMsgEvent(PARSE_BP_DATA));
                }
            }
        }

        //保存原始数据文件 地址回调
        @Override
        public void onRawdataPath(String path) {
            Log.d(TAG, "onRawdaraPath->path:" + path);
            EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_RAWDATA_PATH));
        }

        @Override
        public void onReadyToDfu() {
            Log.d(TAG, "onReadyToDfu()");
            EventBus.getDefault().post(new RingMsgEvent(READY_TO_DFU));
        }

        // Answers the client's user-info request with fixed values.
        @Override
        public void onSetUserInfo() {
            Log.d(TAG, "onSetUserInfo()");
            mMegaBleClient.setUserInfo((byte) 25, (byte) 1, (byte) -86, (byte) 60, (byte) 0);
        }

        // Any answer, whatever its status, clears needSetAuto and posts
        // SET_PERIOD_MONITOR_SUCCESS.
        @Override
        public void onSetV2PeriodMonitorResult(int status, int period, int hour, int minute, int second, int duration, int timeLeft) {
            Log.i(TAG, "onSetV2PeriodMonitorResult: status:" + status + " period:" + period + " time->" + hour + ":" + minute + ":"
                    + second + " duration:" + duration + " timeLeft:" + timeLeft);
            needSetAuto = false;
            EventBus.getDefault().post(new RingMsgEvent(SET_PERIOD_MONITOR_SUCCESS));
        }

        // Picks the start handshake. It uses the master token after an unanswered knock, and the
        // stored token when one is set and is not the text null. Otherwise it does a tokenless
        // start with the connected MAC, which needs device to be set.
        @Override
        public void onStart() {
            Log.d(TAG, "onStart: ");
            deviceEntity = DBManager.getInstance().getBoundDevice();
            if (knockNoResponse) {
                Log.d(TAG, "with master.");
                mMegaBleClient.startWithMasterToken();
            } else if (deviceEntity != null && !TextUtils.isEmpty(deviceEntity.getRandom())
                    && !"null".equalsIgnoreCase(deviceEntity.getRandom())) {
                Log.d(TAG, "has ring token");
                mMegaBleClient.startWithToken(UserLab.get().getUserId(), deviceEntity.getRandom());
            } else {
                Log.d(TAG, "no ring");
                mMegaBleClient.startWithoutToken(UserLab.get().getUserId(), device.getMac());
            }
        }

        //设备空闲的时候会回调状态
        @Override
        public void onIdle() {
            Log.d(TAG, "onIdle() " + state);
            // IDLE is the ready state that most commands wait for.
            state = STATE.IDLE;
            // Lets checkPeriodSetting act during this idle period.
            needSetAuto = true;
            // Removes every pending handler message, which cancels the bind timeout and any knock
            // fallback.
            handler.removeCallbacksAndMessages(null);
            EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_IDLE));
            if (isOpenRawData()) {
                Log.i(TAG, "rawdata is open, need to stop rawdata.");
                disableRawdata();
            }
            // Restarts the five-minute daily check for this connection.
            checkDailyData();
        }

        //原始数据包的串口数目
        @Override
        public void onRawdataCount(int dataCount, int bytesCount, int _hr, int _spo) {
            android.util.Log.d(TAG, "onRawdataCount->count:" + dataCount + " countFromBle" + bytesCount + " _hr:" + hr + " _spo:" + spo);
            // rawdataCount paces the BP events in onRawdataParse.
            hr = _hr;
            spo = _spo;
            rawdataCount = dataCount;
            EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_RAWDATA_COUNT));
        }

        //敲门回调
        @Override
        public void onKnockDevice() {
            Log.d(TAG, "onKnockDevice()");
            EventBus.getDefault().post(new RingMsgEvent(KNOCK_DEVICE));
            // If neither device info nor a token arrives within ten seconds, message 4 forces a
            // reconnect with the master token.
            handler.sendEmptyMessageDelayed(4, 10000);
        }


        /**
         * 日常数据同步回调
         */
        @Override
        public void onSyncDailyDataComplete(byte[] bytes) {
            if (mMonitorDataList.size() > 10) {
                return;
            }
            Log.i(TAG, "onSyncDailyDataComplete: syncing daily data");
            mDailyDataList.add(bytes);
        }

        //监测数据同步完成回调
        @Override
        public void onSyncMonitorDataComplete(byte[] bytes, int stopType, int dataType, String uid, int steps) {
            Log.i(TAG, "onSyncMonitorDataComplete: syncing monitor data, uid:" + uid + " bytes length:" + bytes.length + " dataType:" + dataType + " dataStopType:" + stopType + " steps:" + steps);
            // HRV records (type 10) bypass the list and its cap and are parsed and uploaded at
            // once.
            if (dataType == 10) {
                Log.i(TAG, "sync hrv data");
                parseAndUploadHRVData(new MonitorData(stopType, dataType, bytes, uid, steps));
                return;
            }
            if (mMonitorDataList.size() > 10) {
                return;
            }
            if (dataType == 2) {
                // Length is counted in whole 256-byte blocks by integer division. Type 2 needs at
                // least 4 (1024 bytes). After last mode 6, a record needs at least 1 and its type
                // becomes 6. Any other record needs at least 21, so a 5000-byte record (19 blocks)
                // is dropped.
                if ((bytes.length / 256) < 4) {
                    Log.i(TAG, "work data is too short");
                    return;
                }
            } else {
                if (InAppUtils.get().getLastMode() == 6) {
                    if (bytes.length / 256 < 1) {
                        Log.i(TAG, "daytime data is too short");
                        return;
                    }
                    dataType = 6;
                } else {
                    if ((bytes.length / 256) < 21) {
                        Log.i(TAG, "sleep data is too short");
                        return;
                    }
                }
            }
            MonitorData monitorData = new MonitorData(stopType, dataType, bytes, uid, steps);
            mMonitorDataList.add(monitorData);
            //监测数据的超时机制
            RxUtils.disposable(syncDataTimer);
            // Each record restarts a 3-second timer. If the state is still SYNC_DATA with progress
            // 100 when it fires, the end-of-monitor handling runs as if the client had reported
            // it.
            syncDataTimer = Observable.timer(3, TimeUnit.SECONDS).subscribe(aLong -> {
                Log.d(TAG, "check sync data timeout. state:" + state + " progress:" + syncingDataProgress);
                if (state == STATE.SYNC_DATA && syncingDataProgress == 100) {
                    onSyncNoDataOfMonitor();
                }
            });
        }


        //同步监测数据的进度回调
        @Override
        public void onSyncingDataProgress(int progress) {
            Log.i(TAG, "onSyncingDataProgress: " + progress);
            syncingDataProgress = progress;
            // Progress events are posted only during a SYNC_DATA sync.
            if (state == STATE.SYNC_DATA) {
                EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_SYNC_DATA_PROGRESS));
            }
        }

        //日常数据同步结束回调
        @Override
        public void onSyncNoDataOfDaily() {
            if (mDailyDataList != null && mDailyDataList.size() > 0) {
                Log.i(TAG, "onSyncNoDataOfDaily: sync daily data success. state:" + state);
                List<RingDailyEntity> dailyEntityList = new ArrayList<>();
                deviceEntity = DBManager.getInstance().getBoundDevice();
                // Entities carry the stored firmware version, or empty text when there is no bound
                // device.
                String swVersion = deviceEntity != null ? deviceEntity.getSwVersion() : "";
                for (byte[] bytes : mDailyDataList) {
                    MegaDailyParsedResult result = MegaParse.parseDailyEntry(bytes);
                    Log.i(TAG, "parse daily data:" + result.toString());
                    int unit = result.dailyUnit;
                    for (MegaDailyBean item : result.dailyBeans) {
                        // Entries with both zero step change and zero temperature are skipped.
                        // Each entity spans one unit before the entry time, so unit 5 with time T
                        // gives T-300 to T. The heart rate fills all three hr arguments.
                        if (!(item.stepsDiff == 0 && item.temp == 0)) {
                            RingDailyEntity entity = new RingDailyEntity(UserLab.get().getUserId()
                                    , swVersion
                                    , item.hr
                                    , item.hr
                                    , item.hr
                                    , item.stepsDiff
                                    , item.afeMode
                                    , item.intensityDiff
                                    , item.time - unit * 60
                                    , item.time
                                    , item.temp);
                            dailyEntityList.add(entity);
                        }
                    }
                }
                // Cleared before the database write, so the next daily sync starts empty.
                mDailyDataList.clear();
                if (dailyEntityList.size() > 0) {
                    // The write runs asynchronously; on success, ACTION_REFRESH_REPORT is posted.
                    DBManager.getInstance().addRingDailyDataToDb(dailyEntityList, transaction -> {
                        Log.i(TAG, "add daily data to db success");
                        EventBus.getDefault().post(new MsgEvent(MsgType.ACTION_REFRESH_REPORT));
                    }, (transaction, error) -> {
                        Log.e(TAG, "add daily data to db error:" + error);
                    });
                }
            } else {
                Log.i(TAG, "onSyncNoDataOfDaily: no daily data to sync. state:" + state);
            }
            // Chain order: HRV first when flagged, then monitor data. With neither flag, states
            // above IDLE other than SYNC_DATA (LOW_POWER, SYNC_DAILY_DATA, UPLOADING_DATA) return
            // to IDLE.
            if (needSyncHRVData) {
                Log.i(TAG, "need hrv data.");
                syncHRVData();
            } else if (needSyncMonitorData) {
                Log.i(TAG, "need sync data.");
                syncData();
            } else if (state.state > STATE.IDLE.state && state != STATE.SYNC_DATA) {
                setState(STATE.IDLE);
            }
        }

        @Override//hrv 的回调
        public void onSyncNoDataOfHrv() {
            // HRV is done. Monitor sync follows only when queueSyncData asked for it.
            needSyncHRVData = false;
            if (needSyncMonitorData) {
                syncData();
            }
        }

        @Override
        public void onSyncNoDataOfMonitor() {
            // Ends the chain. The timeout timer is disposed so it cannot run this handling a
            // second time.
            needSyncMonitorData = false;
            RxUtils.disposable(syncDataTimer);
            if (mMonitorDataList != null && mMonitorDataList.size() > 0) {
                Log.i(TAG, "onSyncNoDataOfMonitor: sync monitor data success");
                // onSyncReportComplete is sent only when records were collected.
                for (OnReportUploadListener l : onReportUploadListenerList) {
                    l.onSyncReportComplete();
                }
            } else {
                Log.i(TAG, "onSyncNoDataOfMonitor: no monitor data to sync");
            }
            // RING_VERSION_V1 rings are set to mode 3 here, which lets checkPeriodSetting act.
            if (Utils.INSTANCE.getRingVersion() == Utils.RING_VERSION_V1) {
                mMegaV2Mode = new MegaV2Mode(3, 0);
            }
            // Steps in order: period settings, crash log request, parsing and upload, reset of the
            // stored last mode to -1, then the firmware check, which needs the IDLE that
            // parseMonitorData sets when there are records.
            checkPeriodSetting();
            getCrashLog();
            parseMonitorData();
            InAppUtils.get().saveLastMode(-1);
            checkFirmware();
        }

        @Override
        public void onBatteryChangedV2(int batteryValue, int batteryStatus, int steps) {
            Log.d(TAG, "onBatteryChanged: value:" + batteryValue + "  status:" + batteryStatus + " duration:" + steps);
            BleManage.this.batteryValue = batteryValue;
            // Before IDLE (DISCONNECTED, CONNECTING, CONNECTED), the status is only recorded, so
            // the first report after connecting never counts as a transition.
            if (state.state < STATE.IDLE.state) {
                BleManage.this.batteryStatus = batteryStatus;
                return;
            }
            // Normal or low power to charging or full sets mode 3 and toCharging. Charging or full
            // to normal restarts live data. Any other change posts a plain battery event.
            int oldBatteryStatus = BleManage.this.batteryStatus;
            BleManage.this.batteryStatus = batteryStatus;
            if ((oldBatteryStatus == MegaBleBattery.normal.ordinal() || oldBatteryStatus == MegaBleBattery.lowPower.ordinal())
                    && (batteryStatus == MegaBleBattery.charging.ordinal() || batteryStatus == MegaBleBattery.full.ordinal())) {
                //充电
                Log.d(TAG, "normal or lowpower change to charging");
                mMegaV2Mode = new MegaV2Mode(3, 0);
                toCharging = true;
                EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_BATTERY_CHANG_TO_CHARGING));
            } else if ((oldBatteryStatus == MegaBleBattery.charging.ordinal() || oldBatteryStatus == MegaBleBattery.full.ordinal()) && batteryStatus == MegaBleBattery.normal.ordinal()) {
                Log.d(TAG, "charging change to normal");
                toggleLive(true);
                toCharging = false;
                EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_BATTERY_CHANG_TO_NORMAL));
            } else {
                EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_BATTERY_CHAGED));
            }
        }

        @Override
        public void onTokenReceived(String token) {
            Log.d(TAG, "onTokenReceived");
            BleManage.this.token = token;
            // A token answers the knock, so the fallback is cancelled.
            handler.removeMessages(4);
            knockNoResponse = false;
            EventBus.getDefault().post(new RingMsgEvent(BLE_TOKEN_RECEIVED));
        }

        @Override
        public void onV2LiveSleep(MegaV2LiveSleep sleep) {
            mMegaV2LiveSleep = sleep;
            if (mMegaV2Mode.getMode() != 1) {
                mMegaV2Mode.setMode(1);
            }
            Log.d(TAG, "onV2LiveSleep: " + sleep.toString());
            if (UserLab.get().getUser() == null && isOpenRawData) {
                return;
            }
            // Firmware group 2: a live-sleep duration of 300 starts raw data, and 900 stops it if
            // it was started. Group 5: raw data starts once and stays on.
            if (UserLab.get().getFirmwareGroup() == 2) {
                if (sleep.getDuration() == 300) {
                    Log.i(TAG, "onV2LiveSleep: need enableRawdata");
                    isOpenRawData = true;
                    enableRawdata();
                } else if (sleep.getDuration() == 900 && isOpenRawData) {
                    disableRawdata();
                    Log.i(TAG, "onV2LiveSleep: need disableRawdata");
                }
            } else if (UserLab.get().getFirmwareGroup() == 5 && !isOpenRawData) {
                isOpenRawData = true;
                enableRawdata();
            }
            EventBus.getDefault().post(new RingMsgEvent(BLE_V2_SLEEP_DATA));
        }

        @Override
        public void onV2LiveSport(MegaV2LiveSport sport) {
            mMegaV2LiveSport = sport;
            Log.d(TAG, "onV2LiveSport: " + sport.toString());
            // Group 5 starts raw data once, the same as in onV2LiveSleep.
            if (UserLab.get().getFirmwareGroup() == 5 && !isOpenRawData) {
                isOpenRawData = true;
                enableRawdata();
            }
            EventBus.getDefault().post(new RingMsgEvent(BLE_V2_SPORT_DATA));
        }

        @Override
        public void onV2ModeReceived(MegaV2Mode mode) {
            Log.d(TAG, "onV2ModeReceived: " + mode.toString());
            mMegaV2Mode = mode;
            EventBus.getDefault().post(new RingMsgEvent(BLE_V2_MODE));
        }

        @Override
        public void onV2PeriodEnsureResponsed(byte[] bytes) {
            // Byte 3 equal to 1 confirms auto monitoring: the mode becomes 1 and OPEN_AUTO_SUCCESS
            // is posted. Other values are ignored.
            if (bytes[3] == 1) {
                if (mMegaV2Mode == null || mMegaV2Mode.getMode() != 1) {
                    mMegaV2Mode = new MegaV2Mode(1, 0);
                }
                EventBus.getDefault().post(new RingMsgEvent(OPEN_AUTO_SUCCESS));
            }
        }

        @Override
        public void onV2PeriodReadyWarning(byte[] bytes) {
            // The auto-test prompt is raised only in IDLE, and only while isConfirmAutoTest is
            // false.
            if (state != STATE.IDLE) {
                Log.d(TAG, "request auto test: ring is busy");
                return;
            }
            Log.i(TAG, "onV2PeriodReadyWarning->" + Arrays.toString(bytes));
            Log.d(TAG, "request auto test:" + isConfirmAutoTest);
            if (!isConfirmAutoTest) {
                EventBus.getDefault().post(new RingMsgEvent(REQUEST_OPEN_AUTO_TEST));
            }
        }

        @Override
        public void onV2PeriodSettingReceived(MegaV2PeriodSetting setting) {
            Log.i(TAG, "onV2PeriodSettingReceived: " + setting.toString());
            megaV2PeriodSetting = setting;
        }

        @Override
        public void onRssiReceived(int rssi) {
        }

        @Override
        public void onV1MonitorOff(int value) {
        }

        @Override
        public void onV1MonitorOn(int value) {
        }
    };

    // 1:扫描结束 2:绑定超时 3:直接连接已绑定的戒指 4:敲门无响应，强制重连
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        // Runs on the main looper. Each case checks state itself, because a message queued earlier
        // may arrive after a connection has changed it.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.i(TAG, "stop scan device");
                    stopScanLeDevices();
                    if (scanRecord != null && scanDevice != null) {
                        android.util.Log.i(TAG, Arrays.toString(scanRecord));
                        // The SN comes from parseV3 when the record parses. Otherwise it comes
                        // from bytes 42 to 47 of the raw record, which are read only when the
                        // record is longer than 47 bytes.
                        MegaAdvOnly megaAdvOnly = MegaAdvParse.parseV3(scanRecord);
                        if (megaAdvOnly == null) {
                            if (scanRecord.length > 47) {
                                int[] ring_sn = new int[]{scanRecord[42] & 0xFF, scanRecord[43] & 0xFF, scanRecord[44] & 0xFF, scanRecord[45] & 0xFF, scanRecord[46] & 0xFF, scanRecord[47] & 0xFF};
                                scanSn = parseSn(ring_sn);
                            } else {
                                Log.e(TAG, "scan record too short:" + scanRecord.length);
                            }
                        } else {
                            scanSn = megaAdvOnly.getMegaSN();
                        }
                        Log.i(TAG, "onLeScan: " + scanDevice.getAddress() + " sn:" + scanSn + "  ---" + scanRssi + " state:" + state);
                        // A connection starts only from DISCONNECTED, and only with a device that
                        // has a name and an address.
                        if (state == STATE.DISCONNECTED && !TextUtils.isEmpty(scanDevice.getName()) && !TextUtils.isEmpty(scanDevice.getAddress())) {
                            //判断是否为LvMi戒指
                            MegaAdvLvMi megaAdvLvMi = null;
                            // parseAdvForLvMi is tried only when bytes 5 and 6 are 0x4C and 0x4D.
                            // If it parses and its bind value is not 1, connecting is abandoned,
                            // IS_LU_MI_RING is posted and the bind timeout is cancelled.
                            if (scanRecord.length > 6 && (scanRecord[5] & 0xFF) == 0x4C && (scanRecord[6] & 0xFF) == 0x4D) {
                                megaAdvLvMi = MegaAdvParse.parseAdvForLvMi(scanRecord);
                            }
                            if (megaAdvLvMi != null) {
                                Log.i(TAG, "megaAdvLvMi:" + megaAdvLvMi.toString());
                            }
                            if (megaAdvLvMi != null && megaAdvLvMi.bind != 1) {
                                EventBus.getDefault().post(new RingMsgEvent(IS_LU_MI_RING));
                                removeMessages(2);
                            } else {
                                state = STATE.CONNECTING;
                                connect(scanDevice.getAddress(), scanDevice.getName());
                            }
                        }
                    }

                    break;
                case 2:
                    Log.i(TAG, "check bind timeout");
                    // Reaching IDLE means binding worked, so the timeout does nothing.
                    if (state == STATE.IDLE) {
                        return;
                    }
                    Log.e(TAG, "bind ring timeout");
                    stopScanLeDevices();
                    disConnect();
                    EventBus.getDefault().post(new RingMsgEvent(BLE_DEVICE_BINDING_TIMEOUT));
                    break;
                case 3:
                    //判断是否已经绑定设备，有绑定直接去连接。
                    if (state == STATE.DISCONNECTED) {// 未连线
                        Log.d(TAG, "find ring, start connect");
                        stopScanLeDevices();
                        deviceEntity = DBManager.getInstance().getBoundDevice();
                        // Without a stored ring, the scanned device is used, so scanDevice must be
                        // set. With one, the stored MAC and type are used, and the fixed default
                        // type replaces an empty stored type.
                        if (deviceEntity == null) {
                            connect(scanDevice.getAddress(), scanDevice.getName());
                        } else {
                            if (!TextUtils.isEmpty(deviceEntity.getDeviceType())) {
                                connect(deviceEntity.getMac(), deviceEntity.getDeviceType());
                            } else {
                                connect(deviceEntity.getMac(), "MRingV2");
                            }
                        }
                        state = STATE.CONNECTING;
                        EventBus.getDefault().post(new RingMsgEvent(BLE_CONNECTING));
                    }
                    break;
                case 4:
                    Log.d(TAG, "need force connect ring");
                    // The token is reset and the flag set, so the next onStart uses the master
                    // token and the disconnect callback leaves reconnecting to message 3.
                    token = "0,0,0,0,0,0";// 重置token
                    knockNoResponse = true;
                    if (mMegaBleClient != null) {
                        mMegaBleClient.disConnect();
                    }
                    state = STATE.DISCONNECTED;
                    // Cancels the bind timeout and retries through message 3 after five seconds.
                    // State is already DISCONNECTED, so that case will connect.
                    removeMessages(2);
                    sendEmptyMessageDelayed(3, 5000);
                    break;
            }

        }
    };

    //蓝牙开关状态变化
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int bleState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    Log.i(TAG, "onReceive: " + bleState + " connected:" + isConnected());
                    // Only turning off is handled. Scanning and the daily check stop, the client
                    // disconnects, and the disconnect callback is called directly with a null
                    // device so state updates at once. The reconnect loop it may start connects
                    // only once bleIsOpen is true again.
                    if (bleState == BluetoothAdapter.STATE_TURNING_OFF) {
                        Log.i(TAG, "ble disconnect, send change msg");
                        stopScanLeDevices();
                        RxUtils.disposable(mDisposableCheckDailyData);
                        if (mMegaBleClient != null) {
                            mMegaBleClient.disConnect();
                            mMegaBleCallback.onConnectionStateChange(false, null);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Set by onSyncingDataProgress and read by the monitor-sync timeout.
     */
    private int syncingDataProgress; //同步进度,100 表示完成

    public int getSyncingDataProgress() {
        return syncingDataProgress;
    }

    /**
     * syncDataTimer is restarted for each monitor record. mReconnectDisposable lets reconnect tell
     * whether a loop is already running.
     */
    private Disposable syncDataTimer, mReconnectDisposable;

    /**
     * Shared by parseMonitorData and parseAndUploadHRVData. The HRV upload task uses the entity
     * captured when it is submitted, not this field.
     */
    private RingSportEntity localDataEntity;

}
