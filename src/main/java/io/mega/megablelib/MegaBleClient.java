/*
 * Manages one Bluetooth LE GATT link to a device and routes setup, incoming data and commands over
 * it. connect opens the link, and the generated GATT callback then requests high priority and
 * discovers services. It resolves characteristics from either of two service layouts and builds
 * MegaCmdApiManager and MegaBleResponseManager, and most public methods delegate to these, so they
 * need a finished connection. Notifications are routed by characteristic to the response manager
 * or to raw-data capture, and GATT operation results report completion back to the command
 * manager. startDfu puts the device into DFU mode, then scans in two timed stages for its new
 * address and reconnects with a separate callback.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import io.mega.megablelib.enums.SyncDataMode;
import io.mega.megablelib.model.MegaBleDevice;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MegaBleClient {
    private static final String TAG = "MegaBleClient";
    /**
     * Device name given to the record created by dfuConnect; it lower-cases to "dfutarg", which
     * contains "targ", so the DFU service-discovery callback fires onReadyToDfu.
     */
    private static final String DFU_NAME = "DfuTarg";
    /**
     * Context handed to connectGatt for both normal and DFU connections.
     */
    private Context mContext;
    /**
     * Receives every state, data and error event; the disconnect paths check it for null, but most
     * other paths call it directly.
     */
    private MegaBleCallback megaBleCallback;

    /**
     * Record of the connected device, rebuilt on each connect or dfuConnect and filled in from the
     * read characteristic; startDfu does nothing while it is null.
     */
    private MegaBleDevice mDevice;
    /**
     * Created only in initManagers after the indicate characteristic is found, so it stays null
     * until services are discovered on a first connection.
     */
    private MegaBleResponseManager mResponseManager;
    private MegaCmdApiManager mCmdApiManager;
    private BluetoothGatt mGatt;

    /**
     * Capture managers for the two raw-data paths: rawdataManagerOld takes packets from the notify
     * characteristic, rawdataManager takes packets from the log-data characteristic; null means
     * that capture is off.
     */
    private MegaRawdataManager rawdataManagerOld, rawdataManager;

    /**
     * Resolved by initCharacteristic and then possibly overwritten by initCharacteristicEEG; only
     * the indicate one is required for setup to continue.
     */
    private BluetoothGattCharacteristic characteristicIndicate;
    private BluetoothGattCharacteristic characteristicNotify;
    private BluetoothGattCharacteristic characteristicRead;
    private BluetoothGattCharacteristic characteristicWrite;
    private BluetoothGattCharacteristic characteristicWriteN;
    private BluetoothGattCharacteristic characteristicLogData;

    /**
     * 同步完实时模式数据是否清零，默认清零
     */
    private boolean shouldCleanAfterSyncData = true;

    /**
     * Stays at no-fast-sync until the device info read in onCharacteristicRead replaces it from
     * the serial number and firmware version, so syncing before that read never starts a raw
     * capture.
     */
    private SyncDataMode syncDataMode = SyncDataMode.NO_FAST_SYNC_DATA_SUPPORT;
    /**
     * Only stores the context and callback; no Bluetooth work happens until connect.
     */
    public MegaBleClient(Context context, MegaBleCallback megaBleCallback) {
        mContext = context;
        this.megaBleCallback = megaBleCallback;
    }

    /**
     * Called when the client connects to a remote device.
     *
     * @param address device address
     * @param name    device name
     */
    public void connect(String address, String name) {
        // Android's getRemoteDevice rejects lower-case addresses, so "aa:bb:cc:dd:ee:ff" is
        // upper-cased before the lookup.
        address = address.toUpperCase();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            megaBleCallback.onError(MegaBleConst.ERROR_BLE_NO_SUPPORT);
            return;
        }

        // Any earlier GATT link is disconnected and closed first, so only one connection is held
        // at a time.
        clearBle();
        // autoConnect is false, so the platform makes a direct attempt rather than waiting in the
        // background for the device.
        mGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(mContext, false, generateBluetoothGattCallback());

        // The device record is created only when connectGatt returned a handle, so a failed call
        // leaves the previous mDevice in place (already cleared by clearBle).
        if (null != mGatt) {
            initCurrentDevice(name, address, null);
        }
    }

    /**
     * Same as connect(address, name), but also stores the advertisement bytes on the new device
     * record.
     */
    public void connect(String address, String name, byte[] advBytes){
        address = address.toUpperCase();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            megaBleCallback.onError(MegaBleConst.ERROR_BLE_NO_SUPPORT);
            return;
        }

        clearBle();
        mGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(mContext, false, generateBluetoothGattCallback());

        if (null != mGatt) {
            initCurrentDevice(name, address, advBytes);
        }
    }


    /**
     * Builds the callback for normal connections; each connect call gets a new instance, and all
     * of them act on the client's shared fields rather than on the gatt parameter.
     */
    private BluetoothGattCallback generateBluetoothGattCallback() {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (megaBleCallback != null) megaBleCallback.onRawConnectionStateChange(gatt, status, newState);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // High priority is requested before discovery so that discovery and the setup
                    // writes that follow run on a short connection interval.
                    updateBleConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);

                    MLog.i(TAG, "Connected to GATT server.");
                    // Attempts to discover services after successful connection.
                    MLog.i(TAG, "Attempting to start service discovery:" +
                            mGatt.discoverServices());

                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    MLog.e2(TAG, "Disconnected from GATT server.");

                    // The app is told first, then the heartbeat loop is stopped and both raw-data
                    // files are closed, so no capture survives a dropped link.
                    if(megaBleCallback!=null) megaBleCallback.onConnectionStateChange(false, null);

                    if (mResponseManager != null) {
                        mResponseManager.stopLoopTask();
                    }

                    if (null != rawdataManager) {
                        rawdataManager.closeSocket();
                        rawdataManager = null;
                    }
                    if (null != rawdataManagerOld) {
                        rawdataManagerOld.closeSocket();
                        rawdataManagerOld = null;
                    }

                    clearBle();
                    destroyGatt();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    MLog.i(TAG, "onServicesDiscovered GATT_SUCCESS");
                    // Connected is reported with mDevice before characteristics are resolved, so
                    // the app can see a connected state followed by ERROR_INDICATE_NULL and a
                    // disconnect.
                    megaBleCallback.onConnectionStateChange(true, mDevice);

                    // Resolves characteristics and, if the indicate one exists, builds the
                    // managers and enables notifications.
                    initBleSdk();

                } else {
                    MLog.e2(TAG, "onServicesDiscovered Error, status: " + status);
                }
            }

            // Result of a characteristic read operation
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic,
                                             int status) {
                // The status is only logged; the value is still checked and parsed whichever
                // status came back.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    MLog.i(TAG, "onRead GATT_SUCCESS, status: " + status + "; -> onRead: " + Arrays.toString(characteristic.getValue()));
                } else {
                    MLog.e2(TAG, "onRead Error, status: " + status);
                }
                byte[] readAdvInfo = characteristic.getValue();
                // At least 11 bytes are needed because bytes 0–4 and 5–10 are copied below; a
                // 10-byte value is rejected and only completion is reported.
                if (readAdvInfo == null || readAdvInfo.length < 11) {
                    MLog.e2(TAG, "onRead invalid value length: " + (readAdvInfo == null ? "null" : readAdvInfo.length));
                    mCmdApiManager.commandCompleted();
                    return;
                }
                megaBleCallback.onReadSn(readAdvInfo);

                // Bytes 5 to 10 (six bytes) become the raw serial and bytes 0 to 4 (five bytes)
                // the raw hardware/software/bootloader block.
                mDevice.setRawSn(new byte[]{
                        readAdvInfo[5], readAdvInfo[6], readAdvInfo[7], readAdvInfo[8], readAdvInfo[9], readAdvInfo[10],
                });
                mDevice.setRawHwSwBl(new byte[]{
                        readAdvInfo[0], readAdvInfo[1], readAdvInfo[2], readAdvInfo[3], readAdvInfo[4],
                });

                // The response manager parses the same characteristic into string fields; boolean
                // fields go through Boolean.parseBoolean, so a missing key becomes false.
                HashMap<String, String> otherInfo = mResponseManager.parseCharacteristicData(characteristic);
                mDevice.setOtherInfo(otherInfo.get("otherInfo"));
                mDevice.setHwVer(otherInfo.get("hwVer"));
                mDevice.setFwVer(otherInfo.get("fwVer"));
                mDevice.setBlVer(otherInfo.get("blVer"));
                mDevice.setSn(otherInfo.get("sn"));
                mDevice.setRunning(Boolean.parseBoolean(otherInfo.get("isRunning")));
                mDevice.setI2COk(Boolean.parseBoolean(otherInfo.get("i2c")));
                mDevice.setAccOk(Boolean.parseBoolean(otherInfo.get("acc")));

                megaBleCallback.onDeviceInfoReceived(mDevice);

                MLog.i(TAG, mDevice.toString());

                // The sync mode is derived from the parsed serial and firmware version and shared
                // with the response manager; syncDataWithRawData reads it later.
                syncDataMode = UtilsBle.detectsSyncDataMode(mDevice.getSn(), mDevice.getFwVer());
                MLog.i(TAG, "syncDataMode:" + syncDataMode.name());
                mResponseManager.setSyncDataMode(syncDataMode);

                // Completion is reported on every path through this method, including the
                // short-value early return.
                mCmdApiManager.commandCompleted();
            }


            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt,
                                                BluetoothGattCharacteristic characteristic) {

                // Every notification or indication goes through despatchResponse, which picks the
                // handler by characteristic UUID.
                despatchResponse(characteristic);
            }


            // Result of a characteristic write operation
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                // Completion is reported only on success; a failed write is logged and the command
                // manager is not told.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mCmdApiManager.commandCompleted();
                } else {
                    MLog.e2(TAG, "onWrite Error, status: " + status);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status) {
                UUID characteristicUuid = descriptor.getCharacteristic().getUuid();
                MLog.i(TAG, "onDescriptorWrite " + characteristicUuid + ", status: " + status);
                // Only the descriptor write on the notify characteristic fires onStart; completion
                // is reported for every descriptor write whatever its status.
                if (characteristicUuid.equals(characteristicNotify.getUuid())) {
                    megaBleCallback.onStart();
                }

                mCmdApiManager.commandCompleted();
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                MLog.i(TAG, "MTU=" + mtu);
                super.onMtuChanged(gatt, mtu, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
                // As with writes, completion and the RSSI event happen only on success.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    MLog.i(TAG, "onReadRemoteRssi " + rssi);
                    megaBleCallback.onRssiReceived(rssi);
                    mCmdApiManager.commandCompleted();
                } else {
                    MLog.e2(TAG, "onReadRemoteRssi Error, status: " + status);
                }
            }
        };
    }

    /**
     * Runs on every successful service discovery; the EEG lookup runs second, so when its service
     * exists it overrides the characteristics found by the first lookup.
     */
    private void initBleSdk() {
        initCharacteristic();
        initCharacteristicEEG();

        // Only the indicate characteristic is required. Without it no managers are built, error
        // ERROR_INDICATE_NULL is reported and the link is dropped.
        if (characteristicIndicate != null) {
            initManagers();
            openNotifyPipes();
        } else {
            megaBleCallback.onError(MegaBleConst.ERROR_INDICATE_NULL);
            disConnect();
            MLog.e2(TAG, "init characteristicIndicate error.");
        }
    }

    /**
     * The command manager enables the notify pipes itself; onDescriptorWrite then fires onStart
     * when the notify characteristic's descriptor is written.
     */
    private void openNotifyPipes() {
        mCmdApiManager.enableNotifyPipes(true);
    }


    /**
     * Disconnects and closes the current link and resets the device record; with no link it
     * returns at once and the device record is left as it is.
     */
    private void clearBle() {
        try {
            if (mGatt == null) {
                return;
            }
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
            if (null != mDevice) mDevice.clear();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes without disconnecting first; it is a no-op when clearBle has already set mGatt to
     * null.
     */
    private void destroyGatt() {
        try {
            if (mGatt != null) {
                mGatt.close();
                mGatt = null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the primary service and its five characteristics, plus the log-data characteristic
     * from a second service; a missing service leaves the earlier field values in place.
     */
    private void initCharacteristic() {
        BluetoothGattService gattService = mGatt.getService(MegaBleConfig.UUID_FAB1);

        if (gattService != null) {
            characteristicIndicate = gattService.getCharacteristic(MegaBleConfig.UUID_FAB4);//FAB4
            characteristicNotify = gattService.getCharacteristic(MegaBleConfig.UUID_FAB5);//FAB5
            characteristicRead = gattService.getCharacteristic(MegaBleConfig.UUID_FAB6);//FAB6
            characteristicWrite = gattService.getCharacteristic(MegaBleConfig.UUID_FAB2);//FAB2
            characteristicWriteN = gattService.getCharacteristic(MegaBleConfig.UUID_FAB3);//FAB3
        } else {
            MLog.e2(TAG, MegaBleConfig.UUID_FAB1.toString() + " gattService is null");
        }

        BluetoothGattService gattServiceLogData = mGatt.getService(MegaBleConfig.UUID_FAF1);
        if (gattServiceLogData != null) {
            characteristicLogData = gattServiceLogData.getCharacteristic(MegaBleConfig.UUID_FAF3);
        }
    }

    //EEG
    private void initCharacteristicEEG() {
        // When this service exists, the command and notify characteristics double as the write and
        // write-without-response ones, so writes go to the same characteristics that send
        // responses.
        BluetoothGattService gattService = mGatt.getService(MegaBleConfig.UUID_F86AFEE0);

        if (gattService != null) {
            characteristicIndicate = gattService.getCharacteristic(MegaBleConfig.UUID_F86AFEE1); //指令收发
            characteristicNotify = gattService.getCharacteristic(MegaBleConfig.UUID_F86AFEE2);
            characteristicRead = gattService.getCharacteristic(MegaBleConfig.UUID_F86AFEE3);
            characteristicWrite = characteristicIndicate;
            characteristicWriteN = characteristicNotify;
        } else {
            MLog.e2(TAG, MegaBleConfig.UUID_F86AFEE0.toString() + " gattService is null");
        }

        BluetoothGattService gattServiceLogData = mGatt.getService(MegaBleConfig.UUID_4999FEF0);
        if (gattServiceLogData != null) {
            // Replaces the log-data characteristic only when this service exists; otherwise the
            // one found by initCharacteristic is kept.
            characteristicLogData = gattServiceLogData.getCharacteristic(MegaBleConfig.UUID_4999FEF2);
        }
    }

    private void initCurrentDevice(String name, String address, byte[] advBytes) {
        mDevice = new MegaBleDevice();
        mDevice.setName(name);
        mDevice.setMac(address);
        mDevice.setAdvertise(advBytes);
    }

    /**
     * Both managers capture the current gatt and characteristics, so they must be rebuilt after
     * each reconnect; initBleSdk does this on every discovery.
     */
    private void initManagers() {
        mCmdApiManager = new MegaCmdApiManager(mGatt,
                characteristicIndicate,
                characteristicNotify,
                characteristicRead,
                characteristicWrite,
                characteristicWriteN,
                characteristicLogData);

        mResponseManager = new MegaBleResponseManager(this, mCmdApiManager, megaBleCallback, mDevice);
    }

    /**
     * The indicate check comes first, so when the indicate and notify fields refer to the same
     * UUID the indicate handler wins.
     */
    private void despatchResponse(BluetoothGattCharacteristic characteristic) {
        UUID characteristicUuid = characteristic.getUuid();
        if (characteristicUuid.equals(characteristicIndicate.getUuid())) {
            mResponseManager.handleIndicate(characteristic);

        } else if (characteristicUuid.equals(characteristicNotify.getUuid())) {
            // Without an old-style capture, notify packets go to the response manager; with one,
            // they bypass it completely.
            if (null == rawdataManagerOld) {
                mResponseManager.handleNotify(characteristic);
                return;
            }
            byte[] bs = characteristic.getValue();
            if (bs == null || bs.length == 0) return;
            Log.d(TAG,"a[0]: "+bs[0]);
            // a[0]: 240 0xf0, 91 0x5b, a[0]<0, So use &(and ) 0xff (255)
            if((bs[0]&0xff) == 0xf0 ||(bs[0]&0xff)==0x5b) {
                rawdataManagerOld.addPayload(bs);
                megaBleCallback.onRawdataCount(rawdataManagerOld.getCount(), rawdataManagerOld.getSequenceDelta(), 0, 0);
            }
        } else if (characteristicUuid.equals(characteristicLogData.getUuid())) {
            // Log-data packets always reach the response manager; the raw capture, count callback
            // and both parse callbacks run only while rawdataManager is set.
            mResponseManager.handleBigDataNotify(characteristic);
            if (null != rawdataManager) {
                byte[] a = characteristic.getValue();
                rawdataManager.addPayload(a);
                megaBleCallback.onRawdataCount(rawdataManager.getCount(), rawdataManager.getSequenceDelta(), 0, 0);
                megaBleCallback.onRawdataParse(UtilsData.bytesToUnsignedInts(a));
                megaBleCallback.onRawdataParse(a);

            }
        }
    }

    /**
     * Stores the clean-after-sync flag for the response manager to read via
     * isShouldCleanAfterSyncData, then sends the sync with the fast-sync result for command 0xEF.
     */
    public void syncDataWithCleanOption(boolean isSyncMonitorData) {
        shouldCleanAfterSyncData = isSyncMonitorData;
        mCmdApiManager.syncData(syncDataWithRawData(0xEF));
    }

    public boolean isShouldCleanAfterSyncData() {
        return shouldCleanAfterSyncData;
    }

    //region sync data
    public void syncDailyData() {
        this.syncDailyData(true);
    }

    /**
     * Same pattern as syncDataWithCleanOption, but uses command type 0xF1 and the daily sync
     * command.
     */
    public void syncDailyData(boolean isSyncMonitorData) {
        shouldCleanAfterSyncData = isSyncMonitorData;
        mCmdApiManager.syncDailyData(syncDataWithRawData(0xF1));
    }
    public void syncHrvData() {
        this.syncHrvData(true);
    }

    /**
     * Same pattern, using command type 0xFB and the HRV sync command.
     */
    public void syncHrvData(boolean isSyncMonitorData) {
        shouldCleanAfterSyncData = isSyncMonitorData;
        mCmdApiManager.syncHrvData(syncDataWithRawData(0xFB));
    }

    public void syncData() {
        syncDataWithCleanOption(true);
    }

    /**
     * The parameter shadows the field, so the stored clean flag is not updated; the value goes
     * straight to the command manager and no raw capture is started.
     */
    public void syncData(boolean shouldCleanAfterSyncData){
        mCmdApiManager.syncData(shouldCleanAfterSyncData);
    }
    //endregion

    private Boolean syncDataWithRawData(int cmdType) {
        // The value of cmdType decides fast-sync support through the mode detected from device
        // info; the log prints cmdType under the flag's label.
        boolean isSync = syncDataMode.isSupportFastSyncData(cmdType);
        MLog.i(TAG, "isSyncMonitorData:" + cmdType);
        if (isSync) {
            // Any running capture is closed first, because enableRawdata ignores calls while a
            // manager exists; a new file named BIN_ plus a yy_MM_dd_HH_mm_ss timestamp plus .bin
            // is then opened.
            disableRawdata();
            MegaRawdataConfig megaRawdataConfig = new MegaRawdataConfig(true, "BIN_" + new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date()) + ".bin", false, null, 0);
            enableRawdata(megaRawdataConfig);
        }
        return isSync;
    }

    /**
     * Returns false without a link; otherwise returns the platform's answer on whether the request
     * was accepted.
     */
    public boolean updateBleConnectionPriority(int priority) {
        if (mGatt != null) {
            return mGatt.requestConnectionPriority(priority);
        }
        return false;
    }

    /**
     * Only starts the disconnect; the raw-data cleanup, gatt close and app callback happen when
     * the GATT callback reports the disconnected state.
     */
    public void disConnect() {
        if (mResponseManager != null) {
            mResponseManager.stopLoopTask();
        }

        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    public void startDfu(String address) {
        if(mDevice == null)return;
        // A name containing "targ" in any case, such as "DfuTarg", means the device is already in
        // DFU mode, so the app is told it is ready and no scan starts.
        if(mDevice.getName() != null && mDevice.getName().toLowerCase().contains("targ")){
            megaBleCallback.onReadyToDfu();
            return;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            megaBleCallback.onError(MegaBleConst.ERROR_BLE_NO_SUPPORT);
            return;
        }
        // The command is sent first, and the device is then expected to come back advertising at
        // one of the candidate addresses.
        mCmdApiManager.enterDfuMode();

        // The fallback address is derived from the given address, and the scan also accepts the
        // two addresses stored in MegaBleDevice's static fields.
        String backUpDfuMac = UtilsBle.incrementHexSuffix(address);
        MLog.i(TAG, "backUpDfuMac: " + backUpDfuMac + ", " + MegaBleDevice.AdvMac1 +", "+MegaBleDevice.AdvMac2);
        final Timer timer = new Timer();
        final BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int i, byte[] bytes) {
                String mac2 = device.getAddress();
                String dfuMac = null;
                MLog.w(TAG, "dfu scan device name:" + device.getName() + " mac:" + device.getAddress());
                // The derived address is checked before the two stored ones; on the first match
                // the timer is cancelled so the backup stage never runs.
                if (mac2.equals(backUpDfuMac)) {
                    dfuMac = backUpDfuMac;
                } else if (mac2.equals(MegaBleDevice.AdvMac1)) {
                    dfuMac = MegaBleDevice.AdvMac1;
                } else if (mac2.equals(MegaBleDevice.AdvMac2)) {
                    dfuMac = MegaBleDevice.AdvMac2;
                }

                if (dfuMac != null) {
                    timer.cancel();
                    mBluetoothAdapter.stopLeScan(this);
                    MLog.i(TAG, "dfuConnect -> " + dfuMac);
                    dfuConnect(dfuMac);
                }
            }
        };
        mBluetoothAdapter.startLeScan(callback);
        //如果timer 4s后都没有任何扫到指定的两个mac，那执行备用扫描策略
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mBluetoothAdapter.stopLeScan(callback);
                MLog.i(TAG, "dfuConnect(after 4s), no dfu mac matched. execute backup dfu strategy.");
                executeBackUpDfuStrategy(backUpDfuMac);
            }
        }, 4000);

    }

    /**
     * Second stage: scans another 4000 ms for any device whose name contains "dfu" in any case,
     * then connects to it, or connects to the derived fallback address when the time runs out, so
     * a DFU connection is tried after at most about 8 s in total.
     */
    private void executeBackUpDfuStrategy(String backUpDfuMac) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        //如果timer 4s后都没有任何扫到name contains “dfu”，那执行备用扫描策略：直连默认的升级mac（传入的mac）
        final Timer timer = new Timer();
        final BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int i, byte[] bytes) {
                // Devices that advertise no name are skipped; "DfuTarg" lower-cases to "dfutarg"
                // and matches.
                if (device.getName() != null && device.getName().toLowerCase().contains("dfu")) {
                    timer.cancel();
                    mBluetoothAdapter.stopLeScan(this);
                    MLog.i(TAG, "dfuConnect backup -> " + device.getAddress());
                    dfuConnect(device.getAddress());
                }
            }
        };

        mBluetoothAdapter.startLeScan(callback);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mBluetoothAdapter.stopLeScan(callback);
                MLog.i(TAG, "dfuConnect(after backUpDfu 4s), no dfu mac matched. execute final mac: " + backUpDfuMac);
                dfuConnect(backUpDfuMac);
            }
        }, 4000);
    }

    /**
     * Opens the DFU-mode link with its own callback; this callback never builds the managers or
     * reads device info, it only reports connection changes and readiness.
     */
    private void dfuConnect(String dfuMac) {
        clearBle();
        // The start time is captured per call, so each retry measures its own 2000 ms window.
        final long currentTimeMillis = System.currentTimeMillis();
        mGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(dfuMac).connectGatt(mContext, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    MLog.w(TAG, "dfu, Connected to GATT server.");
                    // Attempts to discover services after successful connection.
                    MLog.w(TAG, "dfu, Attempting to start service discovery:" +
                            mGatt.discoverServices());

                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    MLog.e2(TAG, "dfu, Disconnected from GATT server.");

                    // A drop within 2000 ms of this attempt is treated as a failed attempt and
                    // retried after 1000 ms; each retry resets the window, so retries continue for
                    // as long as every attempt drops that fast.
                    if (System.currentTimeMillis() - currentTimeMillis < 2000) {
                        MLog.e2(TAG, "dfu, but interval < 2000, trying to reconnect " + dfuMac);

                        final Timer retryTimer = new Timer();
                        retryTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Cancelling the one-shot timer ends its background thread once
                                // the retry has been started.
                                retryTimer.cancel();
                                dfuConnect(dfuMac);
                            }
                        }, 1000);
                        return;
                    }

                    clearBle();
                    destroyGatt();
                    if (mResponseManager != null) {
                        mResponseManager.stopLoopTask();
                    }
                    if(megaBleCallback!=null) megaBleCallback.onDfuBleConnectionChange(false, null);

                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    MLog.i(TAG, "dfu, onServicesDiscovered GATT_SUCCESS");
                    megaBleCallback.onDfuBleConnectionChange(true, mDevice);
                    if(mDevice.getName() != null && mDevice.getName().toLowerCase().contains("targ")){
                        megaBleCallback.onReadyToDfu();
                    }


                } else {
                    MLog.e2(TAG, "dfu, onServicesDiscovered Error, status: " + status);
                }
            }

        });
        if (null != mGatt) {
            // Replaces the device record with the DFU name and address; the app's
            // onDfuBleConnectionChange receives this record, not the one from the original
            // connection.
            initCurrentDevice(DFU_NAME, dfuMac, null);
        }
    }

    public void enableFastOld(boolean isEnableFast) {
        mCmdApiManager.enableFastOld(isEnableFast);
    }

    /**
     * Only one capture runs at a time; a second call is ignored until disableRawdata or a
     * disconnect drops the manager. The file path is reported before the device is told to start.
     */
    public void enableRawdata(MegaRawdataConfig megaRawdataConfig) {
        // The capture manager is created and its file path reported before the enable command is
        // sent.
        if(rawdataManager!=null)return;
        MLog.i(TAG, "enableRawdata");
        rawdataManager = new MegaRawdataManager(megaRawdataConfig);
        megaBleCallback.onRawdataPath(rawdataManager.getRawDataPath());
        mCmdApiManager.enableRawdata(true);
    }

    /**
     * Enabling starts notify-path capture and is ignored while one runs; disabling closes any
     * capture and always sends the off command, even when none was active.
     */
    public void enableRawdataOld(MegaRawdataConfig megaRawdataConfig, boolean isEnable) {
        if (isEnable) {
            if (null != rawdataManagerOld) return;
            rawdataManagerOld = new MegaRawdataManager(megaRawdataConfig);
            megaBleCallback.onRawdataPath(rawdataManagerOld.getRawDataPath());
            mCmdApiManager.enableRawdataOld(true);//kt old
        } else {
            if (null != rawdataManagerOld) {
                // The packet count is logged before the socket is closed and the manager dropped.
                MLog.i(TAG, "收到包数: " + rawdataManagerOld.getCount());
                rawdataManagerOld.closeSocket();
                rawdataManagerOld = null;
            }
            mCmdApiManager.enableRawdataOld(false);//kt old
        }
    }


    /**
     * Closes any log-data capture, then sends the off command whether or not a capture existed;
     * syncDataWithRawData relies on this before starting a new file.
     */
    public void disableRawdata() {
        MLog.i(TAG,"disableRawdata1");
        if (null != rawdataManager) {
            MLog.i(TAG, "收到包数: " + rawdataManager.getCount());
            rawdataManager.closeSocket();
            rawdataManager = null;
        }
        mCmdApiManager.enableRawdata(false);
    }

    public void toggleMonitor(boolean isMonitor) {
        mCmdApiManager.toggleMonitor(isMonitor);
    }

    public void toggleLive(boolean isMonitor) {
        mCmdApiManager.toggleLive(isMonitor);
    }

    public void sendHeartBeat() {
        mCmdApiManager.sendHeartBeat();
    }

    /**
     * Calls a static setter on LoopTaskManager, so the period is not tied to this client's
     * connection and can be set before connect.
     */
    public void initSetHeartBeatInterval(int second) {
        LoopTaskManager.setHeartBeatPeriod(second);
    }

    public void ensureBind(boolean accept) {
        mCmdApiManager.ensureBind(accept);
    }

    public void sendCustomCmd(byte[] cmd) {
        mCmdApiManager.sendCustomCmd(cmd);
    }

    public void sendCustomLogCmd(byte[] cmd) {
        mCmdApiManager.sendCustomLogCmd(cmd);
    }

    public void enableTemp(boolean enable) {
        mCmdApiManager.enableTemp(enable);
    }

    public void getCrashLog() {
        mCmdApiManager.getCrashLog();
    }

    public void enableV2ModePulse(boolean enable, int blockFromNow) {
        mCmdApiManager.enableV2ModePulse(enable, blockFromNow);
    }

    /**
     * Passes 0 as blockFromNow; the same default is used by every single-argument enableV2Mode
     * overload below.
     */
    public void enableV2ModePulse(boolean enable) {
        enableV2ModePulse(enable, 0);
    }

    public void enableV2ModeEcgBp(boolean enable, int blockFromNow) {
        mCmdApiManager.enableV2ModeEcgBp(enable, blockFromNow);
    }

    public void enableV2ModeEcgBp(boolean enable) {
        enableV2ModeEcgBp(enable, 0);
    }

    public void enableV2ModeDaily(boolean enable, int blockFromNow) {
        mCmdApiManager.enableV2ModeDaily(enable, blockFromNow);
    }

    public void enableV2ModeDaily(boolean enable) {
        enableV2ModeDaily(enable, 0);
    }

    public void enableV2ModeSpoMonitor(boolean enable, int blockFromNow) {
        mCmdApiManager.enableV2ModeSpoMonitor(enable, blockFromNow);
    }

    public void enableV2ModeSpoMonitor(boolean enable) {
        enableV2ModeSpoMonitor(enable, 0);
    }

    public void enableV2ModeLiveSpo(boolean enable, int blockFromNow) {
        mCmdApiManager.enableV2ModeLiveSpo(enable, blockFromNow);
    }

    public void enableV2ModeLiveSpo(boolean enable) {
        enableV2ModeLiveSpo(enable, 0);
    }

    public void enableV2ModeSport(boolean enable, int blockFromNow) {
        mCmdApiManager.enableV2ModeSport(enable, blockFromNow);
    }

    public void enableV2ModeSport(boolean enable) {
        enableV2ModeSport(enable, 0);
    }

    public void enableV2HRV(boolean enable) {
        mCmdApiManager.enableV2HRV(enable);
    }

    /**
     * All four values are passed unchanged to the command manager; no range check happens here.
     */
    public void enableV2PeriodMonitor(boolean enable, boolean repeat, int duration, int delay) {
        mCmdApiManager.enableV2PeriodMonitor(enable, repeat, duration, delay);
    }

    public void findMe() {
        mCmdApiManager.findMe();
    }

    public void startWithMasterToken() {
        mCmdApiManager.startWithMasterToken();
    }

    public void startWithToken(String userId, String token) {
        mCmdApiManager.startWithToken(userId, token);
    }

    public void startWithoutToken(String userId, String mac) {
        mCmdApiManager.startWithoutToken(userId, mac);
    }

    public void setUserInfo(byte height, byte weight, byte birth, byte sex , byte stepP) {
        mCmdApiManager.setUserInfo(height, weight, birth, sex, stepP);
    }

    public void ensureV2PeriodMonitor(boolean on) {
        mCmdApiManager.ensureV2PeriodMonitor(on);
    }

    public void getV2PeriodSetting() {
        mCmdApiManager.getV2PeriodSetting();
    }

    public void getV2Batt() {
        mCmdApiManager.getV2Batt();
    }

    public void getV2BootupTime() {
        mCmdApiManager.getV2BootupTime();
    }

    public void getV2Mode() {
        mCmdApiManager.getV2Mode();
    }

    public void enableEcg(boolean isEnableEcg) {
        mCmdApiManager.enableEcg(isEnableEcg);
    }

    public void sendV2AppNotifyDfuCmd() {
        mCmdApiManager.sendV2AppNotifyDfuCmd();
    }


    //region test function
    public void testRssi() {
        mCmdApiManager.testRssi();
    }

    public void testGsensor() {
        mCmdApiManager.testGsensor();
    }

    public void testCopyImage() {
        mCmdApiManager.testCopyImage();
    }

    public void testScreen() {
        mCmdApiManager.testScreen();
    }

    public void testPD(boolean isCharging) {
        mCmdApiManager.testPD(isCharging);
    }

    public void testHr(byte ECGConfigByte, byte ecgSampleTimeSecondByte) {
        mCmdApiManager.testHr(ECGConfigByte, ecgSampleTimeSecondByte);
    }

    /**
     * The five-argument overload goes to testHrWithConfig, not testHr, so the two overloads send
     * different commands.
     */
    public void testHr(byte config, byte time, byte sample, byte rate, byte scale) {
        mCmdApiManager.testHrWithConfig(config,time,sample,rate,scale);
    }

    public void testAD8232(byte config,byte time) {
        mCmdApiManager.testAD8232(config,time);
    }

    public void testUpdateSn(String sn) {
        mCmdApiManager.testUpdateSn(sn);
    }

    public void testLightLeak() {
        mCmdApiManager.testLightLeak();
    }

    public void testCoverGlue() {
        mCmdApiManager.testCoverGlue();
    }

    public void testCPU() {
        mCmdApiManager.testCPU();
    }

    public void testBQ25120() {
        mCmdApiManager.testBQ25120();
    }

    public void testOver(int mode) {
        mCmdApiManager.testOver(mode);
    }

    /**
     * The two-argument overload forwards to testOverWithOriginToken, passing the token choice
     * along.
     */
    public void testOver(int mode, boolean useOriginTK) {
        mCmdApiManager.testOverWithOriginToken(mode,useOriginTK);
    }

    public void testReset() {
        mCmdApiManager.testReset();
    }

    public void testShutdown() {
        mCmdApiManager.testShutdown();
    }

    /**
     * Changes MLog's static debug level, so it applies to logging everywhere in the library and
     * needs no connection.
     */
    public void setDebugEnable(boolean isDebug) {
        MLog.setDebugLevel(isDebug);
    }

    public void testCharger(byte chargerMA) {
        mCmdApiManager.testCharger(chargerMA);
    }

    public void testLargeSmallCurrent(int mode) {
        mCmdApiManager.testLargeSmallCurrent(mode);
    }

    public void testInDeviceForPNCurrent(byte pcba,byte rawData) {
        mCmdApiManager.testInDeviceForPNCurrent(pcba,rawData);
    }

    public void testInDeviceForLED(boolean isOpen, byte pcba, byte rawData) {
        mCmdApiManager.testInDeviceForLED(isOpen,pcba,rawData);
    }

    public void testInDeviceForStandByCurrent(boolean isOpen, byte rawData) {
        mCmdApiManager.testInDeviceForStandByCurrent(isOpen,rawData);
    }

    public void testInDeviceForPD(byte withCharger) {
        mCmdApiManager.testInDeviceForPD(withCharger);
    }

    public void testOutDeviceForPNCurrent(byte pcba,byte rawData) {
        mCmdApiManager.testOutDeviceForPNCurrent(pcba,rawData);
    }

    public void testOutDeviceForLED(boolean isOpen, byte pcba, byte rawData) {
        mCmdApiManager.testOutDeviceForLED(isOpen,pcba,rawData);
    }

    public void testOutDeviceForStandByCurrent(boolean isOpen, byte rawData) {
        mCmdApiManager.testOutDeviceForStandByCurrent(isOpen,rawData);
    }

    public void testOutDeviceForPD(byte withCharger) {
        mCmdApiManager.testOutDeviceForPD(withCharger);
    }

    public void testCurrentIdle(boolean isOpen) {
        mCmdApiManager.testCurrentIdle(isOpen);
    }

    //endregion

}
