/*
 * Backs the set-fence screen: it saves a fence, either creating or editing it, and loads the
 * vehicles that can be assigned to one. Both save paths post into one LiveData, so an observer
 * cannot tell from the value alone whether an add or an edit succeeded. The vehicle list goes
 * through request() with the observer passed in, while the save uses requestApi(...).subscribe;
 * each ends by posting its success body. The LiveData fields are created in initViewContent, and
 * the getters return null before it runs.
 */
package com.lanroza.tuhu.navigation.scene.fence.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.SetFenceRequest;
import com.lanroza.tuhu.http.response.QueryFenceVehicleListResponse;

public class SetFenceViewModel extends BaseVM {

    private MutableLiveData<BaseResponse> mSetFenceLiveData;
    private MutableLiveData<QueryFenceVehicleListResponse>mQueryFenceVehicleListResponseMutableLiveData;

    public SetFenceViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mSetFenceLiveData = new MutableLiveData<>();
        mQueryFenceVehicleListResponseMutableLiveData = new MutableLiveData<>();
    }

    public void setFence(SetFenceRequest request, boolean isModify) {
        // isModify picks the endpoint: true sends the request to editVehicleFence, false to
        // addVehicleFence, with the same request object and the same task id either way.
        if(isModify){
            requestApi(api.editVehicleFence(request))
                    .subscribe(new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_SET_FENCE, getIViewModelService(), true,true) {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            mSetFenceLiveData.postValue(baseResponse);
                        }
                    });
        }else {
            requestApi(api.addVehicleFence(request))
                    .subscribe(new HttpObserver<BaseResponse>(HttpTaskId.TASK_ID_SET_FENCE, getIViewModelService(), true, true) {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            mSetFenceLiveData.postValue(baseResponse);
                        }
                    });
        }
    }

    public void queryFenceVehicleList(){
        // Takes no arguments, so the server alone decides which vehicles are listed; each success
        // replaces whatever the LiveData held before.
        request(api.queryFenceVehicleList(),new
                HttpObserver<QueryFenceVehicleListResponse>(HttpTaskId.TASK_ID_QUERY_FENCE_VEHICLE_LIST,getIViewModelService(),true,false) {
                    @Override
                    public void onSuccess(QueryFenceVehicleListResponse queryFenceVehicleListResponse) {
                        mQueryFenceVehicleListResponseMutableLiveData.postValue(queryFenceVehicleListResponse);
                    }
                });
    }



    public MutableLiveData<BaseResponse> getSetFenceLiveData() {
        return mSetFenceLiveData;
    }

    public MutableLiveData<QueryFenceVehicleListResponse> getQueryFenceVehicleListResponseMutableLiveData() {
        return mQueryFenceVehicleListResponseMutableLiveData;
    }
}
