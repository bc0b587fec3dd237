/*
 * Forwards report clearing to the callback and, after a sync finishes, picks the next sync by
 * type: 239 starts monitor sync, 241 daily sync, and 251 or 10 HRV sync; any other value does
 * nothing.
 */
package io.mega.megablelib;

/**
 * Desc: 同步数据后清除设备上报数据的实现类
 */

public class CleanDataAfterSyncDataStrategy implements AfterSyncDataStrategy {

    private final MegaBleBigDataManager.IBigDataCallback mBigDataCallback;

    public CleanDataAfterSyncDataStrategy(MegaBleBigDataManager.IBigDataCallback bigDataCallback) {
        mBigDataCallback = bigDataCallback;
    }

    @Override
    public void clearReportData(int dataType) {
        mBigDataCallback.clearReportData(dataType);
    }

    @Override
    public void syncDataFinishedPerformNext(int dataType) {
        // 239, 241 and 251 equal 0xEF, 0xF1 and 0xFB, the byte-3 values that CmdMaker's sync
        // commands write.
        if (dataType == 239) {
            mBigDataCallback.syncMonitorData();
        } else if (dataType == 241) {
            mBigDataCallback.syncDailyData();
        } else if (dataType != 250 && (dataType == 251 || dataType == 10)) {
            mBigDataCallback.syncHrvData();
        }
    }
}
