/*
 * Loads the attendance detail for one vehicle on one date and publishes the response through a
 * LiveData, which the screen observes through the getter.
 */
package com.lanroza.tuhu.navigation.scene.attendance.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.AttendanceDetailResponse;

public class AttendanceDetailViewModel extends BaseVM {
    /**
     * Stays null until initViewContent has run, so neither queryAttendanceDetail nor the getter
     * should be used before then.
     */
    private MutableLiveData<AttendanceDetailResponse> mAttendanceDetailResponseMutableLiveData;

    public AttendanceDetailViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mAttendanceDetailResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryAttendanceDetail(String outVehicleDate, String vehicleId) {
        request(api.queryAttendanceDetail(outVehicleDate, vehicleId), new HttpObserver<AttendanceDetailResponse>(HttpTaskId.TASK_ID_UPDATE_DEVICE_ID, getIViewModelService(), true, false) {


            @Override
            public void onSuccess(AttendanceDetailResponse attendanceDetailResponse) {
                // postValue hands the response to the main thread, so this callback may run on any
                // thread. Only success is posted here; nothing in this class posts on failure.
                mAttendanceDetailResponseMutableLiveData.postValue(attendanceDetailResponse);
            }


        });
    }

    public MutableLiveData<AttendanceDetailResponse> getAttendanceDetailResponseMutableLiveData() {
        return mAttendanceDetailResponseMutableLiveData;
    }
}
