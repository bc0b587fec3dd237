/*
 * Declares what a bulk-data manager takes in: the device, a transfer announcement, control
 * indications and data chunks, plus a clear call.
 */
package io.mega.megablelib;

import io.mega.megablelib.model.MegaBleDevice;

/**
 * Desc: 蓝牙设备二进制数据管理类接口
 */

public interface IMegaBleBigDataManager {

    int STATE_IDLE = 0;
    int STATE_SYNCING = 1;
    int STATE_FINISHED = 2;

    void clear();

    void setDevice(MegaBleDevice device);

    /**
     * read data.
     */
    void handleTransmitPermitted(int[] data);

    /**
     * ctrl.
     */
    void handleCtrlIndicate(int[] data);

    /**
     * notify
     */
    void handleNotify(byte[] dataBytes);
}
