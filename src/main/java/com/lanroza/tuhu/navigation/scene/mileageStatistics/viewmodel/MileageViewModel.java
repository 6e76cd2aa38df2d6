/*
 * Runs the vehicle-mileage query and hands the result to the screen through LiveData. The caller
 * passes its request parameters as a map to queryVehicleMileage and observes the LiveData that
 * getQueryMileageResponseMutableLiveData returns. That LiveData is created in initViewContent,
 * which must run before either method is used.
 */
package com.lanroza.tuhu.navigation.scene.mileageStatistics.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.QueryMileageResponse;

import java.util.HashMap;

public class MileageViewModel extends BaseVM {
    public MileageViewModel(Application application) {
        super(application);
    }

    /**
     * Stays null until initViewContent runs, so both the success callback and the getter depend on
     * that call having happened.
     */
    private MutableLiveData<QueryMileageResponse> mQueryMileageResponseMutableLiveData;

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryMileageResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryVehicleMileage(HashMap<String, Object> hashMap) {
        requestApi(api.queryVehicleMileage(hashMap))
                .subscribe(new HttpObserver<QueryMileageResponse>(HttpTaskId.TASK_ID_QUERY_MILEAGE, getIViewModelService(), false, false) {
                    @Override
                    public void onSuccess(QueryMileageResponse response) {
                        // postValue can be called from any thread and delivers on the main thread;
                        // if two responses are posted before delivery, observers see only the
                        // later one.
                        mQueryMileageResponseMutableLiveData.postValue(response);
                    }
                });
    }

    public MutableLiveData<QueryMileageResponse> getQueryMileageResponseMutableLiveData() {
        return mQueryMileageResponseMutableLiveData;
    }

}
