/*
 * Supports approving a vehicle application. queryLicense loads the reply of getUseApplyVehicleList
 * and getUserNameList loads user names, each into its own LiveData. confirmUseVehicle sends the
 * approval, uploading any photos first and storing the returned file name on the
 * ConfirmUseVehicleRequest. The two lookups are independent of each other and of the confirmation,
 * so they can be called in any order. All three LiveData are created in initViewContent and
 * exposed through getters.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.request.ConfirmUseVehicleRequest;
import com.lanroza.tuhu.http.response.GetUseApplyVehicleResponse;
import com.lanroza.tuhu.http.response.QueryUserNameListResponse;
import com.lanroza.tuhu.http.response.UploadPictureResponse;

import java.util.ArrayList;

public class ApprovalViewModel extends BaseVM {

    /**
     * Named for licence plates, but it holds the whole reply of getUseApplyVehicleList.
     */
    private MutableLiveData<GetUseApplyVehicleResponse> mQueryLicensePlateResponseMutableLiveData;
    private MutableLiveData<QueryUserNameListResponse> mQueryUserNameListResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mConfirmUseVehicleResponseMutableLiveData;



    public ApprovalViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryLicensePlateResponseMutableLiveData = new MutableLiveData<>();
        mQueryUserNameListResponseMutableLiveData = new MutableLiveData<>();
        mConfirmUseVehicleResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 获取用车申请车牌列表
     */
    public void queryLicense() {
        // Both lookup queries build their observer with false, false, unlike the true-valued flags
        // on the upload and confirm calls. The reply is posted without checking its data.
        requestApi(api.getUseApplyVehicleList())
                .subscribe(new LazyObserver<GetUseApplyVehicleResponse>(HttpTaskId.TASK_ID_QUERY_LICENSE_PLATE, false, false) {
                    @Override
                    public void onSuccess(GetUseApplyVehicleResponse response) {
                        mQueryLicensePlateResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 获取用户名列表
     */
    public void getUserNameList() {
        // Its reply lands in a LiveData separate from queryLicense's, so the two can arrive in
        // either order without overwriting each other.
        requestApi(api.getUserNameList())
                .subscribe(new LazyObserver<QueryUserNameListResponse>(HttpTaskId.TASK_ID_QUERY_USER_NAME, false, false) {
                    @Override
                    public void onSuccess(QueryUserNameListResponse response) {
                        mQueryUserNameListResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 确认用车申请
     * @param fileNames
     * @param confirmUseVehicleRequest
     */
    public void confirmUseVehicle(ArrayList<String> fileNames, ConfirmUseVehicleRequest confirmUseVehicleRequest) {
        if (fileNames != null && !fileNames.isEmpty()) {
            // All paths go up in one upload call, and only the one file name in the reply is used.
            requestApi(api.upload(getFileList(fileNames), "useVehicle_img_url",null, null))
                    .subscribe(new LazyObserver<UploadPictureResponse>(true, true) {
                        @Override
                        public void onSuccess(UploadPictureResponse response) {
                            // If the upload reply has no data or no file name, the confirmation is
                            // sent without an image URL.
                            if (response.getData() != null && response.getData().getFileName() != null) {
                                String url = response.getData().getFileName();
                                // Writes the URL onto the caller's request object before that
                                // object is sent.
                                confirmUseVehicleRequest.setUseVehicleImgUrl(url);
                                confirmUse(confirmUseVehicleRequest);
                            } else {
                                confirmUse(confirmUseVehicleRequest);
                            }
                        }
                    });
        } else {
            confirmUse(confirmUseVehicleRequest);
        }
    }

    /**
     * Second step of confirmUseVehicle. It runs straight away when there are no files, or from the
     * upload's onSuccess, and posts the reply for getConfirmUseVehicleResponseMutableLiveData.
     */
    private void confirmUse(ConfirmUseVehicleRequest confirmUseVehicleRequest) {
        requestApi(api.confirmUseVehicle(confirmUseVehicleRequest))
                .subscribe(new LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_CONFIRM_USE_VEHICLE, true, true) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mConfirmUseVehicleResponseMutableLiveData.postValue(response);
                    }
                });
    }


    public MutableLiveData<GetUseApplyVehicleResponse> getQueryLicensePlateResponseMutableLiveData() {
        return mQueryLicensePlateResponseMutableLiveData;
    }

    public MutableLiveData<QueryUserNameListResponse> getQueryUserNameListResponseMutableLiveData() {
        return mQueryUserNameListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getConfirmUseVehicleResponseMutableLiveData() {
        return mConfirmUseVehicleResponseMutableLiveData;
    }

}
