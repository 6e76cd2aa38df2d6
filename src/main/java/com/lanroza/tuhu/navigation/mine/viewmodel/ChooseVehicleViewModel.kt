/*
 * Loads the storage vehicle list for a group id, which may be null. The reply is posted to
 * vehicleInfoMutableLiveData, which callers can observe directly or through vehicleInfoObserve.
 */
package com.lanroza.tuhu.navigation.mine.viewmodel

import android.app.Application

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.StorageVehicleResponse

class ChooseVehicleViewModel(application: Application) : BaseVM(application) {
    var vehicleInfoMutableLiveData = MutableLiveData<StorageVehicleResponse>()

    fun queryStorageVehicleList(
        groupId: String?
    ) {
        requestApi(api.queryStorageVehicleList(groupId))
            .subscribe(object : LazyObserver<StorageVehicleResponse>(
                true,
                false
            ) {

                // postValue delivers the list on the main thread whichever thread the reply
                // arrives on, and only the latest posted list is kept.
                override fun onSuccess(response: StorageVehicleResponse) {
                    vehicleInfoMutableLiveData.postValue(response)
                }
            })
    }

    fun vehicleInfoObserve(owner: LifecycleOwner, observer: Observer<StorageVehicleResponse>) {
        vehicleInfoMutableLiveData.observe(owner, observer)
    }


}
