/*
 * On each tick, ignores the value, saves 6 as the last mode, and then calls
 * enableV2ModeSpoMonitor.
 */
package com.mitetro.bhealth.ui.main.view

import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.utils.sp.InAppUtils

private object SpoMonitorMode6Listener : (Long?) -> Unit{
    override fun invoke(tick: Long?) {
        InAppUtils.get().saveLastMode(6)
        BleManage.getInstance().enableV2ModeSpoMonitor()
    }
}
