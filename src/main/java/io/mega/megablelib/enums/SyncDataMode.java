package io.mega.megablelib.enums;

import io.mega.megablelib.MegaBleConfig;

/**
 * How the data of each sync type is transferred: packet by packet with reports, or as one fast
 * stream on the log-data characteristic.
 */
public enum SyncDataMode {
    NO_FAST_SYNC_DATA_SUPPORT,
    /**
     * Only monitor data (0xEF) is streamed fast.
     */
    FAST_SYNC_MONITOR_DATA,
    /**
     * Monitor, daily and HRV data are all streamed fast.
     */
    FAST_SYNC_ALL_DATA;

    public boolean isSupportFastSyncData(int cmdType) {
        switch (this) {
            case FAST_SYNC_MONITOR_DATA:
                return cmdType == MegaBleConfig.CTRL_MONITOR_DATA;
            case FAST_SYNC_ALL_DATA:
                return cmdType == MegaBleConfig.CTRL_MONITOR_DATA || cmdType == MegaBleConfig.CTRL_DAILY_DATA
                        || cmdType == MegaBleConfig.CTRL_HRV_DATA;
            default:
                return false;
        }
    }
}
