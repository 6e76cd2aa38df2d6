/*
 * Wraps three message-centre network calls: a vehicle lookup, a paged message list query and a
 * message delete, each keyed by a string argument. Each call goes through the base class request
 * helper with an HttpObserver whose onSuccess posts the response into its own LiveData, and
 * screens observe those LiveData through the three getters. The LiveData objects exist only after
 * initViewContent has run.
 */
package com.lanroza.tuhu.navigation.news.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.QueryMessageListResponse;
import com.lanroza.tuhu.http.response.QueryVehicleInfoResponse;

public class NewsInfoViewModel extends BaseVM {
    /**
     * Each holder receives a value only from its own request's onSuccess; postValue hands it to
     * the main thread, so when two responses land before that runs, observers see only the latest
     * one.
     */
    private MutableLiveData<QueryMessageListResponse> mQueryMessageListResponseMutableLiveData;
    private MutableLiveData<QueryVehicleInfoResponse> mQueryVehicleInfoResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mDeleteResponseMutableLiveData;


    public NewsInfoViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryMessageListResponseMutableLiveData = new MutableLiveData<>();
        mQueryVehicleInfoResponseMutableLiveData = new MutableLiveData<>();
        mDeleteResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 查询车辆关联信息
     */
    public void queryVehicleInfo(String vehicleId) {
        // Responses whose data is null are dropped, so observers get no signal at all for an empty
        // or missing vehicle record.
        request(api.queryVehicleInfo(vehicleId), new HttpObserver<QueryVehicleInfoResponse>(HttpTaskId.TASK_ID_MINE_QUERY_VEHICLE_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(QueryVehicleInfoResponse res) {
                if (res.getData() != null) {
                    mQueryVehicleInfoResponseMutableLiveData.postValue(res);
                }
            }
        });
    }

    public void queryMessageList(String msgSign, int page, int rows) {
        // page and rows pass straight to the API, and every successful response is posted,
        // including ones with null or empty data, so observers must check it themselves.
        request(api.queryMessageList(msgSign, page, rows), new HttpObserver<QueryMessageListResponse>(HttpTaskId.TASK_ID_QUERY_NEWS_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(QueryMessageListResponse res) {
                mQueryMessageListResponseMutableLiveData.postValue(res);
            }
        });
    }

    public void deleteMessageList(String msgSign) {
        request(api.deleteMessageList(msgSign), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_DELETE_NEWS_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(BaseResponse res) {
                mDeleteResponseMutableLiveData.postValue(res);
            }
        });
    }

    public MutableLiveData<QueryVehicleInfoResponse> getQueryVehicleInfoResponseMutableLiveData() {
        return mQueryVehicleInfoResponseMutableLiveData;
    }

    public MutableLiveData<QueryMessageListResponse> getQueryMessageListResponseMutableLiveData() {
        return mQueryMessageListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getDeleteResponseMutableLiveData() {
        return mDeleteResponseMutableLiveData;
    }

}
