/*
 * Backs the expense detail screen. queryExpenseDetail passes the caller's parameter map to the API
 * and posts the page response into one LiveData, while deleteExpense puts the delete reply into a
 * second one. Both holders are created in initViewContent.
 */
package com.lanroza.tuhu.navigation.scene.expendRegister.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.response.QueryExpensePageResponse;

import java.util.HashMap;

public class ExpenseDetailViewModel extends BaseVM {
    //费用详情列表
    private MutableLiveData<QueryExpensePageResponse> mQueryExpensePageResponseMutableLiveData;
    //删除费用信息返回结果
    private MutableLiveData<BaseResponse> deleteResultMutableLiveData;

    public ExpenseDetailViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        deleteResultMutableLiveData = new MutableLiveData<>();
        mQueryExpensePageResponseMutableLiveData = new MutableLiveData<>();
    }

    /**
     * 费用详情
     */
    public void queryExpenseDetail(HashMap<String, Object> params) {
        // The map is sent as given: no keys are added or checked here.
        requestApi(api.queryExpenseDetail(params)).subscribe(new HttpObserver<QueryExpensePageResponse>
                (HttpTaskId.TASK_ID_ACTIVE_ACCOUNT_ID, getIViewModelService(), true, false) {

            @Override
            public void onSuccess(QueryExpensePageResponse queryExpensePageResponse) {
                mQueryExpensePageResponseMutableLiveData.postValue(queryExpensePageResponse);
            }
        });
    }

    public MutableLiveData<QueryExpensePageResponse> getQueryExpensePageResponseMutableLiveData() {
        return mQueryExpensePageResponseMutableLiveData;
    }

    /**
     * 删除费用信息
     */
    public void deleteExpense(String expenseId) {
        // Unlike the other calls, this subscribes with plain lambdas. setValue delivers at once
        // and must run on the main thread, and a failure is only printed, so observers receive
        // nothing when the delete fails.
        requestApi(api.deleteExpense(expenseId)).subscribe(response -> deleteResultMutableLiveData.setValue(response), Throwable::printStackTrace);
    }

    public MutableLiveData<BaseResponse> getDeleteResultMutableLiveData() {
        return deleteResultMutableLiveData;
    }
}
