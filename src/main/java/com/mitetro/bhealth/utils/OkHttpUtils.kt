/*
 * A single private post helper carries each backend call. It turns a field map into a JSON body
 * with Gson, runs the OkHttp call synchronously inside Observable.fromCallable, and parses the
 * answer into the requested class. The public calls choose only a path and fields, and some map
 * the result into a combined bean. All calls share one client, one Gson instance and the lazily
 * read base URL. Downloads skip post: downloadFile streams to disk with progress and cancellation,
 * while readBinData reads a whole body into memory.
 */
package com.mitetro.bhealth.utils

import cn.leancloud.LCException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mitetro.bhealth.app.App
import com.mitetro.bhealth.bean.ConsultationQueryRes
import com.mitetro.bhealth.bean.OrderQueryResult
import com.mitetro.bhealth.bean.UnifiedOrderResult
import com.mitetro.bhealth.bean.server.ConsultationEntity
import com.mitetro.bhealth.bean.server.InitiateConsultationEntity
import com.mitetro.bhealth.db.LocalUserEntity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException

/**
 * Calls of the app's own backend (SMS code, phone sign-up, reset by code, consultation and pay
 * orders) and plain downloads. The base URL is "backend.url" of the settings file. A refusal comes
 * back as an LCException with the backend's code, so ParseObjectUtils.parseException maps it.
 * Every Observable works on an io thread.
 */
object OkHttpUtils {
    private const val TAG = "OkHttpUtils"
    private val client = OkHttpClient()
    private val gson = Gson()
    /**
     * Read on first use, so the settings must be readable by then. The path is appended with no
     * separator, so the setting has to end where a path can follow directly, for example with a
     * slash.
     */
    private val baseUrl: String by lazy { App.setting("backend.url") }

    /** Posts the fields as JSON and reads the answer as the given type. */
    private fun <T> post(path: String, fields: Map<String, Any?>, type: Class<T>): Observable<T> {
        // fromCallable waits for a subscriber before sending the request. Any exception thrown
        // inside, whether an IOException from the call or the LCException below, reaches the
        // subscriber as onError.
        return Observable.fromCallable {
            val request = Request.Builder().url(baseUrl + path)
                .post(gson.toJson(fields).toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            // use closes the response, and with it the body, after the text is read or the
            // exception is thrown.
            client.newCall(request).execute().use { response ->
                val text = response.body!!.string()
                if (!response.isSuccessful) {
                    Log.e(TAG, "$path failed: $text")
                    // An error body is read as JSON with an integer "code" and a string "error",
                    // and these become the LCException's code and message.
                    val error = gson.fromJson(text, JsonObject::class.java)
                    throw LCException(error.get("code").asInt, error.get("error").asString)
                }
                // On success Gson parses the whole body into the requested class; asking for
                // JsonObject returns the raw tree.
                gson.fromJson(text, type)
            }
        }.subscribeOn(Schedulers.io())
    }

    fun sendSmsCode(phone: String): Observable<JsonObject> {
        return post("sms/send", mapOf("phone" to phone), JsonObject::class.java)
    }

    /** Emits the new user with its session token, not yet saved locally. */
    fun register(phone: String, password: String, smsCode: String): Observable<LocalUserEntity> {
        // The four fields are read as strings from the success answer. If one is absent, Gson's
        // get gives null, asString then throws inside map, and the Observable errors instead of
        // emitting.
        return post("user/register", mapOf("phone" to phone, "password" to password, "smsCode" to smsCode), JsonObject::class.java)
            .map { json ->
                val user = LocalUserEntity()
                user.userId = json.get("objectId").asString
                user.sessionToken = json.get("sessionToken").asString
                user.userName = json.get("username").asString
                user.mobilePhoneNumber = json.get("mobilePhoneNumber").asString
                user
            }
    }

    fun resetPasswordBySmsCode(smsCode: String, phone: String, password: String): Observable<JsonObject> {
        return post("user/resetPasswordBySmsCode", mapOf("smsCode" to smsCode, "phone" to phone, "password" to password), JsonObject::class.java)
    }

    fun initiateConsultation(doctorId: String, patientId: String, price: Float, desc: String): Observable<InitiateConsultationEntity> {
        return post("consultation/initiate", mapOf("doctorId" to doctorId, "patientId" to patientId, "price" to price, "desc" to desc),
            InitiateConsultationEntity::class.java)
    }

    /** The order number is the consultation's objectId; the fee is in cents. */
    fun unifiedOrder(outTradeNo: String, totalFee: Int, body: String?): Observable<UnifiedOrderResult> {
        return post("pay/unifiedOrder", mapOf("outTradeNo" to outTradeNo, "totalFee" to totalFee, "body" to body), UnifiedOrderResult::class.java)
    }

    fun orderQuery(outTradeNo: String): Observable<OrderQueryResult> {
        return post("pay/orderQuery", mapOf("outTradeNo" to outTradeNo), OrderQueryResult::class.java)
    }

    /** The order state of the consultation, with the consultation. */
    fun orderQueryTest(consultation: ConsultationEntity): Observable<ConsultationQueryRes> {
        // The consultation's objectId is sent as the order number, as with unifiedOrder. The query
        // result is paired with the consultation so one emission carries both.
        return orderQuery(consultation.objectId).map { result ->
            val res = ConsultationQueryRes()
            res.consultation = consultation
            res.queryResult = result
            res
        }
    }

    fun unifiedOrderTest(outTradeNo: String, totalFee: Int, body: String?): Observable<ConsultationQueryRes> {
        // Only unifiedOrderResult is set on the combined bean; consultation and queryResult are
        // left unset.
        return unifiedOrder(outTradeNo, totalFee, body).map { result ->
            val res = ConsultationQueryRes()
            res.unifiedOrderResult = result
            res
        }
    }

    /** Writes the file to dirPath/fileName, emitting the percentage done; completes when written. */
    fun downloadFile(url: String, fileName: String, dirPath: String): Observable<Float> {
        // create rather than fromCallable, because progress is emitted many times and disposal has
        // to reach the running call.
        return Observable.create<Float> { emitter ->
            val call = client.newCall(Request.Builder().url(url).build())
            // Disposing stops the download: the call is cancelled and its failure goes nowhere.
            emitter.setCancellable { call.cancel() }
            try {
                call.execute().use { response ->
                    if (!response.isSuccessful) {
                        throw IOException("download failed: ${response.code} $url")
                    }
                    val body = response.body!!
                    val total = body.contentLength()
                    File(dirPath).mkdirs()
                    // outputStream() opens the file for writing from the start, so an existing
                    // file of that name is overwritten.
                    File(dirPath, fileName).outputStream().use { out ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            var read = input.read(buffer)
                            while (read >= 0) {
                                out.write(buffer, 0, read)
                                done += read
                                // contentLength is -1 when the server gives no length, and then no
                                // progress is emitted, only completion. Example: 4096 of 16384
                                // bytes written emits 25.0.
                                if (total > 0) {
                                    emitter.onNext(done * 100f / total)
                                }
                                read = input.read(buffer)
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // A failure while still subscribed is rethrown, and create delivers it as onError.
                // Exceptions that are not IOExceptions are not caught here and reach onError the
                // same way.
                if (emitter.isDisposed) return@create
                throw e
            }
            // Reached only after the whole body is written and both streams are closed.
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    fun readBinData(url: String): Observable<ByteArray> {
        return Observable.fromCallable {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("read failed: ${response.code} $url")
                }
                // bytes() holds the entire body in memory, unlike the streamed copy in
                // downloadFile.
                response.body!!.bytes()
            }
        }.subscribeOn(Schedulers.io())
    }
}
