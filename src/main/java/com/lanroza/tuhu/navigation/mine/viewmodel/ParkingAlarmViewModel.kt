package com.lanroza.tuhu.navigation.mine.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable

import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.tuhu.base.BaseResponse
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.request.ParkingAlarmRequest
import com.lanroza.tuhu.http.response.GroupListResponse
import com.lanroza.tuhu.http.response.ParkingAlarmConfigResponse
import com.lanroza.tuhu.http.response.RemainingVehicleResponse

/**
 * Each request writes its result into one of these LiveData fields, and views observe the fields.
 */
class ParkingAlarmViewModel(application: Application) : BaseVM(application) {
	val vehicleListData = MutableLiveData<RemainingVehicleResponse>()
	val groupListData = MutableLiveData<GroupListResponse>()
	val parkingAlarmListData = MutableLiveData<ParkingAlarmConfigResponse>()
	val saveResultData = MutableLiveData<BaseResponse>()
	private var pageQuery: Disposable? = null

	fun getRemainingVehicleList() {
		requestApi(api.getRemainingVehicleList()).subscribe({
			// This uses setValue, so the callback must run on the main thread.
			vehicleListData.value = it
		}, { it.printStackTrace() })
	}

	fun queryGroupList() {
		requestApi(api.queryGroupList()).subscribe({
			groupListData.value = it
		}, { it.printStackTrace() })
	}

	fun addParkingAlarm(request: ParkingAlarmRequest) {
		requestApi(api.addParkingAlarmConfig(request)).subscribe({
			// Add and edit both report through saveResultData, so an observer cannot tell which
			// call produced the result. Any non-null msg is toasted before the value is set,
			// whatever the outcome.
			val response = it
			response?.msg?.let { it1 ->
				ToastUtils.show(getApplication(), it1)
			}
			saveResultData.value = it
		}, { it.printStackTrace() })
	}

	fun editParkingAlarm(request: ParkingAlarmRequest) {
		requestApi(api.editParkingAlarmConfig(request)).subscribe({
			val response = it
			response?.msg?.let { it1 ->
				ToastUtils.show(getApplication(), it1)
			}
			saveResultData.value = it
		}, { it.printStackTrace() })
	}

	fun queryParkingAlarmConfigPage(
		groupId: String?,
		licensePlate: String?,
		pageNo: Int?,
		pageSize: Int?
	) {
		// The third query argument is always null from this method. Group, plate and paging are
		// passed through and may each be null. A newer page query replaces one still in flight, so
		// two replies never fill the list.
		pageQuery?.dispose()
		pageQuery = requestApi(
			api.queryParkingAlarmConfigPage(
				groupId,
				licensePlate,
				null,
				pageNo,
				pageSize
			)
		)
			.subscribe({
				parkingAlarmListData.value = it
			}, { it.printStackTrace() })
	}


}
