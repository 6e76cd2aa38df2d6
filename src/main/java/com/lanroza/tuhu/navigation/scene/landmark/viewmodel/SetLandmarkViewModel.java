/*
 * Backs the set-landmark screen: loading one landmark, adding or editing it, loading the logo
 * list, uploading a logo picture, and adding or deleting logos. Each call goes through requestApi
 * with a LazyObserver whose onSuccess posts to one of five LiveData created in initViewContent, so
 * the getters return null until that has run. Adding and editing a landmark share
 * addOrEditResultLiveData, so an observer gets the same kind of value from either call and cannot
 * tell which one produced it.
 */
package com.lanroza.tuhu.navigation.scene.landmark.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.http.request.AddLandmarkLogoRequest;
import com.lanroza.tuhu.http.request.LandmarkRequest;
import com.lanroza.tuhu.http.response.LandmarkInfoResponse;
import com.lanroza.tuhu.http.response.LandmarkLogoResponse;
import com.lanroza.tuhu.http.response.UploadPictureResponse;

/**
 * 设置地标界面相关ViewModel
 */

public class SetLandmarkViewModel extends BaseVM {
    //查询指定地标信息回调
    private MutableLiveData<LandmarkInfoResponse> landmarkInfoLiveData;
    //添加/编辑地标结果回调
    private MutableLiveData<BaseResponse> addOrEditResultLiveData;
    //查询地标Logo列表回调
    private MutableLiveData<LandmarkLogoResponse> landmarkLogoLiveData;
    //上传Logo回调
    private MutableLiveData<UploadPictureResponse> uploadLogoLiveData;
    //编辑Logo列表回调（删除/添加）
    private MutableLiveData<BaseResponse> editLogoLiveData;

    public SetLandmarkViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        landmarkInfoLiveData = new MutableLiveData<>();
        addOrEditResultLiveData = new MutableLiveData<>();
        landmarkLogoLiveData = new MutableLiveData<>();
        uploadLogoLiveData = new MutableLiveData<>();
        editLogoLiveData = new MutableLiveData<>();
    }

    /**
     * 根据地标ID，查询指定地标信息
     */
    public void queryLandmarkInfoById(String landmarkId) {
        // The read-only queries pass false as the second LazyObserver flag, and every call that
        // sends data passes true.
        requestApi(api.getLandmarkById(landmarkId)).subscribe(new LazyObserver<LandmarkInfoResponse>(true, false) {
            @Override
            public void onSuccess(LandmarkInfoResponse response) {
                // The full response object is posted, not just its data.
                landmarkInfoLiveData.postValue(response);
            }
        });
    }

    /**
     * 添加地标信息
     */
    public void addLandmarkInfo(LandmarkRequest request) {
        requestApi(api.addLandmarkInfo(request)).subscribe(new LazyObserver<BaseResponse>(true, true) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Posts to the same LiveData as editLandmarkInfo.
                addOrEditResultLiveData.postValue(baseResponse);
            }
        });
    }

    /**
     * 编辑地标信息
     */
    public void editLandmarkInfo(LandmarkRequest request) {
        requestApi(api.editLandmarkInfo(request)).subscribe(new LazyObserver<BaseResponse>(true, true) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Posts to the same LiveData as addLandmarkInfo.
                addOrEditResultLiveData.postValue(baseResponse);
            }
        });
    }

    /**
     * 查询地标Logo列表数据
     */
    public void queryLandmarkLogo() {
        requestApi(api.queryLandmarkLogo()).subscribe(new LazyObserver<LandmarkLogoResponse>(true, false) {
            @Override
            public void onSuccess(LandmarkLogoResponse response) {
                landmarkLogoLiveData.postValue(response);
            }
        });
    }

    /**
     * 添加地标Logo
     */
    public void addLandmarkLogo(AddLandmarkLogoRequest request) {
        // Like the other calls, this one subscribes with a LazyObserver, which shows a failure. It
        // shares editLogoLiveData with deletion, so the observer treats an added logo and a deleted
        // one alike.
        requestApi(api.addLandmarkLogo(request)).subscribe(new LazyObserver<BaseResponse>(true, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                editLogoLiveData.postValue(response);
            }
        });
    }

    public void uploadLandmarkLogo(String picPath) {
        // The local path is turned into a file by BaseVM's getFile and sent under the name
        // "landmark_type_img_url" with two null arguments. The result goes only to
        // uploadLogoLiveData.
        requestApi(api.upload(getFile(picPath), "landmark_type_img_url", null, null)).subscribe(new LazyObserver<UploadPictureResponse>(true, true) {
            @Override
            public void onSuccess(UploadPictureResponse uploadPictureResponse) {
                uploadLogoLiveData.postValue(uploadPictureResponse);
            }
        });
    }

    /**
     * 根据地标Logo的ID删除相应地标Logo
     */
    public void deleteLandmarkLogo(String landmarkTypeId) {
        requestApi(api.deleteLandmarkLogo(landmarkTypeId)).subscribe(new LazyObserver<BaseResponse>(true, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                // Posts to the same LiveData as addLandmarkLogo.
                editLogoLiveData.postValue(response);
            }
        });
    }

    /**
     * All getters hand out the mutable LiveData instances themselves, so any holder can also post
     * to them.
     */
    public MutableLiveData<LandmarkInfoResponse> getLandmarkInfoLiveData() {
        return landmarkInfoLiveData;
    }

    public MutableLiveData<BaseResponse> getAddOrEditResultLiveData() {
        return addOrEditResultLiveData;
    }

    public MutableLiveData<LandmarkLogoResponse> getLandmarkLogoLiveData() {
        return landmarkLogoLiveData;
    }

    public MutableLiveData<UploadPictureResponse> getUploadLogoLiveData() {
        return uploadLogoLiveData;
    }

    public MutableLiveData<BaseResponse> getEditLogoLiveData() {
        return editLogoLiveData;
    }
}
