/*
 * Ignores the result value, dismisses the progress dialog, and checks BleManage's current mode.
 * Any mode other than 1 triggers the mode-change error toast and resets the saved last mode to -1.
 */
package com.mitetro.bhealth.ui.main.view

import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.utils.sp.InAppUtils
import com.mitetro.ring.R

private class ModeOneSwitchSuccess(private val home: FragmentHome) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        home.dismissProgressDialog()
        if (BleManage.getInstance().megaV2Mode.mode != 1) {
            home.toast(R.string.chage_mode_error)
            InAppUtils.get().saveLastMode(-1)
        }
    }
}
