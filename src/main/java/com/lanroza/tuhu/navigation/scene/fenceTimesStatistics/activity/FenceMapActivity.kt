/*
 * Shows a device's position together with one geofence on a Baidu map. Once the map has loaded,
 * the device point is reverse-geocoded into an address marker, and the map centres there and zooms
 * to level 13. The view model is then asked for the fence, and the observer draws a polygon, a
 * district boundary or a circle depending on fenceShape. District drawing opens a loading dialog
 * in drawDistrict, and the shared DistrictSearch listener dismisses it. onDestroy cancels the
 * main-thread coroutine scope before destroying the search and the map.
 */
package com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.activity

import android.view.Gravity
import android.widget.TextView

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolygonOptions
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.district.DistrictSearch
import com.baidu.mapapi.search.district.DistrictSearchOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.manager.AreaManage
import com.lanroza.lib_base.manager.LoadingManager
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.navigation.scene.fenceTimesStatistics.viewmodel.FenceMapViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException

/**
 * 围栏地图回显
 */
class FenceMapActivity : BaseFragmentActivity(), CoroutineScope by MainScope() {

    private lateinit var topBar: CommonToolbar
    lateinit var mapView: MapView
    private lateinit var fenceId : String
    private lateinit var pointLatLng : LatLng

    override fun getLayoutId(): Int = R.layout.activity_fence_map

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        mapView = findViewById(R.id.mapView)
        topBar.init(this, "围栏进出")
        // Both extras are required, and the !! throws if the launching intent omits either one.
        fenceId = intent.getStringExtra("fenceId")!!
        pointLatLng = intent.getParcelableExtra("latLng")!!
        // The setup waits for map load. The fence is requested last, so the circle zoom or polygon
        // bounds can replace the initial level-13 zoom.
        mapView.map.setOnMapLoadedCallback {
            //将设备位置作为标注画作Marker
            parseAddress(pointLatLng)
            //移动到设备位置
            move(pointLatLng)
            //移动到13图层
            val zoomUpdate = MapStatusUpdateFactory.zoomTo(13f)
            mapView.map.animateMapStatus(zoomUpdate)
            //请求围栏数据
            fenceMapVM.queryFenceById(fenceId)
        }
    }

    private lateinit var fenceMapVM: FenceMapViewModel
    override fun initViewModel() {
        fenceMapVM = getViewModel(FenceMapViewModel::class.java, this)
        // Shapes other than the three handled here draw nothing.
        fenceMapVM.fenceInfoMLD.observe(this){ item ->
            when(item.fenceShape){
                "polygon" -> {
                    //画多边形
                    drawPolygonFence(item.paths)
                }
                "district" -> {
                    // The listener is attached before searchDistrict runs so that the result is
                    // received.
                    initDistrictSearch()
                    drawDistrict(item.adcode)
                }
                "circle" -> {
                    //画圆形
                    val center = LatLng(item.latitude.toDouble(),item.longitude.toDouble())
                    drawCircle(center,item.limits.toInt())
                }
            }
        }


    }

    /**
     * Created with the activity, reused for every district search and destroyed in onDestroy.
     */
    private val districtSearch : DistrictSearch = DistrictSearch.newInstance()

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        // The scope is cancelled first so that a pending launch block cannot add overlays to a map
        // that is being destroyed.
        cancel()
        districtSearch.destroy()
        mapView.onDestroy()
        super.onDestroy()
    }

    private fun parseAddress(latlng: LatLng){
        val geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult) {

            }
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult) {
                // Each call creates a new GeoCoder, and it is released as soon as its
                // reverse-geocode result arrives, whether or not that result succeeded.
                geoCoder.destroy()
                if (result.error == SearchResult.ERRORNO.NO_ERROR){
                    //获取反向地理编码结果
                    if (result.address.isNotEmpty()){
                        val location = result.address+result.sematicDescription
                        drawMarker(latlng, location)
                    }
                }
            }

        })
        var option = ReverseGeoCodeOption()
        option.location(latlng)
        geoCoder.reverseGeoCode(option)
    }

    private fun drawMarker(latLng: LatLng, address: String) {
        // The inflated view is rendered into a bitmap. Anchor (0.5, 1.0) places its bottom centre
        // on the device point.
        val view = layoutInflater.inflate(R.layout.location_marker, null)
        val textView = view.findViewById<TextView>(R.id.tv_marker_address)
        textView.text = "位置：$address"
        val bitmapDescriptor = BitmapDescriptorFactory.fromView(view)
        val markerOptions = MarkerOptions().position(latLng)
            .icon(bitmapDescriptor)
            .anchor(0.5f,1.0f)
            .perspective(true)
        mapView.map.addOverlay(markerOptions)

    }

    /**
     * 画圆形
     */
    private fun drawCircle(centerPoint: LatLng, radius:Int) {
        val option = CircleOptions().fillColor(0x33FF4D4F).center(centerPoint)
            .stroke(Stroke(2, 0xFFFF4D4F.toInt()))
            .radius(radius)
        mapView.map.addOverlay(option)
        // Zoom falls linearly by one level per 1800 of radius. A radius of 200 gives 17.5, 1100
        // gives 17.0, and 2000 gives 16.5. The divisor is a Float, so fractional levels are kept.
        val zoomLv = 17.5f - (radius-200)/(2000-200).toFloat()
        mapView.map.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoomLv))

    }

    /**
     * 初始化行政区域搜索监听
     */
    private fun initDistrictSearch() {
        districtSearch.setOnDistrictSearchListener {
            // A null result fails the safe call and takes the else branch, so the toast is shown
            // and the loading dialog is dismissed.
            if (it?.error == SearchResult.ERRORNO.NO_ERROR && it.polylines != null){
                val polylines = it.polylines
                // Each boundary becomes its own filled polygon. The loading dialog opened in
                // drawDistrict is dismissed only after all of them are added.
                launch {
                    polylines.forEach { boundary ->
                        val polygonOptions = PolygonOptions().points(boundary)
                            .fillColor(0x33FF4D4F)
                            .stroke(Stroke(2, 0xFFFF4D4F.toInt()))
                        mapView.map.addOverlay(polygonOptions)
                    }
                    LoadingManager.getInstance().dismiss()
                }
            }else{
                ToastUtils.showAtWhereLong(this,"当前行政区域不支持",Gravity.CENTER)
                LoadingManager.getInstance().dismiss()
            }
        }

    }

    /**
     * 画多边形
     */
    private fun drawPolygonFence(paths: String) {
        val pList = getPathsList(paths)
        val polygonOptions = PolygonOptions().points(pList)
            .fillColor(0x33FF4D4F)
            .stroke(Stroke(2, 0xFFFF4D4F.toInt()))
        mapView.map.addOverlay(polygonOptions)
        // The device point is added to the list only after the polygon options are built. The
        // bounds then cover both the fence and the device.
        pList.add(pointLatLng)
        zoom(pList)

    }

    /**
     * Each array element must carry lat and lng. If parsing fails, the points read before the
     * failure are returned, so invalid input yields an empty list.
     */
    private fun getPathsList(paths:String):MutableList<LatLng>{
        val list: MutableList<LatLng> = ArrayList()
        try {
            val jsonArray = JSONArray(paths)
            val size = jsonArray.length()
            for (i in 0 until size){
                val jsonObject = jsonArray.getJSONObject(i)
                val point = LatLng(jsonObject.getDouble("lat"),jsonObject.getDouble("lng"))
                list.add(point)
            }
        }catch (e:JSONException){
            e.printStackTrace()
        }
        return list
    }

    /**
     * 画行政区域
     */
    private fun drawDistrict(adcode: String) {
        LoadingManager.getInstance().showLoading(this)
        val districtList = AreaManage(this).parseCode(adcode)
        // Index 0 is the province, 1 the city and 2 the district. A city named 市辖区 is skipped, and
        // the province name is used as the city. For example, [P, 市辖区, D] searches city P and
        // district D. A list with fewer than two entries starts no search and only closes the
        // dialog.
        if (districtList.size>1){
            val province = districtList[0]
            val city = if (districtList.size>1 && districtList[1] != "市辖区") districtList[1] else ""
            val district = if (districtList.size>2) districtList[2] else ""
            val districtSearchOption = DistrictSearchOption()
            districtSearchOption.cityName(if (city.isNotEmpty()) city else province)
            if (district.isNotEmpty()){
                districtSearchOption.districtName(district)
            }
            districtSearch.searchDistrict(districtSearchOption)
        } else {
            LoadingManager.getInstance().dismiss()
        }
    }

    /**
     * 移动到指定的位置
     */
    private fun move(latlng: LatLng) {
        val update = MapStatusUpdateFactory.newLatLng(latlng)
        mapView.map.animateMapStatus(update)
    }

    /**
     * 缩放至地图全覆盖
     */
    private fun zoom(points:MutableList<LatLng>) {
        // Every point is folded into one bounding box.
        var builder = LatLngBounds.Builder()
        for (p in points){
            builder = builder.include(p)
        }
        val bounds = builder.build()
        // The bounds are fitted to the view's pixel size. This is called after map load, when the
        // view has been measured.
        val boundsUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds, mapView.width, mapView.height)
        mapView.map.animateMapStatus(boundsUpdate)
    }
}
