/*
 * Fetches the maintenance list for one reminder type and vehicle group, then publishes each
 * successful response through a LiveData. Screens call queryMaintenanceList and observe the
 * getter's LiveData for the result.
 */
package com.lanroza.tuhu.navigation.scene.maintenanceReminder.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.QueryMaintenanceResponse;

public class MaintenanceViewModel extends BaseVM {

    private MutableLiveData<QueryMaintenanceResponse> mQueryMaintenanceResponseMutableLiveData;

    public MaintenanceViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        // The LiveData is created here rather than in the constructor, so the getter returns null
        // until initViewContent has run.
        mQueryMaintenanceResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryMaintenanceList(int reminderType, String vehicleGroupId) {
        // Only onSuccess is overridden, so a response reaches observers only through the success
        // path. A repeated query replaces the previous value.
        requestApi(api.queryMaintenanceList(reminderType, vehicleGroupId)).subscribe(new HttpObserver<QueryMaintenanceResponse>(HttpTaskId.TASK_ID_QUERY_MAINTENANCE, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(QueryMaintenanceResponse responseBody) {
                // postValue is used, so this callback may run off the main thread; observers still
                // receive the value on the main thread.
                mQueryMaintenanceResponseMutableLiveData.postValue(responseBody);
            }
        });
    }

    public MutableLiveData<QueryMaintenanceResponse> getQueryMaintenanceResponseMutableLiveData() {
        return mQueryMaintenanceResponseMutableLiveData;
    }
}
