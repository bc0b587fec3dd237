package com.mitetro.bhealth.ui.main.view

import android.util.Log

private class ModeTwoSwitchFailure(private val home: FragmentHome) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Hides the progress dialog and logs the error.
        home.dismissProgressDialog()
        Log.e("ModeTwoSwitchFailure", "Switch to mode 2 failed", error)
    }
}
