/*
 * Dismisses the progress dialog and shows a mode-change error toast if the current mode is not 2.
 * The saved last mode is left unchanged.
 */
package com.mitetro.bhealth.ui.main.view

import com.mitetro.bhealth.ble.BleManage
import com.mitetro.ring.R

private class ModeTwoSwitchSuccess(private val home: FragmentHome) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        home.dismissProgressDialog()
        if (BleManage.getInstance().megaV2Mode.mode != 2) {
            home.toast(R.string.chage_mode_error)
        }
    }
}
