/*
 * Queues raw monitor byte arrays, parses them on one background thread into RingSportEntity
 * records, stores each record in the database and then uploads the collected records while
 * reporting progress to a listener. parseRingSportData submits one parse task per queued item and
 * then a final task, which posts uploadReports(true) to the main thread. Because the executor has
 * a single thread, that final task runs only after every parse task submitted before it. dataList
 * and ringSportList are shared between caller threads and the executor, so every add and clear on
 * them takes that list's lock.
 */
package com.mitetro.bhealth.data

import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.server.RingSportEntity
import com.mitetro.bhealth.ble.BleManage.MonitorData
import com.mitetro.bhealth.ble.BleManage.OnReportUploadListener
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.StrategyUtil

import io.mega.megablelib.MegaParse
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.roundToInt

class DataParseManager {

    /**
     * Single worker thread, so submitted tasks run one at a time in submission order.
     */
    private val service: ExecutorService = Executors.newSingleThreadExecutor()
    private val TAG = "DataParseManager"
    /**
     * Entities awaiting upload, filled by parsing and by addRingSportToList and cleared once the
     * last upload result arrives.
     */
    private val ringSportList: MutableList<RingSportEntity> = mutableListOf()
    /**
     * Raw payloads awaiting parsing, cleared when an upload task starts.
     */
    private val dataList: ArrayList<MonitorData> = arrayListOf()
    private var crashLog: ByteArray? = null
    /**
     * Every call on the listener is null-safe, so leaving it null turns notifications off.
     */
    var listener: OnReportUploadListener? = null

    fun addDataToParseList(
        byteArray: ByteArray,
        dataType: Int,
        dataStopType: Int,
        uid: String,
        steps: Int
    ) {
        // The add runs on the executor, so the item is not in dataList until this task runs after
        // any tasks queued before it.
        service.submit {
            synchronized(dataList) { dataList.add(MonitorData(dataStopType, dataType, byteArray, uid, steps)) }
        }
    }

    fun addRingSportToList(entities: List<RingSportEntity>) {
        synchronized(ringSportList) { ringSportList.addAll(entities) }
    }

    fun parseRingSportData() {
        // A copy is taken under the lock so iteration cannot race with adds or clears; items whose
        // add task has not run yet are left out.
        val pending = synchronized(dataList) { ArrayList(dataList) }
        if (pending.isNotEmpty()) {
            pending.forEach {
                service.submit {
                    Log.d(
                        TAG, "start parse, version:12292 " +
                                "stopType:${it.dataStopType} dataType:${it.dataType}"
                    )
                    val ringSportEntity: RingSportEntity
                    // dataType 2 goes to parseHrRange, 8 goes to parseHRV, and any other value
                    // goes to parseSpoHr.
                    when (it.dataType) {
                        2 -> {
                            val bean =
                                MegaParse.parseHrRange(it.dataArray, it.dataArray.size, 0, 0)
                            Log.i(TAG, "parseHrRange:$bean")
                            ringSportEntity = RingSportEntity().apply {
                                this.startAt = bean.timeStart
                                this.endAt = bean.binStopSec
                                // The duration is bin stop minus bin start, e.g. 3600 - 600 =
                                // 3000, while endAt keeps the raw bin stop.
                                this.duration = bean.binStopSec - bean.binStartSec
                                this.avgPr = bean.prAvg
                                this.maxPr = bean.prMax
                                this.minPr = bean.prMin
                                this.steps = it.steps
                                this.calories = StrategyUtil.calculateCalorie(this.steps!!)
                            }
                        }
                        8 -> {
                            val bean =
                                MegaParse.parseHRV(it.dataArray, it.dataArray.size)
                            Log.i(TAG, "parseHRV:$bean")
                            ringSportEntity = RingSportEntity().apply {
                                this.startAt = bean.timeStart
                                // Here endAt is derived from the start, e.g. timeStart 1000 plus
                                // duration 300 gives 1300.
                                this.endAt = bean.timeStart + bean.duration
                                this.duration = bean.duration
                                // The mean bpm is rounded to the nearest Int, e.g. 72.6 becomes
                                // 73.
                                this.avgPr = bean.meanBpm.roundToInt()
                            }
                        }
                        else -> {
                            val bean = MegaParse.parseSpoHr(it.dataArray, it.dataArray.size)
                            ringSportEntity = RingSportEntity().apply {
                                this.startAt = bean.timeStart
                                this.endAt = bean.binStopSec
                                this.duration = bean.binStopSec - bean.binStartSec
                                this.avgPr = bean.prAvg
                                this.maxPr = bean.prMax
                                this.minPr = bean.prMin
                                this.avgO2 = bean.spo2Avg
                                this.minO2 = bean.spo2Min
                                this.downTimes = bean.downTimes
                                // A NaN down index is stored as 0f.
                                this.downIndex = if (bean.downIndex.isNaN()) 0f else bean.downIndex
                            }
                        }
                    }
                    ringSportEntity.stopType = it.dataStopType
                    ringSportEntity.dataType = it.dataType
                    ringSportEntity.data = it.dataArray
                    ringSportEntity.userId = it.uid
                    // patientId and institutions are set only for records of the current user;
                    // other records keep their defaults.
                    if (ringSportEntity.userId == UserLab.get().userId) {
                        ringSportEntity.patientId = UserLab.get().patientId
                        ringSportEntity.institutions =
                            DBManager.getInstance().calculateReportInstitutions()
                    }
                    // Same number as the one in the parse log line above.
                    ringSportEntity.algVer = 12292
                    // mac, sn and swVer are filled only when a device is bound.
                    DBManager.getInstance().boundDevice?.let { device ->
                        ringSportEntity.mac = device.mac
                        ringSportEntity.sn = device.sn
                        ringSportEntity.swVer = device.swVersion
                    }
                    // Each record is saved to the database before it joins the upload list.
                    DBManager.getInstance().addRingSportDataToDb(ringSportEntity)
                    synchronized(ringSportList) { ringSportList.add(ringSportEntity) }
                }
            }
            // Queued after all parse tasks, so uploading starts on the main thread only after
            // every record above has been built.
            service.submit { AndroidSchedulers.mainThread().scheduleDirect { uploadReports(true) } }
        } else {
            Log.i(TAG, "no monitor data to parse")
            // With nothing to parse, no upload is attempted and the sync is reported complete at
            // once.
            listener?.onSyncReportComplete()
        }
    }

    fun uploadReports(quietly: Boolean) {
        val pendingReports = synchronized(ringSportList) { ArrayList(ringSportList) }
        if (pendingReports.isNotEmpty()) {
            listener?.onReportUploadStart(quietly)
            // index counts finished uploads and is shared by all callbacks, which run on the main
            // thread. With count 3, the first two results go to onItemUploadResult and the third
            // goes to onReportUploadComplete.
            var index = 1
            val count = pendingReports.size
            pendingReports.forEach { entity ->
                service.submit {
                    // The queued payloads are cleared once uploading begins, since they have
                    // already been parsed and stored.
                    if (dataList.isNotEmpty()) {
                        synchronized(dataList) { dataList.clear() }
                    }
                    DataRepository.getInstance().uploadData(entity)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ obj ->
                            entity.isUploaded = true
                            entity.objectId = obj.objectId
                            Log.i(TAG, "上传成功 _id:${entity._id} update res:${entity.save()}")
                            if (index == count) {
                                listener?.onReportUploadComplete(quietly, entity, null)
                                // This clears the whole list, including entities added after the
                                // snapshot was taken.
                                synchronized(ringSportList) { ringSportList.clear() }
                            } else {
                                listener?.onItemUploadResult(entity, null)
                            }
                        }, {
                            if (index == count) {
                                listener?.onReportUploadComplete(quietly, entity, it)
                                synchronized(ringSportList) { ringSportList.clear() }
                            } else {
                                listener?.onItemUploadResult(entity, it)
                            }
                            index++
                        }, {
                            // index moves forward in the completion callback and on error.
                            index++
                        })
                }
            }
        } else {
            // Nothing pending: the listener is told so and no task is submitted.
            listener?.onNoReportUpload()
        }
    }

    companion object {
        /**
         * Lazily created on first access; Kotlin's default lazy is synchronized, so all threads
         * share one instance.
         */
        val instance by lazy { DataParseManager() }
    }
}
