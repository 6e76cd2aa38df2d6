/*
 * Holds the fence-settings screen's two server calls, a fence-list query and a fence delete, and
 * exposes each result through its own LiveData. Each call goes through requestApi and an
 * HttpObserver tagged with a task id, and its onSuccess posts the response body into the matching
 * LiveData. Both LiveData objects are created in initViewContent, so the getters return null until
 * that hook has run.
 */
package com.lanroza.tuhu.navigation.scene.fence.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.QueryFenceListResponse;

/**
 * <b>FileName</b>FenceSettingViewModel
 * <p/>
 * <b>Description</b> 围栏设置
 */
public class FenceSettingViewModel extends BaseVM {
    private MutableLiveData<QueryFenceListResponse> mQueryFenceListResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mDeleteFenceResponseMutableLiveData;

    public FenceSettingViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryFenceListResponseMutableLiveData = new MutableLiveData<>();
        mDeleteFenceResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryFenceList(String groupId) {
        // The second argument is fixed to "all", so the group id is the only part the caller can
        // vary.
        requestApi(api.queryFenceList(groupId, "all"))
                .subscribe(new HttpObserver<QueryFenceListResponse>(HttpTaskId.TASK_ID_QUERY_FENCE_LIST, getIViewModelService(), true, false) {
                    @Override
                    public void onSuccess(QueryFenceListResponse queryFenceListResponse) {
                        // postValue hands the value to the main thread; if several posts arrive
                        // before it runs, observers receive only the last one.
                        mQueryFenceListResponseMutableLiveData.postValue(queryFenceListResponse);
                    }
                });
    }

    public void deleteFence(String fenceId) {
        requestApi(api.deleteFence(fenceId))
                .subscribe(new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_DELETE_FENCE, getIViewModelService(), true, false) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // Only a success body is posted here, so observers of this LiveData see
                        // nothing when the delete does not succeed.
                        mDeleteFenceResponseMutableLiveData.postValue(baseResponse);
                    }
                });
    }

    public MutableLiveData<QueryFenceListResponse> getQueryFenceListResponseMutableLiveData() {
        return mQueryFenceListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getDeleteFenceResponseMutableLiveData() {
        return mDeleteFenceResponseMutableLiveData;
    }
}
