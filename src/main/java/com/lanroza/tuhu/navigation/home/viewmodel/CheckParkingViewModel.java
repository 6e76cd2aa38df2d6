/*
 * Loads one page of parking records for a license plate and exposes the result through a single
 * LiveData. queryParkingRecord sends the request through the base request helper. Successful
 * responses are posted to the LiveData. Failures are rewrapped and handed to the observer's own
 * failure handling instead of being posted.
 */
package com.lanroza.tuhu.navigation.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.QueryParkingRecordResponse;

public class CheckParkingViewModel extends BaseVM {
    /**
     * Assigned only in initViewContent, so the getter returns null until that has run. It is
     * written with postValue, so observers receive each value on the main thread.
     */
    private MutableLiveData<QueryParkingRecordResponse> mQueryParkingRecordResponseMutableLiveData;

    public CheckParkingViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();

        mQueryParkingRecordResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * Requests one page of parking records. The page size is fixed at 10, and pageNo is passed
     * through unchanged.
     */
    public void queryParkingRecord(String licensePlate, int pageNo) {
        request(api.queryParkingRecord(licensePlate, pageNo, 10), new HttpObserver<QueryParkingRecordResponse>(HttpTaskId.TASK_ID_CHECK_PARKING, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(QueryParkingRecordResponse response) {
                mQueryParkingRecordResponseMutableLiveData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                // Copies just code and msg into a new record response so the base failure handler
                // gets the response type it expects. Nothing is posted from this path, so LiveData
                // observers only receive values from onSuccess.
                QueryParkingRecordResponse queryParkingRecordResponse = new QueryParkingRecordResponse();
                queryParkingRecordResponse.setCode(response.getCode());
                queryParkingRecordResponse.setMsg(response.getMsg());
                super.onFailure(queryParkingRecordResponse);
            }
        });
    }

    public MutableLiveData<QueryParkingRecordResponse> getQueryParkingRecordResponseMutableLiveData() {
        return mQueryParkingRecordResponseMutableLiveData;
    }

}
