/*
 * Backs the vehicle apply and approval list screens. The request methods send calls through
 * requestApi using the inherited api, and on success they post the reply to a LiveData of their
 * own, which the screen reads through the matching getter. The return and confirm-return flows
 * take two steps. When photo paths are given, those files are uploaded first and the file name
 * from the upload reply is written into the caller's ReturnVehicleRequest; only after that is the
 * return request sent. The LiveData fields are created in initViewContent, so every getter returns
 * null until that method has run.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.request.ReturnVehicleRequest;
import com.lanroza.tuhu.http.response.QueryVehicleApplyListResponse;
import com.lanroza.tuhu.http.response.UploadPictureResponse;

import java.util.ArrayList;

public class ApplyAndApprovalViewModel extends BaseVM {

    /**
     * Holds the last reply to a return request. It is written only by applyReturn, after any photo
     * upload has finished.
     */
    private MutableLiveData<BaseResponse> mApplyReturnVehicleListResponseMutableLiveData;
    /**
     * The apply list and the approval list share one reply type but use separate LiveData, so a
     * query for one list never updates a screen that is showing the other.
     */
    private MutableLiveData<QueryVehicleApplyListResponse> mQueryVehicleApplyListResponseMutableLiveData;
    private MutableLiveData<QueryVehicleApplyListResponse> mQueryVehicleApprovalListResponseMutableLiveData;

    private MutableLiveData<BaseResponse> mDelayReturnVehicleListResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mConfirmReturnVehicleResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mConfirmDelayReturnVehicleResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mRefuseDelayReturnVehicleResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mConfirmUseVehicleResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mRefuseUseVehicleResponseMutableLiveData;

    public ApplyAndApprovalViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        // The base setup runs before this class's LiveData are created.
        super.initViewContent();
        mQueryVehicleApplyListResponseMutableLiveData = new MutableLiveData<>();
        mApplyReturnVehicleListResponseMutableLiveData = new MutableLiveData<>();
        mDelayReturnVehicleListResponseMutableLiveData = new MutableLiveData<>();
        mQueryVehicleApprovalListResponseMutableLiveData = new MutableLiveData<>();
        mConfirmReturnVehicleResponseMutableLiveData = new MutableLiveData<>();
        mConfirmDelayReturnVehicleResponseMutableLiveData = new MutableLiveData<>();
        mRefuseDelayReturnVehicleResponseMutableLiveData = new MutableLiveData<>();
        mConfirmUseVehicleResponseMutableLiveData = new MutableLiveData<>();
        mRefuseUseVehicleResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 获取我的申请列表
     * @param pageNo
     * @param pageSize
     * @param status
     */
    public void queryVehicleListApply(int pageNo, int pageSize, int status) {
        // Page number, page size and status go to the server unchanged. The observer is tagged
        // with the apply-list task id, and the whole reply is posted with no check on its data.
        requestApi(api.queryVehicleApplyList(pageNo, pageSize, status))
                .subscribe(new LazyObserver<QueryVehicleApplyListResponse>(HttpTaskId.TASK_ID_QUERY_VEHICLE_APPLY, true, false) {
                    @Override
                    public void onSuccess(QueryVehicleApplyListResponse response) {
                        // postValue hands the value to the main thread. If two pages arrive before
                        // that happens, observers see only the later one.
                        mQueryVehicleApplyListResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 获取我的审批列表
     * @param pageNo
     * @param pageSize
     * @param status
     */
    public void queryVehicleApprovalList(int pageNo, int pageSize, int status) {
        // Same shape as queryVehicleListApply, but it uses the approval endpoint, the approval
        // task id and the approval LiveData.
        requestApi(api.queryVehicleApprovalList(pageNo, pageSize, status))
                .subscribe(new LazyObserver<QueryVehicleApplyListResponse>(HttpTaskId.TASK_ID_QUERY_VEHICLE_APPROVAL, true, false) {
                    @Override
                    public void onSuccess(QueryVehicleApplyListResponse response) {
                        mQueryVehicleApprovalListResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 申请归还
     * @param fileNames
     * @param vehicleRequest
     */
    public void applyReturnVehicle(ArrayList<String> fileNames, ReturnVehicleRequest vehicleRequest) {
        if (fileNames != null && !fileNames.isEmpty()) {
            // All selected files go up in one call, and the upload observer carries no task id,
            // unlike the follow-up calls. Whatever the file count, only the single file name in
            // the reply is used; for example, two paths give one upload and one URL on the
            // request.
            requestApi(api.upload(getFileList(fileNames), "useVehicle_img_url",null, null))
                    .subscribe(new LazyObserver<UploadPictureResponse>(true, true) {
                        @Override
                        public void onSuccess(UploadPictureResponse response) {
                            // If the upload reply has no data or no file name, the return request
                            // is sent without an image URL.
                            if (response.getData() != null && response.getData().getFileName() != null) {
                                String url = response.getData().getFileName();
                                // The URL is set on the caller's own request object, so that
                                // instance carries the image URL from here on.
                                vehicleRequest.setUseVehicleImgUrl(url);
                                applyReturn(vehicleRequest);
                            } else {
                                applyReturn(vehicleRequest);
                            }
                        }
                    });
        } else {
            applyReturn(vehicleRequest);
        }

    }

    /**
     * Second step of applyReturnVehicle. It runs directly when there are no files, or from inside
     * the upload observer's onSuccess, and it posts the reply for
     * getApplyReturnVehicleListResponseMutableLiveData.
     */
    private void applyReturn(ReturnVehicleRequest vehicleRequest) {
        requestApi(api.applyReturnVehicle(vehicleRequest))
                .subscribe(new LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_APPLY_RETURN_VEHICLE, true, true) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mApplyReturnVehicleListResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 延长归还
     * @param applyId
     * @param delayedTime
     */
    public void delayReturnVehicle(String applyId, String delayedTime) {
        // applyId and delayedTime are sent as given. This observer has no task id, unlike the
        // other action calls in this class.
        requestApi(api.delayReturnVehicle(applyId, delayedTime))
                .subscribe(new LazyObserver<BaseResponse>(true, true) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mDelayReturnVehicleListResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 确认归还
     * @param fileNames
     * @param vehicleRequest
     */
    public void confirmReturnVehicle(ArrayList<String> fileNames, ReturnVehicleRequest vehicleRequest) {
        // Same order as applyReturnVehicle: upload first, then confirm with the returned file
        // name. A reply without data or a file name sends it without an image URL.
        if (fileNames != null && !fileNames.isEmpty()) {
            requestApi(api.upload(getFileList(fileNames), "useVehicle_img_url",null, null))
                    .subscribe(new LazyObserver<UploadPictureResponse>(true, true) {
                        @Override
                        public void onSuccess(UploadPictureResponse response) {
                            if (response.getData() != null && response.getData().getFileName() != null) {
                                String url = response.getData().getFileName();
                                // As in the apply flow, the caller's request is changed in place
                                // before confirmReturn sends it.
                                vehicleRequest.setUseVehicleImgUrl(url);
                                confirmReturn(vehicleRequest);
                            } else {
                                confirmReturn(vehicleRequest);
                            }
                        }
                    });
        } else {
            confirmReturn(vehicleRequest);
        }
    }

    /**
     * Second step of confirmReturnVehicle. It runs directly or from the upload's onSuccess, is
     * tagged with the confirm-return task id, and posts to the confirm-return LiveData.
     */
    private void confirmReturn(ReturnVehicleRequest vehicleRequest) {
        requestApi(api.confirmReturnVehicle(vehicleRequest))
                .subscribe(new LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_CONFIRM_RETURN_VEHICLE, true, true) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mConfirmReturnVehicleResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 确认延长申请
     * @param applyId
     */
    public void confirmDelayReturnVehicle(String applyId) {
        // Only the application id is sent. Approving and refusing a delay use separate endpoints,
        // task ids and LiveData, so a screen can tell the two results apart.
        requestApi(api.confirmDelayReturnVehicle(applyId))
                .subscribe(new LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_CONFIRM_DELAY_RETURN_VEHICLE,true, true) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mConfirmDelayReturnVehicleResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 拒绝延长申请
     * @param applyId
     */
    public void refuseDelayReturnVehicle(String applyId) {
        // Mirror of confirmDelayReturnVehicle, using the refuse endpoint, task id and LiveData.
        requestApi(api.refuseDelayReturnVehicle(applyId))
                .subscribe(new LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_REFUSE_DELAY_RETURN_VEHICLE,true, true) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mRefuseDelayReturnVehicleResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 拒绝用车申请
     * @param applyId
     * @param remark
     */
    public void refuseUseVehicle(String applyId, String remark) {
        // The remark is passed through with the id; nothing here checks it for null or empty.
        requestApi(api.refuseUseVehicle(applyId, remark))
                .subscribe(new LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_REFUSE_USE_VEHICLE,true, true) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mRefuseUseVehicleResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * Each getter returns the instance created in initViewContent. The type is MutableLiveData, so
     * callers can also set values on it.
     */
    public MutableLiveData<QueryVehicleApplyListResponse> getQueryVehicleApplyListResponseMutableLiveData() {
        return mQueryVehicleApplyListResponseMutableLiveData;
    }

    public MutableLiveData<QueryVehicleApplyListResponse> getQueryVehicleApprovalListResponseMutableLiveData() {
        return mQueryVehicleApprovalListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getApplyReturnVehicleListResponseMutableLiveData() {
        return mApplyReturnVehicleListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getDelayReturnVehicleListResponseMutableLiveData() {
        return mDelayReturnVehicleListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getConfirmReturnVehicleResponseMutableLiveData() {
        return mConfirmReturnVehicleResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getConfirmDelayReturnVehicleResponseMutableLiveData() {
        return mConfirmDelayReturnVehicleResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getRefuseDelayReturnVehicleResponseMutableLiveData() {
        return mRefuseDelayReturnVehicleResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getConfirmUseVehicleResponseMutableLiveData() {
        return mConfirmUseVehicleResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getRefuseUseVehicleResponseMutableLiveData() {
        return mRefuseUseVehicleResponseMutableLiveData;
    }
}
