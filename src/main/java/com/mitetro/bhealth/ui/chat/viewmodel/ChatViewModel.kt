/*
 * Runs the chat screen's doctor-list, consultation, payment and feedback requests as RxJava
 * chains. Every outcome is posted as a Kotlin Result to one of its MutableLiveData fields, so the
 * UI only has to observe those fields. The payment flows first query an order's state and request
 * a new unified order only when the order is not paid. queryConsultation passes one shared
 * ConsultationQueryRes through its stages and fills it in before posting it. postValue lets
 * results arrive from any thread.
 */
package com.mitetro.bhealth.ui.chat.viewmodel

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.leancloud.LCFile
import cn.leancloud.LCObject

import com.mitetro.bhealth.base.BaseViewModel
import com.mitetro.bhealth.bean.ConsultationQueryRes
import com.mitetro.bhealth.bean.InitConsultationRes
import com.mitetro.bhealth.bean.PayParams
import com.mitetro.bhealth.bean.UnifiedOrderResult
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.WeiXinPayException
import com.mitetro.bhealth.bean.server.ConsultationEntity
import com.mitetro.bhealth.bean.server.DoctorEntity
import com.mitetro.bhealth.bean.server.InitiateConsultationEntity
import com.mitetro.bhealth.data.DataRepository
import com.mitetro.bhealth.ring.utils.ParseObjectUtils
import com.mitetro.bhealth.utils.OkHttpUtils
import com.mitetro.bhealth.utils.PackageInfoUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import java.util.ArrayList
import kotlin.math.roundToInt

class ChatViewModel:BaseViewModel(){

    /**
     * Holds the outcome of loadDoctors: the doctor list on success, or the error.
     */
    var doctorListRes = MutableLiveData<Result<List<DoctorEntity>>>()

    /**
     * Set by submitOrder: success holds the consultation init info together with the order result;
     * failure holds the error or a non-success return code.
     */
    var unifiedOrderRes = MutableLiveData<Result<InitConsultationRes>>()

    /**
     * 检测订单支付状态,并尝试获取订单重新支付
     * @param consultation 咨询信息
     */
    @SuppressLint("CheckResult")
    fun checkPayOrderState(consultation: ConsultationEntity){
        // Only a positive price with status "0" or "3" goes on; any other consultation is ignored
        // and nothing is posted.
        if(consultation.price<=0||(consultation.status!="0"&&consultation.status!="3")){
            return
        }
        //首先根据订单id查询订单的支付状态
        OkHttpUtils.orderQuery(consultation.objectId)
                .flatMap {result->
                    Log.i(TAG,result.toString())
                    // An order counts as paid only when all three codes are "SUCCESS"; it is then
                    // replaced by a local result with returnCode SUCCESS and no prepay id, so the
                    // subscriber posts nothing.
                    if("SUCCESS" == result.returnCode&&"SUCCESS" == result.resultCode&&"SUCCESS" ==result.tradeState){
                        //订单已经支付，无需继续重新请求
                        val res = UnifiedOrderResult()
                        res.returnCode = "SUCCESS"
                        Observable.just(res)
                    }else{
                        //订单没有支付，调用微信提供的接口重新请求订单
                        OkHttpUtils.unifiedOrder(consultation.objectId, (consultation.price * 100).roundToInt(), "示例医生服务")
                    }
                }
                .subscribe({
                    Log.i(TAG,it.toString())
                    if("SUCCESS"==it?.returnCode){
                        if(!TextUtils.isEmpty(it.prepayId)){
                            // A fresh prepay id is reported as a failure carrying the pay
                            // parameters, which gives the observer of checkConsultationRes what it
                            // needs to start payment.
                            checkConsultationRes.postValue(Result.failure(WeiXinPayException(PayParams(it.prepayId,
                                    it.noncestr, it.sign, it.timestamp, 0f, 0f))))
                        }
                    }else{
                        // Any other return code is wrapped together with its message and code.
                        checkConsultationRes.postValue(Result.failure(WeiXinPayException(it.returnMsg, it.returnCode)))
                    }
                }) {
                    Log.e(TAG, it.toString())
                    // Errors from either request end here and are posted unchanged.
                    checkConsultationRes.postValue(Result.failure(it))
                }
    }

    /**
     * 获取医生列表
     */
    @SuppressLint("CheckResult")
    fun loadDoctors(){
        val dataRepository = DataRepository.getInstance()
        val observable = dataRepository.loadDoctors()
        // Both outcomes go to doctorListRes; no scheduler is set here, so threading follows the
        // repository's observable.
        observable.subscribe({
            doctorListRes.postValue(Result.success(it))
        },{
            doctorListRes.postValue(Result.failure(it))
        })
    }

    /**
     * In the code shown, only checkPayOrderState writes this, and only with failures.
     */
    var  checkConsultationRes = MutableLiveData<Result<Boolean>>()

    var queryConsultationResTest = MutableLiveData<Result<ConsultationQueryRes>>()

    /**
     * 检测用户是否能继续发起该咨询
     * 操作步骤：
     * 1.查询咨询信息，如果没有咨询信息或者咨询不需要付费，则直接返回
     * 2.咨询需要付费，查询订单支付信息，如果订单支付成功，则直接返回
     * 3.订单没有支付成功，重新统一下单，返回新的订单信息
     * @param doctorId 医生id
     */
    @SuppressLint("CheckResult")
    fun queryConsultation(doctorId:String){
        // Shared accumulator: each later stage copies its part into this one object, and the final
        // post sends it no matter which branch ended early.
        val consultationQueryRes = ConsultationQueryRes()

        val queryConsultation = DataRepository.getInstance()
                .queryConsultation(doctorId)
                .observeOn(Schedulers.io())

        // Every LCObject is parsed, but only the first one is used as the consultation.
        val observableQueryConsultation = queryConsultation.flatMap(fun(res:List<LCObject>):Observable<ConsultationQueryRes>{
            if(res.isEmpty()){
                Log.d(TAG,"can't find consultation.")
                return Observable.just(consultationQueryRes)
            }else {
                val conList = ArrayList<ConsultationEntity>()
                res.forEach {
                    conList.add(ParseObjectUtils.parseConsultation(it))
                }
                 consultationQueryRes.consultation = conList[0]
                // Exact float comparison: only a price of exactly 0 skips the order query.
                if (conList[0].price == 0f) {
                    //不需要支付，返回
                    Log.d(TAG,"consultation need't pay.")
                    return Observable.just(consultationQueryRes)
                } else {
                    Log.d(TAG,"query order by consultation.")
                    return OkHttpUtils.orderQueryTest(conList[0])
                }
            }
        }).observeOn(Schedulers.io())

        val observableUnifiedOrder = observableQueryConsultation.flatMap(fun(res:ConsultationQueryRes):Observable<ConsultationQueryRes>{
            // Copied before any check, so it stays null when the first stage returned early.
            consultationQueryRes.queryResult = res.queryResult

            // Stops when no consultation was found or the order query gave no result; the
            // accumulator goes on unchanged.
            if(res==null||res?.consultation==null||(res?.consultation!=null&&null == res.queryResult)){
                return Observable.just(consultationQueryRes)
            }else{
                // returnCode is not checked here; resultCode and tradeState both being SUCCESS is
                // enough to count as paid.
                if("SUCCESS" == res.queryResult?.resultCode&&"SUCCESS" == res.queryResult?.tradeState){
                    //订单无需重新申请，直接初始化成功
                    return Observable.just(consultationQueryRes)
                }else{
                    //订单没有支付成功，重新申请接口
                    return OkHttpUtils.unifiedOrderTest(res.consultation!!.objectId, (res.consultation!!.price * 100).roundToInt(), "示例医生服务")
                }
            }

        }).observeOn(Schedulers.io())

        // Only copies the unified order result into the accumulator; the mapped value is Unit and
        // the subscriber ignores it.
        val observableRes = observableUnifiedOrder.map(fun(res:ConsultationQueryRes){
            consultationQueryRes.unifiedOrderResult = res.unifiedOrderResult
        })

        observableRes.subscribe({
            // Posts the accumulator, not the stream item, so any field left unset by an early exit
            // stays null.
            Log.i(TAG,"res:"+consultationQueryRes)
            queryConsultationResTest.postValue(Result.success(consultationQueryRes))
        },{
            queryConsultationResTest.postValue(Result.failure(it))
        })
    }

    /**
     * 初始化咨询服务，并判断是否需要支付初始化
     * @param doctorId 医生id
     * @param patientId 患者id
     * @param desc 诊断描述
     */
    @SuppressLint("CheckResult")
    fun submitOrder(doctorId:String,patientId:String,desc:String){
        // Captured by the lambdas below so later stages and the subscriber can read the doctor and
        // init info found earlier.
        var doctorBean:DoctorEntity? = null
        var initInfo:InitiateConsultationEntity?=null
        DataRepository.getInstance().queryDoctorById(doctorId)
                .flatMap {
                    // Throwing here skips the rest of the chain and reaches the error callback,
                    // which posts a failure.
                    if(it.isEmpty()){
                        throw NullPointerException("can't find doctor")
                    }
                    doctorBean = it[0]
                    OkHttpUtils.initiateConsultation(doctorId,patientId, doctorBean!!.normalConsultingPrice,desc)
                }
                .flatMap {
                    initInfo = it
                    // The empty-id check runs before isSuccess, so a missing id gives this error
                    // even when isSuccess is also false.
                    if(TextUtils.isEmpty(it.consultationId)){
                        throw NullPointerException("can't consultation")
                    }
                    if (!initInfo!!.isSuccess) {
                        throw IllegalArgumentException("init consultation error:" + initInfo!!.msg)
                    }
                    // A free doctor gets a local NO_NEED_PAY result instead of an order; otherwise
                    // the price is sent as price times 100, rounded, so 12.34 becomes 1234.
                    if(doctorBean!!.normalConsultingPrice==0f){
                        Observable.just(UnifiedOrderResult("NO_NEED_PAY"))
                    }else {
                        OkHttpUtils
                                .unifiedOrder(it.consultationId,
                                        (doctorBean!!.normalConsultingPrice * 100).roundToInt(),"示例医生服务")
                    }
                }
                .subscribe({
                    // NO_NEED_PAY counts as success; initInfo is set because the second flatMap
                    // assigned it before emitting.
                    if("SUCCESS" != it.returnCode&&"NO_NEED_PAY" !=it.returnCode){
                        unifiedOrderRes.postValue(Result.failure(IllegalArgumentException(it.returnCode+"---"+it.returnMsg)))
                    }else{
                        unifiedOrderRes.postValue(Result.success(InitConsultationRes(initInfo!!,it)))
                    }
                }){
                    unifiedOrderRes.postValue(Result.failure(it))
                }
    }

    /**
     * Receives true once the feedback object is saved, or the save error.
     */
    var submitFeedbackRes  =MutableLiveData<Result<Boolean>>()

    /**
     * 反馈问题
     * @param content 反馈内容
     * @param consultationId 会话id
     * @param pics 附带图片信息
     */
    @SuppressLint("CheckResult")
    fun submitFeedback(content:String,consultationId:String,pics:List<LCFile>){
        val feedback = LCObject("Feedback")
        feedback.put("userId", UserLab.get().getUserId())
        // 使用JSONObject构造，保证反馈内容中的引号等字符被正确转义
        val detail = JSONObject()
        detail.put("detail", content)
        detail.put("consultation", consultationId)
        // The JSON is stored as a string, not as a nested object, in the detail column.
        feedback.put("detail", detail.toString())
        feedback.put("category", 3)
        // The pics column is written only when images are attached.
        if(!pics.isEmpty()){
            feedback.put("pics",pics)
        }
        feedback.put("platform", "Android")
        feedback.put("status", 0)

        feedback.put("appVersion",PackageInfoUtils.getInstance().versionName)

        // The result is posted from the save callback; no scheduler is chosen here.
        feedback.saveInBackground().subscribe({
            submitFeedbackRes.postValue(Result.success(true))
        }){
            submitFeedbackRes.postValue(Result.failure(it))
        }
    }
}
