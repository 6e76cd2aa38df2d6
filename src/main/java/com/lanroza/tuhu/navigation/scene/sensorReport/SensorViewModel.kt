/*
 * Holds two LiveData streams that the sensor report screen observes: one for the vehicle list and
 * one for a page of sensor records. Each query method sends its request through requestApi and
 * posts the response data. The LiveData is left unchanged when the response or its data is null.
 */
package com.lanroza.tuhu.navigation.scene.sensorReport

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.MineQueryVehicleListResponse
import com.lanroza.tuhu.http.response.SensorResponse

class SensorViewModel(application: Application) : BaseVM(application) {
    // 车辆列表的LiveData对象
    val vehicleListMLD = MutableLiveData<List<MineQueryVehicleListResponse.DataBean>>()

    // 传感器记录的LiveData对象
    val senorRecordMLD = MutableLiveData<SensorResponse.DataBean>()

    // 查询传感器记录
    fun querySensorRecord(current: Int, imei: String?, startTime: String?, endTime: String?) {
        // Requests the page numbered current of records for one IMEI between the given times, with
        // ten records per page.
        requestApi(
            api.querySensorRecord(
                imei,
                startTime, endTime, current, 10
            )
        )
            .subscribe(object : LazyObserver<SensorResponse>(true, false) {
                override fun onSuccess(result: SensorResponse?) {
                    result?.data?.let {
                        senorRecordMLD.postValue(it)

                    }
                }
            })
    }

    // 查询车辆列表
    fun queryVehicleList(groupId: String?) {
        // A null groupId is sent as "1".
        requestApi(api.queryVehicleList(groupId ?: "1"))
            .subscribe(object : LazyObserver<MineQueryVehicleListResponse>(true, false) {
                override fun onSuccess(result: MineQueryVehicleListResponse?) {
                    result?.data?.let {
                        vehicleListMLD.postValue(it)
                    }
                }
            })
    }
}
