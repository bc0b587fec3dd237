/*
 * Drives the login screens' account operations. Each public method starts a request through
 * DataRepository or OkHttpUtils and subscribes to it, then turns the outcome into a Kotlin Result
 * posted on one of four LiveData fields that the UI observes. The login calls share loginResult
 * and the registration calls share registerResult. Resetting a password with a code reports on
 * resetPwdResult, and every call that sends a code or mail shares sendSmsResult. checkAppVersion
 * posts nothing; instead it records or clears an app version entry through DBManager.
 */
package com.mitetro.bhealth.ui.login.viewmodel

import android.annotation.SuppressLint
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.mitetro.bhealth.base.BaseViewModel
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.server.DoctorPatientRelationEntity
import com.mitetro.bhealth.data.DataRepository
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.ring.utils.ParseObjectUtils
import com.mitetro.bhealth.utils.AVIMClientInstance
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.OkHttpUtils
import com.mitetro.bhealth.utils.SingleMutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers

class LoginViewModel : BaseViewModel() {

    /**
     * Carries one of three outcomes: the first DoctorPatientRelationEntity of a successful login,
     * success(null) when the answer holds no entries, or the failure raised by the request.
     */
    var loginResult: SingleMutableLiveData<Result<DoctorPatientRelationEntity?>> = SingleMutableLiveData()
    /**
     * Shared by emailVerify, resetPwdWithEmail, sendResetSmsCode and sendSmsCode, so an observer
     * cannot tell from the value which of them produced it.
     */
    var sendSmsResult: MutableLiveData<Result<Boolean>> = MutableLiveData()
    var resetPwdResult: MutableLiveData<Result<Boolean>> = MutableLiveData()
    var registerResult: MutableLiveData<Result<Boolean>> = MutableLiveData()

    @SuppressLint("CheckResult")
    fun checkAppVersion() {
        Log.i(TAG, "checkAppVersion")
        DataRepository.getInstance()
                .checkAppVersion()
                .subscribe({
                    // A null or empty list leaves any stored version entry untouched.
                    if (it == null || it.isEmpty()) {
                        Log.i(TAG, "no new app version")
                        return@subscribe
                    }
                    // Only the first element is parsed; any further elements are ignored.
                    val appVersionEntity = ParseObjectUtils.parseAppVersion(it[0]!!)
                    Log.i(TAG, "app version:$appVersionEntity")
                    // Example: build 292 is saved through addAppVersion, while build 291 or lower
                    // deletes any saved entry, so the stored entry always follows the latest
                    // answer.
                    if (appVersionEntity.build > 291) {
                        Log.i(TAG, "find new app version")
                        DBManager.getInstance().addAppVersion(appVersionEntity)
                    } else {
                        DBManager.getInstance().deleteAppVersion()
                        Log.i(TAG, "no new app version")
                    }
                }, {
                    Log.e(TAG, "check app version error:$it")
                })
    }

    @SuppressLint("CheckResult")
    fun emailVerify(email: String) {
        val observable = DataRepository.getInstance().emailVerify(email)
        observable.subscribe({
            // The emitted value itself is not inspected; any emission is reported as
            // success(true).
            sendSmsResult.postValue(Result.success(true))
        }, {
            sendSmsResult.postValue(Result.failure(it))
        })
    }

    @SuppressLint("CheckResult")
    fun loginWithEmail(email: String, password: String) {
        val observable = DataRepository.getInstance()
                .loginWithEmail(email, password)
        observable.subscribe({
            // Only index 0 is posted, and further entries are dropped.
            if (it != null && !it.isEmpty()) {
                loginResult.postValue(Result.success(it!![0]))
            }else {
                loginResult.postValue(Result.success(null))
            }
        }, {
            // A request error arrives here as a failure, which observers must tell apart from
            // success(null) for an empty answer.
            loginResult.postValue(Result.failure(it))
        })
    }

    @SuppressLint("CheckResult")
    fun loginWithPhone(phone: String, password: String) {
        val observable = DataRepository.getInstance()
                .loginWithPhone(phone, password)
        observable.subscribe({
            // The IM login starts before the result is posted, whether or not entries came back.
            // Its outcome is only logged and never changes loginResult.
            if (DateUtils.isChinese()) {
                AVIMClientInstance.getInstance().login(object : AVIMClientInstance.OnLoginImListener {
                    override fun onLoginImError(t: Throwable) {
                        com.mitetro.bhealth.utils.Log.i(TAG, "login im error:${t.message}")
                    }

                    override fun onLoginImSuccess() {
                        com.mitetro.bhealth.utils.Log.i(TAG, "login im success")
                    }
                })
            }
            if (it != null && !it.isEmpty()) {
                loginResult.postValue(Result.success(it!![0]))
            }else {
                loginResult.postValue(Result.success(null))
            }
        }, {
            loginResult.postValue(Result.failure(it))
        })
    }

    @SuppressLint("CheckResult")
    fun loginWithSession() {
        val observable = DataRepository.getInstance()
                .loginWithSession(UserLab.get().sessionToken)
        observable.subscribe({
            if (DateUtils.isChinese()) {
                AVIMClientInstance.getInstance().login(object : AVIMClientInstance.OnLoginImListener {
                    override fun onLoginImError(t: Throwable) {
                        com.mitetro.bhealth.utils.Log.i(TAG, "login im error:${t.message}")
                    }

                    override fun onLoginImSuccess() {
                        com.mitetro.bhealth.utils.Log.i(TAG, "login im success")
                    }
                })
            }
            if (it != null && !it.isEmpty()) {
                loginResult.postValue(Result.success(it!![0]))
            }else {
                loginResult.postValue(Result.success(null))
            }
        }, {
            loginResult.postValue(Result.failure(it))
        })
    }

    @SuppressLint("CheckResult")
    fun registerWithEmail(email: String, password: String) {
        val observable = DataRepository.getInstance()
                .registerWithEmail(email, password)
        observable.subscribe({
            // This method never posts to loginResult; registerResult only reports whether the
            // request completed.
            registerResult.postValue(Result.success(true))
        }, {
            registerResult.postValue(Result.failure(it))
        })
    }

    @SuppressLint("CheckResult")
    fun registerWithPhone(phone: String, password: String, code: String) {
        val observable = DataRepository.getInstance()
                .registerWithPhone(phone, password, code)
        observable.subscribe({
            registerResult.postValue(Result.success(true))
        }, {
            registerResult.postValue(Result.failure(it))
        })
    }

    @SuppressLint("CheckResult")
    fun resetPasswordByCode(newPwd: String, code: String, phoneNumber: String) {
        val observable = DataRepository.getInstance()
                .resetPasswordByCode(code, newPwd, phoneNumber)
        observable.subscribe({
            resetPwdResult.postValue(Result.success(true))
        }, {
            resetPwdResult.postValue(Result.failure(it))
        })
    }

    @SuppressLint("CheckResult")
    fun resetPwdWithEmail(email: String) {
        // Reuses sendSmsResult, so a reset mail request is reported the same way as a sent SMS
        // code.
        val observable = DataRepository.getInstance().requestPasswordResetInBackground(email)
        observable.subscribe({
            sendSmsResult.postValue(Result.success(true))
        }, {
            sendSmsResult.postValue(Result.failure(it))
        })
    }

    @SuppressLint("CheckResult")
    fun sendResetSmsCode(phone: String) {
        val observable = DataRepository.getInstance().sendResetSmsCode(phone)
        observable.subscribe({
            sendSmsResult.postValue(Result.success(true))
        }, {
            sendSmsResult.postValue(Result.failure(it))
        })
    }


    @SuppressLint("CheckResult")
    fun sendSmsCode(phone: String) {
        // Unlike the other requests, this one goes through OkHttpUtils and moves delivery to the
        // main thread before postValue is called.
        val observable = OkHttpUtils.sendSmsCode(phone).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            sendSmsResult.postValue(Result.success(true))
        }, {
            sendSmsResult.postValue(Result.failure(it))
        })
    }
}
