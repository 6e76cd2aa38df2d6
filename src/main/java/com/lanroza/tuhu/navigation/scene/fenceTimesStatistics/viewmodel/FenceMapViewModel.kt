/*
 * Loads one fence by id and publishes its data through fenceInfoMLD for an observer to use.
 * Responses without data are dropped, so observers only see non-null fence data, and postValue
 * allows delivery from any thread.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.consts.HttpTaskId
import com.lanroza.tuhu.http.manage.HttpObserver
import com.lanroza.tuhu.http.response.FenceInfoResponse

class FenceMapViewModel(application: Application) : BaseVM(application) {

    val fenceInfoMLD= MutableLiveData<FenceInfoResponse.DataBean>()

    fun queryFenceById(id: String){
        requestApi(api.queryFenceById(id)).subscribe(object : HttpObserver<FenceInfoResponse>(HttpTaskId.TASK_ID_QUERY_FENCE_BY_ID, iViewModelService,true,true) {
            override fun onSuccess(response: FenceInfoResponse) {

                if (response.data!=null){
                    fenceInfoMLD.postValue(response.data)
                }
            }
        })

    }

}
