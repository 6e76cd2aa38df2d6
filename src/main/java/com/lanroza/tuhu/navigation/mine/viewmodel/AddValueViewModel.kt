/*
 * Fetches SMS and storage prices and relays a booking request, each through its own LiveData.
 * Prices arrive from the network. The booking request is only posted locally, so any observer of
 * orderInfoRequestLiveData receives exactly the object that was passed in.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.request.BookRequest
import com.lanroza.tuhu.http.response.SmsPriceResponse
import com.lanroza.tuhu.http.response.StoragePriceResponse

class AddValueViewModel(application: Application) : BaseVM(application) {

    var msgMutableLiveData = MutableLiveData<SmsPriceResponse>()

    var telMutableLiveData = MutableLiveData<SmsPriceResponse>()

    var storageMutableLiveData = MutableLiveData<StoragePriceResponse>()

    var orderInfoRequestLiveData = MutableLiveData<BookRequest>()

    fun getSmsPrice() {
        val requestMessage = requestApi(api.getSmsPrice())
        // The error handler is empty, so a failed call leaves msgMutableLiveData with its previous
        // value, or with none.
        requestMessage.subscribe({
            msgMutableLiveData.postValue(it)
        }, { })
    }

    fun smsPriceObserve(owner: LifecycleOwner, observer: Observer<SmsPriceResponse>) {
        msgMutableLiveData.observe(owner, observer)
    }

    fun getStoragePrice() {
        requestApi(api.getStoragePrice())
            .subscribe(object : LazyObserver<StoragePriceResponse>(true, false) {

                // Only success is handled here; LazyObserver decides what happens on failure.
                override fun onSuccess(response: StoragePriceResponse) {
                    storageMutableLiveData.postValue(response)
                }
            })
    }

    fun storagePriceObserve(owner: LifecycleOwner, observer: Observer<StoragePriceResponse>) {
        storageMutableLiveData.observe(owner, observer)
    }

    /**
     * No network call is made. Posting lets this be called from any thread, but if it is called
     * twice before the main thread runs, only the second request is delivered.
     */
    fun sendOrderInfoRequest(request:BookRequest){
        orderInfoRequestLiveData.postValue(request)
    }

}
