/*
 * Turns ring commands into GATT operations on one connected BluetoothGatt and runs them one at a
 * time. Most public methods build bytes with CmdMaker and write them to the write characteristic.
 * A few instead write to the log-data or writeN characteristic, read a characteristic or the RSSI,
 * or write notification descriptors. Each request becomes a GattOperation in mQueue; mBusy stays
 * true from a successful start until the GATT callback calls commandCompleted, and a failed start
 * is logged and skipped. The queue and mBusy are touched only from synchronized methods.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.LinkedList;

/**
 * Desc: 指令发送管理类。GATT 同一时刻只能有一个操作，所以写、读、描述符写和 RSSI 读都排队，
 * 上一个操作的回调调用 commandCompleted() 后才执行下一个。
 */

class MegaCmdApiManager {
    private static final String TAG = "MegaCmdApiManager";

    /**
     * Every queued operation runs against this connection.
     */
    private final BluetoothGatt mGatt;
    /**
     * Any of these characteristics may be null: write, enablePipe and readDeviceInfo then drop the
     * request without queueing it.
     */
    private final BluetoothGattCharacteristic characteristicIndicate;
    private final BluetoothGattCharacteristic characteristicNotify;
    private final BluetoothGattCharacteristic characteristicRead;
    private final BluetoothGattCharacteristic characteristicWrite;
    private final BluetoothGattCharacteristic characteristicWriteN;
    private final BluetoothGattCharacteristic characteristicLogData;

    /**
     * FIFO of operations not yet started; the running one has already been polled off.
     */
    private final LinkedList<GattOperation> mQueue = new LinkedList<>();
    /**
     * True from a successful start until commandCompleted.
     */
    private boolean mBusy;

    /**
     * One GATT operation; returns false when it could not be started, so no callback will come.
     */
    private interface GattOperation {
        /**
         * Runs while the manager's lock is held, since next is only reached from synchronized
         * methods.
         */
        boolean start();
    }

    public MegaCmdApiManager(BluetoothGatt gatt,
                             BluetoothGattCharacteristic indicate,
                             BluetoothGattCharacteristic notify,
                             BluetoothGattCharacteristic read,
                             BluetoothGattCharacteristic write,
                             BluetoothGattCharacteristic writeN,
                             BluetoothGattCharacteristic logData) {
        mGatt = gatt;
        characteristicIndicate = indicate;
        characteristicNotify = notify;
        characteristicRead = read;
        characteristicWrite = write;
        characteristicWriteN = writeN;
        characteristicLogData = logData;
    }

    //region queue
    private synchronized void enqueue(GattOperation operation) {
        mQueue.add(operation);
        // When idle, the operation starts at once on the caller's thread; otherwise it waits for
        // commandCompleted.
        if (!mBusy) {
            next();
        }
    }

    /**
     * Called from the GATT callbacks when the running operation has finished.
     */
    public synchronized void commandCompleted() {
        // Cleared unconditionally, so a completion with nothing running just tries the next queued
        // operation.
        mBusy = false;
        next();
    }

    private void next() {
        // Failed starts are skipped, e.g. with [A, B] where A returns false, B is tried at once;
        // if all fail, mBusy stays false and the next enqueue starts immediately.
        while (!mQueue.isEmpty()) {
            GattOperation operation = mQueue.poll();
            if (operation.start()) {
                mBusy = true;
                return;
            }
            MLog.e2(TAG, "gatt operation not started");
        }
    }

    private void write(final BluetoothGattCharacteristic characteristic, final byte[] cmd) {
        if (characteristic == null) {
            // The command bytes are logged as hex and dropped.
            MLog.e2(TAG, "no characteristic for " + UtilsData.bytesToHex(cmd));
            return;
        }
        enqueue(new GattOperation() {
            @Override
            public boolean start() {
                MLog.d(TAG, "write -> " + UtilsData.bytesToHex(cmd));
                // The value is set when the write starts, not when it is queued, so several queued
                // writes to one characteristic each send their own bytes.
                characteristic.setValue(cmd);
                return mGatt.writeCharacteristic(characteristic);
            }
        });
    }

    private void writeCmd(byte[] cmd) {
        write(characteristicWrite, cmd);
    }

    private void enablePipe(final BluetoothGattCharacteristic characteristic, final boolean enable, final byte[] enableValue) {
        if (characteristic == null) {
            return;
        }
        enqueue(new GattOperation() {
            @Override
            public boolean start() {
                // This only changes local delivery; the descriptor write below is what tells the
                // ring.
                mGatt.setCharacteristicNotification(characteristic, enable);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(MegaBleConfig.CLIENT_CONFIG_DESCRIPTOR_UUID);
                if (descriptor == null) {
                    // Without the client config descriptor no callback would come, so returning
                    // false lets the queue move on.
                    return false;
                }
                // Disabling always writes DISABLE_NOTIFICATION_VALUE; enabling writes the value
                // given for that pipe.
                descriptor.setValue(enable ? enableValue : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                return mGatt.writeDescriptor(descriptor);
            }
        });
    }
    //endregion

    /**
     * Indicate first, then log data, notify last: its descriptor write starts the session
     * (MegaBleCallback.onStart).
     */
    public void enableNotifyPipes(boolean enable) {
        // Each pipe is its own queued descriptor write; a null characteristic takes no queue slot.
        enablePipe(characteristicIndicate, enable, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        enablePipe(characteristicLogData, enable, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        enablePipe(characteristicNotify, enable, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    public void readDeviceInfo() {
        if (characteristicRead == null) {
            return;
        }
        enqueue(new GattOperation() {
            @Override
            public boolean start() {
                // The result arrives in the read callback, which must call commandCompleted.
                return mGatt.readCharacteristic(characteristicRead);
            }
        });
    }

    public void readRssi() {
        enqueue(new GattOperation() {
            @Override
            public boolean start() {
                // Needs no characteristic, so it is queued even when all of them are null.
                return mGatt.readRemoteRssi();
            }
        });
    }

    //region bind and session
    public void startWithMasterToken() {
        // From here on, each method builds its bytes with CmdMaker and queues them through
        // writeCmd; a null write characteristic drops them.
        writeCmd(CmdMaker.makeRandomAuthCmd());
    }

    /**
     * userId is the 24-hex-digit account id; token the ring's "a,b,c,d,e,f" token.
     */
    public void startWithToken(String userId, String token) {
        writeCmd(CmdMaker.makeKeyAuthCmd(userId, token));
    }

    /**
     * A new bind: the ring asks to be knocked, then answers with a new token.
     */
    public void startWithoutToken(String userId, String mac) {
        writeCmd(CmdMaker.makeAuthCmd(userId, mac));
    }

    public void ensureBind(boolean accept) {
        writeCmd(CmdMaker.makeEnsureBindCmd(accept));
    }

    public void setTime() {
        writeCmd(CmdMaker.makeTimeSyncCmd());
    }

    public void setUserInfo(byte height, byte weight, byte birth, byte sex, byte stepP) {
        writeCmd(CmdMaker.makeUserInfoCmd(height, weight, birth, sex, stepP));
    }

    public void sendHeartBeat() {
        writeCmd(CmdMaker.makeHeartBeatCmd());
    }

    public void findMe() {
        writeCmd(CmdMaker.makeFindMeCmd());
    }

    public void enterDfuMode() {
        // Sends the same bytes as sendV2AppNotifyDfuCmd.
        writeCmd(CmdMaker.makeV2AppNotifyDfuCmd());
    }

    public void sendV2AppNotifyDfuCmd() {
        writeCmd(CmdMaker.makeV2AppNotifyDfuCmd());
    }

    public void getCrashLog() {
        writeCmd(CmdMaker.makeCrashLogCmd());
    }

    public void sendCustomCmd(byte[] cmd) {
        writeCmd(cmd);
    }

    public void sendCustomLogCmd(byte[] cmd) {
        // Uses the log-data characteristic instead of the write characteristic.
        write(characteristicLogData, cmd);
    }
    //endregion

    //region sync data
    /**
     * isFast: the data comes as one stream on the log-data characteristic.
     */
    public void syncData(boolean isFast) {
        // Only the monitor data sync is started here.
        syncMonitorData(isFast);
    }

    public void syncMonitorData(boolean isFast) {
        writeCmd(CmdMaker.makeSyncMonitorDataCmd(isFast));
    }

    public void syncDailyData(boolean isFast) {
        writeCmd(CmdMaker.makeSyncDailyDataCmd(isFast));
    }

    public void syncHrvData(boolean isFast) {
        writeCmd(CmdMaker.makeSyncHrvDataCmd(isFast));
    }

    /**
     * The 20-byte answer to each received block of a packet-by-packet sync.
     */
    public void writeReportData(byte[] report) {
        // Falls back to the write characteristic when no writeN characteristic exists.
        write(characteristicWriteN != null ? characteristicWriteN : characteristicWrite, report);
    }

    public void clearReportData(int dataType) {
        // Queues the command that clears the ring's data of dataType.
        writeCmd(CmdMaker.makeAppClearDataCmd(dataType));
    }
    //endregion

    //region modes and switches
    public void toggleMonitor(boolean enable) {
        writeCmd(CmdMaker.makeMonitorCmd(enable));
    }

    public void toggleLive(boolean enable) {
        writeCmd(CmdMaker.makeLiveCtrlCmd(enable));
    }

    public void enableTemp(boolean enable) {
        writeCmd(CmdMaker.makeTempCmd(enable));
    }

    public void enableRawdata(boolean enable) {
        writeCmd(CmdMaker.makeRawdataCmd(enable));
    }

    public void enableRawdataOld(boolean enable) {
        // Builds the same command as enableRawdata.
        writeCmd(CmdMaker.makeRawdataCmd(enable));
    }

    public void enableFastOld(boolean enable) {
        // Sends the wrist command.
        writeCmd(CmdMaker.makeWristCmd(enable));
    }

    public void enableEcg(boolean enable) {
        writeCmd(CmdMaker.makeEcgCmd(enable));
    }

    public void enableV2HRV(boolean enable) {
        writeCmd(CmdMaker.makeV2HrvCmd(enable));
    }

    public void enableV2ModePulse(boolean enable, int blockFromNow) {
        // blockFromNow is passed unchanged to CmdMaker.
        writeCmd(CmdMaker.makeV2ModePulseCmd(enable, blockFromNow));
    }

    public void enableV2ModeEcgBp(boolean enable, int blockFromNow) {
        writeCmd(CmdMaker.makeV2ModeEcgBpCmd(enable, blockFromNow));
    }

    public void enableV2ModeDaily(boolean enable, int blockFromNow) {
        writeCmd(CmdMaker.makeV2ModeDailyCmd(enable, blockFromNow));
    }

    public void enableV2ModeSpoMonitor(boolean enable, int blockFromNow) {
        writeCmd(CmdMaker.makeV2ModeSpoMonitorCmd(enable, blockFromNow));
    }

    public void enableV2ModeLiveSpo(boolean enable, int blockFromNow) {
        writeCmd(CmdMaker.makeV2ModeLiveSpoCmd(enable, blockFromNow));
    }

    public void enableV2ModeSport(boolean enable, int blockFromNow) {
        writeCmd(CmdMaker.makeV2ModeSportCmd(enable, blockFromNow));
    }

    /**
     * As BleManage feeds it: on/off, repeat, duration in seconds and seconds until the start.
     */
    public void enableV2PeriodMonitor(boolean enable, boolean repeat, int duration, int delay) {
        // The arguments go unchanged to CmdMaker.
        writeCmd(CmdMaker.makeV2PeriodMonitorCmd(enable, repeat, duration, delay));
    }

    public void ensureV2PeriodMonitor(boolean on) {
        writeCmd(CmdMaker.makeEnsureV2PeriodMonitorCmd(on));
    }

    public void getV2PeriodSetting() {
        writeCmd(CmdMaker.makeGetV2PeriodSettingCmd());
    }

    public void getV2Batt() {
        writeCmd(CmdMaker.makeGetV2BattCmd());
    }

    public void getV2BootupTime() {
        writeCmd(CmdMaker.makeGetV2BootupTimeCmd());
    }

    public void getV2Mode() {
        writeCmd(CmdMaker.makeGetV2ModeCmd());
    }
    //endregion

    //region factory tests
    public void testRssi() {
        // Queues an RSSI read rather than a written command.
        readRssi();
    }

    public void testGsensor() {
        writeCmd(CmdMaker.makeTestGsensorCmd());
    }

    public void testCopyImage() {
        writeCmd(CmdMaker.makeTestCopyImageCmd());
    }

    public void testScreen() {
        // Sends the info query command.
        writeCmd(CmdMaker.makeInfoQueryCmd());
    }

    public void testPD(boolean isCharging) {
        // Sends the toggle command with isCharging.
        writeCmd(CmdMaker.makeToggleCmd(isCharging));
    }

    public void testHr(byte config, byte sampleTime) {
        writeCmd(CmdMaker.makeTestHrCmd(config, sampleTime));
    }

    public void testHrWithConfig(byte config, byte time, byte sample, byte rate, byte scale) {
        writeCmd(CmdMaker.makeTestHrWithConfigCmd(config, time, sample, rate, scale));
    }

    public void testAD8232(byte config, byte time) {
        writeCmd(CmdMaker.makeTestAD8232Cmd(config, time));
    }

    public void testUpdateSn(String sn) {
        // The serial string is encoded by CmdMaker.makeSnCmd.
        writeCmd(CmdMaker.makeSnCmd(sn));
    }

    public void testLightLeak() {
        writeCmd(CmdMaker.makeTestLightLeakCmd());
    }

    public void testCoverGlue() {
        writeCmd(CmdMaker.makeTestCoverGlueCmd());
    }

    public void testCPU() {
        // Sends the data pull command.
        writeCmd(CmdMaker.makeDataPullCmd());
    }

    public void testBQ25120() {
        writeCmd(CmdMaker.makeTestBQ25120Cmd());
    }

    public void testOver(int mode) {
        writeCmd(CmdMaker.makeTestOverCmd(mode));
    }

    public void testOverWithOriginToken(int mode, boolean useOriginToken) {
        // useOriginToken is passed with the mode to CmdMaker.
        writeCmd(CmdMaker.makeTestOverWithOriginTokenCmd(mode, useOriginToken));
    }

    public void testReset() {
        writeCmd(CmdMaker.makeResetCmd());
    }

    public void testShutdown() {
        writeCmd(CmdMaker.makeShutdownCmd());
    }

    public void testCharger(byte chargerMA) {
        writeCmd(CmdMaker.makeTestChargerCmd(chargerMA));
    }

    public void testLargeSmallCurrent(int mode) {
        writeCmd(CmdMaker.makeTestLargeSmallCurrentCmd(mode));
    }

    public void testInDeviceForPNCurrent(byte pcba, byte rawData) {
        writeCmd(CmdMaker.makeTestInDevicePNCurrentCmd(pcba, rawData));
    }

    public void testInDeviceForLED(boolean isOpen, byte pcba, byte rawData) {
        writeCmd(CmdMaker.makeTestInDeviceLEDCmd(isOpen, pcba, rawData));
    }

    public void testInDeviceForStandByCurrent(boolean isOpen, byte rawData) {
        writeCmd(CmdMaker.makeTestInDeviceStandbyCurrentCmd(isOpen, rawData));
    }

    public void testInDeviceForPD(byte withCharger) {
        writeCmd(CmdMaker.makeTestInDevicePDCmd(withCharger));
    }

    public void testOutDeviceForPNCurrent(byte pcba, byte rawData) {
        writeCmd(CmdMaker.makeTestOutDevicePNCurrentCmd(pcba, rawData));
    }

    public void testOutDeviceForLED(boolean isOpen, byte pcba, byte rawData) {
        writeCmd(CmdMaker.makeTestOutDeviceLEDCmd(isOpen, pcba, rawData));
    }

    public void testOutDeviceForStandByCurrent(boolean isOpen, byte rawData) {
        writeCmd(CmdMaker.makeTestOutDeviceStandbyCurrentCmd(isOpen, rawData));
    }

    public void testOutDeviceForPD(byte withCharger) {
        writeCmd(CmdMaker.makeTestOutDevicePDCmd(withCharger));
    }

    public void testCurrentIdle(boolean isOpen) {
        // Sends the enable command with isOpen.
        writeCmd(CmdMaker.makeEnableCmd(isOpen));
    }
    //endregion
}
