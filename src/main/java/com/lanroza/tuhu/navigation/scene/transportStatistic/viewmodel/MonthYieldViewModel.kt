/*
 * Loads a month's yield summary and a vehicle list from the API and publishes each result in its
 * own LiveData for the screen to observe; the two requests are independent of each other.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.MineQueryVehicleListResponse
import com.lanroza.tuhu.http.response.MonthYieldResponse

class MonthYieldViewModel(application: Application) : BaseVM(application) {
    private val _monthYieldInfo = MutableLiveData<MonthYieldResponse.DataBean>()
    val monthYieldInfo: MutableLiveData<MonthYieldResponse.DataBean> = _monthYieldInfo

    private val _vehicleList = MutableLiveData<List<MineQueryVehicleListResponse.DataBean>>()
    val vehicleList: MutableLiveData<List<MineQueryVehicleListResponse.DataBean>> = _vehicleList


    fun queryMonthYieldInfo(monthDate: String?, vehicleId: String?) {
        // A null response or null data posts nothing, so observers keep the previous value;
        // request errors are only printed.
        requestApi(api.queryMonthYieldInfo(monthDate, vehicleId)).subscribe({
            it?.data?.let { data ->
                _monthYieldInfo.postValue(data)
            }
        }, { it.printStackTrace() })
    }


    fun queryVehicleList(vehicleGroupId: String?) {
        // A null group id is sent as "1"; as above, only non-null data is posted.
        requestApi(api.queryVehicleList(vehicleGroupId ?: "1")).subscribe({
            it?.data?.let { data ->
                _vehicleList.postValue(data)
            }
        }, { it.printStackTrace() })
    }
}
