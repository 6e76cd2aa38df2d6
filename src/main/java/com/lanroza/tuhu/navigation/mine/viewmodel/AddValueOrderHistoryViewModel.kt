/*
 * Requests one page of order history for the given state, type, trade number, page number and page
 * size, and posts the response to a public LiveData. Each call replaces the previous value, so
 * observers see only the latest page and never an accumulated list.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.AddValueOrderResponse

class AddValueOrderHistoryViewModel(application: Application) : BaseVM(application) {
    var historyOrderMutableLiveData = MutableLiveData<AddValueOrderResponse>()


    fun getAllOrderInfoPage(
        orderState: Int?, orderType: Int?, outTradeNo: String?, pageNo: Int, pageSize: Int
    ) {
        requestApi(api.getAllOrderInfoPage(orderState, orderType, outTradeNo, pageNo, pageSize))
            .subscribe(object : LazyObserver<AddValueOrderResponse>(true, false) {

                override fun onSuccess(response: AddValueOrderResponse) {
                    historyOrderMutableLiveData.postValue(response)
                }
            })

    }
}
