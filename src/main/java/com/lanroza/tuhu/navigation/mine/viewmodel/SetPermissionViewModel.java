/*
 * Reads and changes a user's permissions. One call loads the permission list for a user and id,
 * one switches a whole group and one switches a single permission, and each posts to its own
 * MutableLiveData. Both switch calls post on success and on failure alike, so the screen gets an
 * answer for each switch and must read the response code. All three calls use the task id
 * TASK_ID_QUERY_PERMISSION_LIST. The fields are null until initViewContent runs.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.QueryPermissionListResponse;

public class SetPermissionViewModel extends BaseVM {

    private MutableLiveData<QueryPermissionListResponse> mQueryPermissionListResponseMutableLiveData;

    private MutableLiveData<BaseResponse> mSwitchAllPermissionLivaData;
    private MutableLiveData<BaseResponse> mSwitchSinglePermissionLivaData;


    public SetPermissionViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryPermissionListResponseMutableLiveData = new MutableLiveData<>();
        mSwitchAllPermissionLivaData = new MutableLiveData<>();
        mSwitchSinglePermissionLivaData = new MutableLiveData<>();
    }


    /**
     * Only success is posted; a failed load leaves the last list in place for observers.
     */
    public void queryPermissionList(String userId, String id) {
        request(api.queryPermission(userId, id), new HttpObserver<QueryPermissionListResponse>(HttpTaskId.TASK_ID_QUERY_PERMISSION_LIST, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(QueryPermissionListResponse response) {
                mQueryPermissionListResponseMutableLiveData.postValue(response);
            }
        });
    }

    /**
     * status is forwarded without any check, so any int the caller passes reaches the server.
     */
    public void editAllPermission(String userId, String groupId, int status) {
        request(api.editAllPermission(userId, groupId, status), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_QUERY_PERMISSION_LIST, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                mSwitchAllPermissionLivaData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                mSwitchAllPermissionLivaData.postValue(response);
            }
        });
    }

    /**
     * This posts to a LiveData of its own, apart from editAllPermission. A single switch and a
     * group switch can therefore be observed separately even though they share a task id.
     */
    public void editPermission(String userId, String authId, int status) {
        request(api.editPermission(userId, authId, status), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_QUERY_PERMISSION_LIST, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                mSwitchSinglePermissionLivaData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                mSwitchSinglePermissionLivaData.postValue(response);
            }

        });
    }


    public MutableLiveData<QueryPermissionListResponse> getQueryPermissionListResponseMutableLiveData() {
        return mQueryPermissionListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getSwitchAllPermissionLivaData() {
        return mSwitchAllPermissionLivaData;
    }
    public MutableLiveData<BaseResponse> getSwitchSinglePermissionLivaData() {
        return mSwitchSinglePermissionLivaData;
    }
}
