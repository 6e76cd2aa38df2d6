/*
 * Backs a form for adding or editing a vehicle. Three queries load the option lists (vehicle
 * types, dispatch types and group users), and each posts its response to its own LiveData on
 * success. Submitting first uploads any local images on the IO dispatcher and writes the returned
 * file names back into the same request object. It then calls the add or the edit endpoint. Every
 * submit outcome, success, server failure or upload error, ends up on
 * addOrEditVehicleResponseMutableLiveDate.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanroza.tuhu.base.BaseResponse
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.common.manager.AppDataManager
import com.lanroza.tuhu.common.manager.ImageManager
import com.lanroza.tuhu.consts.HttpTaskId
import com.lanroza.tuhu.http.manage.HttpObserver
import com.lanroza.tuhu.http.request.AddVehicleRequest
import com.lanroza.tuhu.http.response.QueryDispatchTypeResponse
import com.lanroza.tuhu.http.response.QueryGroupUserListResponse
import com.lanroza.tuhu.http.response.QueryVehicleTypeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.rx2.awaitFirst

class AddVehicleViewModel(application: Application) : BaseVM(application) {
    /**
     * These LiveData fields are set with postValue, so network callbacks and IO coroutines can
     * update them from any thread.
     */
    val queryVehicleTypeResponseMutableLiveData = MutableLiveData<QueryVehicleTypeResponse>()
    val queryDispatchTypeResponseMutableLiveData = MutableLiveData<QueryDispatchTypeResponse>()
    val queryGroupUserListResponseMutableLiveData = MutableLiveData<QueryGroupUserListResponse>()
    val addOrEditVehicleResponseMutableLiveDate = MutableLiveData<BaseResponse>()

    /**
     * Only onSuccess is overridden, so this code posts nothing to the LiveData when the query
     * fails.
     */
    fun queryVehicleType() {
        request(api.queryVehicleType(),
            object : HttpObserver<QueryVehicleTypeResponse>(
                HttpTaskId.TASK_ID_MINE_QUERY_VEHICLE_TYPE, iViewModelService, false, false
            ) {
                override fun onSuccess(response: QueryVehicleTypeResponse) {
                    queryVehicleTypeResponseMutableLiveData.postValue(response)
                }
            })
    }

    fun queryDispatchType() {
        request(api.queryDispatchType(),
            object : HttpObserver<QueryDispatchTypeResponse>(
                HttpTaskId.TASK_ID_MINE_QUERY_VEHICLE_DISPATCH_TYPE,
                iViewModelService, false, false
            ) {
                override fun onSuccess(response: QueryDispatchTypeResponse) {
                    queryDispatchTypeResponseMutableLiveData.postValue(response)
                }
            })
    }

    fun queryDriver() {
        request(api.queryUserGroupList(),
            object : HttpObserver<QueryGroupUserListResponse>(
                HttpTaskId.TASK_ID_MINE_QUERY_VEHICLE_DRIVER,
                iViewModelService, false, false
            ) {
                override fun onSuccess(response: QueryGroupUserListResponse) {
                    queryGroupUserListResponseMutableLiveData.postValue(response)
                }
            })
    }

    fun addOrEditVehicle(request: AddVehicleRequest, isEdit: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Upload all local images in parallel, replacing each path with the uploaded file name
                supervisorScope {
                    listOf(
                        async { request.licenseFpto = upload(request.licenseFpto) },
                        async { request.licenseBpto = upload(request.licenseBpto) },
                        async {
                            request.compulsoryInsurance = upload(request.compulsoryInsurance)
                        },
                        async {
                            request.commercialInsurance = upload(request.commercialInsurance)
                        }
                    ).awaitAll()
                }
                // This runs only after every upload has finished without throwing, so the request
                // already holds the uploaded file names.
                addOrEdit(request, isEdit)
            } catch (throwable: Throwable) {
                // A response is built here and posted like a server reply, so the observer handles
                // upload errors the same way as failed submits.
                addOrEditVehicleResponseMutableLiveDate.postValue(
                    BaseResponse(748, "图片上传失败，请重试")
                )
            }
        }
    }

    /**
     * The request goes straight to subscribe instead of request(), so no HttpTaskId is attached.
     */
    private fun addOrEdit(request: AddVehicleRequest, isEdit: Boolean) {
        (if (isEdit) api.editVehicle(request) else api.addVehicle(request)).subscribe(object :
            LazyObserver<BaseResponse>(false, false) {
            override fun onSuccess(response: BaseResponse) {
                addOrEditVehicleResponseMutableLiveDate.postValue(response)
            }

            // Failures go to the same LiveData as successes, so the observer must tell them apart
            // from the response contents.
            override fun onFailure(response: BaseResponse) {
                super.onFailure(response)
                addOrEditVehicleResponseMutableLiveDate.postValue(response)
            }
        })
    }

    private suspend fun upload(path: String?): String? {
        // Anything isLocalPath rejects is returned unchanged, so values that were already uploaded
        // pass through without a new upload.
        if (!ImageManager.isLocalPath(path)) return path
        // For example, a userName of "abc" gives the directory "filesabc".
        val dirName = "files" + AppDataManager.getUserInfo().userName
        // awaitFirst suspends until the upload emits its first result, and the fileName from that
        // response replaces the local path.
        return api.upload(getFile(path), dirName, null, null).awaitFirst().data.fileName
    }
}
