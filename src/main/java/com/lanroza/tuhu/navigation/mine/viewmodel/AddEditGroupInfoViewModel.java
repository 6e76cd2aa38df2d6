/*
 * Loads a vehicle group's details and saves a new or edited group, posting each result to LiveData
 * that the screen observes. addVehicleGroup turns the form's booleans into the 0/1 fields of an
 * AddVehicleGroupRequest and chooses the edit or the add endpoint by isEdit. Both endpoints post
 * to the same holder, so an observer cannot tell from the holder which call answered.
 * checkEmptyOrNull is a separate name check, and addVehicleGroup does no validation itself.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.AddVehicleGroupRequest;
import com.lanroza.tuhu.http.response.QueryGroupInfoResponse;

public class AddEditGroupInfoViewModel extends BaseVM {
    /**
     * Receives the details fetched by queryGroupInfo.
     */
    private MutableLiveData<QueryGroupInfoResponse> mQueryGroupInfoResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mAddGroupResponseMutableLiveData;

    public AddEditGroupInfoViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        // Creates both holders. The getters return null until this has run.
        super.initViewContent();
        mQueryGroupInfoResponseMutableLiveData = new MutableLiveData<>();
        mAddGroupResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryGroupInfo(String groupId) {
        request(api.queryGroupInfo(groupId), new HttpObserver<QueryGroupInfoResponse>(HttpTaskId.TASK_ID_QUERY_GROUP_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(QueryGroupInfoResponse response) {
                mQueryGroupInfoResponseMutableLiveData.postValue(response);
            }
        });
    }

    public void addVehicleGroup(String groupName, boolean isDepartureRate, boolean isCarPositionFrequency, boolean isEnable, String groupId, boolean isEdit) {
        AddVehicleGroupRequest request = new AddVehicleGroupRequest();
        request.setName(groupName);
        // State is inverted relative to the flag: an enabled group sends 0 and a disabled one
        // sends 1.
        request.setState(isEnable ? 0 : 1);
        // isCarPositionFrequency fills the IsAverageFuel field, so true sends 1 and false sends 0.
        request.setIsAverageFuel(isCarPositionFrequency ? 1 : 0);
        request.setIsDepartureRate(isDepartureRate ? 1 : 0);
        // Only edits carry an id. When adding, groupId is never read, so it may be null.
        if (isEdit) {
            request.setId(groupId);
            request(api.editVehicleGroup(request), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_FIND_GET_LOGIN_CODE, getIViewModelService(), true, false) {
                @Override
                public void onSuccess(BaseResponse response) {
                    mAddGroupResponseMutableLiveData.postValue(response);
                }
            });
        } else {
            request(api.addVehicleGroup(request), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_FIND_GET_LOGIN_CODE, getIViewModelService(), true, false) {
                @Override
                public void onSuccess(BaseResponse response) {
                    mAddGroupResponseMutableLiveData.postValue(response);
                }
            });
        }
    }

    public MutableLiveData<QueryGroupInfoResponse> getQueryGroupInfoResponseMutableLiveData() {
        return mQueryGroupInfoResponseMutableLiveData;
    }

    /**
     * Shared by the add and edit paths.
     */
    public MutableLiveData<BaseResponse> getAddGroupResponseMutableLiveData() {
        return mAddGroupResponseMutableLiveData;
    }

    /**
     * Returns false and shows a toast when the name is null or empty. A name made only of spaces
     * passes, because TextUtils.isEmpty does not trim.
     */
    public boolean checkEmptyOrNull(Context mActivity, String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.showByBackAtWhere(mActivity, "请输入分组名称");
            return false;
        }
        return true;
    }
}
