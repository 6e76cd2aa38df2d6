/*
 * Runs the vehicle-management requests (group lists, group deletion, the vehicle list, vehicle
 * details, settings updates and unbinding) and routes each reply into its own LiveData. Each
 * public method passes an api call and an HttpObserver to request, and the observer's onSuccess
 * posts the reply for views to read through the getters. The two group-list queries share one
 * LiveData and also post on failure, rebuilding the error as a GroupListResponse. The other four
 * calls post only on success. All LiveData objects are created in initViewContent, which must run
 * before any query or getter is used.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.VehicleSettingRequest;
import com.lanroza.tuhu.http.response.GroupListResponse;
import com.lanroza.tuhu.http.response.MineQueryVehicleListResponse;
import com.lanroza.tuhu.http.response.QueryVehicleInfoResponse;

public class VehicleManagerViewModel extends BaseVM {

    /**
     * Fed by both queryMineGroupList and queryGroupList, so the value alone does not show which
     * query produced it.
     */
    private MutableLiveData<GroupListResponse> mGroupListResponseMutableLiveData;

    /**
     * Fed by deleteVehicleGroup, only when the call succeeds.
     */
    private MutableLiveData<BaseResponse> mDeleteVehicleResponseLiveData;

    private MutableLiveData<MineQueryVehicleListResponse> mMineQueryVehicleListResponseMutableLiveData;

    private MutableLiveData<BaseResponse> mVehicleSettingResponseLiveData;

    private MutableLiveData<QueryVehicleInfoResponse> mQueryVehicleInfoResponseMutableLiveData;

    /**
     * Fed by unbindVehicle, only when the call succeeds.
     */
    private MutableLiveData<BaseResponse> mUnbindVehicleResponseMutableLiveData;

    public VehicleManagerViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        // The LiveData objects are created here rather than where they are declared, so every
        // getter returns null until initViewContent has run.
        mGroupListResponseMutableLiveData = new MutableLiveData<>();
        mDeleteVehicleResponseLiveData = new MutableLiveData<>();
        mMineQueryVehicleListResponseMutableLiveData = new MutableLiveData<>();
        mVehicleSettingResponseLiveData = new MutableLiveData<>();
        mQueryVehicleInfoResponseMutableLiveData = new MutableLiveData<>();
        mUnbindVehicleResponseMutableLiveData = new MutableLiveData<>();

    }


    /**
     * 车辆分组列表
     */
    public void queryMineGroupList() {
        request(api.queryMineGroupList(), new HttpObserver<GroupListResponse>(HttpTaskId.TASK_ID_MINE_GROUP_LIST, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(GroupListResponse response) {
                mGroupListResponseMutableLiveData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                // The base failure handling runs first. The error's code and msg are then copied
                // into an empty GroupListResponse so the typed LiveData can carry failures too,
                // and no data is set on that object.
                super.onFailure(response);
                GroupListResponse groupListResponse = new GroupListResponse();
                groupListResponse.setCode(response.getCode());
                groupListResponse.setMsg(response.getMsg());
                mGroupListResponseMutableLiveData.postValue(groupListResponse);
            }
        });
    }

    /**
     * 车辆分组列表
     */
    public void queryGroupList() {
        // This follows the same flow as queryMineGroupList with a different endpoint and task id.
        // Both post into the same LiveData, so the reply that arrives last is the value observers
        // keep.
        request(api.queryGroupList(), new HttpObserver<GroupListResponse>(HttpTaskId.TASK_ID_QUERY_CAR_GROUP_INFO, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(GroupListResponse response) {
                mGroupListResponseMutableLiveData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                super.onFailure(response);
                GroupListResponse groupListResponse = new GroupListResponse();
                groupListResponse.setCode(response.getCode());
                groupListResponse.setMsg(response.getMsg());
                mGroupListResponseMutableLiveData.postValue(groupListResponse);
            }
        });
    }

    /**
     * 删除车辆分组
     */
    public void deleteVehicleGroup(String groupId) {
        // Only a successful reply is posted. After a failure the LiveData keeps whatever value it
        // held before.
        request(api.deleteVehicleGroup(groupId), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_DELETE_VEHICLE_GROUP, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                mDeleteVehicleResponseLiveData.postValue(response);
            }
        });
    }

    /**
     * 个人中心车辆管理列表
     *
     * @param notGroupFlag 为空时默认"1"
     */
    public void queryVehicleList(String notGroupFlag) {
        // A null flag becomes "1" before the request, so queryVehicleList(null) and
        // queryVehicleList("1") send the same request. Any non-null value is passed on unchanged.
        if (notGroupFlag == null) {
            notGroupFlag = "1";
        }
        request(api.queryVehicleList(notGroupFlag), new HttpObserver<MineQueryVehicleListResponse>(HttpTaskId.TASK_ID_MINE_QUERY_VEHICLE_LIST, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(MineQueryVehicleListResponse response) {
                mMineQueryVehicleListResponseMutableLiveData.postValue(response);
            }
        });
    }

    /**
     * 查询车辆详情
     */
    public void queryVehicleInfo(String id) {
        // Posts the details only on success. A failed lookup leaves the previous value in place.
        request(api.queryVehicleInfo(id), new HttpObserver<QueryVehicleInfoResponse>(HttpTaskId.TASK_ID_MINE_QUERY_VEHICLE_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(QueryVehicleInfoResponse response) {
                mQueryVehicleInfoResponseMutableLiveData.postValue(response);
            }
        });
    }

    /**
     * 车辆设置
     */
    public void vehicleSetting(VehicleSettingRequest vehicleSettingRequest) {
        // The request object is passed to the api as given. Observers see only successful replies.
        request(api.vehicleSetting(vehicleSettingRequest), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_MINE_VEHICLE_SETTING, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                mVehicleSettingResponseLiveData.postValue(response);
            }
        });
    }

    /**
     * 解绑车辆
     *
     * @param id 车辆ID
     */
    public void unbindVehicle(String id) {
        // On success the reply goes to mUnbindVehicleResponseMutableLiveData. It is not posted to
        // mDeleteVehicleResponseLiveData, even though the task id names a vehicle deletion.
        request(api.unbindVehicle(id), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_DELETE_VEHICLE, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                mUnbindVehicleResponseMutableLiveData.postValue(response);
            }
        });
    }

    /**
     * Failures from the group-list queries also arrive here, so observers should check the code
     * before reading data.
     */
    public MutableLiveData<GroupListResponse> getGroupListResponseMutableLiveData() {
        return mGroupListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getDeleteVehicleResponseLiveData() {
        return mDeleteVehicleResponseLiveData;
    }

    public MutableLiveData<MineQueryVehicleListResponse> getMineQueryVehicleListResponseMutableLiveData() {
        return mMineQueryVehicleListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getVehicleSettingResponseLiveData() {
        return mVehicleSettingResponseLiveData;
    }

    public MutableLiveData<QueryVehicleInfoResponse> getQueryVehicleInfoResponseMutableLiveData() {
        return mQueryVehicleInfoResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getUnbindVehicleResponseMutableLiveData() {
        return mUnbindVehicleResponseMutableLiveData;
    }
}
