/*
 * Loads the data behind an average fuel consumption screen: the fuel summary for a set of filters,
 * the vehicles of a group and the list of vehicle types. Each query posts its result into its own
 * LiveData, created in initViewContent, which must have run before any query or getter is used.
 * The summary goes through HttpObserver, while the two list queries subscribe directly and post
 * only successful, non-null data.
 */
package com.lanroza.tuhu.navigation.scene.oilConsumption.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.MineQueryVehicleListResponse;
import com.lanroza.tuhu.http.response.QueryAverageFuelResponse;
import com.lanroza.tuhu.http.response.VehicleTypeResponse;

import java.util.List;

public class AverageGasConsumptionViewModel extends BaseVM {
    private MutableLiveData<List<VehicleTypeResponse.DataBean>> vehicleTypeLiveData;
    private MutableLiveData<List<MineQueryVehicleListResponse.DataBean>> vehicleListLiveData;
    /**
     * Receives each response that HttpObserver hands to onSuccess; nothing is filtered here.
     */
    private MutableLiveData<QueryAverageFuelResponse> mQueryAverageFuelResponseMutableLiveData;

    public AverageGasConsumptionViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();

        // Each holder starts with no value, so observers get nothing until a query succeeds.
        vehicleTypeLiveData = new MutableLiveData<>();
        vehicleListLiveData = new MutableLiveData<>();
        mQueryAverageFuelResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryAverageFuelInfo(String vehicleGroupId, String vehicleId, String vehicleTypeId,
                                     Integer fuelType, Integer sortType, String startDate,
                                     String endDate, boolean showToast) {
        // All filters are passed to the api as given, and showToast is handed on to the observer.
        requestApi(api.queryAverageFuel(vehicleGroupId, vehicleId, vehicleTypeId,
                fuelType, sortType, startDate, endDate))
                .subscribe(new HttpObserver<QueryAverageFuelResponse>(HttpTaskId.TASK_ID_AVERAGE_FUEL, getIViewModelService(), true, showToast) {
                    @Override
                    public void onSuccess(QueryAverageFuelResponse resp) {
                        mQueryAverageFuelResponseMutableLiveData.postValue(resp);
                    }
                });
    }

    public MutableLiveData<QueryAverageFuelResponse> getQueryAverageFuelResponseMutableLiveData() {
        return mQueryAverageFuelResponseMutableLiveData;
    }


    /**
     * 查询车辆列表
     *
     * @param groupId
     */
    public void queryVehicleList(String groupId) {
        // A null groupId defaults to "1", while an empty string is sent as it is.
        groupId = (groupId == null) ? "1" : groupId;
        requestApi(api.queryVehicleList(groupId)).subscribe(resp -> {
            if (resp != null) {
                // Anything but code 200 with data, and any error, leaves the LiveData unchanged,
                // so observers keep the last list; errors are only printed.
                if (resp.getCode() == 200 && resp.getData() != null) {
                    vehicleListLiveData.postValue(resp.getData());
                }
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Returns the mutable holder itself, so callers can also write to it.
     */
    public MutableLiveData<List<MineQueryVehicleListResponse.DataBean>> getVehicleList() {
        return vehicleListLiveData;
    }

    /**
     * 查询车辆类型列表
     */
    public void queryAllList() {
        requestApi(api.queryAllList()).subscribe(resp -> {
            if (resp != null) {
                // Same filter as the vehicle list: only code 200 with non-null data is posted.
                if (resp.getCode() == 200 && resp.getData() != null) {
                    vehicleTypeLiveData.postValue(resp.getData());
                }
            }
        }, Throwable::printStackTrace);
    }

    public MutableLiveData<List<VehicleTypeResponse.DataBean>> getVehicleType() {
        return vehicleTypeLiveData;
    }
}
