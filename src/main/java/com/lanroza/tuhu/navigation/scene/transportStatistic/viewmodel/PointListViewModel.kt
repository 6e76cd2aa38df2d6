/*
 * Lists yield points and deletes one by id, publishing the list and the delete outcome in separate
 * LiveData. The list request posts whatever non-null data arrives without checking the response
 * code.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseResponse
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.consts.HttpTaskId
import com.lanroza.tuhu.http.response.PointListResponse

class PointListViewModel(application: Application) : BaseVM(application) {

    private val _pointListLiveData = MutableLiveData<List<PointListResponse.DataBean>>()
    val pointListLiveData: MutableLiveData<List<PointListResponse.DataBean>> = _pointListLiveData

    private val _resultLiveData = MutableLiveData<BaseResponse>()
    val resultLiveData: MutableLiveData<BaseResponse> = _resultLiveData


    fun queryPointList() {
        requestApi(api.queryPointList()).subscribe({
            it?.data?.let { data ->
                _pointListLiveData.postValue(data)
            }
        }, { it.printStackTrace() })
    }

    fun deleteYieldPoint(id: String) {
        // The observer carries a task id for the delete request, and both of its callbacks end by
        // posting to the same LiveData.
        requestApi(api.deleteYieldPoint(id)).subscribe(object :
            LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_DELETE_POINT, false, true) {
            override fun onSuccess(response: BaseResponse) {
                _resultLiveData.postValue(response)
            }

            override fun onFailure(response: BaseResponse) {
                // The base failure handling runs before the response is posted.
                super.onFailure(response)
                // Failure posts as well, so observers must read the response itself to tell
                // success from failure.
                _resultLiveData.postValue(response)
            }
        })
    }

}
