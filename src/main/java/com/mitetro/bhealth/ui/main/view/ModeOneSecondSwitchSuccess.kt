/*
 * Dismisses the progress dialog and then reads the device's current mode, ignoring the result
 * value. If the mode is not 1, it shows a mode-change error toast and saves -1 as the last mode.
 */
package com.mitetro.bhealth.ui.main.view

import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.utils.sp.InAppUtils
import com.mitetro.ring.R

private class ModeOneSecondSwitchSuccess(private val home: FragmentHome) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        home.dismissProgressDialog()
        if (BleManage.getInstance().megaV2Mode.mode != 1) {
            home.toast(R.string.chage_mode_error)
            InAppUtils.get().saveLastMode(-1)
        }
    }
}
