/*
 * Backs the attendance screen with two independent queries: a paged attendance list and the
 * out-ward days of a month. Each is sent through BaseVM.request with its own task id, and each
 * success is posted to its own LiveData, which observers get from the getters.
 */
package com.lanroza.tuhu.navigation.scene.attendance.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.OutWardDaysResponse;
import com.lanroza.tuhu.http.response.QueryAttendanceResponse;

public class AttendanceViewModel extends BaseVM {
    /**
     * Both holders are created in initViewContent and are null before it runs.
     */
    private MutableLiveData<OutWardDaysResponse> mQueryOutWardDaysResponseMutableLiveData;
    private MutableLiveData<QueryAttendanceResponse> mQueryAttendanceResponseMutableLiveData;

    public AttendanceViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryOutWardDaysResponseMutableLiveData = new MutableLiveData<>();
        mQueryAttendanceResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * pageNum and pageSize go straight to the API. Each page replaces the previous value in the
     * LiveData rather than being appended, so an observer that wants a growing list must merge the
     * pages itself.
     */
    public void queryAttendance(String outVehicleDate, String groupId, int pageNum, int pageSize) {
        request(api.queryAttendance(outVehicleDate, groupId, pageNum, pageSize), new HttpObserver<QueryAttendanceResponse>(HttpTaskId.TASK_ID_QUERY_ATTENDANCE, getIViewModelService(), true, false) {


            @Override
            public void onSuccess(QueryAttendanceResponse attendanceResponseList) {
                mQueryAttendanceResponseMutableLiveData.postValue(attendanceResponseList);
            }


        });
    }

    public MutableLiveData<QueryAttendanceResponse> getQueryAttendanceResponseMutableLiveData() {
        return mQueryAttendanceResponseMutableLiveData;
    }

    /**
     * Uses the same delivery as queryAttendance, with its own task id and LiveData.
     */
    public void queryOutWardDays(String groupId, String vehicleId, int year, int month) {
        request(api.queryOutWardDays(groupId, vehicleId, year, month), new HttpObserver<OutWardDaysResponse>(HttpTaskId.TASK_ID_QUERY_OUT_WARD_DAYS, getIViewModelService(), true, false) {


            @Override
            public void onSuccess(OutWardDaysResponse outWardDaysResponseList) {
                // When several calls are in flight, postValue keeps only the latest value not yet
                // dispatched, so observers may see only the last response.
                mQueryOutWardDaysResponseMutableLiveData.postValue(outWardDaysResponseList);
            }


        });
    }

    public MutableLiveData<OutWardDaysResponse> getQueryOutWardDaysResponseMutableLiveData() {
        return mQueryOutWardDaysResponseMutableLiveData;
    }
}
