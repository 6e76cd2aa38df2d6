/*
 * Supplies a video screen with a live vehicle location and a trajectory for a time range.
 * queryVehicleLocation subscribes to intervalRequestApi and posts the data part of each location
 * response. queryTrajectoryInfo makes one request and posts its data part. Both use TASK_ID_VIDEO
 * and unwrap the DataBean before posting, so observers never see response codes.
 */
package com.lanroza.tuhu.navigation.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.GetTrajectoryInfoResponse;
import com.lanroza.tuhu.http.response.GetVehicleLocationResponse;

public class VideoViewModel extends BaseVM {
    private MutableLiveData <GetVehicleLocationResponse.DataBean> vehicleLocationMLD;
    private MutableLiveData<GetTrajectoryInfoResponse.DataBean> trajectoryInfoMLD;

    public VideoViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        vehicleLocationMLD = new MutableLiveData<>();
        trajectoryInfoMLD = new MutableLiveData<>();
    }

    public void queryVehicleLocation(String imei) {
        intervalRequestApi(api.getVehicleLocation(imei)).subscribe(new HttpObserver<GetVehicleLocationResponse>(HttpTaskId.TASK_ID_VIDEO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(GetVehicleLocationResponse response) {
                // Responses with null data are skipped, so the LiveData keeps the last good
                // location instead of being cleared.
                if (response!=null&&response.getData() != null){
                    vehicleLocationMLD.postValue(response.getData());
                }
            }
        });
    }

    public MutableLiveData<GetVehicleLocationResponse.DataBean> getVehicleLocationMLD(){
        return vehicleLocationMLD;
    }

    public void queryTrajectoryInfo(String vehicleId, String startTime, String endTime) {
        request(api.queryTrajectoryInfo(vehicleId, startTime, endTime), new HttpObserver<GetTrajectoryInfoResponse>(HttpTaskId.TASK_ID_VIDEO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(GetTrajectoryInfoResponse response) {
                // Posts only when the track list holds at least one entry. An empty or missing
                // list leaves the previous trajectory in place, so observers get no signal that a
                // query returned nothing.
                if (response!=null&&response.getData() != null && response.getData().getTrackListModels() != null && response.getData().getTrackListModels().size() > 0){
                    trajectoryInfoMLD.postValue(response.getData());
                }
            }
        });
    }

    public MutableLiveData<GetTrajectoryInfoResponse.DataBean> getTrajectoryInfoMLD(){
        return trajectoryInfoMLD;
    }

}
