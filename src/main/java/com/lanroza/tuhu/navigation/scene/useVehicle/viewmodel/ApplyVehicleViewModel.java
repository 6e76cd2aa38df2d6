/*
 * Drives the vehicle application form. applyVehicle sends the application, uploading any photos
 * first and putting the returned file name into the request, and queryExamineUserList loads the
 * list of reviewers. Each result is posted to a LiveData created in initViewContent and read
 * through its getter, so the getters return null before that method runs.
 */
package com.lanroza.tuhu.navigation.scene.useVehicle.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.request.ApplyVehicleRequest;
import com.lanroza.tuhu.http.response.ExamineUserResponse;
import com.lanroza.tuhu.http.response.UploadPictureResponse;

import java.util.ArrayList;
import java.util.List;

public class ApplyVehicleViewModel extends BaseVM {

    private MutableLiveData<BaseResponse> mVehicleApplyMutableLiveData;
    /**
     * Holds only the list taken from the reviewer reply, not the whole response.
     */
    private MutableLiveData<List<ExamineUserResponse.DataBean>> mExamineUserMutableLiveData;

    public ApplyVehicleViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mVehicleApplyMutableLiveData = new MutableLiveData<>();
        mExamineUserMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 申请用车
     * @param fileNames
     * @param vehicleRequest
     */
    public void applyVehicle(ArrayList<String> fileNames, ApplyVehicleRequest vehicleRequest) {
        // Photos are uploaded first, and the application then carries the returned file name. With
        // no files, the application is sent at once. If the upload reply lacks data or a file
        // name, the application is sent without an image URL.
        if (fileNames != null && !fileNames.isEmpty()) {
            // One upload call covers all paths, and only the single file name in the reply is
            // used. This observer has no task id, unlike the one in apply.
            requestApi(api.upload(getFileList(fileNames), "useVehicle_img_url",null, null))
                    .subscribe(new LazyObserver<UploadPictureResponse>(true, true) {
                        @Override
                        public void onSuccess(UploadPictureResponse response) {
                            if (response.getData() != null && response.getData().getFileName() != null) {
                                String url = response.getData().getFileName();
                                // The caller's request object is changed in place, and that same
                                // object is what apply sends.
                                vehicleRequest.setUseVehicleImgUrl(url);
                                apply(vehicleRequest);
                            } else {
                                apply(vehicleRequest);
                            }
                        }
                    });
        } else {
            apply(vehicleRequest);
        }

    }

    /**
     * Runs directly when there are no files, or from the upload's onSuccess. The reply is posted
     * whole, tagged with the apply-vehicle task id.
     */
    private void apply(ApplyVehicleRequest vehicleRequest) {
        requestApi(api.applyVehicle(vehicleRequest))
                .subscribe(new LazyObserver<BaseResponse>(HttpTaskId.TASK_ID_APPLY_VEHICLE, true, true) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mVehicleApplyMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 查询审核人列表
     */
    public void queryExamineUserList() {
        requestApi(api.queryExamineUserList())
                .subscribe(new LazyObserver<ExamineUserResponse>(true, false) {
                    @Override
                    public void onSuccess(ExamineUserResponse response) {
                        // A reply with null data posts nothing, so observers keep the previous
                        // list; an empty list is still posted.
                        if (response.getData() != null) {
                            mExamineUserMutableLiveData.postValue(response.getData());
                        }
                    }
                });
    }

    public MutableLiveData<BaseResponse> getVehicleApplyMutableLiveData() {
        return mVehicleApplyMutableLiveData;
    }

    public MutableLiveData<List<ExamineUserResponse.DataBean>> getExamineUserListMutableLiveData() {
        return mExamineUserMutableLiveData;
    }
}
