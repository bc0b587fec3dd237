/*
 * Exposes account-profile operations to the UI. Each method starts a request through the
 * DataRepository singleton and subscribes with a success callback and an error callback. The
 * outcome is reported as a Kotlin Result in one of four LiveData fields. postValue works from any
 * thread, and if several values are posted before the main thread runs, only the last is
 * delivered. Subscriptions are not stored, so nothing here can cancel a request.
 */
package com.mitetro.bhealth.ui.account.viewmodel

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.leancloud.LCFile
import com.mitetro.bhealth.base.BaseViewModel
import com.mitetro.bhealth.bean.AccountDeactivated
import com.mitetro.bhealth.data.DataRepository

class UserViewModel : BaseViewModel() {

    /**
     * Shared by all six profile setters, and success always carries true, so an observer cannot
     * tell which field was saved.
     */
    var saveResult: MutableLiveData<Result<Boolean>> = MutableLiveData()

    /**
     * On success, holds the url of the LCFile handed to saveAvatar, read after the update emits.
     */
    var saveAvatarResult: MutableLiveData<Result<String>> = MutableLiveData()

    /**
     * Holds the list emitted by checkAccountDeactivated; an empty list still arrives as a success.
     */
    var checkAccountDeactivatedResult: MutableLiveData<Result<List<AccountDeactivated>>> = MutableLiveData()

    /**
     * Success carries the constant true, and the value emitted by the repository is ignored.
     */
    var requestAccountDeactivatedResult: MutableLiveData<Result<Boolean>> = MutableLiveData()

    @SuppressLint("CheckResult")
    fun checkAccountDeactivated(userId: String) {
        DataRepository.getInstance().checkAccountDeactivated(userId).subscribe({
            Log.d(TAG, "check account deactivated success.")
            checkAccountDeactivatedResult.postValue(Result.success(it))
        }, {
            Log.e(TAG, "check account deactivated error.$it")
            checkAccountDeactivatedResult.postValue(Result.failure(it))
        })
    }

    @SuppressLint("CheckResult")
    fun requestToDeactivateAccount(userId: String, patientId: String, account: String) {
        DataRepository.getInstance().requestToDeactivateAccount(userId, patientId, account)
            .subscribe({
                Log.d(TAG, "request to account deactivated success.")
                requestAccountDeactivatedResult.postValue(Result.success(true))
            }, {
                Log.e(TAG, "request to account deactivated error.$it")
                requestAccountDeactivatedResult.postValue(Result.failure(it))
            })
    }

    @SuppressLint("CheckResult")
    fun saveAvatar(avFile: LCFile) {
        // The URL is read from the same avFile instance inside the success callback, not from the
        // emitted item.
        DataRepository.getInstance().updateAvatar(avFile).subscribe({
            Log.i(TAG, "url:" + avFile.url)
            saveAvatarResult.postValue(Result.success(avFile.url))
        }, {
            saveAvatarResult.postValue(Result.failure(it))
        })
    }

    @SuppressLint("CheckResult")
    fun saveBirthday(birthday: String) {
        // Each profile setter passes a field key and its value to updatePatientInfo; only the key
        // differs between setters.
        DataRepository.getInstance().updatePatientInfo("birthday", birthday)
            .subscribe({
                saveResult.postValue(Result.success(true))
            }, {
                saveResult.postValue(Result.failure(it))
            })
    }

    @SuppressLint("CheckResult")
    fun saveGender(gender: String) {
        DataRepository.getInstance().updatePatientInfo("gender", gender)
            .subscribe({
                saveResult.postValue(Result.success(true))
            }, {
                saveResult.postValue(Result.failure(it))
            })
    }

    @SuppressLint("CheckResult")
    fun saveHeight(height: String) {
        DataRepository.getInstance().updatePatientInfo("height", height)
            .subscribe({
                saveResult.postValue(Result.success(true))
            }, {
                saveResult.postValue(Result.failure(it))
            })
    }

    @SuppressLint("CheckResult")
    fun saveUnit(unitType: Int) {
        // Unlike the other setters, the value is an Int, so saveUnit(1) sends key unitType with
        // the value 1.
        DataRepository.getInstance().updatePatientInfo("unitType", unitType)
            .subscribe({
                saveResult.postValue(Result.success(true))
            }, {
                saveResult.postValue(Result.failure(it))
            })
    }

    @SuppressLint("CheckResult")
    fun saveUserName(name: String) {
        DataRepository.getInstance().updatePatientInfo("name", name)
            .subscribe({
                saveResult.postValue(Result.success(true))
            }, {
                saveResult.postValue(Result.failure(it))
            })
    }

    @SuppressLint("CheckResult")
    fun saveWeight(weight: String) {
        DataRepository.getInstance().updatePatientInfo("weight", weight)
            .subscribe({
                saveResult.postValue(Result.success(true))
            }, {
                saveResult.postValue(Result.failure(it))
            })
    }
}
