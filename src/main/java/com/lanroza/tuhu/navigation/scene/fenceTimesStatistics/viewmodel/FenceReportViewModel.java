/*
 * Fetches fence data for the fence-times report screens and hands each result to the UI through
 * its own LiveData. Each query method sends a request through requestApi and posts the response to
 * its matching LiveData field. Observers reach those fields through the getters. The fields are
 * created in initViewContent, so each getter returns null until that hook has run.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.FenceReportResponse;
import com.lanroza.tuhu.http.response.FenceVehicleListBean;
import com.lanroza.tuhu.http.response.QueryFenceListResponse;

public class FenceReportViewModel extends BaseVM {
    private MutableLiveData<FenceReportResponse> fenceReportLiveData;

    private MutableLiveData<FenceVehicleListBean> vehicleListLiveData;

    private MutableLiveData<QueryFenceListResponse> fenceListLiveData;

    public FenceReportViewModel(Application application) {
        super(application);
    }


    @Override
    protected void initViewContent() {
        super.initViewContent();

        fenceReportLiveData = new MutableLiveData<>();
        vehicleListLiveData = new MutableLiveData<>();
        fenceListLiveData = new MutableLiveData<>();
    }


    /**
     * Passes its filters straight through to the paged fence-times request, with the two trailing
     * parameters sent as null; currentState is a boxed Integer, so it may be null too.
     */
    public void queryFenceNum(String fenceId,
                              Integer currentState,
                              String startRecordDate,
                              String endRecordDate,
                              String vehicleId) {
        requestApi(api.getFenceTimesPageByFenceId(fenceId,
                currentState,
                startRecordDate,
                endRecordDate,
                vehicleId,null,null))
                .subscribe(new HttpObserver<FenceReportResponse>(HttpTaskId.TASK_ID_QUERY_FENCE_NUM,
                        getIViewModelService(),
                        false,
                        false) {
                    @Override
                    public void onSuccess(FenceReportResponse result) {
                        // postValue lets the response arrive on a background thread; if several
                        // are posted before the main thread dispatches, observers see only the
                        // latest.
                        fenceReportLiveData.postValue(result);
                    }
                });
    }

    public MutableLiveData<FenceReportResponse> getFenceReportLiveData() {
        return fenceReportLiveData;
    }


    public void queryVehicleListByFenceId(String fenceId) {
        requestApi(api.getVehicleListByFenceId(fenceId))
                .subscribe(fenceVehicleListBean -> {
                    vehicleListLiveData.postValue(fenceVehicleListBean);
                }, Throwable::printStackTrace);
    }

    public MutableLiveData<FenceVehicleListBean> getVehicleListLiveData() {
        return vehicleListLiveData;
    }

    public void queryFenceList(String groupId) {
        // The group id is always sent together with the fixed value "all".
        requestApi(api.queryFenceList(groupId,"all"))
                .subscribe(new HttpObserver<QueryFenceListResponse>(HttpTaskId.TASK_ID_QUERY_FENCE_LIST,
                        getIViewModelService(),
                        true,
                        false) {
                    @Override
                    public void onSuccess(QueryFenceListResponse result) {
                        fenceListLiveData.postValue(result);
                    }
                });
    }

    public MutableLiveData<QueryFenceListResponse> getFenceListLiveData() {
        return fenceListLiveData;
    }
}
