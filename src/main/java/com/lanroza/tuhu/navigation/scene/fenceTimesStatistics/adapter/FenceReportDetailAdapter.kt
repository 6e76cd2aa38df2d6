/*
 * Binds fence report records to list rows and fills each row's address by reverse geocoding the
 * record's Baidu coordinates. convert sets the text fields, then parseAddress either reads the
 * address from a per-adapter cache or starts an asynchronous geocode whose callback stores the
 * result and writes it to the view. The view's tag holds the coordinate key, so a callback only
 * writes to a row that still shows the same coordinates.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.adapter

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanroza.lib_base.view.TitleTextView
import com.lanroza.lib_base.view.setContent
import com.lanroza.tuhu.R
import com.lanroza.tuhu.http.response.FenceReportDetailResponse

class FenceReportDetailAdapter :
    BaseQuickAdapter<FenceReportDetailResponse.DataBean.RecordsBean, BaseViewHolder>(
        R.layout.item_fence_report_detail, null
    ), LoadMoreModule {


    // Cache of resolved addresses keyed by "lat,lng"
    private val addressCache = HashMap<String, String> ()

    override fun convert(
        holder: BaseViewHolder,
        item: FenceReportDetailResponse.DataBean.RecordsBean
    ) {
        holder.setText(R.id.tv_fence_name, item.fenceName)
            .setText(R.id.tv_license_plate, item.licensePlate)
            .setContent(R.id.tv_warn_type, if (item.currentState == 1) "入围" else "出围")
            .setContent(R.id.tv_time, item.deviceRecordTime)

        parseAddress(holder.getView(R.id.tv_address), item)


    }

    private fun parseAddress(
        tv: TitleTextView,
        item: FenceReportDetailResponse.DataBean.RecordsBean
    ) {

        val latBd= item.latBd
        val lngBd= item.lngBd
        val cacheKey = "$latBd,$lngBd"
        // Tagging before the cache check lets a late callback see that this recycled row was
        // rebound: with key "31.2,121.4" stored in the callback, a tag changed to another key
        // makes the write below skip the view.
        tv.tag = cacheKey
        if (addressCache[cacheKey]!=null){
            tv.content = addressCache[cacheKey]!!
            return
        }

        // A new GeoCoder is created for each cache miss and destroyed at the start of its own
        // reverse-geocode callback.
        val geoCoder= GeoCoder.newInstance()
        val listener = object: OnGetGeoCoderResultListener{
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult) {

            }

            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult) {
                geoCoder.destroy()

                result.let {
                    if (it.error == SearchResult.ERRORNO.NO_ERROR) {
                        // Failed or empty results are not cached, so the same coordinates are
                        // geocoded again on the next bind.
                        if (it.address.isNotEmpty()) {
                            val address = it.address + it.sematicDescription
                            addressCache[cacheKey] = address
                            if (tv.tag == cacheKey) {
                                tv.content = address
                            }
                        }
                    }
                }
            }
        }

        geoCoder.setOnGetGeoCodeResultListener(listener)
        // Both coordinates must be non-null at this point, or the !! throws.
        val option = ReverseGeoCodeOption().location(LatLng(latBd!!,lngBd!!))
        geoCoder.reverseGeoCode(option)

    }
}
