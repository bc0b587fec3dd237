/*
 * On each tick, ignores the value, saves 1 as the last mode, and only then calls
 * enableV2ModeSpoMonitor on BleManage.
 */
package com.mitetro.bhealth.ui.main.view

import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.utils.sp.InAppUtils

private object SpoMonitorMode1Listener : (Long?) -> Unit{
    override fun invoke(tick: Long?) {
        InAppUtils.get()
                .saveLastMode(1)
        BleManage.getInstance().enableV2ModeSpoMonitor()
    }
}
