/*
 * Publishes a day's clock records through two LiveData channels, one for each of two API calls
 * that take the same date. Each request goes through the base class's requestApi and an
 * HttpObserver tagged with its own task id. Only successful responses are posted, so a failure
 * leaves the channel unchanged. Both channels are created in initViewContent, so the request
 * methods and getters depend on it having run first.
 */
package com.lanroza.tuhu.navigation.scene.clock.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.PunchInDetailNewResponse;
import com.lanroza.tuhu.http.response.PunchInDetailResponse;

public class PunchInDetailViewModel extends BaseVM {
    private MutableLiveData<PunchInDetailResponse> mPunchInDetailResponseMutableLiveData;
    private MutableLiveData<PunchInDetailNewResponse> mPunchInDetailNewResponseMutableLiveData;

    public PunchInDetailViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        // Until this runs both fields are null; a request completing before it would fail on
        // postValue.
        mPunchInDetailResponseMutableLiveData = new MutableLiveData<>();
        mPunchInDetailNewResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 签到记录
     */
    public void punchInDetailNew(String date){
        requestApi(api.punchInDetailNew(date))
                .subscribe(new HttpObserver<PunchInDetailNewResponse>(HttpTaskId.TASK_ID_PUNCH_IN_DETAIL_NEW, getIViewModelService(), true, false) {

                    @Override
                    public void onSuccess(PunchInDetailNewResponse response) {
                        // postValue can be called from any thread and delivers on the main thread.
                        // If several posts land before delivery, observers see only the last one.
                        mPunchInDetailNewResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * Observers register on this channel to receive punchInDetailNew results.
     */
    public MutableLiveData<PunchInDetailNewResponse> getPunchInDetailNewResponseMutableLiveData() {
        return mPunchInDetailNewResponseMutableLiveData;
    }

    /**
     * 签到记录
     */
    public void punchInDetail(String date) {
        requestApi(api.punchInDetail(date))
                .subscribe(new HttpObserver<PunchInDetailResponse>(HttpTaskId.TASK_ID_PUNCH_IN_DETAIL, getIViewModelService(), true, false) {

                    @Override
                    public void onSuccess(PunchInDetailResponse response) {
                        mPunchInDetailResponseMutableLiveData.postValue(response);
                    }
                });
    }

    public MutableLiveData<PunchInDetailResponse> getPunchInDetailResponseMutableLiveData() {
        return mPunchInDetailResponseMutableLiveData;
    }
}
