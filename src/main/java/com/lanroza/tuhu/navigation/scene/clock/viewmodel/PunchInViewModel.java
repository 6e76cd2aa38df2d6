/*
 * Backs the punch-in screen with five LiveData channels: current punch info, current punch status,
 * the result of a punch, a day's records, and the user's bound vehicles. Each public request
 * method makes one API call through requestApi with an HttpObserver tagged by its own task id, and
 * posts the response to its own channel. punchIn also posts on failure; the other four post only
 * on success. initViewContent creates every channel, so it must run before any getter is used or
 * any request completes.
 */
package com.lanroza.tuhu.navigation.scene.clock.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.PunchRequest;
import com.lanroza.tuhu.http.response.PunchInDetailResponse;
import com.lanroza.tuhu.http.response.PunchInStatusResponse;
import com.lanroza.tuhu.http.response.PunchStatusInfoResponse;
import com.lanroza.tuhu.http.response.QueryLicensePlateResponse;

/**
 * 签到
 */
public class PunchInViewModel extends BaseVM {
    private MutableLiveData<PunchInDetailResponse> mPunchInDetailResponseMutableLiveData;
    private MutableLiveData<PunchStatusInfoResponse> mPunchStatusInfoResponseMutableLiveData;
    private MutableLiveData<PunchInStatusResponse> mPunchInStatusResponseMutableLiveData;
    /**
     * The only channel that carries both successful and failed responses, so its observer must
     * check the response itself to tell them apart.
     */
    private MutableLiveData<BaseResponse> mPunchInResponseMutableLiveData;
    private MutableLiveData<QueryLicensePlateResponse> mQueryLicensePlateResponseMutableLiveData;

    public PunchInViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mPunchInDetailResponseMutableLiveData = new MutableLiveData<>();
        mPunchStatusInfoResponseMutableLiveData = new MutableLiveData<>();
        mPunchInStatusResponseMutableLiveData = new MutableLiveData<>();
        mPunchInResponseMutableLiveData = new MutableLiveData<>();
        mQueryLicensePlateResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 查询签到信息
     */
    public void queryPunchInfo() {
        // Posts the punch info response, which holds the values the screen shows before a punch is
        // made.
        requestApi(api.queryPunchInfo())
                .subscribe(new HttpObserver<PunchStatusInfoResponse>(HttpTaskId.TASK_ID_QUERY_PUNCH_INFO, getIViewModelService(), false, false) {

                    @Override
                    public void onSuccess(PunchStatusInfoResponse response) {
                        mPunchStatusInfoResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 查询当前签到状态
     */
    public void queryPunchStatus() {
        // The status response lands in a channel separate from the punch info, so the two queries
        // can be observed and refreshed independently.
        requestApi(api.queryPunchStatus())
                .subscribe(new HttpObserver<PunchInStatusResponse>(HttpTaskId.TASK_ID_PUNCH_IN_STATUS, getIViewModelService(), false, false) {
                    @Override
                    public void onSuccess(PunchInStatusResponse response) {
                        mPunchInStatusResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 打签
     */
    public void punchIn(PunchRequest request) {
        // A punch yields exactly one post whatever the outcome, so the screen can react to the
        // attempt ending.
        requestApi(api.punchIn(request))
                .subscribe(new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_PUNCH_IN, getIViewModelService(), false, false) {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        mPunchInResponseMutableLiveData.postValue(response);
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        // The base failure handling runs first; the same response object is then
                        // forwarded to observers.
                        super.onFailure(response);
                        mPunchInResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 签到记录
     */
    public void punchInDetail(String date) {
        // Same request and task id as punchInDetail in PunchInDetailViewModel, but the result goes
        // to this view model's own channel.
        requestApi(api.punchInDetail(date))
                .subscribe(new HttpObserver<PunchInDetailResponse>(HttpTaskId.TASK_ID_PUNCH_IN_DETAIL, getIViewModelService(), true, false) {

                    @Override
                    public void onSuccess(PunchInDetailResponse response) {
                        mPunchInDetailResponseMutableLiveData.postValue(response);
                    }
                });
    }

    /**
     * 查询用户所有绑定的车辆
     */
    public void queryLicense() {
        // The response for the vehicle list feeds a separate channel, used by the screen to offer
        // the user's bound plates.
        requestApi(api.getLicensePlate())
                .subscribe(new HttpObserver<QueryLicensePlateResponse>(HttpTaskId.TASK_ID_QUERY_LICENSE_PLATE,getIViewModelService(),false,true) {

                    @Override
                    public void onSuccess(QueryLicensePlateResponse response) {
                        mQueryLicensePlateResponseMutableLiveData.postValue(response);
                    }
                });
    }

    public MutableLiveData<PunchInDetailResponse> getPunchInDetailResponseMutableLiveData() {
        return mPunchInDetailResponseMutableLiveData;
    }

    public MutableLiveData<PunchStatusInfoResponse> getPunchStatusInfoResponseMutableLiveData() {
        return mPunchStatusInfoResponseMutableLiveData;
    }

    public MutableLiveData<PunchInStatusResponse> getPunchInStatusResponseMutableLiveData() {
        return mPunchInStatusResponseMutableLiveData;
    }

    /**
     * Observers here receive the outcome of every punchIn call, success and failure alike.
     */
    public MutableLiveData<BaseResponse> getPunchInResponseMutableLiveData() {
        return mPunchInResponseMutableLiveData;
    }

    public MutableLiveData<QueryLicensePlateResponse> getQueryLicensePlateResponseMutableLiveData() {
        return mQueryLicensePlateResponseMutableLiveData;
    }
}
