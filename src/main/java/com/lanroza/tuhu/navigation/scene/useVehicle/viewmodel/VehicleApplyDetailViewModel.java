/*
 * Serves an application detail screen. queryApplyLog fetches the record for one application id,
 * and applyReturnVehicle files a return from this screen, uploading any photos first and putting
 * the returned file name into the ReturnVehicleRequest. Results go to two LiveData that are
 * created in initViewContent and read through getters.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.ReturnVehicleRequest;
import com.lanroza.tuhu.http.response.UploadPictureResponse;
import com.lanroza.tuhu.http.response.VehicleApplyDetailResponse;

import java.util.ArrayList;

public class VehicleApplyDetailViewModel extends BaseVM {

    /**
     * Written only by queryApplyLog.
     */
    private MutableLiveData<VehicleApplyDetailResponse> mVehicleApplyDetailResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mApplyReturnVehicleListResponseMutableLiveData;

    public VehicleApplyDetailViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mVehicleApplyDetailResponseMutableLiveData = new MutableLiveData<>();
        mApplyReturnVehicleListResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryApplyLog(String applyId) {
        // Unlike the other calls in these view models, this one builds an HttpObserver directly
        // and passes getIViewModelService() to it. The whole reply is posted without checking its
        // data.
        requestApi(api.queryVehicleApplyLog(applyId))
                .subscribe(new HttpObserver<VehicleApplyDetailResponse>(HttpTaskId.TASK_ID_QUERY_APPLY_LOG, getIViewModelService(), true, false) {
                    @Override
                    public void onSuccess(VehicleApplyDetailResponse response) {
                        mVehicleApplyDetailResponseMutableLiveData.postValue(response);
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
            // One upload call covers all selected paths, and its observer has no task id. Only the
            // single file name in the reply is used.
            requestApi(api.upload(getFileList(fileNames), "useVehicle_img_url",null, null))
                    .subscribe(new LazyObserver<UploadPictureResponse>(true, true) {
                        @Override
                        public void onSuccess(UploadPictureResponse response) {
                            // A reply without data or a file name means the return request is
                            // sent without an image URL.
                            if (response.getData() != null && response.getData().getFileName() != null) {
                                String url = response.getData().getFileName();
                                // The URL is set on the caller's request object, and that object
                                // is then sent.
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
     * Posts to this class's own LiveData, so an observer of ApplyAndApprovalViewModel does not see
     * returns filed from here.
     */
    private void applyReturn(ReturnVehicleRequest vehicleRequest) {
        // Same task id and observer flags as applyReturn in ApplyAndApprovalViewModel.
        requestApi(api.applyReturnVehicle(vehicleRequest))
                .subscribe(new LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_APPLY_RETURN_VEHICLE, true, true) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mApplyReturnVehicleListResponseMutableLiveData.postValue(response);
                    }
                });
    }

    public MutableLiveData<VehicleApplyDetailResponse> getVehicleApplyDetailResponseMutableLiveData() {
        return mVehicleApplyDetailResponseMutableLiveData;
    }

    /**
     * Named like the getter on the list screen, but it returns this class's own LiveData.
     */
    public MutableLiveData<BaseResponse> getApplyReturnVehicleListResponseMutableLiveData() {
        return mApplyReturnVehicleListResponseMutableLiveData;
    }
}
