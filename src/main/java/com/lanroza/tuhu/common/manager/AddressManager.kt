/*
 * Turns a coordinate into a readable address with the Baidu reverse geocoder, and caches results
 * in a map keyed by the coordinate's string form. parseAddress answers from the map when it can.
 * Otherwise it puts a new result listener on the one shared GeoCoder and starts a request, so each
 * uncached call replaces the listener of the one before.
 */
package com.lanroza.tuhu.common.manager

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult

class AddressManager {
    val geoCoder: GeoCoder = GeoCoder.newInstance()!!
    val reverseGeoCodeOption: ReverseGeoCodeOption = ReverseGeoCodeOption()
    val addressMap: MutableMap<String, String> = mutableMapOf()

    fun parseAddress(latlng: LatLng, listener: (address: String) -> Unit) {
        // Cache entries are keyed by the coordinate's string form
        val key = latlng.toString()
        // A zero coordinate is cached as an empty string and the listener is not called; a later
        // call for it hands the listener that empty string.
        if (latlng.latitude == 0.0 && latlng.longitude == 0.0) {
            addressMap[key] = ""
            return
        }
        if (addressMap[key] == null) {
            geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                override fun onGetReverseGeoCodeResult(data: ReverseGeoCodeResult?) {
                    // Failures are not cached, so the next call for the same point asks again; a
                    // null result reaches no listener.
                    if (data != null && data.error == SearchResult.ERRORNO.NO_ERROR) {
                        val address = data.address + data.sematicDescription
                        addressMap[key] = address
                        listener(address)
                    } else {
                        data?.let {
                            listener("地址解析失败,错误：${it.error.name}(${it.status})")
                        }
                    }
                }

                override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {
                }
            })
        } else {
            listener(addressMap[key]!!)
            return
        }
        reverseGeoCodeOption.location(latlng)
        geoCoder.reverseGeoCode(reverseGeoCodeOption)
    }
}
