/*
 * Fetches clock-in report data and publishes each result to its own LiveData field for screens to
 * observe. Each method wraps an api request in requestApi, subscribes to it and, on success, posts
 * the response with postValue. The statistics, detail and trajectory requests use an HttpObserver
 * with a task id. The user and vehicle lists use plain success and error lambdas. No method
 * returns a value, so callers read results only through these fields.
 */
package com.lanroza.tuhu.navigation.scene.clockReport

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.consts.HttpTaskId
import com.lanroza.tuhu.http.manage.HttpObserver
import com.lanroza.tuhu.http.response.ClockInDetailResponse
import com.lanroza.tuhu.http.response.ClockInReportResponse
import com.lanroza.tuhu.http.response.ClockInTraceResponse
import com.lanroza.tuhu.http.response.UserListResponse
import com.lanroza.tuhu.http.response.VehicleListResponse

class ClockInReportViewModel(application: Application) : BaseVM(application) {
    /**
     * Each field holds only the latest response of one request, so a new page replaces the
     * previous one here and the observer must collect the pages itself.
     */
    val reportMLD = MutableLiveData<ClockInReportResponse>()
    val detailMLD = MutableLiveData<ClockInDetailResponse>()
    val userMLD = MutableLiveData<UserListResponse>()
    val vehicleMLD = MutableLiveData<VehicleListResponse>()
    val trajectoryMLD = MutableLiveData<ClockInTraceResponse>()

    fun getClockWorkStatistics(
        groupId: String?,
        startDate: String?,
        endDate: String?,
        userId: String?,
        vehicleId: String?,
        workId: String?,
        pageNo: Int,
        pageSize: Int
    ) {
        // All filters are passed to the api unchanged, nulls included.
        requestApi(
            api.getClockWorkStatistics(
                groupId,
                startDate,
                endDate,
                userId,
                vehicleId,
                workId,
                pageNo,
                pageSize
            )
        ).subscribe(object :
            HttpObserver<ClockInReportResponse>(HttpTaskId.TASK_ID_CLOCK_STSTICS, iViewModelService, true, false) {
            override fun onSuccess(response: ClockInReportResponse) {
                reportMLD.postValue(response)
            }
        })
    }

    fun getClockWorkStaticDetail(
        groupId: String?,
        startDate: String?,
        endDate: String?,
        userId: String?,
        vehicleId: String?,
        workId: String?,
        pageNo: Int,
        pageSize: Int
    ) {
        // Takes the same arguments in the same order as getClockWorkStatistics, but the result
        // goes to detailMLD.
        requestApi(
            api.getClockWorkStaticDetail(
                groupId,
                startDate,
                endDate,
                userId,
                vehicleId,
                workId,
                pageNo,
                pageSize
            )
        ).subscribe(object :
            HttpObserver<ClockInDetailResponse>(HttpTaskId.TASK_ID_CLOCK_DETAIL, iViewModelService, true, false) {
            override fun onSuccess(response: ClockInDetailResponse) {
                detailMLD.postValue(response)
            }
        })
    }

    fun getUserList() {
        requestApi(api.userList).subscribe({
            val response = it
            val result = response?.data

            // A response is posted only when its data is non-null, and a failure is only printed,
            // so in either case userMLD keeps its previous value.
            if (result != null) {
                userMLD.postValue(response)
            }
        }, { it.printStackTrace() })
    }

    fun getExpendRegisterVehicleList() {
        requestApi(api.expendRegisterVehicleList).subscribe({
            val response = it
            val result = response?.data

            // Follows the same rule as getUserList: null data or an error leaves vehicleMLD
            // unchanged.
            if (result != null) {
                vehicleMLD.postValue(response)
            }
        }, { it.printStackTrace() })
    }

    fun getClockTrajectory(workId: String?, workDetailId: String?) {
        // Both ids are passed through as given, and the result replaces any earlier trajectory.
        requestApi(api.getClockTrajectory(workId, workDetailId)).subscribe(object :
            HttpObserver<ClockInTraceResponse>(HttpTaskId.TASK_ID_CLOCK_TRACE, iViewModelService, true, false) {
            override fun onSuccess(response: ClockInTraceResponse) {
                trajectoryMLD.postValue(response)
            }
        })
    }
}
