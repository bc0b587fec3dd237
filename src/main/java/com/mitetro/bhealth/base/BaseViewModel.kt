/*
 * Gives every view model a TAG holding the simple name of its runtime subclass.
 */
package com.mitetro.bhealth.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

    val TAG: String = javaClass.simpleName

}
