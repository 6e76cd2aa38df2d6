/*
 * Fetches one order's detail by trade number, passing null for the other two lookup arguments. The
 * result goes into a private LiveData that callers reach only through orderInfoObserver.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.OrderDetailResponse

class AddValueOrderDetailViewModel(application: Application) : BaseVM(application) {

    private val orderDetailMutableLiveData = MutableLiveData<OrderDetailResponse>()

    fun getOrderDetail(outTradeNo: String?) {
        requestApi(api.getOrderDetail(outTradeNo, null, null))
            .subscribe(object : LazyObserver<OrderDetailResponse>(true, false) {

                override fun onSuccess(response: OrderDetailResponse) {
                    // postValue hands the detail to the main thread, whichever thread the reply
                    // arrives on.
                    orderDetailMutableLiveData.postValue(response)
                }
            })
    }

    /**
     * An observer registered after the result was posted still receives the latest detail once the
     * owner is started.
     */
    fun orderInfoObserver(owner: LifecycleOwner, observer: Observer<OrderDetailResponse>) {
        orderDetailMutableLiveData.observe(owner, observer)
    }
}
