/*
 * Fetches one page of outward-day records for a device and time range, and publishes the response
 * on outwardDayMLD.
 */
package com.lanroza.tuhu.navigation.scene.historyData.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.OutwardDayStorageResponse

class AttendanceStorageViewModel(application: Application) : BaseVM(application) {

    val outwardDayMLD = MutableLiveData<OutwardDayStorageResponse>()

    fun queryOutwardDayStorage(
        imei: String?, startTime: String?, endTime: String?, pageNo: Int?,
        pageSize: Int?
    ) {
        val observable = requestApi(api.queryOutwardDayStoragePage(null,imei,startTime,endTime,pageNo, pageSize))
        observable.subscribe({
            // postValue lets the result arrive from any thread. Failures are only printed and
            // leave the LiveData unchanged.
            outwardDayMLD.postValue(it)
        }, { it.printStackTrace() })
    }
}
