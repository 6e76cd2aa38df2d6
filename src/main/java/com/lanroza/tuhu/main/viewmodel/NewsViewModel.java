/*
 * Loads alarm, system and notice messages for the news screen and publishes each on its own
 * LiveData. Every query subscribes with an HttpObserver built from a task id and the base class's
 * view-model service, and its success callback posts the response. The alarm and system queries
 * also post a new response carrying the failure's code and message, so observers get a value
 * whether the call succeeds or fails. The fields are assigned only in initViewContent, so they are
 * null until that hook has run.
 */
package com.lanroza.tuhu.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.NoticeMessageResponse;
import com.lanroza.tuhu.http.response.QueryMessageResponse;

public class NewsViewModel extends BaseVM {

    /**
     * The alarm and system lists share a response type but have separate streams, so one query's
     * result never replaces the other's.
     */
    private MutableLiveData<QueryMessageResponse> mAlarmNewsMutableLiveData, mSystemNewsMutableLiveData;
    private MutableLiveData<NoticeMessageResponse> mNoticeMessageResponseMutableLiveData;

    public NewsViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mAlarmNewsMutableLiveData = new MutableLiveData<>();
        mNoticeMessageResponseMutableLiveData = new MutableLiveData<>();
        mSystemNewsMutableLiveData = new MutableLiveData<>();
    }

    //查询未读驾驶行为
    public void queryAlarmNewsList() {
        // Fetches messages through getMessageByStatus and posts the response; on failure the code
        // and message are copied into a fresh response so the UI can show the error.
        requestApi(api.getMessageByStatus())
                .subscribe(new HttpObserver<QueryMessageResponse>(HttpTaskId.TASK_ID_GET_ALARM_MESSAGE, getIViewModelService(), false, false) {
                    @Override
                    public void onSuccess(QueryMessageResponse queryAlarmNewsResponse) {
                        mAlarmNewsMutableLiveData.postValue(queryAlarmNewsResponse);
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        super.onFailure(response);
                        // A new empty response is built instead of reusing the failure object
                        // because the stream only accepts QueryMessageResponse.
                        QueryMessageResponse queryAlarmNewsResponse = new QueryMessageResponse();
                        queryAlarmNewsResponse.setCode(response.getCode());
                        queryAlarmNewsResponse.setMsg(response.getMsg());
                        mAlarmNewsMutableLiveData.postValue(queryAlarmNewsResponse);
                    }
                });
    }

    //查询系统消息
    public void querySystemNewsList(){
        requestApi(api.getLatestMsg())
                .subscribe(new HttpObserver<QueryMessageResponse>(HttpTaskId.TASK_ID_GET_SYSTEM_MESSAGE,getIViewModelService(),false,false) {
                    @Override
                    public void onSuccess(QueryMessageResponse querySystemNewsResponse) {
                        mSystemNewsMutableLiveData.postValue(querySystemNewsResponse);
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        super.onFailure(response);
                        QueryMessageResponse querySystemNewsResponse = new QueryMessageResponse();
                        querySystemNewsResponse.setCode(response.getCode());
                        querySystemNewsResponse.setMsg(response.getMsg());
                        mSystemNewsMutableLiveData.postValue(querySystemNewsResponse);
                    }
                });
    }
    //新的通知消息
    public void noticeMessage() {
        // Requests notices with a different first argument from the home screen's notice query;
        // nothing is posted here on failure.
        requestApi(api.noticeMessage("01",1))
                .subscribe(new HttpObserver<NoticeMessageResponse>(HttpTaskId.TASK_ID_NOTICE_MESSAGE,getIViewModelService(), false, false) {
                    @Override
                    public void onSuccess(NoticeMessageResponse noticeMessageResponse) {
                        mNoticeMessageResponseMutableLiveData.postValue(noticeMessageResponse);
                    }
                });
    }

    public MutableLiveData<QueryMessageResponse> getSystemNewsMutableLiveData() {
        return mSystemNewsMutableLiveData;
    }

    public MutableLiveData<QueryMessageResponse> getAlarmNewsMutableLiveData() {
        return mAlarmNewsMutableLiveData;
    }

    public MutableLiveData<NoticeMessageResponse> getNoticeMessageResponseMutableLiveData() {
        return mNoticeMessageResponseMutableLiveData;
    }
}
