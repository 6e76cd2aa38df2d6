/*
 * Sends the account logout request and hands its outcome to observers through a single LiveData.
 * initViewContent creates that LiveData, so it must run before logoutAccount or the getter is
 * used.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;

public class SystemSettingViewModel extends BaseVM {

    private MutableLiveData<BaseResponse> mLogoutResponseMutableLiveData;

    public SystemSettingViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mLogoutResponseMutableLiveData = new MutableLiveData<>();
    }

    public void logoutAccount() {
        // Success and failure both post the same response object, so observers must read its code
        // to tell them apart. postValue lets the callback deliver the value from any thread.
        request(api.logoutAccount(), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_LOGOUT_ACCOUNT, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                mLogoutResponseMutableLiveData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                mLogoutResponseMutableLiveData.postValue(response);
            }
        });
    }

    public MutableLiveData<BaseResponse> getLogoutResponseMutableLiveData() {
        return mLogoutResponseMutableLiveData;
    }
}
