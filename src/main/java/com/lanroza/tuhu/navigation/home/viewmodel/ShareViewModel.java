/*
 * Feeds a vehicle-sharing screen. queryTraceInfo keeps posting the vehicle location from
 * intervalRequestApi, while queryShareInfo and getShareTrackInfo fetch share details. The two
 * share requests use the same task id and post into the same LiveData. An observer therefore
 * receives whichever was posted last and cannot tell from the LiveData which call produced it.
 */
package com.lanroza.tuhu.navigation.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.GetVehicleLocationResponse;
import com.lanroza.tuhu.http.response.ShareInfoResponse;

import java.util.HashMap;

public class ShareViewModel extends BaseVM {
    private MutableLiveData<GetVehicleLocationResponse> mResGetVehicleLocationMutableLiveData;
    /**
     * Holds the ShareInfoResponse written by both queryShareInfo and getShareTrackInfo. It is null
     * until initViewContent assigns it.
     */
    private MutableLiveData<ShareInfoResponse> mBaseResponseMutableLiveData;

    public ShareViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();

        mResGetVehicleLocationMutableLiveData = new MutableLiveData<>();
        mBaseResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryTraceInfo(String imei) {
        // Every response that intervalRequestApi emits is posted as it arrives. imei is passed
        // straight through as the location query argument.
        intervalRequestApi(api.getVehicleLocation(imei)).subscribe(new HttpObserver<GetVehicleLocationResponse>(HttpTaskId.TASK_ID_GET_VEHICLE_LOCATION, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(GetVehicleLocationResponse response) {
                mResGetVehicleLocationMutableLiveData.postValue(response);
            }
        });
    }

    public void queryShareInfo(HashMap<String, Object> map) {
        // The map is sent as-is, so the caller chooses every query parameter. There is no failure
        // override, so errors stay with HttpObserver's default handling and nothing is posted.
        request(api.getShareVehicleInfo(map), new HttpObserver<ShareInfoResponse>(HttpTaskId.TASK_ID_GET_SHARE_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(ShareInfoResponse response) {
                mBaseResponseMutableLiveData.postValue(response);
            }
        });
    }

    public void getShareTrackInfo(String code) {
        // Looks up share details by a code instead of a parameter map, then posts into the same
        // LiveData as queryShareInfo.
        request(api.getShareTrackInfo(code), new HttpObserver<ShareInfoResponse>(HttpTaskId.TASK_ID_GET_SHARE_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(ShareInfoResponse response) {
                mBaseResponseMutableLiveData.postValue(response);
            }
        });

    }

    public MutableLiveData<GetVehicleLocationResponse> getResGetVehicleLocationMutableLiveData() {
        return mResGetVehicleLocationMutableLiveData;
    }

    public MutableLiveData<ShareInfoResponse> getBaseResponseMutableLiveData() {
        return mBaseResponseMutableLiveData;
    }
}
