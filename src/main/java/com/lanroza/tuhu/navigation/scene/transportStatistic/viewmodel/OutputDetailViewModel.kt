/*
 * Fetches a point map and a page of yield details from the API and publishes each into its own
 * LiveData. Both requests post only when the response is non-null, its code is 200 and its data is
 * present. Otherwise, and on request errors, which are just printed, the LiveData keeps its last
 * value.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanroza.tuhu.base.BaseVM
import com.lanroza.tuhu.http.response.PointMapResponse
import com.lanroza.tuhu.http.response.YieldInfoResponse

class OutputDetailViewModel(application: Application) : BaseVM(application) {
    private val _yieldInfoPage = MutableLiveData<YieldInfoResponse.DataBean>()
    val yieldInfoPage: MutableLiveData<YieldInfoResponse.DataBean> = _yieldInfoPage

    private val _pointMap = MutableLiveData<Map<String, List<PointMapResponse.DataBean>>>()
    val pointMap: MutableLiveData<Map<String, List<PointMapResponse.DataBean>>> = _pointMap



    fun queryPointMap() {
        requestApi(api.queryPointMap()).subscribe({
            if (it == null || it.code != 200 || it.data == null) {
                return@subscribe
            }
            _pointMap.postValue(it.data)
        }, { it.printStackTrace() })
    }


    /**
     *  查询产值明细
     *
     * @param groupId 分组id
     * @param vehicleId 车辆id
     * @param loadingId 装货点id
     * @param loadingName 装货点名称
     * @param unloadingId 卸点id
     * @param unloadingName 卸货点名称
     * @param startTime 查询开始时间
     * @param endTime 查询结束时间
     * @param pageNo 页码
     * @param pageSize 每页条数
     */
    fun queryYieldInfoPage(
        groupId: String?,
        vehicleId: String?,
        loadingId: String?,
        loadingName: String?,
        unloadingId: String?,
        unloadingName: String?,
        startTime: String?,
        endTime: String?,
        pageNo: Int?,
        pageSize: Int?
    ) {

        // All ten arguments go to the API unchanged and in the same order, nulls included, with no
        // defaults filled in here.
        requestApi(
            api.queryYieldInfoPage(
                groupId,
                vehicleId,
                loadingId,
                loadingName,
                unloadingId,
                unloadingName,
                startTime,
                endTime,
                pageNo,
                pageSize
            )
        )

            .subscribe({
                if (it == null || it.code != 200 || it.data == null) {
                    return@subscribe
                }
                // Each call replaces the previous value, so yieldInfoPage holds only the most
                // recent page; earlier pages are not kept here.
                _yieldInfoPage.postValue(it.data)
            }, { it.printStackTrace() })


    }

}
