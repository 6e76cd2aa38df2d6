/*
 * Loads the stored vehicle list for a group and publishes it on vehicleListMLD.
 */
package com.lanroza.tuhu.navigation.scene.historyData.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.StorageVehicleResponse

class HistoryDataViewModel(application: Application) : BaseVM(application) {

    val vehicleListMLD = MutableLiveData<StorageVehicleResponse>()

    fun queryStorageVehicleList(groupId: String?) {
        val observable = requestApi(api.queryStorageVehicleList(groupId))
        observable.subscribe({
            // Assigning value must happen on the main thread. On error the stack trace is printed
            // and nothing is published.
            vehicleListMLD.value = it
        }, { it.printStackTrace() })
    }
}
