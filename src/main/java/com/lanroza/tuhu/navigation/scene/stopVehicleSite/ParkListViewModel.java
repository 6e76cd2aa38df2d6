/*
 * Runs the two park requests for ParkListActivity and hands each successful response to its own
 * LiveData. queryDetailParkList feeds the grouped vehicle list, and queryParkList feeds the park
 * choices for the popup. Values are posted only from onSuccess; nothing in this class posts on
 * failure.
 */
package com.lanroza.tuhu.navigation.scene.stopVehicleSite;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.QueryParkListResponse;
import com.lanroza.tuhu.http.response.QuerySceneParkingListResponse;

public class ParkListViewModel extends BaseVM {
    public ParkListViewModel(@NonNull Application application) {
        super(application);
    }

    private MutableLiveData<QueryParkListResponse> mQueryDetailParkListResponseMutableLiveData;

    private MutableLiveData<QuerySceneParkingListResponse> mQueryParkingListResponseMutableLiveData;

    @Override
    protected void initViewContent() {
        super.initViewContent();

        // The getters return these fields directly, so they stay null until initViewContent has
        // run.
        mQueryDetailParkListResponseMutableLiveData = new MutableLiveData<>();
        mQueryParkingListResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryDetailParkList(String license, String parkId, int state, String vehicleGroupId) {
        requestApi(api.queryDetailParkList(license, parkId, state, vehicleGroupId))
                .subscribe(new HttpObserver<QueryParkListResponse>(HttpTaskId.TASK_ID_PARK_LIST, getIViewModelService(), true, true) {
                    @Override
                    public void onSuccess(QueryParkListResponse response) {
                        // postValue can be called from any thread; observers receive the value on
                        // the main thread and see only the latest value posted before delivery.
                        mQueryDetailParkListResponseMutableLiveData.postValue(response);
                    }
                });
    }

    public void queryParkList() {
        requestApi(api.querySceneParkList())
                .subscribe(new HttpObserver<QuerySceneParkingListResponse>(HttpTaskId.TASK_ID_QUERY_PARK_LIST, getIViewModelService(), false, false) {
                    @Override
                    public void onSuccess(QuerySceneParkingListResponse response) {
                        mQueryParkingListResponseMutableLiveData.postValue(response);
                    }
                });
    }

    public MutableLiveData<QueryParkListResponse> getQueryDetailParkListResponseMutableLiveData() {
        return mQueryDetailParkListResponseMutableLiveData;
    }

    public MutableLiveData<QuerySceneParkingListResponse> getQueryParkingListResponseMutableLiveData() {
        return mQueryParkingListResponseMutableLiveData;
    }
}
