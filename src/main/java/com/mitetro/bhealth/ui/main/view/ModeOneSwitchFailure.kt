/*
 * On any error, only dismisses the home fragment's progress dialog and drops the Throwable.
 */
package com.mitetro.bhealth.ui.main.view

private class ModeOneSwitchFailure(private val home: FragmentHome) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        home.dismissProgressDialog()
    }
}
