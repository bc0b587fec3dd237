/*
 * On any error, dismisses the home fragment's progress dialog; the error itself is ignored.
 */
package com.mitetro.bhealth.ui.main.view

private class ModeOneSecondSwitchFailure(private val home: FragmentHome) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        home.dismissProgressDialog()
    }
}
