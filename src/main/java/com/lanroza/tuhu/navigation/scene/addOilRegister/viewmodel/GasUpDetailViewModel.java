/*
 * Holds the data for a refuelling-detail screen. queryGasUpInfo fetches records using a parameter
 * map built by the caller, and deleteExpense removes one record by id. Each call posts its reply
 * into its own LiveData, which the screen reads through the getters. Both LiveData objects are
 * created in initViewContent, so the getters return null until that has run.
 */
package com.lanroza.tuhu.navigation.scene.addOilRegister.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.QueryFuelGasUpInfoResponse;

import java.util.HashMap;

public class GasUpDetailViewModel extends BaseVM {

    private MutableLiveData<BaseResponse> deleteResultMutableLiveData;
    private MutableLiveData<QueryFuelGasUpInfoResponse> mQueryFuelGasUpInfoResponseMutableLiveData;


    public GasUpDetailViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        deleteResultMutableLiveData = new MutableLiveData<>();
        mQueryFuelGasUpInfoResponseMutableLiveData = new MutableLiveData<>();
    }

    public void queryGasUpInfo(HashMap<String, Object> map) {
        // Only the success path writes to the LiveData, and failures are left to HttpObserver and
        // the view-model service it is given.
        requestApi(api.queryRefuelingRecord(map)).subscribe(new HttpObserver<QueryFuelGasUpInfoResponse>(HttpTaskId.TASK_ID_QUERY_REFUEL_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(QueryFuelGasUpInfoResponse response) {
                mQueryFuelGasUpInfoResponseMutableLiveData.postValue(response);
            }
        });
    }

    public MutableLiveData<QueryFuelGasUpInfoResponse> getQueryFuelGasUpInfoResponseMutableLiveData() {
        return mQueryFuelGasUpInfoResponseMutableLiveData;
    }

    /**
     * 删除数据
     * @param id
     */
    public void deleteExpense(String id) {
        // Errors are only printed, so a failed delete posts nothing and observers see no result.
        requestApi(api.deleteExpense(id)).subscribe(baseResponse -> deleteResultMutableLiveData.setValue(baseResponse), Throwable::printStackTrace);
    }

    public MutableLiveData<BaseResponse> getDeleteResultMutableLiveData() {
        return deleteResultMutableLiveData;
    }
}
