/*
 * Fetches one page of parking records for a device, type and time range, and publishes it through
 * parkingRecordStorage.
 */
package com.lanroza.tuhu.navigation.scene.historyData.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.ParkingRecordStorageResponse

class ParkingRecordStorageViewModel(application: Application) : BaseVM(application) {

    private val parkingRecordStorageLiveData = MutableLiveData<ParkingRecordStorageResponse>()

    /**
     * The getter returns the private backing LiveData itself, so callers can observe it and can
     * also set it.
     */
    val parkingRecordStorage: MutableLiveData<ParkingRecordStorageResponse>
        get() = parkingRecordStorageLiveData

    fun queryParkingRecordStoragePage(
        imei: String, type: String?, startTime: String, endTime: String,
        pageNo: Int,
        pageSize: Int
    ) {
        val observable = requestApi(
            api.queryParkingRecordStoragePage(
                null,
                imei,
                type,
                startTime,
                endTime,
                pageNo,
                pageSize
            )
        )
        observable.subscribe({
            // postValue works from any thread. On error only the stack trace is printed and
            // observers get nothing.
            parkingRecordStorageLiveData.postValue(it)
        }, { it.printStackTrace() })
    }


}
