/*
 * Backs a per-vehicle refuelling history screen with two independent requests. queryGasUpHistory
 * fetches history for a parameter map built by the caller, and queryLicense loads the licence
 * plates. Each success posts its reply to its own LiveData, read through the matching getter, and
 * the two replies may arrive in either order. The LiveData objects are created in initViewContent
 * and are null before it runs.
 */
package com.lanroza.tuhu.navigation.scene.addOilRegister.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.QueryGasUpHistoryResponse;
import com.lanroza.tuhu.http.response.QueryLicensePlateResponse;

import java.util.HashMap;

public class VehicleGasUpViewModel extends BaseVM{

    private MutableLiveData<QueryGasUpHistoryResponse> mQueryGasUpHistoryResponseMutableLiveData;
    private MutableLiveData<QueryLicensePlateResponse> mQueryLicensePlateResponseMutableLiveData;

    public VehicleGasUpViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryGasUpHistoryResponseMutableLiveData = new MutableLiveData<>();
        mQueryLicensePlateResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * The map is passed to the API as given, so its keys and paging values are for the caller to
     * set.
     */
    public void queryGasUpHistory(HashMap<String, Object> map) {
        requestApi(api.queryGasUpHistory(map)).subscribe(new HttpObserver<QueryGasUpHistoryResponse>(HttpTaskId.TASK_ID_QUERY_GAS_UP_HISTORY,
                getIViewModelService(), true, false) {

            @Override
            public void onSuccess(QueryGasUpHistoryResponse queryGasUpHistoryResponse) {
                mQueryGasUpHistoryResponseMutableLiveData.postValue(queryGasUpHistoryResponse);
            }
        });
    }

    public void queryLicense() {
        // Calls the same plate endpoint as the register form but with its own HttpObserver flag
        // values, and only a success posts a value.
        requestApi(api.getLicensePlate()).subscribe(new HttpObserver<QueryLicensePlateResponse>(HttpTaskId.TASK_ID_QUERY_LICENSE_PLATE,
                getIViewModelService(), false, true) {

            @Override
            public void onSuccess(QueryLicensePlateResponse queryLicensePlateResponse) {
                mQueryLicensePlateResponseMutableLiveData.postValue(queryLicensePlateResponse);
            }
        });
    }

    public MutableLiveData<QueryGasUpHistoryResponse> getQueryGasUpHistoryResponseMutableLiveData() {
        return mQueryGasUpHistoryResponseMutableLiveData;
    }

    public MutableLiveData<QueryLicensePlateResponse> getQueryLicensePlateResponseMutableLiveData() {
        return mQueryLicensePlateResponseMutableLiveData;
    }
}
