/*
 * Fetches the detail of one clock-work record by id and posts each successful response to a single
 * LiveData that initViewContent creates. Failures post nothing.
 */
package com.lanroza.tuhu.navigation.scene.clock.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.PunchInMoreResponse;

public class PunchInMoreViewModel extends BaseVM {
    private MutableLiveData<PunchInMoreResponse> mPunchInMoreResponseMutableLiveData;

    public PunchInMoreViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mPunchInMoreResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 签到记录
     */
    public void clockWorkDetail(String id) {
        requestApi(api.getClockWorkDetail(id))
                .subscribe(new HttpObserver<PunchInMoreResponse>(HttpTaskId.TASK_ID_PUNCH_IN_DETAIL_NEW, getIViewModelService(), true, false) {

                    @Override
                    public void onSuccess(PunchInMoreResponse response) {
                        mPunchInMoreResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * Returns the channel that clockWorkDetail fills; it is null until initViewContent has run.
     */
    public MutableLiveData<PunchInMoreResponse> getClockWorkDetailMutableLiveData() {
        return mPunchInMoreResponseMutableLiveData;
    }
}
