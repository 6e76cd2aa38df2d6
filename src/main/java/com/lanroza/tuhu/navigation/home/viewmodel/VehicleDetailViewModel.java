/*
 * Loads the detail record for one vehicle by IMEI and exposes it through a single LiveData. The
 * LiveData is created in initViewContent and filled by postValue on success. It is left unchanged
 * on failure, because no onFailure override posts anything.
 */
package com.lanroza.tuhu.navigation.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.VehicleDetailResponse;

public class VehicleDetailViewModel extends BaseVM {
    private MutableLiveData<VehicleDetailResponse> mVehicleDetailResponseMutableLiveData;


    public VehicleDetailViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();

        mVehicleDetailResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryVehicleDetail(String imei) {
        request(api.queryVehicleDetailInfo(imei), new HttpObserver<VehicleDetailResponse>(HttpTaskId.TASK_ID_QUERY_VEHICLE_DETAIL_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(VehicleDetailResponse response) {
                // Posted without a null or data check, so observers must handle a response lacking
                // data themselves.
                mVehicleDetailResponseMutableLiveData.postValue(response);
            }
        });
    }

    public MutableLiveData<VehicleDetailResponse> getVehicleDetailResponseMutableLiveData() {
        return mVehicleDetailResponseMutableLiveData;
    }

}
