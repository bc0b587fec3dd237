/*
 * MainViewModel runs the main screen's background work and hands each outcome to observers through
 * MutableLiveData fields that hold kotlin.Result values. That work covers firmware checks, the
 * order and payment check before a consultation chat, the consultation and report lists, the bound
 * device and the push token. Each public method builds an RxJava chain and subscribes at once
 * without keeping the subscription. It posts success or failure with postValue, which works from
 * any thread. The methods share the bound-device record kept by DBManager: loadDevice writes it,
 * updateDeviceToke updates it, and checkFirmwareVersions does nothing until such a record exists.
 */
package com.mitetro.bhealth.ui.main.viewmodel

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.leancloud.LCObject
import cn.leancloud.LCQuery
import com.mitetro.bhealth.base.BaseViewModel
import com.mitetro.bhealth.bean.OrderQueryResult
import com.mitetro.bhealth.bean.PayParams
import com.mitetro.bhealth.bean.UnifiedOrderResult
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.WeiXinPayException
import com.mitetro.bhealth.bean.server.ConsultationEntity
import com.mitetro.bhealth.bean.server.RingSportEntity
import com.mitetro.bhealth.data.DataRepository
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.ring.utils.ParseObjectUtils
import com.mitetro.bhealth.utils.AVIMClientInstance
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.OkHttpUtils
import com.mitetro.bhealth.utils.TimeUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.Result
import kotlin.math.roundToInt

class MainViewModel : BaseViewModel() {
    /**
     * Every result is wrapped in kotlin.Result, so observers can tell a value from the Throwable
     * that ended the chain.
     */
    var loadDeviceRes = MutableLiveData<Result<Boolean?>>()
    var loadReportsRes = MutableLiveData<Result<LinkedHashMap<Long, MutableList<RingSportEntity>>?>>()
    var updateDeviceTokenRes = MutableLiveData<Result<Boolean>>()
    var delReportRes = MutableLiveData<Result<Boolean>>()
    var consultationsRes = MutableLiveData<Result<MutableList<ConsultationEntity>?>>()
    /**
     * This also carries payment outcomes: a failure holding a WeiXinPayException built from
     * PayParams means payment must be made, not that something broke.
     */
    var createConversationRes = MutableLiveData<Result<Boolean>>()
    var queryOrderRes = MutableLiveData<Result<OrderQueryResult?>>()

    /**
     * 检测手环固件和BootLoader版本
     */
    @SuppressLint("CheckResult")
    fun checkFirmwareVersions() {
        // Without a bound device the method returns at once, and no LiveData field is posted by
        // this method in any case.
        val boundDevice = DBManager.getInstance().boundDevice ?: return
        Log.i(TAG, boundDevice.toString())
        // The software check runs first and the BootLoader check is chained after it, so an error
        // in the first skips the second and goes straight to the error callback.
        val observable = DataRepository.getInstance()
            .checkSwVersion(boundDevice.deviceType, boundDevice.swVersion)
            .observeOn(Schedulers.io())
            .flatMap<List<LCObject>> {
                // An empty list means no newer build; otherwise only the first returned object is
                // parsed and stored, and any further objects are ignored.
                if (it.isEmpty()) {
                    Log.i(TAG, "current is latest swVersion.")
                } else {
                    val firmwareEntity = ParseObjectUtils.parseFirmware(it[0])
                    Log.i(TAG, "--->$firmwareEntity")
                    DBManager.getInstance().addOrUpdateFirmware(firmwareEntity)
                }
                return@flatMap DataRepository.getInstance()
                    .checkBlVersion(boundDevice.deviceType, boundDevice.btVersion)
            }.observeOn(Schedulers.io())
            .map {
                if (it.isEmpty()) {
                    Log.i(TAG, "current is latest blVersion.")
                } else {
                    val firmwareEntity = ParseObjectUtils.parseFirmware(it[0])
                    DBManager.getInstance().addOrUpdateFirmware(firmwareEntity)
                }

                // The value is only a completion signal for the subscriber, which just logs.
                return@map true
            }.observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            android.util.Log.i(TAG, "check firmware success.")
        }) {
            Log.e(TAG, "check firmware error:$it")
        }
    }

    /**
     * 查询订单支付状态
     */
    @SuppressLint("CheckResult")
    fun checkLatestOrderState(consultation: ConsultationEntity) {
        // The query result is posted as is, whatever its return or trade state, so observers must
        // read those codes themselves.
        val observable = OkHttpUtils.orderQuery(consultation.objectId)
        observable.subscribe({
            queryOrderRes.postValue(Result.success(it))
        }) {
            queryOrderRes.postValue(Result.failure(it))
        }
    }

    /**
     * 检测订单支付状态
     */
    @SuppressLint("CheckResult")
    fun checkPayOrderState(consultation: ConsultationEntity) {
        // Only consultations with a positive price and status "0" or "3" go through the order
        // check; all others go straight to opening the conversation in the else branch.
        if (consultation.price > 0 && (consultation.status == "0" || consultation.status == "3")) {
            val observable = OkHttpUtils.orderQuery(consultation.objectId)
                .flatMap {
                    android.util.Log.i(TAG, it.toString())
                    // All three codes must be "SUCCESS" to count as already paid; the placeholder
                    // result then has returnCode "SUCCESS" and no prepayId, which sends it down
                    // the conversation path below.
                    if ("SUCCESS" == it.returnCode
                        && "SUCCESS" == it.resultCode
                        && "SUCCESS" == it.tradeState
                    ) {
                        val unifiedOrderResult = UnifiedOrderResult()
                        unifiedOrderResult.returnCode = "SUCCESS"
                        return@flatMap Observable.just(unifiedOrderResult)
                    } else {
                        // The price is converted to the smallest currency unit and rounded to the
                        // nearest unit, e.g. 12.5 becomes 1250.
                        return@flatMap OkHttpUtils.unifiedOrder(
                            consultation.objectId,
                            (consultation.price * 100).roundToInt(),
                            "示例医生服务"
                        )
                    }
                }
            observable.subscribe({
                android.util.Log.i(TAG, it.toString())
                // There are three outcomes: "SUCCESS" with an empty prepayId opens the
                // conversation, "SUCCESS" with a prepayId asks for payment, and any other
                // returnCode fails with returnMsg and returnCode.
                if ("SUCCESS" == it.returnCode) {
                    if (TextUtils.isEmpty(it.prepayId)) {
                        AVIMClientInstance.getInstance().createConversation(consultation.idDoctor.objectId,
                            object : AVIMClientInstance.OnCreateConversationListener {
                                override fun createConversationSuccess() {
                                    createConversationRes.postValue(Result.success(true))
                                }

                                override fun createConversationError(throwable: Throwable?) {
                                    // A null error from the listener is replaced, so the posted
                                    // failure always holds a Throwable.
                                    if (throwable == null) {
                                        createConversationRes.postValue(
                                            Result.failure(
                                                NullPointerException(
                                                    "create conversation error"
                                                )
                                            )
                                        )
                                    } else {
                                        createConversationRes.postValue(Result.failure(throwable))
                                    }
                                }
                            })
                    } else {
                        // The signing fields from the unified order are combined with both the
                        // doctor's normal consulting price and this consultation's price.
                        val params = PayParams(
                            it.prepayId,
                            it.noncestr,
                            it.sign,
                            it.timestamp,
                            consultation.idDoctor.normalConsultingPrice,
                            consultation.price
                        )
                        // Payment is signalled as a failure, so the observer must check the
                        // exception type to tell "pay now" apart from a real error.
                        createConversationRes.postValue(Result.failure(WeiXinPayException(params)))
                    }
                } else {
                    createConversationRes.postValue(
                        Result.failure(
                            WeiXinPayException(
                                it.returnMsg,
                                it.returnCode
                            )
                        )
                    )
                }
            }) {
                android.util.Log.e(TAG, it.toString())
                createConversationRes.postValue(Result.failure(it))
            }
        } else {
            // This branch posts to the same LiveData, with the same null handling as the paid path
            // above.
            AVIMClientInstance.getInstance().createConversation(consultation.idDoctor.objectId,
                object : AVIMClientInstance.OnCreateConversationListener {
                    override fun createConversationSuccess() {
                        createConversationRes.postValue(Result.success(true))
                    }

                    override fun createConversationError(throwable: Throwable?) {
                        if (throwable == null) {
                            createConversationRes.postValue(
                                Result.failure(
                                    NullPointerException(
                                        "create conversation error"
                                    )
                                )
                            )
                        } else {
                            createConversationRes.postValue(Result.failure(throwable))
                        }
                    }
                })
        }
    }

    @SuppressLint("CheckResult")
    fun deleteReport(entity: RingSportEntity) {
        // Success and failure are both logged at info level with the object id; only the failure
        // carries the Throwable on.
        DataRepository.getInstance().deleteReport(entity).subscribe({
            Log.i(TAG, "delete report oId:${entity.objectId} success.")
            delReportRes.postValue(Result.success(true))
        }, {
            Log.i(TAG, "delete report oId:${entity.objectId} error:${it.message}")
            delReportRes.postValue(Result.failure(it))
        })
    }

    @SuppressLint("CheckResult")
    fun loadConsultations(page: Int) {
        // Pages hold 10 consultations of the current patient, so page 2 skips the first 20, newest
        // updatedAt first.
        val query = LCQuery<LCObject>("Consultation")
        val user = LCObject.createWithoutData("Patients", UserLab.get().patientId)
        val lists = ArrayList<ConsultationEntity>()
        val todayStartEnd = DateUtils.getDayStartEnd(System.currentTimeMillis())
        // The cutoff is 179 days before the first value from DateUtils.getDayStartEnd for now.
        // 60*60*24*179 = 15,465,600 still fits in an Int before the 1000L widens it to
        // 15,465,600,000 ms.
        val to = todayStartEnd[0] - 60 * 60 * 24 * 179 * 1000L
        query.clearCachedResult()
        val observable = query.skip(page * 10).limit(10).include("idDoctor, idRelation")
            .whereEqualTo("idPatient", user)
            .whereGreaterThanOrEqualTo("startAt", to)
            .orderByDescending("updatedAt").findInBackground()
        observable.subscribe({ lcObjects ->
            for (lcObject in lcObjects) {
                val consultation: ConsultationEntity =
                    ParseObjectUtils.parseConsultation(lcObject)
                // Entries whose parsed doctor is null are dropped, so a page can hold fewer than
                // 10 items. An empty list is still posted as success.
                if (consultation.idDoctor != null) {
                    lists.add(consultation)
                }
            }
            consultationsRes.postValue(Result.success(lists))
        }) {
            consultationsRes.postValue(Result.failure(it))
        }
    }

    /**
     * 加载绑定的手环信息
     */
    @SuppressLint("CheckResult")
    fun loadDevice() {
        val observable = DataRepository.getInstance().loadDevice()
            .observeOn(Schedulers.io())
            .flatMap {
                // An empty server list clears the stored device and passes an empty string on;
                // otherwise only the first device is stored and its serial number is looked up.
                if (it.isEmpty()) {
                    DBManager.getInstance().updateOrDeleteDevice(null)
                    return@flatMap Observable.just("")
                } else {
                    DBManager.getInstance().updateOrDeleteDevice(it[0])
                    return@flatMap DataRepository.getInstance().findMegaRingBySn(it[0].sn)
                }
            }.map {
                // The device is read back from DBManager, so this sees the record just written in
                // flatMap. Only a non-empty lookup result is saved as institutions.
                val boundDevice = DBManager.getInstance().boundDevice
                if (null != boundDevice) {
                    if (!TextUtils.isEmpty(it)) {
                        Log.i(TAG, "${boundDevice.sn} find institutions:$it")
                        boundDevice.institutions = it
                        DBManager.getInstance().updateOrDeleteDevice(boundDevice)
                    } else {
                        Log.i(TAG, "${boundDevice.sn} no institutions.")
                    }
                }
            }
        observable.subscribe({
            // Success is posted even when no device is bound, because the map step returns Unit
            // either way.
            loadDeviceRes.postValue(Result.success(true))
        }) {
            Log.e(TAG, "load device error:$it")
            loadDeviceRes.postValue(Result.failure(it))
        }
    }

    @SuppressLint("CheckResult")
    fun loadReportList(endAt: Long) {
        val observable = DataRepository.getInstance().loadReports(endAt)
            .observeOn(Schedulers.io())
            .map {
                // LinkedHashMap keeps months in the order first met, so their order follows the
                // order of the list returned by loadReports.
                val dataMap: LinkedHashMap<Long, MutableList<RingSportEntity>> = LinkedHashMap()
                for (le in it) {
                    // endAt is multiplied by 1000 before it reaches TimeUtils.monthStart. Two
                    // reports in one month share a list, and a report from another month starts a
                    // new key after them.
                    val monthStart = TimeUtils.monthStart(le.endAt * 1000)
                    if (dataMap.containsKey(monthStart)) {
                        dataMap[monthStart]?.add(le)
                    } else {
                        dataMap[monthStart] = arrayListOf(le)
                    }
                }
                return@map dataMap
            }
        observable.subscribe({
            loadReportsRes.postValue(Result.success(it))
        }) {
            loadReportsRes.postValue(Result.failure(it))
        }
    }

    /**
     * 保存推送TOKEN
     */
    @SuppressLint("CheckResult")
    fun updateDeviceToke(token: String) {
        val observable = DataRepository.getInstance()
            .updateDeviceToken(token).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            Log.i(TAG, "update token success")
            var boundDevice = DBManager.getInstance().boundDevice
            if (null != boundDevice) {
                // The token is kept in the bound device's random field.
                boundDevice.random = token
            }
            // With no bound device this passes null, the same argument loadDevice uses when the
            // server lists no device.
            DBManager.getInstance().updateOrDeleteDevice(boundDevice)
            updateDeviceTokenRes.postValue(Result.success(true))
        }) {
            // ParseObjectUtils.parseException formats the error for the log only; the raw
            // Throwable is what gets posted.
            Log.e(TAG, "update token error:${ParseObjectUtils.parseException(it, "")}")
            updateDeviceTokenRes.postValue(Result.failure(it))
        }

    }
}
