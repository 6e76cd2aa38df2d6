/*
 * Loads the landmark list and deletes single landmarks through the api inherited from BaseVM,
 * posting each successful result to a LiveData the screen observes. Both LiveData are created in
 * the initViewContent override, so the getters return null until that has run. Only onSuccess is
 * overridden, so a failed request posts nothing.
 */
package com.lanroza.tuhu.navigation.scene.landmark.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.LandmarkListResponse;

/**
 * 地标/围栏相关ViewModel
 */

public class LandmarkListViewModel extends BaseVM {
    private MutableLiveData<BaseResponse> mDeleteLandmarkResponseMutableLiveData;
    private MutableLiveData<LandmarkListResponse.DataBean> mQueryLandmarkListResponseMutableLiveData;

    public LandmarkListViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryLandmarkListResponseMutableLiveData = new MutableLiveData<>();
        mDeleteLandmarkResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 获取地标/围栏列表数据
     */
    public void getLandmarkList() {
        // The list query passes a null task id, while deletion passes
        // HttpTaskId.TASK_ID_DELETE_LANDMARK; the other observer arguments are the same.
        requestApi(api.getLandmarkList(null)).subscribe(new HttpObserver<LandmarkListResponse>(null, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(LandmarkListResponse response) {
                // postValue allows the callback to run off the main thread. Only the DataBean part
                // of the response is posted.
                mQueryLandmarkListResponseMutableLiveData.postValue(response.getData());
            }
        });
    }

    public void deleteLandmark(String landmarkId) {
        requestApi(api.deleteLandmark(landmarkId)).subscribe(new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_DELETE_LANDMARK, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The whole BaseResponse is posted, not just its data.
                mDeleteLandmarkResponseMutableLiveData.postValue(response);
            }
        });
    }

    public MutableLiveData<LandmarkListResponse.DataBean> getQueryLandmarkListResponse() {
        return mQueryLandmarkListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getDeleteLandmarkResponse() {
        return mDeleteLandmarkResponseMutableLiveData;
    }

}
