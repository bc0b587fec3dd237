/*
 * Callbacks for after a data sync, each given the data type.
 */
package io.mega.megablelib;

/**
 * Desc: 同步数据后的处理策略
 */

public interface AfterSyncDataStrategy {

    void clearReportData(int dataType);

    void syncDataFinishedPerformNext(int dataType);
}
