/*
 * Fetches one page of refuelling records for a vehicle and date range and publishes the result
 * through a LiveData. The LiveData is created in initViewContent, so that must have run before
 * queryRefuelInfo or the getter is used. Success and failure both arrive as a RefuelingResponse,
 * told apart by its code.
 */
package com.lanroza.tuhu.navigation.scene.oilConsumption.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.RefuelingResponse;

import java.util.HashMap;

public class AverageGasConsumptionDetailViewModel extends BaseVM {

    /**
     * Null until initViewContent runs; each request posts one value into it.
     */
    private MutableLiveData<RefuelingResponse> refuelInfoLiveData;

    public AverageGasConsumptionDetailViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();

        refuelInfoLiveData = new MutableLiveData<>();
    }

    public void queryRefuelInfo(String startDate, String endDate, String vehicleId,
                                int pageNo) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        paramMap.put("vehicleId", vehicleId);
        paramMap.put("pageNo", pageNo);
        // Page size is fixed at 10; only the page number comes from the caller.
        paramMap.put("pageSize", 10);
        requestApi(api.queryRefuelingPage(paramMap))
                .subscribe(new HttpObserver<RefuelingResponse>(HttpTaskId.TASK_ID_QUERY_REFUEL_INFO, getIViewModelService(), true, false) {
                    @Override
                    public void onSuccess(RefuelingResponse resp) {
                        // postValue lets the callback deliver from any thread.
                        refuelInfoLiveData.postValue(resp);
                    }

                    @Override
                    public void onFailure(BaseResponse response) {
                        // A failure reaches observers too, with only its code and msg set, so a
                        // failed page can be asked for again.
                        super.onFailure(response);
                        // Built empty apart from code and msg, so observers must not read its data
                        // on this path.
                        RefuelingResponse failed = new RefuelingResponse();
                        failed.setCode(response.getCode());
                        failed.setMsg(response.getMsg());
                        refuelInfoLiveData.postValue(failed);
                    }
                });
    }

    public MutableLiveData<RefuelingResponse> getRefuelInfoLiveData() {
        return refuelInfoLiveData;
    }
}
