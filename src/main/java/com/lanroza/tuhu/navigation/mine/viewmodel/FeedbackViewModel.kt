/*
 * Backs the feedback screens: sending feedback with optional screenshots, paging the feedback
 * history, loading one feedback thread, posting follow-up messages and listing help videos. Each
 * method passes an api call through requestApi and, on success, posts the response to a LiveData
 * that the view reads through its getter. Some calls chain. submitFeedback uploads files first and
 * then calls feedback. upload sends one file and then calls addFeedBackCustomer, which posts the
 * send result and then reloads the detail, so the send and detail LiveData both fire in that
 * order.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseResponse
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.common.manager.AppDataManager
import com.lanroza.tuhu.consts.HttpTaskId
import com.lanroza.tuhu.http.manage.HttpObserver
import com.lanroza.tuhu.http.request.AddFeedbackRequest
import com.lanroza.tuhu.http.request.FeedbackRequest
import com.lanroza.tuhu.http.response.FeedbackDetailResponse
import com.lanroza.tuhu.http.response.FeedbackHistoryResponse
import com.lanroza.tuhu.http.response.FeedbackResponse
import com.lanroza.tuhu.http.response.FeedbackVideoResponse
import com.lanroza.tuhu.http.response.UploadPictureResponse

class FeedbackViewModel(application: Application) : BaseVM(application) {
    var mFeedbackResponseLiveData = MutableLiveData<FeedbackResponse>()
    private val mFeedbackListResponseLiveData = MutableLiveData<FeedbackHistoryResponse>()
    private val mFeedbackVideoResponseMutableLiveData = MutableLiveData<FeedbackVideoResponse>()
    private val mFeedbackDetailResponseMutableLiveData = MutableLiveData<FeedbackDetailResponse>()
    private val mSendResponseMutableLiveData = MutableLiveData<BaseResponse>()

    override fun initViewContent() {
        super.initViewContent()
    }


    fun getFeedbackResponseLiveData(): MutableLiveData<FeedbackResponse> {
        return mFeedbackResponseLiveData!!
    }

    /**
     * A null or empty list skips the upload and sends the request as is. Otherwise the request is
     * sent only after the upload succeeds.
     */
    fun submitFeedback(fileList: ArrayList<String>?, request: FeedbackRequest) {
        if (fileList == null || fileList.isEmpty()) {
            feedback(request)
            return
        }
        val observable = api.upload(getFileList(fileList), "feedback", null, null)
        requestApi(observable).subscribe(object : LazyObserver<UploadPictureResponse>(true, true) {
            override fun onSuccess(response: UploadPictureResponse) {
                // If the upload returns no file name, the feedback request is never sent and
                // nothing is posted.
                if (response.data.fileName != null) {
                    // The uploaded name is written onto the caller's request object before
                    // sending, so the same request instance carries the screenshot reference.
                    request.screenshotOfTheProPicUrls = response.data.fileName
                    feedback(request)
                }
            }
        })
    }

    fun getFeedBackList(current: Int) {
        // The page size is fixed at 10 and current is passed through as the page. For example,
        // getFeedBackList(3) asks for page 3 with 10 entries.
        val observable = api.getFeedBackList(current, 10)
        requestApi(observable).subscribe(object : LazyObserver<FeedbackHistoryResponse>(true, true) {
            override fun onSuccess(response: FeedbackHistoryResponse) {
                mFeedbackListResponseLiveData.postValue(response)
            }
        })
    }

    fun getFeedbackListLiveData(): MutableLiveData<FeedbackHistoryResponse> {
        return mFeedbackListResponseLiveData
    }

    fun queryFeedBackDetailById(id: String?) {
        val observable = api.queryFeedBackById(id, 0)
        requestApi(observable).subscribe(object : LazyObserver<FeedbackDetailResponse>(true, true) {
            override fun onSuccess(response: FeedbackDetailResponse) {
                mFeedbackDetailResponseMutableLiveData.postValue(response)
            }
        })
    }

    fun getFeedbackDetailLiveData(): MutableLiveData<FeedbackDetailResponse> {
        return mFeedbackDetailResponseMutableLiveData
    }

    fun addFeedBackCustomer(id: String, userMsg: String) {
        val request = AddFeedbackRequest(id, userMsg)
        val observable = api.addCustomersFeedBack(request)
        requestApi(observable).subscribe(object : LazyObserver<BaseResponse>(true, true) {
            override fun onSuccess(response: BaseResponse) {
                mSendResponseMutableLiveData.postValue(response)
                // Runs only after a successful send, so the detail LiveData receives the thread
                // again, including the new message.
                queryFeedBackDetailById(id)
            }
        })
    }

    fun getSendResponseMutableLiveData(): MutableLiveData<BaseResponse> {
        return mSendResponseMutableLiveData
    }


    @SuppressLint("CheckResult")
    fun feedback(feedbackRequest: FeedbackRequest) {
        requestApi(api.feedBack(feedbackRequest))
                .subscribe(object : HttpObserver<FeedbackResponse>(HttpTaskId.TASK_ID_POST_FEEDBACK, iViewModelService, true, true) {
                    public override fun onSuccess(response: FeedbackResponse) {
                        mFeedbackResponseLiveData.postValue(response)
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        // Failure posts null, so observers of this LiveData must treat null as a
                        // failed submit rather than an empty response.
                        mFeedbackResponseLiveData.postValue(null)
                    }
                })

    }


    @SuppressLint("CheckResult")
    fun getFeedbackVideoList() {
        requestApi(api.getFeedbackVideoList())
                .subscribe(object : HttpObserver<FeedbackVideoResponse>(HttpTaskId.TASK_ID_GET_FEEDBACK_VIDEO, iViewModelService, true, false) {
                    public override fun onSuccess(response: FeedbackVideoResponse) {
                        mFeedbackVideoResponseMutableLiveData.postValue(response)
                    }
                })
    }


    fun getFeedbackVideoResponseMutableLiveData(): MutableLiveData<FeedbackVideoResponse> {
        return mFeedbackVideoResponseMutableLiveData
    }

    fun upload(id: String, path: String) {
        // The second argument is built from the current user name. For a user named abc it becomes
        // "filesabc", while submitFeedback uses the fixed "feedback".
        val observable = api.upload(getFile(path), "files" + AppDataManager.getUserInfo().getUserName(), null, null)
        requestApi(observable).subscribe(object : LazyObserver<UploadPictureResponse>(true, true) {
            override fun onSuccess(response: UploadPictureResponse?) {
                // A null response, data or file name ends the chain here, and no message is added.
                val fileName: String = response?.data?.fileName ?: return
                addFeedBackCustomer(id, fileName)
            }
        })
    }


}
