/*
 * Base class for receiving library events: every method has an empty body, so a subclass overrides
 * only the events it needs and ignores the rest.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGatt;

import io.mega.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.MegaBleLive;
import io.mega.megablelib.model.bean.MegaBleHeartBeat;
import io.mega.megablelib.model.bean.MegaLiveTemperature;
import io.mega.megablelib.model.bean.MegaV2LiveSleep;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;
import io.mega.megablelib.model.bean.MegaV2LiveSport;
import io.mega.megablelib.model.bean.MegaV2Mode;
import io.mega.megablelib.model.bean.MegaV2PeriodSetting;

public abstract class MegaBleCallback {
    /**
     * Connection changes carry the device along with the new state.
     */
    public void onConnectionStateChange(boolean isConnected, MegaBleDevice device) {}
    public void onSyncingDataProgress(int progress) {}
    public void onSyncingDailyDataProgress(int progress) {}
    /**
     * The parameters match IBigDataCallback.onMonitorDataComplete: raw bytes, stop type, data
     * type, device id as hex, and steps.
     */
    public void onSyncMonitorDataComplete(byte[] rawdata, int monitorStopType, int monitorDataType, String deviceId, int steps) {}
    /**
     * The daily form carries only the raw bytes.
     */
    public void onSyncDailyDataComplete(byte[] rawdata) {}
    public void onV2LiveDaily() {}
    public void onIdle() {}
    public void onReadyToDfu() {}
    public void onDfuBleConnectionChange(boolean isConnected, MegaBleDevice device) {}
    /**
     * There is one no-data event each for monitor, daily and HRV.
     */
    public void onSyncNoDataOfMonitor() {}
    public void onSyncNoDataOfDaily() {}
    public void onSyncNoDataOfHrv() {}
    public void onV1MonitorOn(int type) {}
    public void onV1MonitorOff(int stopReason) {}
    public void onLiveTemperature(MegaLiveTemperature data) {}
    public void onLiveDataReceived(MegaBleLive data) {}

    public void onEnsureBindWhenTokenNotMatch() {}
    public void onHeartBeatReceived(MegaBleHeartBeat data) {}
    public void onV2LiveSpoMonitor(MegaV2LiveSpoMonitor data) {}
    public void onV2LiveSport(MegaV2LiveSport data) {}
    public void onV2LiveSleep(MegaV2LiveSleep data) {}
    public void onV2ModeReceived(MegaV2Mode data) {}
    public void onV2PeriodSettingReceived(MegaV2PeriodSetting data) {}
    public void onV2BootupTimeReceived(long data) {}
    public void onV2PeriodReadyWarning(byte[] data) {}
    /**
     * Reports the seven period-monitor settings as separate ints.
     */
    public void onSetV2PeriodMonitorResult(int sportReady, int spoReady, int hrvReady, int exerciseHeartState, int skinColorMeasureDuration, int skinTouchDetectInterval, int sportWear) {}
    public void onV2PeriodEnsureResponsed(byte[] data) {}

    /**
     * Battery level paired with a charging state.
     */
    public void onBatteryChanged(int level, int chargingState) {}
    /**
     * Test results arrive as raw int arrays, one method per test.
     */
    public void onTestReceivedBQTestResult(final int[] respData){}
    public void onTestReceivedHrTestResult(final int[] respData){}
    public void onTestReceivedADTestResult(final int[] respData){}
    public void onTestReceivedGsensorTestResult(final int[] respData){}
    public void onTestReceivedChargerTestResult(final int[] respData){}

    public void onTestCoverGlueResult(final int[] respData){}
    public void onTestReceivedFastOldResult(final int[] respData){}
    public void onTestReceivedNordicId(String nordicId){}
    public void onTestInDeviceStandbyCurrent(final int[] respData){}
    public void onTestInDevicePNCurrentResult(final int[] respData){}
    public void onTestInDeviceLED(final int[] respData){}
    public void onTestInDevicePD(final int[] respData){}
    public void onTestOutDeviceStandbyCurrent(final int[] respData){}
    public void onTestOutDevicePNCurrentResult(final int[] respData) {}
    public void onTestOutDeviceLED(final int[] respData) {}
    public void onTestOutDevicePD(final int[] respData) {}
    public void onTestLightLeakResult(final int[] respData){}

    /**
     * A generic result, given as an operation code and a status code.
     */
    public void onOperationStatus(int operation, int statusCode) {}

    public void onCrashLogReceived(byte[] output) {}
    /**
     * A second battery form with two added ints.
     */
    public void onBatteryChangedV2(int battery, int gUnit, int hrUnit) {}
    public void onDeviceInfoReceived(MegaBleDevice device) {}
    public void onStart() {}
    public void onError(int resultCode) {}
    public void onKnockDevice() {}
    public void onSetUserInfo() {}
    public void onReadSn(byte[] snBytes) {}
    public void onTokenReceived(String token) {}

    /**
     * Exposes the raw Android GATT callback values without interpretation.
     */
    public void onRawConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    }
    public void onRawdataPath(String rawdataPath) {}
    public void onRawdataCount(int bucketId, int monitor, int dfuOld, int dfuNew) {}
    /**
     * The two onRawdataParse overloads differ only by array type, so a call with a bare null
     * argument fails to compile as ambiguous.
     */
    public void onRawdataParse(byte[] output) {}
    public void onRawdataParse(int[] output) {}
    /**
     * Delivers the signal strength as an int.
     */
    public void onRssiReceived(int rssi) {}
}
