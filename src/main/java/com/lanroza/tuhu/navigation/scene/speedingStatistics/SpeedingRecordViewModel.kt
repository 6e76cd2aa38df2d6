/*
 * Sends the speeding-record and vehicle-list requests through requestApi and exposes each result
 * as LiveData. A result is posted only when the response is non-null, has code 200 and carries
 * data. Otherwise nothing is posted and errors are only printed, so observers are not called for
 * that request.
 */
package com.lanroza.tuhu.navigation.scene.speedingStatistics

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.MineQueryVehicleListResponse
import com.lanroza.tuhu.http.response.SpeedingRecordResponse

class SpeedingRecordViewModel(application: Application) : BaseVM(application) {

    private var speedingRecordLiveData = MutableLiveData<SpeedingRecordResponse.DataBean>()
    private val vehicleListLiveData = MutableLiveData<List<MineQueryVehicleListResponse.DataBean>>()

    fun querySpeedingRecordPage(startTime: String?, endTime: String?, groupId: String?, vehicleId: String?
                                       , pageNo: Int?, pageSize: Int?) {
        val observable = requestApi(api.querySpeedingRecordPage(startTime, endTime, groupId, vehicleId, pageNo, pageSize))
        observable.subscribe({
            if (it != null && it.code == 200 && it.data != null) {
                // postValue delivers on the main thread; if two pages arrive before delivery,
                // observers see only the later one.
                speedingRecordLiveData.postValue(it.data)
            }
        }, { it.printStackTrace() })
    }

    fun getSpeedingRecord(): MutableLiveData<SpeedingRecordResponse.DataBean> {
        return speedingRecordLiveData
    }

    fun queryVehicleList(groupId: String?) {
        val observable = requestApi(api.queryVehicleList(groupId ?: "1"))
        observable.subscribe({
            if (it != null && it.code == 200 && it.data != null) {
                vehicleListLiveData.postValue(it.data)
            }
        }, { it.printStackTrace() })
    }

    fun getVehicleList(): MutableLiveData<List<MineQueryVehicleListResponse.DataBean>> {
        return vehicleListLiveData
    }

}
