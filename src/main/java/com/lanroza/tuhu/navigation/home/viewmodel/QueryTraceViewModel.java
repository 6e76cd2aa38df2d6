/*
 * Backs a vehicle trace screen with four independent requests, each feeding its own LiveData: the
 * trajectory for a time window, parking and fence data for a trajectory, the list from
 * queryFenceVehicleList, and a monthly track calendar. Each LiveData is created in initViewContent
 * and filled with postValue from the request callbacks, so results reach observers on the main
 * thread. The methods can be called in any order, but only after initViewContent has run, because
 * before that the fields are null.
 */
package com.lanroza.tuhu.navigation.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.GetTrajectoryInfoResponse;
import com.lanroza.tuhu.http.response.QueryFenceVehicleListResponse;
import com.lanroza.tuhu.http.response.TraceParkAndFenceResponse;
import com.lanroza.tuhu.http.response.TrackCalendarResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

public class QueryTraceViewModel extends BaseVM {

    private MutableLiveData<QueryFenceVehicleListResponse> mVehicleListMutableLiveData;
    private MutableLiveData<GetTrajectoryInfoResponse> mGetTrajectoryInfoResponseMutableLiveData;
    private MutableLiveData<List<TraceParkAndFenceResponse.DataBean>> mTraceParkAndFenceMLD;
    private MutableLiveData<TrackCalendarResponse> mTrackCalendarMLD;

    public QueryTraceViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();

        mVehicleListMutableLiveData = new MutableLiveData<>();
        mGetTrajectoryInfoResponseMutableLiveData = new MutableLiveData<>();
        mTraceParkAndFenceMLD = new MutableLiveData<>();
        mTrackCalendarMLD = new MutableLiveData<>();
    }

    public void queryTrajectoryInfo(String vehicleId, String startTime, String endTime) {
        // Failures are turned into a response carrying only code and msg. That response is posted
        // to the same LiveData as successes, so an observer must check the code before reading
        // data from any value it receives.
        requestApi(api.queryTrajectoryInfo(vehicleId, startTime, endTime)).subscribe(new HttpObserver<GetTrajectoryInfoResponse>(HttpTaskId.TASK_ID_GET_VEHICLE_TRACE_INFO, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(GetTrajectoryInfoResponse response) {
                mGetTrajectoryInfoResponseMutableLiveData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                GetTrajectoryInfoResponse getTrajectoryInfoResponse = new GetTrajectoryInfoResponse();
                getTrajectoryInfoResponse.setCode(response.getCode());
                getTrajectoryInfoResponse.setMsg(response.getMsg());
                mGetTrajectoryInfoResponseMutableLiveData.postValue(getTrajectoryInfoResponse);
            }
        });
    }

    public MutableLiveData<GetTrajectoryInfoResponse> getGetTrajectoryInfoResponseMutableLiveData() {
        return mGetTrajectoryInfoResponseMutableLiveData;
    }

    // 获取车辆轨迹回放停车及围栏信息
    public void getTrackParkingFenceById(String trajectoryId, String startTime, String endTime) {
        requestApi(api.getTrackParkingFenceById(trajectoryId, startTime, endTime)).subscribe(new HttpObserver<TraceParkAndFenceResponse>(HttpTaskId.TASK_ID_GET_VEHICLE_TRACE_PARK_INFO, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(TraceParkAndFenceResponse response) {
                // Null responses and null data lists are dropped without posting, so the LiveData
                // keeps its previous list. With no onFailure override here, failures go only to
                // HttpObserver's default handling.
                if (response != null && response.getData() != null) {
                    mTraceParkAndFenceMLD.postValue(response.getData());
                }
            }
        });
    }

    public MutableLiveData<List<TraceParkAndFenceResponse.DataBean>> getTraceParkAndFenceMLD() {
        return mTraceParkAndFenceMLD;
    }

    public void queryFenceVehicleList() {
        // Subscribes with a plain Consumer pair rather than an HttpObserver, so no task id or
        // view-model service is involved. A response without data is ignored, and any error is
        // only printed to the stack trace, leaving the LiveData unchanged.
        requestApi(api.queryFenceVehicleList()).subscribe(new Consumer<QueryFenceVehicleListResponse>() {
            @Override
            public void accept(QueryFenceVehicleListResponse queryFenceVehicleListResponse) throws Exception {
                if (queryFenceVehicleListResponse != null && queryFenceVehicleListResponse.getData() != null) {
                    mVehicleListMutableLiveData.postValue(queryFenceVehicleListResponse);
                }

            }
        }, Throwable::printStackTrace);
    }

    public MutableLiveData<QueryFenceVehicleListResponse> getVehicleListMutableLiveData() {
        return mVehicleListMutableLiveData;
    }


    public void queryTrackCalendar(String groupId, String vehicleId, int year, int month) {
        // groupId, vehicleId, year and month are passed through unchanged.
        requestApi(api.queryTrackCalendar(groupId, vehicleId, year, month)).subscribe(new LazyObserver<TrackCalendarResponse>(HttpTaskId.TASK_ID_QUERY_OUT_WARD_DAYS, true, false) {
            // Posts the response as received, with no null or data check, unlike
            // getTrackParkingFenceById, which posts only non-null data.
            @Override
            public void onSuccess(TrackCalendarResponse response) {
                mTrackCalendarMLD.postValue(response);
            }
        });
    }

    public MutableLiveData<TrackCalendarResponse> getTrackCalendarMutableLiveData() {
        return mTrackCalendarMLD;
    }
}
