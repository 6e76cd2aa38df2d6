/*
 * Backs the expense list screen with three independent queries: a filtered expense list driven by
 * a caller-supplied parameter map, the licence plate list and the expense category list. Each
 * method subscribes once and posts the successful response into its own LiveData, which
 * initViewContent creates and the getters expose. Nothing is cached, so each call sends a fresh
 * request and replaces the previous value.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.QueryCriteriaExpenseListResponse;
import com.lanroza.tuhu.http.response.QueryExpenseTypeResponse;
import com.lanroza.tuhu.http.response.QueryLicensePlateResponse;

import java.util.HashMap;

public class ExpenseViewModel extends BaseVM {

    //费用列表
    private MutableLiveData<QueryCriteriaExpenseListResponse> mQueryCriteriaExpenseListResponseMutableLiveData;
    //车牌号列表
    private MutableLiveData<QueryLicensePlateResponse> mQueryLicensePlateResponseMutableLiveData;
    //费用类型列表
    private MutableLiveData<QueryExpenseTypeResponse> mQueryExpenseTypeListResponseMutableLiveData;

    public ExpenseViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mQueryCriteriaExpenseListResponseMutableLiveData = new MutableLiveData<>();
        mQueryLicensePlateResponseMutableLiveData = new MutableLiveData<>();
        mQueryExpenseTypeListResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 费用列表
     */
    public void queryExpenseList(HashMap<String, Object> params) {
        // Params are forwarded untouched, so paging and filter keys are up to the caller. Each
        // reply replaces the previous list rather than appending to it, so a screen that pages
        // must merge the results itself.
        requestApi(api.queryExpenseList(params)).subscribe(new HttpObserver<QueryCriteriaExpenseListResponse>
                (HttpTaskId.TASK_ID_QUERY_EXPENSE, getIViewModelService(), false, false) {

            @Override
            public void onSuccess(QueryCriteriaExpenseListResponse queryCriteriaExpenseListResponse) {
                mQueryCriteriaExpenseListResponseMutableLiveData.postValue(queryCriteriaExpenseListResponse);
            }
        });
    }

    /**
     * 查询车牌号列表
     */
    public void queryLicense() {
        // Calls the same endpoint as AddExpendViewModel.getLicensePlate, but passes true as the
        // fourth HttpObserver argument; what that flag does is decided inside HttpObserver.
        requestApi(api.getLicensePlate()).subscribe(new HttpObserver<QueryLicensePlateResponse>
                (HttpTaskId.TASK_ID_QUERY_LICENSE_PLATE, getIViewModelService(), false, true) {

            @Override
            public void onSuccess(QueryLicensePlateResponse queryLicensePlateResponse) {
                mQueryLicensePlateResponseMutableLiveData.postValue(queryLicensePlateResponse);
            }
        });
    }

    /**
     * 获取费用大类
     */
    public void getExpendType() {
        // Posts the category list to a holder separate from the plate and expense holders, so each
        // observer sees only its own data.
        requestApi(api.getExpendType()).subscribe(new HttpObserver<QueryExpenseTypeResponse>
                (HttpTaskId.TASK_ID_QUERY_EXPEND_TYPE, getIViewModelService(), true, false) {

            @Override
            public void onSuccess(QueryExpenseTypeResponse queryExpenseTypeResponse) {
                mQueryExpenseTypeListResponseMutableLiveData.postValue(queryExpenseTypeResponse);
            }
        });
    }

    public MutableLiveData<QueryCriteriaExpenseListResponse> getQueryCriteriaExpenseListResponseMutableLiveData() {
        return mQueryCriteriaExpenseListResponseMutableLiveData;
    }

    public MutableLiveData<QueryLicensePlateResponse> getQueryLicensePlateResponseMutableLiveData() {
        return mQueryLicensePlateResponseMutableLiveData;
    }

    public MutableLiveData<QueryExpenseTypeResponse> getQueryExpenseTypeListResponseMutableLiveData() {
        return mQueryExpenseTypeListResponseMutableLiveData;
    }

}
