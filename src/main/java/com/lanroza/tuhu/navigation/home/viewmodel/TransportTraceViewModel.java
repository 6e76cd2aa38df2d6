/*
 * Fetches the transport trajectory for one yield info id and publishes it through a single
 * LiveData. Both success and failure post to that LiveData. Observers must check each value's code
 * to tell a real trajectory from an error.
 */
package com.lanroza.tuhu.navigation.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.TransformTraceResponse;

public class TransportTraceViewModel extends BaseVM {
    /**
     * Null until initViewContent assigns it. It is written only from the request callbacks, using
     * postValue.
     */
    private MutableLiveData <TransformTraceResponse> trajectoryMutableLiveData;

    public TransportTraceViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        trajectoryMutableLiveData = new MutableLiveData<>();
    }

    public void queryTrajectoryInfo(String yieldInfoId){
        request(api.queryYieldTrajectoryInfo(yieldInfoId), new HttpObserver<TransformTraceResponse>(HttpTaskId.TASK_ID_GET_TRANSPORT_TRACE_INFO, getIViewModelService(), false, true) {
            @Override
            public void onSuccess(TransformTraceResponse response) {
                trajectoryMutableLiveData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                // Carries only code and msg from the failed response, with no trajectory data
                // copied. This lets it share the success LiveData while staying distinguishable by
                // its code.
                TransformTraceResponse transformTraceResponse = new TransformTraceResponse();
                transformTraceResponse.setCode(response.getCode());
                transformTraceResponse.setMsg(response.getMsg());
                trajectoryMutableLiveData.postValue(transformTraceResponse);
            }
        });
    }

    /**
     * Returns the transport trajectory LiveData.
     */
    public MutableLiveData<TransformTraceResponse> getTrajectoryMutableLiveData() {
        return trajectoryMutableLiveData;
    }

}
