/*
 * On each tick, ignores the value and calls enableV2ModeSport without saving any last mode.
 */
package com.mitetro.bhealth.ui.main.view

import com.mitetro.bhealth.ble.BleManage

private object SportModeListener : (Long?) -> Unit{
    override fun invoke(tick: Long?) {
        BleManage.getInstance().enableV2ModeSport()
    }
}
