/*
 * Leaves the device's reported data in place after a sync. clearReportData does nothing, and the
 * only follow-up is to tell the callback that no monitor data remains.
 */
package io.mega.megablelib;

/**
 * Desc: 同步数据后不清除设备上报数据的实现类。数据留在设备上，再次同步只会得到同一条，所以同步到此结束。
 */

public class NotCleanDataAfterSyncDataStrategy implements AfterSyncDataStrategy {

    private final MegaBleBigDataManager.IBigDataCallback mBigDataCallback;

    public NotCleanDataAfterSyncDataStrategy(MegaBleBigDataManager.IBigDataCallback bigDataCallback) {
        mBigDataCallback = bigDataCallback;
    }

    @Override
    public void clearReportData(int dataType) {
    }

    @Override
    public void syncDataFinishedPerformNext(int dataType) {
        // 239 is 0xEF, the monitor data type; a finished sync of any other type triggers no call.
        if (dataType == 239) {
            mBigDataCallback.onSyncNoDataOfMonitor();
        }
    }
}
