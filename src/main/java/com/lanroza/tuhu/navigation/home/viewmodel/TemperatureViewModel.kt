/*
 * Loads sensor records and a vehicle list through requestApi. getSensorRecord publishes its result
 * through temperatureMLD. queryVehicleList rebuilds the plain vehicleList in place and notifies no
 * one, so callers must read it only after the request completes.
 */
package com.lanroza.tuhu.navigation.home.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.MineQueryVehicleListResponse
import com.lanroza.tuhu.http.response.TemperatureResponse

class TemperatureViewModel(application: Application) : BaseVM(application) {
    val temperatureMLD = MutableLiveData<List<TemperatureResponse.DataBean>?>()
    val vehicleList = ArrayList<CommonEntity>()

    fun getSensorRecord(imei: String, startTime: String, endTime: String) {
        requestApi(api.getSensorRecord(imei, startTime, endTime))
            .subscribe(object : LazyObserver<TemperatureResponse>(true, true) {
                override fun onSuccess(data: TemperatureResponse?) {
                    // A null response or null data list posts null, so observers must handle null.
                    temperatureMLD.value = data?.data
                }
            })
    }

    fun queryVehicleList(groupId: String?) {
        // A null groupId falls back to "1".
        requestApi(api.queryVehicleList(groupId ?: "1"))
            .subscribe(object : LazyObserver<MineQueryVehicleListResponse>(true, true) {
                @SuppressLint("CheckResult")
                override fun onSuccess(data: MineQueryVehicleListResponse?) {
                    // The list is cleared before the code check, so a non-200 reply or null data
                    // leaves it empty rather than stale.
                    vehicleList.clear()
                    val vehicle = data?.data
                    if (data?.code == 200 && vehicle != null) {
                        vehicle.forEach {
                            vehicleList.add(CommonEntity(it.licensePlate, it.imei))
                        }
                    }
                }
            })
    }
}
