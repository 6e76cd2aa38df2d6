/*
 * Backs an order detail screen. It fetches one order's details by order number, the
 * pending-payment data for a vehicle and the prepay data for an order, and posts each successful
 * response to its own MutableLiveData. The payment calls are built with the same request fields
 * and task ids as in MyOrderViewModel. No observer here overrides onFailure, so a failed call
 * leaves the last posted value in place. All three fields are null until initViewContent runs.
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
import com.lanroza.tuhu.http.response.PayOrderDetailResponse;
import com.lanroza.tuhu.http.response.WaitPayResponse;

public class OrderDetailViewModel extends BaseVM {

    private MutableLiveData<PayOrderDetailResponse> mDetailResponseLiveData;

    private MutableLiveData<WaitPayResponse> mWaitPayResponseMutableLiveData;

    private MutableLiveData<PayDataResponse> mPayDataResponseMutableLiveData;

    public OrderDetailViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mDetailResponseLiveData = new MutableLiveData<>();
        mWaitPayResponseMutableLiveData = new MutableLiveData<>();
        mPayDataResponseMutableLiveData = new MutableLiveData<>();
    }


    /**
     * orderNo goes straight to the API. No field of the response is checked here: whatever reaches
     * onSuccess is posted as it is.
     */
    public void queryPayOrderDetailData(String orderNo) {
        requestApi(api.getPayOrderDetail(orderNo)).subscribe(new HttpObserver<PayOrderDetailResponse>(HttpTaskId.TASK_ID_GET_ORDER_DETAIL_LIST, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(PayOrderDetailResponse response) {
                mDetailResponseLiveData.postValue(response);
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
     * The prepay observer uses the same task id as getPayData, so both payment calls report under
     * one id to the view model service.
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



    public MutableLiveData<PayDataResponse> getPayDataResponseMutableLiveData() {
        return mPayDataResponseMutableLiveData;
    }

    public MutableLiveData<WaitPayResponse> getWaitPayResponseMutableLiveData() {
        return mWaitPayResponseMutableLiveData;
    }

    /**
     * The getter's name differs from the field's. It returns the detail LiveData that
     * queryPayOrderDetailData fills.
     */
    public MutableLiveData<PayOrderDetailResponse> getOrderDetailResponseLiveData() {
        return mDetailResponseLiveData;
    }
}
