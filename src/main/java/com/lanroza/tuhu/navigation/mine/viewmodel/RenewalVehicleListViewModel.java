/*
 * Serves the device renewal screen. It lists vehicles due for renewal, searches all renewable
 * vehicles by name with paging, creates an order from a booking request and asks for prepay data
 * for an order number. Each call posts its result to its own MutableLiveData, which the getters
 * expose. Only the name search also posts on failure, wrapping the error in a response of the same
 * type; the other calls post only on success. The four fields are created in initViewContent and
 * are null before it runs.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.consts.HttpTaskId;
import com.lanroza.tuhu.http.manage.HttpObserver;
import com.lanroza.tuhu.http.request.BookRequest;
import com.lanroza.tuhu.http.request.PayDataRequest;
import com.lanroza.tuhu.http.response.AllRenewalVehicleResponse;
import com.lanroza.tuhu.http.response.BookResponse;
import com.lanroza.tuhu.http.response.PayDataResponse;
import com.lanroza.tuhu.http.response.RenewalVehicleResponse;

public class RenewalVehicleListViewModel extends BaseVM {

    private MutableLiveData<RenewalVehicleResponse> mRenewalVehicleResponseMutableLiveData;

    private MutableLiveData<BookResponse> mBookResponseMutableLiveData;

    private MutableLiveData<PayDataResponse> mPayDataResponseMutableLiveData;

    private MutableLiveData<AllRenewalVehicleResponse> mAllRenewalVehicleResponseMutableLiveData;



    public RenewalVehicleListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mAllRenewalVehicleResponseMutableLiveData = new MutableLiveData<>();
        mRenewalVehicleResponseMutableLiveData = new MutableLiveData<>();
        mBookResponseMutableLiveData = new MutableLiveData<>();
        mPayDataResponseMutableLiveData = new MutableLiveData<>();
    }








    public void getRenewalVehicleList() {
        // The argument "1" is fixed, so this list never depends on caller input; only success is
        // posted.
        requestApi(api.getRenewalVehicleList("1")).subscribe(new HttpObserver<RenewalVehicleResponse>(HttpTaskId.TASK_ID_GET_RENEWAL_LIST, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(RenewalVehicleResponse response) {
                mRenewalVehicleResponseMutableLiveData.postValue(response);
            }
        });
    }

    /**
     * vehicleName, pageNo and pageSize go straight to the API. No paging state is kept here, so
     * the caller tracks the page number. This call shares its task id with getRenewalVehicleList.
     */
    public void queryAllRenewVehicleList(String vehicleName, int pageNo, int pageSize) {
        requestApi(api.queryAllRenewVehicleList(vehicleName, pageNo, pageSize)).subscribe(new HttpObserver<AllRenewalVehicleResponse>(HttpTaskId.TASK_ID_GET_RENEWAL_LIST, getIViewModelService(), false, false) {
            @Override
            public void onSuccess(AllRenewalVehicleResponse response) {
                mAllRenewalVehicleResponseMutableLiveData.postValue(response);
            }

            @Override
            public void onFailure(BaseResponse response) {
                super.onFailure(response);
                // A failure becomes an AllRenewalVehicleResponse with only msg and code copied.
                // The single observer thus gets one type for both outcomes and must check the code
                // before reading any list data.
                AllRenewalVehicleResponse allRenewalVehicleResponse = new AllRenewalVehicleResponse();
                allRenewalVehicleResponse.setMsg(response.getMsg());
                allRenewalVehicleResponse.setCode(response.getCode());
                mAllRenewalVehicleResponseMutableLiveData.postValue(allRenewalVehicleResponse);
            }
        });
    }

    public MutableLiveData<AllRenewalVehicleResponse> getAllRenewResponseLiveData() {
        return mAllRenewalVehicleResponseMutableLiveData;
    }


    /**
     * Builds the same request as in the order view models, but this observer passes true as its
     * last flag where those pass false.
     */
    public void queryPayData(String orderNo, int payWay) {
        PayDataRequest request = new PayDataRequest();
        request.setBody("途狐管车-设备续费充值");
        request.setOutTradeNo(orderNo);
        request.setPayMethod(payWay);
        //JSAPI微信浏览器 NATIVE微信生成二维码方式
        request.setTradeType("NATIVE");
        request.setAndroidOrIos(1);
        requestApi(api.prePay(request)).subscribe(new HttpObserver<PayDataResponse>(HttpTaskId.TASK_ID_CREATE_PREPAY_CREATE_ORDER_INFO, getIViewModelService(), true, true) {
            @Override
            public void onSuccess(PayDataResponse response) {
                mPayDataResponseMutableLiveData.postValue(response);
            }

        });
    }





    /**
     * The request is passed on unchanged. The BookResponse reaches observers of getOrderInfo, and
     * nothing is posted on failure.
     */
    public void book(BookRequest request) {
        requestApi(api.createOrderInfo(request)).subscribe(new HttpObserver<BookResponse>(HttpTaskId.TASK_ID_CREATE_PREPAY_CREATE_ORDER_INFO, getIViewModelService(), true, false) {
            @Override
            public void onSuccess(BookResponse response) {
                mBookResponseMutableLiveData.postValue(response);
            }

        });
    }






    public MutableLiveData<RenewalVehicleResponse> getRenewalVehicleResponseMutableLiveData() {
        return mRenewalVehicleResponseMutableLiveData;
    }

    public MutableLiveData<BookResponse> getOrderInfo() {
        return mBookResponseMutableLiveData;
    }


    public MutableLiveData<PayDataResponse> getPayDataResponseMutableLiveData() {
        return mPayDataResponseMutableLiveData;
    }
}
