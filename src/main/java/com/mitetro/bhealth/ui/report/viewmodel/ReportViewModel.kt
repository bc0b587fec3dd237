/*
 * Loads report data for the UI and publishes each outcome as a Kotlin Result in one of four
 * LiveData holders. The temperature loader parses raw bytes locally inside a coroutine, while the
 * other loaders subscribe to repository streams and post either success or failure. Both detail
 * loaders write to resultDetailRes, so whichever emits last is what observers see.
 */
package com.mitetro.bhealth.ui.report.viewmodel

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.mitetro.bhealth.base.BaseViewModel
import com.mitetro.bhealth.bean.NewSleepTemperature
import com.mitetro.bhealth.bean.SleepTemperature
import com.mitetro.bhealth.bean.server.RingDailyEntity
import com.mitetro.bhealth.bean.server.RingSportEntity
import com.mitetro.bhealth.data.DataRepository

import io.mega.megablelib.MegaParse

import kotlinx.coroutines.launch

class ReportViewModel : BaseViewModel() {
    /**
     * Written by both loadReportBpReportById and loadReportDetail.
     */
    val resultDetailRes = MutableLiveData<Result<RingSportEntity>>()

    val stepsListRes = MutableLiveData<Result<List<RingDailyEntity>>>()

    val sleepTemperatureRes = MutableLiveData<Result<SleepTemperature>>()
    val newSleepTemperatureRes = MutableLiveData<Result<NewSleepTemperature>>()

    fun loadNewTemperature(data: ByteArray) {
        viewModelScope.launch {
            val temperature = MegaParse.parseTemp(data)
            // When parsing returns null nothing is posted, so observers get no update rather than
            // a failure.
            if (temperature != null) {
                // Each parsed value is divided by 10, so 365 becomes 36.5f, and the max, min and
                // average are taken from these scaled values. An empty list gives a null max and
                // min and a NaN average.
                val temps = temperature.map { it/10f }
                newSleepTemperatureRes.postValue(Result.success(
                    NewSleepTemperature(
                        temps.maxOrNull(),
                        temps.minOrNull(),
                        temps.average().toFloat(),
                        temps.toMutableList()
                    )
                ))
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadReportBpReportById(_id: Int) {
        // postValue is used because it can be called from whatever thread the subscription calls
        // back on.
        DataRepository.getInstance().loadReportBpReportById(_id).subscribe(
            {
                resultDetailRes.postValue(Result.success(it))
            },{
                resultDetailRes.postValue(Result.failure(it))
            }
        )
    }

    @SuppressLint("CheckResult")
    fun loadReportDetail(objectId: String) {
        DataRepository.getInstance().getRingSportDetail(objectId).subscribe(
            {
                resultDetailRes.postValue(Result.success(it))
            },
            {
                resultDetailRes.postValue(Result.failure(it))
            }
        )


    }

    @SuppressLint("CheckResult")
    fun loadStepsByStartEnd(startAt: Long, endAt: Long) {
        // The list is posted as the repository returns it, for the range from startAt to endAt.
        DataRepository.getInstance().getRingDailyListByStartEnd(startAt, endAt).subscribe(
            {
                stepsListRes.postValue(Result.success(it))
            },
            {
                stepsListRes.postValue(Result.failure(it))
            }
        )
    }

    @SuppressLint("CheckResult")
    fun loadTemperatureByTime(start: Long, end: Long) {
        DataRepository.getInstance().loadTemperaturesByTime(start, end).subscribe(
            {
                sleepTemperatureRes.postValue(Result.success(it))
            },
            {
                sleepTemperatureRes.postValue(Result.failure(it))
            }
        )
    }
}
