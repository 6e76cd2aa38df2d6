/*
 * Loads a paged order list, the pending-payment data for a vehicle and the prepay data for an
 * order, and hands each result to the screen through its own MutableLiveData. Each public query
 * method builds an API call and subscribes an HttpObserver. On success that observer posts the
 * response to the matching field. None of these observers overrides onFailure, so a failed call
 * posts nothing and observers keep the last value. The three fields are only created in
 * initViewContent, so they and their getters are null until it has run.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.PayDataRequest;
import com.lanroza.tuhu.http.response.PayDataResponse;
import com.lanroza.tuhu.http.response.PayOrderListResponse;
import com.lanroza.tuhu.http.response.WaitPayResponse;

public class MyOrderViewModel extends BaseVM {

    private MutableLiveData<PayOrderListResponse> mPayOrderListResponseMutableLiveData;

    private MutableLiveData<WaitPayResponse> mWaitPayResponseMutableLiveData;

    private MutableLiveData<PayDataResponse> mPayDataResponseMutableLiveData;


    public MyOrderViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mPayOrderListResponseMutableLiveData = new MutableLiveData<>();
        mWaitPayResponseMutableLiveData = new MutableLiveData<>();
        mPayDataResponseMutableLiveData = new MutableLiveData<>();
    }


    /**
     * orderStatus, pageNo and pageSize are forwarded as given, with no range check, so the caller
     * keeps track of which page comes next.
     */
    public void getPayOrderList(String orderStatus, int pageNo, int pageSize) {
        requestApi(api.getPayOrderList(orderStatus, pageNo, pageSize)).subscribe(new HttpObserver<PayOrderListResponse>(HttpTaskId.TASK_ID_GET_PAY_ORDER_LIST, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(PayOrderListResponse response) {
                // postValue may be called off the main thread; if two results are posted before
                // the main thread runs, observers see only the later one.
                mPayOrderListResponseMutableLiveData.postValue(response);
            }

        });
    }

    public void getPayData(String vehicleId) {
        requestApi(api.getWaitPayData(vehicleId, 1)).subscribe(new HttpObserver<WaitPayResponse>(HttpTaskId.TASK_ID_CREATE_PREPAY_CREATE_ORDER_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(WaitPayResponse response) {
                mWaitPayResponseMutableLiveData.postValue(response);
            }

        });
    }

    /**
     * Builds the prepay request from the order number and the chosen payment method, plus a fixed
     * body text, trade type and platform flag. The result reaches observers of
     * getPayDataResponseMutableLiveData.
     */
    public void queryPayData(String orderNo, int payWay) {
        PayDataRequest request = new PayDataRequest();
        request.setBody("途狐管车-设备续费充值");
        request.setOutTradeNo(orderNo);
        request.setPayMethod(payWay);
        //JSAPI微信浏览器 NATIVE微信生成二维码方式
        request.setTradeType("NATIVE");
        request.setAndroidOrIos(1);
        requestApi(api.prePay(request)).subscribe(new HttpObserver<PayDataResponse>(HttpTaskId.TASK_ID_CREATE_PREPAY_CREATE_ORDER_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(PayDataResponse response) {
                mPayDataResponseMutableLiveData.postValue(response);
            }

        });
    }


    public MutableLiveData<PayOrderListResponse> getPayOrderListResponseMutableLiveData() {
        return mPayOrderListResponseMutableLiveData;
    }

    public MutableLiveData<WaitPayResponse> getWaitPayResponseMutableLiveData() {
        return mWaitPayResponseMutableLiveData;
    }

    public MutableLiveData<PayDataResponse> getPayDataResponseMutableLiveData() {
        return mPayDataResponseMutableLiveData;
    }
}
