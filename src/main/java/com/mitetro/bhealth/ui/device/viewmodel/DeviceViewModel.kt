/*
 * Turns repository calls that bind, unbind and configure the device into LiveData results for the
 * UI to observe. Each method starts a call on the DataRepository singleton and subscribes to it.
 * It then posts either Result.success(true) or a Result.failure holding the error to the matching
 * LiveData field.
 */
package com.mitetro.bhealth.ui.device.viewmodel

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData

import com.mitetro.bhealth.base.BaseViewModel
import com.mitetro.bhealth.data.DataRepository

class DeviceViewModel : BaseViewModel() {
    /**
     * One Result is posted per unboundDevice call, and a success always holds true, so only a
     * failure carries extra information.
     */
    var unboundeRes: MutableLiveData<Result<Boolean>> = MutableLiveData()
    var boundeRes: MutableLiveData<Result<Boolean>> = MutableLiveData()
    /**
     * Both update methods post here, so an observer cannot tell an auto-monitor save from an SpO2
     * alert save.
     */
    var saveRes: MutableLiveData<Result<Boolean>> = MutableLiveData()

    /**
     * The subscription that subscribe returns is dropped. postValue lets the result be delivered
     * from whatever thread the repository emits on.
     */
    @SuppressLint("CheckResult")
    fun boundDevice() {
        DataRepository.getInstance()
            .boundDevice()
            .subscribe({ boundeRes.postValue(Result.success(true)) }) { e ->
                boundeRes.postValue(Result.failure(e))
            }
    }

    @SuppressLint("CheckResult")
    fun unboundDevice() {
        DataRepository.getInstance()
            .unboundDevice()
            .subscribe({ unboundeRes.postValue(Result.success(true)) }) { e ->
                unboundeRes.postValue(Result.failure(e))
            }
    }

    @SuppressLint("CheckResult")
    fun updateAutoMonitorInfo(
        autoMonitorOn: Boolean,
        autoMonitorTime: String,
        autoMonitorDuration: Int,
        autoMonitorRepeat: Boolean
    ) {
        DataRepository.getInstance()
            .updateAutoMonitorInfo(
                autoMonitorOn,
                autoMonitorTime,
                autoMonitorDuration,
                autoMonitorRepeat
            )
            .subscribe({ saveRes.postValue(Result.success(true)) }) { e ->
                saveRes.postValue(Result.failure(e))
            }
    }

    @SuppressLint("CheckResult")
    fun updateSpo2Alert(
        spo2AlertOn: Boolean,
        spo2AlertLow: Int,
        spo2AlertInterval: Int
    ) {
        DataRepository.getInstance()
            .updateSpo2Alert(
                spo2AlertOn,
                spo2AlertLow,
                spo2AlertInterval
            )
            .subscribe({ saveRes.postValue(Result.success(true)) }) { e ->
                saveRes.postValue(Result.failure(e))
            }
    }
}
