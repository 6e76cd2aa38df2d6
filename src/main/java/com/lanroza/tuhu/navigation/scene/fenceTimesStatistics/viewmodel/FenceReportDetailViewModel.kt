/*
 * Fetches a page of fence entry and exit records and the vehicles bound to a fence, and exposes
 * each result through its own LiveData returned by the getters. Each call issues one request;
 * errors are only printed, which leaves the previous LiveData value in place.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.FenceReportDetailResponse
import com.lanroza.tuhu.http.response.FenceVehicleListBean

class FenceReportDetailViewModel(application: Application) : BaseVM(application) {

    private val fenceTimesRecordMLD = MutableLiveData<FenceReportDetailResponse.DataBean>()


    fun queryFenceTimesRecordPage(
        startRecordDate: String?,
        endRecordDate: String?,
        currentState: Int?,
        vehicleFenceId: String?,
        vehicleId: String?,
        pageNo: Int,
        pageSize: Int
    ) {

        requestApi(
            api.queryFenceTimesRecordPage(
                startRecordDate,
                endRecordDate,
                currentState,
                vehicleFenceId,
                vehicleId,
                pageNo,
                pageSize
            )
        ).subscribe({
            // A null response or one without data is ignored, so observers keep the prior page.
            response: FenceReportDetailResponse? ->

            if (response?.data != null) {
                fenceTimesRecordMLD.postValue(response.data)
            }
        }, { it.printStackTrace() })
    }

    private val vehicleListMLD = MutableLiveData<FenceVehicleListBean?>()
    fun queryVehicleListByFenceId(vehicleFenceId: String) {
        requestApi(api.getVehicleListByFenceId(vehicleFenceId))
            .subscribe({
                    // Unlike the record page, a null response is stored here, and setValue is
                    // used, which LiveData allows only on the main thread.
                    response: FenceVehicleListBean? ->
                vehicleListMLD.value = response
            }, { it.printStackTrace() })
    }

    /**
     * Returns the mutable holder itself, so callers can also write to it.
     */
    fun getFenceTimesRecord():MutableLiveData<FenceReportDetailResponse.DataBean>{
        return fenceTimesRecordMLD
    }

    fun getVehicleListRecord():MutableLiveData<FenceVehicleListBean?>{
        return vehicleListMLD
    }

}
