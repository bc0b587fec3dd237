/*
 * Collects one block of bulk data from the device and hands it on once it is complete.
 * handleTransmitPermitted reads the announced header, builds a prefix from the current device and
 * starts a timeout. handleNotify then appends each chunk and reports progress. When the length is
 * reached, it prepends the packed prefix, passes the result to the callback, has the strategy
 * clear the report data, cancels the timeout and, 1200 ms later, has the strategy start the next
 * sync. setDevice must come before handleTransmitPermitted, because without a device no prefix is
 * built and completion uses it.
 */
package io.mega.megablelib;

import io.mega.megablelib.model.MegaBleDevice;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Desc: 快速蓝牙设备二进制数据管理类
 */

public class FastMegaBleBigDataManager implements IMegaBleBigDataManager {

    private static final String TAG = "FastMegaBleBigDataManager";
    private TimerTask timerTask;
    private Timer timer;

    private int totalLen;

    private byte[] totalBytes = new byte[0];

    private MegaBleDevice device;

    private MegaBleBigDataManager.Prefix prefix;

    private int syncDataType;
    private int dataType;
    private int steps;
    private int dataStopType;
    private boolean finished;

    private final MegaBleBigDataManager.IBigDataCallback mBigDataCallback;

    private final AfterSyncDataStrategy mAfterSyncDataStrategy;

    public FastMegaBleBigDataManager(AfterSyncDataStrategy afterSyncDataStrategy, MegaBleBigDataManager.IBigDataCallback bigDataCallback) {
        mBigDataCallback = bigDataCallback;
        mAfterSyncDataStrategy = afterSyncDataStrategy;
        timer = new Timer();
    }

    @Override
    public void clear() {
        MLog.i(TAG, "reset");
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void setDevice(MegaBleDevice device) {
        this.device = device;
    }

    public MegaBleDevice getDevice() {
        return device;
    }

    @Override
    public void handleTransmitPermitted(int[] data) {
        dataStopType = data[4];
        syncDataType = data[5];
        dataType = data[6];
        byte[] bytes = new byte[]{(byte) data[7], (byte) data[8], (byte) data[9], (byte) data[10]};
        // Steps and totalLen are little-endian, with data[11] and data[7] as the lowest bytes;
        // 0x10, 0x27, 0, 0 gives 10000. Each entry is taken as a value from 0 to 255.
        steps = data[14] << 24 | data[13] << 16 | data[12] << 8 | data[11];
        totalLen = UtilsData.bytesToIntLe(bytes);
        MLog.i(TAG, "totalLen:" + totalLen + ",dataType:" + dataType);
        if (device != null) {
            byte[] type = new byte[]{(byte) data[3], (byte) data[6], 1, 0};
            prefix = new MegaBleBigDataManager.Prefix(type, (byte) dataStopType, device.getRawHwSwBl(), device.getRawSn(), new byte[12]);
            prefix.stepBytes = new byte[4];
        }
        // 10分钟同步超时
        timerTask = new TimerTask() {
            @Override
            public void run() {
                MLog.i(TAG, "sync data timeout:" + syncDataType);
                mBigDataCallback.syncDataTimeout(syncDataType);
            }
        };
        // 600,000 ms. The task reports syncDataTimeout unless completion cancels it first.
        timer.schedule(timerTask, 10 * 60 * 1000);
    }

    @Override
    public void handleCtrlIndicate(int[] data) {
        //not used.
    }

    @Override
    public synchronized void handleNotify(byte[] data) {
        // Chunks that arrive before a positive length is announced, or after completion, are
        // dropped.
        if (totalLen <= 0) {
            return;
        }

        if (finished) {
            return;
        }

        totalBytes = UtilsData.concatArrays(totalBytes, data);
        MLog.i(TAG, "totalLen: " + totalLen + ",current:" + totalBytes.length);

        //calculate progress
        int progress = (totalBytes.length * 100) / totalLen;
        if (progress >= 100) {
            progress = 100;
        }

        mBigDataCallback.onProgress(progress);

        if (totalLen > 0 && totalLen == totalBytes.length || progress >= 100) {
            MLog.i(TAG, "sync data finished");
            finished = true;
            byte[] calculate = UtilsData.concatArrays(prefix.pack(), totalBytes);
            //callback
            mBigDataCallback.onMonitorDataComplete(calculate, dataStopType, dataType, prefix.getDeviceIdHex(), steps);
            //clear data.
            mAfterSyncDataStrategy.clearReportData(dataType);

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            //延时1200毫秒后执行下一步同步
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mAfterSyncDataStrategy.syncDataFinishedPerformNext(syncDataType);

                }
            }, 1200);
        }
    }
}
