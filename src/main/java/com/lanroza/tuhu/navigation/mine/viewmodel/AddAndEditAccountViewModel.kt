/*
 * Backs an account add/edit screen. It loads role and group lists, requests SMS codes, uploads any
 * locally picked images and then submits the account. Results reach the UI through LiveData
 * fields, which are set with postValue so they can be written from IO or network threads. In the
 * submit path, addOrEditAccount uploads eight image fields in parallel, replaces each local path
 * with the server file name, and only then calls addOrEdit. If any upload fails, the add/edit call
 * is skipped and a locally built error response is posted instead.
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
import com.lanroza.tuhu.http.request.AddAccountRequest
import com.lanroza.tuhu.http.request.SmsCodeRequest
import com.lanroza.tuhu.http.response.GroupListResponse
import com.lanroza.tuhu.http.response.QueryRoleListResponse
import com.lanroza.tuhu.http.response.SmsCodeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.rx2.awaitFirst

class AddAndEditAccountViewModel(application: Application) : BaseVM(application) {

    val queryRoleListResponseMutableLiveData = MutableLiveData<QueryRoleListResponse>()

    /**
     * Shared result channel for addOrEditAccount's upload failure, for addOrEdit's success and
     * failure, and for checkAndEditAccount's success, so observers must inspect the response code
     * rather than assume success.
     */
    val addAccountResponseMutableLiveData = MutableLiveData<BaseResponse>()

    val groupListResponseMutableLiveData = MutableLiveData<GroupListResponse>()

    /**
     * Private, so only sendSmsCode writes it and no outside observer can read it.
     */
    private val mSmsCodeResponseMutableLiveData = MutableLiveData<SmsCodeResponse>()


    /**
     * Loads the roles without a loading indicator; a failure is reported through HttpObserver's
     * error display, and only a success is posted.
     */
    fun queryRoleList() {
        request(api.queryRoleList(), object : HttpObserver<QueryRoleListResponse>(
            httpTaskId = HttpTaskId.TASK_ID_QUERY_ROLE_LIST,
            mIViewModelService = iViewModelService,
            showErrorMessage = true,
            showLoading = false
        ) {
            override fun onSuccess(response: QueryRoleListResponse) {
                queryRoleListResponseMutableLiveData.postValue(response)
            }

        })
    }

    fun addOrEditAccount(request: AddAccountRequest, isEdit: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                // Each async writes a different field of request, so the parallel uploads never
                // overwrite one another. If one upload throws, awaitAll rethrows that failure out
                // of supervisorScope, runCatching catches it, and addOrEdit never runs.
                supervisorScope {
                    listOf(
                        async {
                            request.avatar = upload(request.avatar)
                        },
                        async {
                            request.idcardFpto = upload(request.idcardFpto)
                        },
                        async {
                            request.idcardBpto = upload(request.idcardBpto)
                        },
                        async {
                            request.licenseFpto = upload(request.licenseFpto)
                        },
                        async {
                            request.licenseBpto = upload(request.licenseBpto)
                        },
                        async {
                            request.seniorityCard = upload(request.seniorityCard)
                        },
                        async {
                            request.recordCard = upload(request.recordCard)
                        },
                        async {
                            request.temporaryCard = upload(request.temporaryCard)
                        }
                    ).awaitAll()
                }
                // Runs only after all eight uploads have finished. Because it sits inside
                // runCatching, an exception thrown synchronously here would also produce the fixed
                // upload-failure response.
                addOrEdit(request, isEdit)
            }.onFailure {
                addAccountResponseMutableLiveData.postValue(
                    BaseResponse(
                        748,
                        "图片上传失败，请重试"
                    )
                )
            }
        }
    }

    /**
     * Paths that ImageManager does not treat as local are returned unchanged, so images already on
     * the server survive an edit untouched. Local files are uploaded under a folder named after
     * the current user, and awaitFirst suspends until the first emission, throwing if the upload
     * stream errors.
     */
    suspend fun upload(path: String?): String? {
        val filePath = "files/${AppDataManager.getUserInfo().userName}"
        if (!ImageManager.isLocalPath(path)) {
            //不是本地图片
            return path
        }

        return api.upload(getFile(path),
            filePath,
            null,
            null).awaitFirst().data.fileName
    }

    /**
     * Picks the edit or add endpoint from isEdit and posts the response whether the server reports
     * success or failure.
     */
    private fun addOrEdit(request: AddAccountRequest, isEdit: Boolean) {
        (if (isEdit) api.editAccount(request) else api.addAccount(request))
            .subscribe(object : LazyObserver<BaseResponse>(false, false) {
                override fun onSuccess(response: BaseResponse) {
                    addAccountResponseMutableLiveData.postValue(response)
                }

                override fun onFailure(response: BaseResponse) {
                    super.onFailure(response)
                    addAccountResponseMutableLiveData.postValue(response)
                }
            })
    }


    /**
     * Requests an SMS code for the given request without a loading indicator.
     */
    fun sendSmsCode(request: SmsCodeRequest) {
        request(api.getMessageCode(request), object : HttpObserver<SmsCodeResponse>(
            httpTaskId = HttpTaskId.TASK_ID_GET_MESSAGE_CODE,
            mIViewModelService = iViewModelService,
            showErrorMessage = true,
            showLoading = false
        ) {
            override fun onSuccess(response: SmsCodeResponse) {
                mSmsCodeResponseMutableLiveData.postValue(response)
            }


        })
    }

    /**
     * Sends the request's image fields exactly as they are, with no upload step, together with the
     * SMS code. Unlike the other calls it shows a loading indicator, and its success goes to the
     * same LiveData as addOrEditAccount.
     */
    fun checkAndEditAccount(request: AddAccountRequest, msgCode: String) {
        request(api.checkCodeAndEditAccount(request, msgCode),
            object : HttpObserver<BaseResponse>(
                httpTaskId = HttpTaskId.TASK_ID_QUERY_ROLE_LIST,
                mIViewModelService = iViewModelService,
                showErrorMessage = true,
                showLoading = true
            ) {
                override fun onSuccess(response: BaseResponse) {
                    addAccountResponseMutableLiveData.postValue(response)
                }
            })
    }

    /**
     * Loads the user's group list for the screen, posting only successful responses.
     */
    fun queryGroupList() {
        request(api.queryMineGroupList(), object : HttpObserver<GroupListResponse>(
            httpTaskId = HttpTaskId.TASK_ID_MINE_GROUP_LIST,
            mIViewModelService = iViewModelService,
            showErrorMessage = true,
            showLoading = false
        ) {
            override fun onSuccess(response: GroupListResponse) {
                groupListResponseMutableLiveData.postValue(response)
            }
        })
    }
}
