/*
 * Loads vehicles, groups and pages of sensor alarm settings, and saves new or edited settings.
 * Each reply is published through its own LiveData for the screen to observe. Every request goes
 * through requestApi and is then subscribed. Failures are only printed, so observers receive
 * nothing when a call fails. Only the page query keeps its subscription, which lets a newer query
 * cancel an older one.
 */
package com.lanroza.tuhu.navigation.mine.setSensor

import android.app.Application

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable

import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.request.SetSensorRequest
import com.lanroza.tuhu.http.response.GroupListResponse
import com.lanroza.tuhu.http.response.RemainingVehicleResponse
import com.lanroza.tuhu.http.response.SensorAlarmConfigResponse
import com.lanroza.tuhu.http.response.SimpleResponse

class SensorAlarmConfigViewModel(application: Application) : BaseVM(application) {

    val vehicleListData = MutableLiveData<RemainingVehicleResponse>()
    val groupListData = MutableLiveData<GroupListResponse>()
    val sensorAlarmListData = MutableLiveData<SensorAlarmConfigResponse>()
    val saveResultData = MutableLiveData<SimpleResponse>()
    /**
     * Holds the latest page-query subscription so querySensorAlarmConfigPage can dispose of it
     * before starting another.
     */
    private var pageQuery: Disposable? = null

    fun getRemainingVehicleList() {
        val requestVehicleList = requestApi(api.getRemainingVehicleList())
        // setValue is only allowed on the main thread, so this callback must run there.
        requestVehicleList.subscribe({
            vehicleListData.value = it
        }, { it.printStackTrace() })
    }

    fun queryGroupList() {
        val requestGroupList = requestApi(api.queryGroupList())
        requestGroupList.subscribe({
            groupListData.value = it
        }, { it.printStackTrace() })
    }

    /**
     * Adding and editing both publish to saveResultData, so an observer cannot tell from the
     * LiveData alone which call produced a result.
     */
    fun addSensorSet(request: SetSensorRequest) {
        val requestPageView = requestApi(api.addSensorSet(request))
        requestPageView.subscribe({
            saveResultData.value = it
        }, { it.printStackTrace() })
    }

    fun editSensorSet(request: SetSensorRequest) {
        val requestPageView = requestApi(api.editSensorSet(request))
        requestPageView.subscribe({
            saveResultData.value = it
        }, { it.printStackTrace() })
    }

    fun querySensorAlarmConfigPage(groupId: String?, licensePlate: String?, pageNo: Int?, pageSize: Int?) {
        // The third query argument is always passed as null here.
        val requestPageView = requestApi(api.querySensorAlarmConfigPage(groupId, licensePlate, null, pageNo, pageSize))
        // A newer page query replaces one still in flight, so two replies never fill the list.
        pageQuery?.dispose()
        pageQuery = requestPageView.subscribe({
            sensorAlarmListData.value = it
        }, { it.printStackTrace() })
    }
}
