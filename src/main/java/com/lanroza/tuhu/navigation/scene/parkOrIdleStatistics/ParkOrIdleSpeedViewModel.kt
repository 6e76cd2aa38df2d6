/*
 * Sends the vehicle-list and parking/idle report requests through requestApi and publishes the
 * results as LiveData for ParkOrIdleSpeedActivity to observe. Failures are only printed, so no
 * value is posted for them.
 */
package com.lanroza.tuhu.navigation.scene.parkOrIdleStatistics

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.MineQueryVehicleListResponse
import com.lanroza.tuhu.http.response.ParkOrIdleSpeedResponse

class ParkOrIdleSpeedViewModel(application: Application): BaseVM(application) {
    private val parkOrIdleLiveData = MutableLiveData<ParkOrIdleSpeedResponse?>()
    private val vehicleListLiveData = MutableLiveData<List<MineQueryVehicleListResponse.DataBean>>()

    val vehicleList: MutableLiveData<List<MineQueryVehicleListResponse.DataBean>>
        get() = vehicleListLiveData
    val parkOrIdleRecord: MutableLiveData<ParkOrIdleSpeedResponse?>
        get() = parkOrIdleLiveData

    /**
     * 我的车辆查询
     */
     fun queryVehicleList(groupId: String?) {
        // A null groupId is sent as "1".
        val observable = requestApi(api.queryVehicleList(groupId?:"1"))
        observable.subscribe({
            val response = it
            if (response != null) {
                // The vehicle list is posted only for code 200 with non-null data. Otherwise
                // observers keep the last list they received.
                if (response.code==200 && response.data!=null){
                    vehicleListLiveData.postValue(response.data)
                }
            }
        }, { it.printStackTrace() })
    }

    /**
     * 分页查询车辆停车编号报表  type 0停车 1 怠速
     */
    fun queryParkingRecordPage(
        startTime: String?,
        endTime: String?,
        type: String?,
        groupId: String?,
        vehicleId: String?,
        pageNo: Int?,
        pageSize: Int?
    ) {
        val observable = requestApi(api.queryParkingRecordPage(startTime, endTime, type,groupId, vehicleId, pageNo, pageSize))
        observable.subscribe({
            // Every successful response is posted unchecked. The activity itself checks for
            // missing records, and postValue lets the subscription deliver results from any
            // thread.
            parkOrIdleLiveData.postValue(it)
        }, { it.printStackTrace() })
    }
}
