/*
 * Decodes BLE indicate and notify payloads from the device and turns them into callback events,
 * keyed by the first byte as a command id. handleIndicate converts the bytes to unsigned ints and
 * routes each command to status, test, battery, period, bind or sync handling. handleNotify
 * handles a few short live notifications and hands everything else to the current big-data
 * manager. A step counter advanced by nextStep drives a bind sequence: token or bound reply, loop
 * task creation, device info read, time set, user info, then idle. A 235 reply replaces the
 * big-data manager, choosing fast or normal sync through syncDataMode, and later data
 * notifications go to that manager.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGattCharacteristic;

import io.mega.megablelib.enums.SyncDataMode;
import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.MegaBleLive;
import io.mega.megablelib.model.bean.MegaBleHeartBeat;
import io.mega.megablelib.model.bean.MegaLiveTemperature;
import io.mega.megablelib.model.bean.MegaV2LiveSleep;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;
import io.mega.megablelib.model.bean.MegaV2LiveSport;
import io.mega.megablelib.model.bean.MegaV2Mode;
import io.mega.megablelib.model.bean.MegaV2PeriodSetting;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Handles indicate and notify data and dispatches it
 * to MegaBleCallback#onError or the other callbacks.
 */
class MegaBleResponseManager {

    private static final String TAG = "MegaBleResponseManager";
    /**
     * These are the values stepCounter reaches on successive nextStep calls; STEP_IDLE is 5, so
     * idle comes after user info (4).
     */
    private static final int STEP_IDLE = 5;
    private static final int STEP_BIND_OK = 1;
    private static final int STEP_READ_DEVICE_INFO = 2;
    private static final int STEP_SET_TIME = 3;
    private static final int STEP_SET_USERINFO = 4;

    private final MegaBleClient megaBleClient;
    /**
     * Current big-data transfer handler. A permitted 235 reply creates it, and any other 235
     * status clears it and sets it to null. While it is null, data notifications are dropped.
     */
    private IMegaBleBigDataManager mBigDataManager;
    private MegaBleDevice device;


    private MegaBleCallback megaBleCallback;

    private MegaCmdApiManager mCmdApiManager;

    /**
     * Counts nextStep calls since construction and is never reset here, so the bind sequence runs
     * once per instance. Counts above 5 hit the default case and do nothing.
     */
    private int stepCounter = 0;

    /**
     * Created at STEP_BIND_OK with the RSSI and heart-beat tasks; stopLoopTask stops it and drops
     * it.
     */
    private LoopTaskManager mLoopTaskManager;

    /**
     * Tested against indicate[5] of each 235 reply to decide whether fast sync is used;
     * setSyncDataMode replaces it.
     */
    private SyncDataMode syncDataMode = SyncDataMode.NO_FAST_SYNC_DATA_SUPPORT;
    /**
     * Stores the collaborators; the big-data and loop task managers start null and are created
     * later by incoming replies.
     */
    public MegaBleResponseManager(MegaBleClient megaBleClient, MegaCmdApiManager cmdApiManager, MegaBleCallback megaBleCallback, MegaBleDevice device) {
        this.megaBleClient = megaBleClient;
        mCmdApiManager = cmdApiManager;
        this.megaBleCallback = megaBleCallback;
        this.device = device;
    }

    /**
     * The null check and reset make a second call a no-op.
     */
    public void stopLoopTask() {
        if (mLoopTaskManager != null) {
            mLoopTaskManager.stopTasks();
            mLoopTaskManager = null;
        }
    }

    /**
     * Byte 0 is the command id and byte 2 the status. Bytes are turned into unsigned ints first,
     * so 0xB0 reads as 176 rather than -80.
     */
    public void handleIndicate(final BluetoothGattCharacteristic gattCharacteristic) {
        final byte[] value = gattCharacteristic.getValue();
        MLog.d(TAG, "onIndicate <- " + UtilsData.bytesToHex(value));
        final int[] indicate = UtilsData.bytesToUnsignedInts(value);
        int cmdId = indicate[0];
        int status = indicate[2];
        int realCmd;
        switch (cmdId) {
            // Factory test results for ids 16–19 and 32–36 are passed on as the whole int array,
            // and the callback does the parsing.
            case 16:
                megaBleCallback.onTestOutDevicePNCurrentResult(indicate);
                break;
            case 17:
                megaBleCallback.onTestOutDevicePD(indicate);
                break;
            case 18:
                megaBleCallback.onTestOutDeviceLED(indicate);
                break;
            case 19:
                megaBleCallback.onTestOutDeviceStandbyCurrent(indicate);
                break;
            case 32:
                megaBleCallback.onTestInDevicePNCurrentResult(indicate);
                break;
            case 33:
                megaBleCallback.onTestInDevicePD(indicate);
                break;
            case 34:
                megaBleCallback.onTestInDeviceLED(indicate);
                break;
            case 35:
                megaBleCallback.onTestInDeviceStandbyCurrent(indicate);

                break;
            case 36: //cover glue test result
                megaBleCallback.onTestCoverGlueResult(indicate);

                break;
            case 112://nordic id
                // The eight id bytes are printed as two groups of four, each reversed: bytes 6..3
                // then 10..7. For example, indicate[3..6] = 01 02 03 04 gives "04030201" as the
                // first half.
                String hexId = String.format("%02X%02X%02X%02X%02X%02X%02X%02X",
                        indicate[6], indicate[5], indicate[4], indicate[3], indicate[10], indicate[9], indicate[8], indicate[7]);
                megaBleCallback.onTestReceivedNordicId(hexId);
                break;
            case 114: //gsensor test result

                megaBleCallback.onTestReceivedGsensorTestResult(indicate);
                break;
            case 115: //hr test result
                megaBleCallback.onTestReceivedHrTestResult(indicate);

                break;
            case 116:
                megaBleCallback.onOperationStatus(cmdId, status);

                break;

            case 117://charger test
                megaBleCallback.onTestReceivedChargerTestResult(indicate);

                break;
            case 119:
                megaBleCallback.onTestReceivedADTestResult(indicate);
                break;

            case 120://bq

                megaBleCallback.onTestReceivedBQTestResult(indicate);
                break;
            case 130: //light leak
                megaBleCallback.onTestLightLeakResult(indicate);
                break;
            case 128:
                // For command 128, status 159 is reported as an operation status; any other status
                // is treated as a result payload.
                if (status == 159) {
                    megaBleCallback.onOperationStatus(cmdId, status);
                } else {

                    megaBleCallback.onTestReceivedFastOldResult(indicate);
                }
                break;
            case 159:
            case 160:
                megaBleCallback.onOperationStatus(cmdId, status);
                break;

            case 176:
                // With status 0, indicate[3] holds a sub command; a non-zero status is ignored
                // without any callback.
                if (status == 0) {
                    realCmd = indicate[3];
                    switch (realCmd) {
                        case 0://token
                            // The token is bytes 4..9 joined with commas, e.g. "1,2,3,4,5,6". The
                            // following nextStep advances the bind sequence; sub command 1 (bound)
                            // advances it without a token.
                            int[] tokens = new int[6];
                            tokens[0] = indicate[4];
                            tokens[1] = indicate[5];
                            tokens[2] = indicate[6];
                            tokens[3] = indicate[7];
                            tokens[4] = indicate[8];
                            tokens[5] = indicate[9];
                            String token = UtilsData.joinWithSeparator(tokens, ",");
                            megaBleCallback.onTokenReceived(token);
                            nextStep();
                            break;
                        case 1://bound
                            nextStep();
                            break;
                        case 2://knock device
                            megaBleCallback.onKnockDevice();

                            break;
                        case 3:
                            // Sub command 3 is reported with the constant STATUS_LOWPOWER in place
                            // of the device status.
                            megaBleCallback.onOperationStatus(cmdId, MegaBleConst.STATUS_LOWPOWER);

                            break;
                        case 4:
                            megaBleCallback.onEnsureBindWhenTokenNotMatch();

                            break;
                        default:

                            // Any other sub command is reported as a bind error.
                            megaBleCallback.onError(MegaBleConst.ERROR_BIND);
                            break;
                    }
                }
                break;
            case 177:
            case 179:

                megaBleCallback.onOperationStatus(cmdId, status);
                break;

            case 210://0xD2
                if (status == 0) {
                    // Both callbacks get bytes 3 and 4. The V2 callback also gets a 24-bit
                    // big-endian value from bytes 5..7, e.g. 01 02 03 gives 66051.
                    megaBleCallback.onBatteryChanged(indicate[3], indicate[4]);
                    megaBleCallback.onBatteryChangedV2(indicate[3], indicate[4], (indicate[5] << 16 | indicate[6] << 8 | indicate[7]));
                }
                break;

            case 219:
            case 220:
                megaBleCallback.onOperationStatus(cmdId, status);
                break;
            case 211://0xD3
                // A zero in indicate[6] is replaced by 3 before the heart beat is built.
                MegaBleHeartBeat data = new MegaBleHeartBeat(indicate[3], indicate[4],
                        indicate[5], indicate[6] == 0 ? 3 : indicate[6],
                        indicate[7], indicate[8]);

                megaBleCallback.onHeartBeatReceived(data);
                break;
            case 212:
            case 213:
            case 214:
            case 215:
                megaBleCallback.onOperationStatus(cmdId, status);
                break;
            case 217:
                if (status == 0) {

                    // Two 32-bit big-endian values are read from bytes 8..11 and 12..15. Because
                    // the top byte is shifted by 24, a first byte of 0x80 or more gives a negative
                    // int.
                    megaBleCallback.onSetV2PeriodMonitorResult(indicate[3], indicate[4], indicate[5],
                            indicate[6], indicate[7], (indicate[8] << 24 | indicate[9] << 16 | indicate[10] << 8 | indicate[11]),
                            (indicate[12] << 24 | indicate[13] << 16 | indicate[14] << 8 | indicate[15])

                    );

                } else {
                    megaBleCallback.onOperationStatus(cmdId, status);
                }
                break;
            case 224:
                if (status == 0) {

                    // Device time, big-endian in bytes 3..6, is only logged. nextStep runs
                    // whatever the status, so this reply always advances the sequence.
                    int ts = (indicate[3] << 24 | indicate[4] << 16 | indicate[5] << 8 | indicate[6]);
                    MLog.d(TAG, "setTime respond time: " + UtilsData.formatTimestamp(ts));
                }
                nextStep();

                break;

            case 227:
                // Advances the bind sequence with no status check.
                nextStep();
                break;

            case 239:
            case 241:
            case 251://HRV
                // Control replies 239, 241 and 251 go to the active big-data manager; before a
                // permitted 235 reply they are dropped.
                if (mBigDataManager != null) {
                    mBigDataManager.handleCtrlIndicate(indicate);
                }
                break;

            case 235:


                // Status is reported first whatever the outcome. indicate[5] gives the data type
                // of the transfer and is checked against syncDataMode.
                megaBleCallback.onOperationStatus(cmdId, status);

                final boolean isSupportFastSync = syncDataMode.isSupportFastSyncData(indicate[5]);
                if (status == 0) {
                    MLog.d(TAG, "Trans permission [yes]...");

                    // Bridges the big-data manager back to the client, the command API and the
                    // user callback; it captures isSupportFastSync from this reply.
                    MegaBleBigDataManager.IBigDataCallback bigDataCallback = new MegaBleBigDataManager.IBigDataCallback() {

                        @Override
                        public void syncMonitorData() {
                            mCmdApiManager.syncMonitorData(isSupportFastSync);
                        }

                        @Override
                        public void syncHrvData() {
                            megaBleClient.syncHrvData();
                        }

                        @Override
                        public void onDailyProgress(int percent) {
                            megaBleCallback.onSyncingDailyDataProgress(percent);
                        }

                        @Override
                        public void syncDailyData() {
                            megaBleClient.syncDailyData();
                        }

                        @Override
                        public void syncDataTimeout(int cmdType) {
                            // Any sync timeout disconnects.
                            megaBleClient.disConnect();
                        }

                        @Override
                        public void handleNotifyTimeOut(int cmdType) {
                            // For 0xF1 the daily sync is retried and for 0xFB the HRV sync, both
                            // with the client's current clean flag. 0xEF disconnects, and other
                            // types do nothing.
                            boolean isShouldCleanAfterSyncData = megaBleClient.isShouldCleanAfterSyncData();
                            if (cmdType == 0xF1) {

                                megaBleClient.syncDailyData(isShouldCleanAfterSyncData);

                            } else if (cmdType == 0xEF) {
                                MLog.d(TAG, "sync exg data timeout, disconnect");
                                megaBleClient.disConnect();
                            } else if (cmdType == 0xFB) {
                                megaBleClient.syncHrvData(isShouldCleanAfterSyncData);
                            }
                        }

                        @Override
                        public void onDailyDataComplete(byte[] bytes) {
                            megaBleCallback.onSyncDailyDataComplete(bytes);
                        }

                        @Override
                        public void writeReportPack(byte[] reportBuf) {
                            mCmdApiManager.writeReportData(reportBuf);
                        }

                        @Override
                        public void clearReportData(int type) {
                            mCmdApiManager.clearReportData(type);
                        }

                        @Override
                        public void onMonitorDataComplete(byte[] rawData, int resultSet, int resultGet, String timeStart, int pressFlag) {
                            megaBleCallback.onSyncMonitorDataComplete(rawData, resultSet, resultGet, timeStart, pressFlag);
                        }


                        @Override
                        public void onSyncNoDataOfMonitor() {
                            // Raw data is disabled before reporting no monitor data only when this
                            // transfer chose fast sync.
                            if (isSupportFastSync) {
                                MLog.d(TAG, "disableRawdata2");
                                megaBleClient.disableRawdata();
                            }
                            megaBleCallback.onSyncNoDataOfMonitor();
                        }

                        @Override
                        public void onProgress(int percent) {
                            megaBleCallback.onSyncingDataProgress(percent);
                        }
                    };

                    // The clean flag is read once per permit; only the fast manager receives the
                    // strategy.
                    AfterSyncDataStrategy strategy = megaBleClient.isShouldCleanAfterSyncData() ? new CleanDataAfterSyncDataStrategy(bigDataCallback) : new NotCleanDataAfterSyncDataStrategy(bigDataCallback);

                    // Any previous manager is cleared before a new one is created, so only one
                    // manager receives notifications.
                    if (mBigDataManager != null) {
                        mBigDataManager.clear();
                    }
                    if (isSupportFastSync) {
                        mBigDataManager = new FastMegaBleBigDataManager(strategy, bigDataCallback);
                    } else {
                        mBigDataManager = new MegaBleBigDataManager(bigDataCallback);
                    }
                    // The device is set before handleTransmitPermitted, which receives the whole
                    // permit reply.
                    mBigDataManager.setDevice(device);
                    mBigDataManager.handleTransmitPermitted(indicate);
                } else {
                    // Any non-zero status drops the manager, so data notifications are ignored
                    // until the next permitted reply.
                    if (mBigDataManager != null) {
                        mBigDataManager.clear();
                    }
                    mBigDataManager = null;
                    // With status 2, the type in indicate[5] picks the no-data callback: 0 or 0xF1
                    // go to daily, 0xEF to monitor, and 0xFB or 10 to HRV. Other statuses only get
                    // the status report made above.
                    if (status == 2) {
                        MLog.d(TAG, "Trans permission [no], no data.");
                        if (isSupportFastSync) {
                            MLog.d(TAG, "disableRawdata");
                            megaBleClient.disableRawdata();
                        }
                        switch (indicate[5]) {
                            case 0:
                            case 0xF1:
                                MLog.d(TAG, "No daily data.");
                                megaBleCallback.onSyncNoDataOfDaily();
                                break;
                            case 0xEF:
                                MLog.d(TAG, "No monitor data.");
                                megaBleCallback.onSyncNoDataOfMonitor();
                                break;
                            case 0xFB:
                            case 10:
                                MLog.d(TAG, "No HRV data.");
                                megaBleCallback.onSyncNoDataOfHrv();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;

            case 237:
                megaBleCallback.onOperationStatus(cmdId, status);
                break;

            case 206:
                megaBleCallback.onOperationStatus(cmdId, status);
                if (status == 0) {
                    // Here the raw signed bytes are passed on, not the unsigned ints.
                    megaBleCallback.onV2PeriodEnsureResponsed(value);
                }
                break;

            case 207:
                megaBleCallback.onV2PeriodReadyWarning(value);
                break;

            case 208:
                megaBleCallback.onOperationStatus(cmdId, status);
                // Byte 1 holds a sub id. 0xD0 stops after the status, 0x01 reports monitor on,
                // 0x00 reports monitor off, and any other value gets only the status.
                int subCmdId = indicate[1];
                if (subCmdId == 0xD0) {
                    break;
                }
                if (subCmdId == 0x01) {
                    megaBleCallback.onV1MonitorOn(status);
                }
                if (indicate[1] == 0x00) {
                    megaBleCallback.onV1MonitorOff(status);
                }
                break;


            case 243: //Crash Log 0xF3
                megaBleCallback.onCrashLogReceived(value);
                break;

            case 246:
                if (status == 0) {
                    int mode = 0;
                    int startTs = 0;
                    // Only modes 1 and 2 carry a start time in bytes 4..7, otherwise it stays 0;
                    // mode 0 is reported as 3.
                    mode = indicate[3];

                    if (mode == 1 || mode == 2) {
                        startTs = (indicate[4] << 24 | indicate[5] << 16 | indicate[6] << 8 | indicate[7]);
                    }
                    megaBleCallback.onV2ModeReceived(new MegaV2Mode(mode != 0 ? mode : 3, startTs));
                }
                break;
            case 247: //0xF7
                if (status == 0) {
                    // The value is computed as an int and then widened to long, so a top byte of
                    // 0x80 or more still gives a negative bootup time.
                    long bootupTime = (indicate[3] << 24 | indicate[4] << 16 | indicate[5] << 8 | indicate[6]);
                    MLog.d(TAG, "device bootup time: " + bootupTime);

                    megaBleCallback.onV2BootupTimeReceived(bootupTime);

                }
                break;

            case 248: //0xF8
                megaBleCallback.onOperationStatus(cmdId, status);
                if (status == 0) {
                    // Bytes 8..11 are reversed and then read little-endian, so on the wire the
                    // interval is big-endian: 00 00 01 2C gives 300.
                    byte[] hrData = new byte[]{value[11], value[10], value[9], value[8]};
                    int hrInterval = UtilsData.bytesToIntLe(hrData);
                    megaBleCallback.onV2PeriodSettingReceived(new MegaV2PeriodSetting(indicate[3],
                            indicate[4], indicate[5], indicate[6], indicate[7], hrInterval));
                }
                break;

            default:
                break;
        }

    }


    /**
     * Every payload from this characteristic goes straight to the big-data manager and is dropped
     * when no manager exists.
     */
    public void handleBigDataNotify(BluetoothGattCharacteristic gattCharacteristic) {
        if (mBigDataManager == null) {
            return;
        }
        byte[] result = gattCharacteristic.getValue();
        MLog.d(TAG, Arrays.toString(result));
        mBigDataManager.handleNotify(result);
    }

    /**
     * Payloads stay as signed bytes here, so fields are masked with 0xFF where they are combined;
     * null or empty payloads are ignored.
     */
    public void handleNotify(BluetoothGattCharacteristic gattCharacteristic) {
        byte[] result = gattCharacteristic.getValue();
        if (result == null || result.length == 0) {
            return;
        }
        int cmdId = result[0] & 0xFF;
        switch (cmdId) {
            case 210://D2:
                if (result.length < 5) {
                    break;
                }
                // The signed bytes are passed as they are, so a byte of 0xC8 arrives as -56,
                // whereas the indicate path gives 200.
                megaBleCallback.onBatteryChanged(result[3], result[4]);
                if (result.length >= 8) {
                    megaBleCallback.onBatteryChangedV2(result[3], result[4], ((result[5] & 0xFF) << 16 | (result[6] & 0xFF) << 8 | (result[7] & 0xFF)));
                }


                // Bytes 8..9 are logged as an ADC value only for lengths 10 and 12. Byte 8 is not
                // masked, so the high part keeps its sign.
                try {
                    if (result.length == 10) {
                        MLog.d(TAG, "notify comes batt ADC:" + ((result[8] << 8) | (result[9] & 0xFF)));
                    } else if (result.length == 12) {
                        MLog.d(TAG, "notify comes batt ADC:" + ((result[8] << 8) | (result[9] & 0xFF)) +
                                " red_reg:" + result[10] + " infra_reg:" + result[11]);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                break;

            case 220://DC:
                // Byte 1 gives the used length, and the temperature is the last two bytes within
                // it, big-endian. For example, length 6 reads bytes 4 and 5. The checks keep both
                // indexes inside the array.
                if (result.length < 2 || result[1] < 2 || result[1] > result.length) {
                    break;
                }
                MLog.d(TAG, "Notify tmp117 [\u00b0C]: " + (((result[result[1] - 2] & 0xFF) << 8) | (result[result[1] - 1] & 0xFF)));

                break;
            case 233://E9 steps
                if (result.length < 5) {
                    break;
                }
                // Steps are a 16-bit big-endian value from bytes 3..4 and are only logged.
                MLog.d(TAG, "notify comes [steps]: " + (((result[3] & 0xFF) << 8) | (result[4] & 0xFF)));

                break;
            case 237://LIVE
                MLog.d(TAG, "notify comes [live]: " + UtilsData.bytesToHex(result));

                dispatchV2Live(megaBleCallback, result);

                break;
            default:
                // Unknown ids are forwarded to the big-data manager when one exists, and otherwise
                // ignored.
                if (mBigDataManager == null) {
                    return;
                }
                MLog.d(TAG, "handleNotify:" + UtilsData.bytesToHex(result));
                mBigDataManager.handleNotify(result);
                break;
        }
    }

    /**
     * The device-info read result is parsed into a map, and the bind sequence is also advanced one
     * step, normally from reading device info to setting time.
     */
    public HashMap parseCharacteristicData(BluetoothGattCharacteristic gattCharacteristic) {
        nextStep();

        return UtilsBle.parseDeviceInfo(UtilsData.bytesToUnsignedInts(gattCharacteristic.getValue()));
    }

    /**
     * Each call raises stepCounter by one and runs that step's action. In the expected order the
     * callers are the token or bound reply (1, which recurses straight into 2),
     * parseCharacteristicData (3), the 224 reply (4) and the 227 reply (5).
     */
    private void nextStep() {
        stepCounter++;
        switch (stepCounter) {
            case STEP_BIND_OK:

                // The loop task is created once bind succeeds. The recursive nextStep then reads
                // device info at once, without waiting for another reply.
                mLoopTaskManager = new LoopTaskManager(new LoopTaskManager.ILoopTask() {
                    @Override
                    public void readRssi() {
                        mCmdApiManager.readRssi();
                    }

                    @Override
                    public void sendHeartBeat() {

                        mCmdApiManager.sendHeartBeat();
                    }
                });
                nextStep();

                break;
            case STEP_READ_DEVICE_INFO:

                mCmdApiManager.readDeviceInfo();
                break;
            case STEP_SET_TIME:

                mCmdApiManager.setTime();
                break;
            case STEP_SET_USERINFO:
                megaBleCallback.onSetUserInfo();
                break;
            case STEP_IDLE:
                MLog.d(TAG, "onIdle");
                megaBleCallback.onIdle();
                break;
            default:
                break;
        }
    }


    /**
     * Byte 2 selects the live data type, and each case first checks the minimum length its fixed
     * fields need.
     */
    private void dispatchV2Live(MegaBleCallback callback, byte[] raw) {
        if (callback == null) {
            return;
        }
        final int[] value = UtilsData.bytesToUnsignedInts(raw);
        if (value == null || value.length < 3) {
            return;
        }
        int dataType = value[2];
        switch (dataType) {
            case 0:
                if (value.length < 6) {
                    break;
                }
                // MegaBleLive receives bytes 4, 3 and 5 in that order.
                megaBleCallback.onLiveDataReceived(new MegaBleLive(value[4], value[3], value[5]));

                break;
            case 1: //Sleep
                if (value.length < 10) {
                    break;
                }
                // The extended sleep form reads up to index 19, beyond the checked length of 10. A
                // shorter payload throws, and the catch falls back to the four-field form. Each
                // 0x8000 mask keeps only the top bit of a 16-bit pair, giving 0 or 32768.
                try {
                    megaBleCallback.onV2LiveSleep(new MegaV2LiveSleep(value[3], value[4], value[5],
                            (value[6] << 24 | value[7] << 16 | value[8] << 8 | value[9]),
                            ((value[14] << 8 | value[15]) & 0x8000), ((value[16] << 8 | value[17]) & 0x8000), ((value[18] << 8 | value[19]) & 0x8000),
                            value[19] & 0xFF
                    ));
                } catch (Exception ignore) {
                    megaBleCallback.onV2LiveSleep(new MegaV2LiveSleep(value[3], value[4], value[5],
                            (value[6] << 24 | value[7] << 16 | value[8] << 8 | value[9])
                    ));
                }
                break;

            case 2:// sport
                if (value.length < 9) {
                    break;
                }
                // The third field is a 32-bit big-endian value from bytes 5..8.
                megaBleCallback.onV2LiveSport(new MegaV2LiveSport(value[3], value[4], (value[5] << 24 | value[6] << 16 | value[7] << 8 | value[8])));
                break;

            case 4: // Spo monitor
            case 6: //Spo monitor
                if (value.length < 6) {
                    break;
                }
                // As with sleep, payloads shorter than 20 take the catch path and build the
                // three-field form.
                try {
                    megaBleCallback.onV2LiveSpoMonitor(new MegaV2LiveSpoMonitor(value[3], value[4], value[5],
                            (value[14] << 8 | value[15]) & 0x8000, ((value[16] << 8 | value[17]) & 0x8000), ((value[18] << 8 | value[19]) & 0x8000),
                            value[19] & 0xFF
                    ));
                } catch (Exception ignore) {
                    megaBleCallback.onV2LiveSpoMonitor(new MegaV2LiveSpoMonitor(value[3], value[4], value[5]));
                }

                break;

            case 7:
                if (value.length < 11) {
                    break;
                }
                // Four single bytes are followed by a 32-bit big-endian value from bytes 7..10.
                megaBleCallback.onLiveTemperature(new MegaLiveTemperature(value[3], value[4], value[5], value[6],
                        (value[7] << 24 | value[8] << 16 | value[9] << 8 | value[10])
                ));
                break;
            default:
                break;
        }
    }

    /**
     * Only 235 replies that arrive afterwards see the new mode; a running transfer keeps the flag
     * it captured.
     */
    public void setSyncDataMode(SyncDataMode mode) {
        syncDataMode = mode;
    }
}
