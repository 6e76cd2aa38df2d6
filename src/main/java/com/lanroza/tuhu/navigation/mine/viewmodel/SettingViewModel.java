/*
 * Backs the settings screen. It loads and edits parking spots, loads the message switch list and
 * sends a message switch, posting each result to its own MutableLiveData. A park edit posts both
 * outcomes to one LiveData. A failed message switch posts nothing; instead it reloads the message
 * list through queryNewsList, whose result lands in the list LiveData. The four fields are created
 * in initViewContent and stay null before it runs.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.AddAndEditParkRequest;
import com.lanroza.tuhu.http.response.QueryMessageSwitchResponse;
import com.lanroza.tuhu.http.response.QueryParkingListResponse;

public class SettingViewModel extends BaseVM {
    private MutableLiveData<QueryParkingListResponse> mQueryParkingListResponseMutableLiveData;
    private MutableLiveData<BaseResponse> mEditParkResponseMutableLiveData;

    private MutableLiveData<QueryMessageSwitchResponse> mQueryMessageResponseMutableLiveData;


    private MutableLiveData<BaseResponse> mSwitchMsgLiveDate;


    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryParkingListResponseMutableLiveData = new MutableLiveData<>();
        mEditParkResponseMutableLiveData = new MutableLiveData<>();
        mQueryMessageResponseMutableLiveData = new MutableLiveData<>();
        mSwitchMsgLiveDate = new MutableLiveData<>();

    }


    /**
     * Only success is posted; a failed load posts nothing here, so observers keep the previous
     * list.
     */
    public void queryParkList() {
        request(api.queryParkList(), new HttpObserver<QueryParkingListResponse>(HttpTaskId.TASK_ID_QUERY_PARK_LIST, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(QueryParkingListResponse response) {
                mQueryParkingListResponseMutableLiveData.postValue(response);
            }

        });
    }


    /**
     * Success and failure go to the same LiveData, so the observer must check the response code.
     * On failure the value is posted first and then the base observer's own handling runs.
     */
    public void editPark(AddAndEditParkRequest request) {
        request(api.editPark(request), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_EDIT_PARK, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                mEditParkResponseMutableLiveData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                mEditParkResponseMutableLiveData.postValue(response);
                super.onFailure(response);

            }
        });
    }



    /**
     * A successful load replaces the value in the list LiveData, including when switchMsg calls
     * this after a failed switch.
     */
    public void queryNewsList() {
        request(api.getMsgList(), new HttpObserver<QueryMessageSwitchResponse>(HttpTaskId.TASK_ID_GET_ALARM_MESSAGE, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(QueryMessageSwitchResponse response) {
                mQueryMessageResponseMutableLiveData.postValue(response);
            }

        });
    }


    public void switchMsg(int type, String id) {
        // type and id are passed on unchecked. Only success is posted; after a failed switch the
        // list is loaded again, so each switch shows the state the server holds.
        request(api.switchMsg(type, id), new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_SWITCH_MESSAGE, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                mSwitchMsgLiveDate.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                // The base failure handling runs before the reload is started.
                super.onFailure(response);
                queryNewsList();
            }

        });
    }


    public MutableLiveData<QueryParkingListResponse> getQueryParkingListResponseMutableLiveData() {
        return mQueryParkingListResponseMutableLiveData;
    }

    public MutableLiveData<BaseResponse> getEditParkResponseMutableLiveData() {
        return mEditParkResponseMutableLiveData;
    }
    /**
     * The getter keeps the field's spelling. Its observers see only successful switches.
     */
    public MutableLiveData<BaseResponse> getSwitchMsgLiveDate() {
        return mSwitchMsgLiveDate;
    }


    public MutableLiveData<QueryMessageSwitchResponse> getQueryMessageResponseMutableLiveData() {
        return mQueryMessageResponseMutableLiveData;
    }
}
