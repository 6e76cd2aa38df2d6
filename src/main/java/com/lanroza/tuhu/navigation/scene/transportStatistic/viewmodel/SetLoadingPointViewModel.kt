/*
 * Adds or edits a yield point and lists the vehicles tied to a point. Add and edit share
 * resultObserve, so an observer cannot tell which call produced a value. The vehicle list is
 * posted only for a 200 response that carries data.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseResponse
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.request.SetLoadPointRequest
import com.lanroza.tuhu.http.response.PointVehicleListResponse

class SetLoadingPointViewModel(application: Application) : BaseVM(application) {

    private val _resultObserve = MutableLiveData<BaseResponse>()
    val resultObserve: MutableLiveData<BaseResponse> = _resultObserve
    private val _licensePlateListObserve = MutableLiveData<List<PointVehicleListResponse.DataBean>>()
    val licensePlateListObserve: MutableLiveData<List<PointVehicleListResponse.DataBean>> = _licensePlateListObserve


    fun addYieldPoint(request: SetLoadPointRequest) {

        requestApi(
            api.addYieldPoint(request)
        ).subscribe({
            // The response is posted as is, even with a non-200 code, so observers must check it.
            _resultObserve.postValue(it)
        }, {
            // A request error posts null, which observers must treat as a failure.
            _resultObserve.postValue(null)
        })

    }

    fun editYieldPoint(request: SetLoadPointRequest) {

        requestApi(api.editYieldPoint(request)).subscribe({
            // Same handling as addYieldPoint: the response as is on success, null on error.
            _resultObserve.postValue(it)
        },{
            _resultObserve.postValue(null)
        })
    }

    fun queryYieldPointVehicleList(pointId: String) {
        requestApi(api.queryYieldPointVehicleList(pointId))
            .subscribe({
                if (it == null || it.code != 200 || it.data == null) {
                    return@subscribe
                }
                _licensePlateListObserve.postValue(it.data)
            }, { it.printStackTrace() })
    }


}
