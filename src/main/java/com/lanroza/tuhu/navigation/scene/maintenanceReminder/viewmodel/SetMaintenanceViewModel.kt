/*
 * Exposes two maintenance requests to observers: each method sends one call through requestApi and
 * posts the response to its own LiveData only when the code is 200. Other codes post nothing and
 * errors are only printed, so observers see successful responses alone.
 */
package com.lanroza.tuhu.navigation.scene.maintenanceReminder.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.lanroza.tuhu.base.BaseResponse
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.request.EditMaintenanceRequest

class SetMaintenanceViewModel(application: Application) : BaseVM(application) {
    val hadMaintenanceMLD = MutableLiveData<BaseResponse>()
    val editMaintenanceMLD = MutableLiveData<BaseResponse>()

    fun hadMaintenance(id: String) {
        requestApi(api.hadMaintenance(id)).subscribe({
            if (it.code == 200) {
                hadMaintenanceMLD.value = it
            }
        }, { it.printStackTrace() })
    }

    fun editMaintenance(request: EditMaintenanceRequest) {
        requestApi(api.editMaintenance(request)).subscribe({
            if (it.code == 200) {
                editMaintenanceMLD.value = it
            }
        }, { it.printStackTrace() })
    }
}
