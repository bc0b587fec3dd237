package com.mitetro.bhealth.ui.main.view

private class ModeTwoSwitchFailure(private val home: FragmentHome) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Hides the progress dialog only; the error is neither shown nor logged.
        home.dismissProgressDialog()
    }
}
