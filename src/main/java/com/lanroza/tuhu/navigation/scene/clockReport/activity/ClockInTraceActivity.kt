/*
 * Shows one work record's clock-in trace on a Baidu map. Once started, the activity asks
 * ClockInReportViewModel for the trajectory, and the observer draws the track as a polyline and
 * fits the camera to it. It also places start, end and clock-in/out markers through drawMarker and
 * addExtra. Each marker is added to the map only after its reverse geocode returns, so markerList
 * fills in callback order. A timer then cycles which marker is drawn on top, and marker or map
 * clicks open or hide an info window built from the marker's extras.
 */
package com.lanroza.tuhu.navigation.scene.clockReport.activity

import android.os.Bundle
import android.widget.ImageView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.lanroza.lib_base.baidu.GpsToBaidu
import com.lanroza.lib_base.base.CommonToolbar
import com.lanroza.lib_base.utils.SizeUtils
import com.lanroza.lib_base.view.TitleTextView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.response.ClockInTraceResponse
import com.lanroza.tuhu.navigation.scene.clockReport.ClockInReportViewModel
import java.util.Timer
import java.util.TimerTask

class ClockInTraceActivity : BaseFragmentActivity() {

    private lateinit var topBar : CommonToolbar
    private lateinit var mapView : MapView
    private lateinit var clockInReportVM: ClockInReportViewModel
    /**
     * Track points in order, kept for the polyline; the list is never cleared, so any later
     * emission appends to the earlier points.
     */
    private val traceList = ArrayList<LatLng>()
    lateinit var baiduMap: BaiduMap
    /**
     * Markers in the order their geocode callbacks arrived, not the order drawMarker was called;
     * the timer's index walks this list.
     */
    val markerList = ArrayList<Overlay>()
    private val timer = Timer()
    /**
     * Only the first marker click moves and zooms the camera; later clicks only open the info
     * window.
     */
    private var isFirstClick = true

    override fun getLayoutId(): Int {
        return R.layout.activity_clock_in_trace
    }

    override fun initViewId() {
        topBar = findViewById(R.id.topBar)
        mapView = findViewById(R.id.mapView)
    }

    override fun initViewModel() {
        clockInReportVM= getViewModel(ClockInReportViewModel::class.java, this)
        clockInReportVM.trajectoryMLD.observe(this) {
            // An empty or missing track draws no line, bounds or start/end markers; clock markers
            // below are still handled.
            if (it?.data?.trackList!=null&&it.data?.trackList!!.isNotEmpty()) {
                val trackList = it.data?.trackList!!
                val builder = LatLngBounds.Builder()
                for (trackBean in trackList) {
                    val trackLatLng = LatLng(trackBean.lat, trackBean.lng)
                    traceList.add(trackLatLng)
                    builder.include(trackLatLng)
                }
                val polylineOptions = PolylineOptions().width(5).color(getColor(R.color.c_006ef6))
                    .points(traceList)
                baiduMap.addOverlay(polylineOptions)
                val latLngBounds = builder.build()
                // Fits the bounds into an area 400 px narrower and 200 px shorter than the map
                // view, e.g. 680 by 1600 for a 1080 by 1800 view, which leaves margin around the
                // route.
                val mapStatusUpdatestart =
                    MapStatusUpdateFactory.newLatLngBounds(
                        latLngBounds,
                        mapView.width - 400,
                        mapView.height - 200
                    )
                baiduMap.animateMapStatus(mapStatusUpdatestart)

                val startPointLatLng = LatLng(trackList[0].lat, trackList[0].lng)
                drawMarker(startPointLatLng, 3, trackList[0].deviceRecordTime)

                // A single-point track gets only a start marker, since the end would sit on the
                // same point.
                if (trackList.size > 1) {
                    val endPointBean = trackList[trackList.size - 1]
                    val endPointLatLng = LatLng(endPointBean.lat, endPointBean.lng)
                    drawMarker(endPointLatLng, 4, endPointBean.deviceRecordTime)
                }
            }

            if (it?.data?.clockInfoList!=null&&it.data?.clockInfoList!!.isNotEmpty()) {
                val clockInfoList = it.data?.clockInfoList!!
                for (clockInfoBean in clockInfoList) {
                    // The raw values are divided by 1800000.0 before conversion; wgs2bd returns
                    // latitude at index 0 and longitude at index 1.
                    val clockLatLng = GpsToBaidu.wgs2bd((clockInfoBean.vlat / 1800000.0), (clockInfoBean.vlng / 1800000.0))
                    drawMarker(
                        LatLng(clockLatLng[0], clockLatLng[1]),
                        clockInfoBean.status.toInt(),
                        clockInfoBean.clockTime
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // topBar and mapView must already be bound here, so the base onCreate has to run
        // initViewId first.
        topBar.init(this,"打卡轨迹")
        mapView.onCreate(this, savedInstanceState)
        // baiduMap is assigned before the trajectory request below, so the observer and drawMarker
        // can use it when data arrives.
        baiduMap = mapView.map
        baiduMap.setOnMarkerClickListener {
            if (isFirstClick) {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(it.position))
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18.5f))
                isFirstClick = false
            }

            if (it.extraInfo != null) {
                // Missing keys read as empty strings, so a marker whose geocode gave no address
                // shows a blank address line.
                val title = it.extraInfo.getString("tip", "")
                val time = it.extraInfo.getString("time", "")
                val address = it.extraInfo.getString("address", "")
                val view = layoutInflater.inflate(R.layout.view_window_info, null)
                val ttvTime = view.findViewById<TitleTextView>(R.id.ttv_time)
                val ttvAddress = view.findViewById<TitleTextView>(R.id.ttv_address)
                ttvTime.title = "${title}时间"
                ttvTime.content = time
                ttvAddress.content = address
                val window =
                    InfoWindow(view, it.position, -SizeUtils.dp2px(30f).toInt())
                baiduMap.showInfoWindow(window)
            }
            true
        }

        baiduMap.setOnMapClickListener(object :BaiduMap.OnMapClickListener{
            override fun onMapClick(latLng: LatLng?) {
                // Tapping empty map closes whichever info window is open; POI taps do nothing.
                baiduMap.hideInfoWindow()
            }

            override fun onMapPoiClick(mapPoi: MapPoi?) {
            }

        })

        val workId = intent.getStringExtra("workId")
        val workDetailId = intent.getStringExtra("workDetailId")
        clockInReportVM.getClockTrajectory(workId, workDetailId)

        // Cycle which marker is drawn on top every two seconds
        timer.schedule(object : TimerTask() {
            // Index of the marker to raise on the next tick; with three markers, ticks raise
            // marker 0, 1, 2, then 0 again.
            var i = 0
            // The markers are added and drawn on the main thread, so each tick runs there.
            override fun run() = runOnUiThread {
                var index = 0
                for (marker in markerList) {
                    // The chosen marker gets zIndex 2 and all others 1, so exactly one marker sits
                    // above the rest on each tick.
                    if (index == i) {
                        marker.zIndex = 2
                    } else {
                        marker.zIndex = 1
                    }
                    index++
                }
                if (i == markerList.size - 1) {
                    i = 0
                } else {
                    i++
                }
            }

        }, 2000, 2000)

    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * The type sets both the icon and the title that becomes the info window label; any type other
     * than 1 to 4 gets the 签到 title but no icon image.
     */
    private fun drawMarker(latLng: LatLng, type: Int, time: String) {
        val view = layoutInflater.inflate(R.layout.marker_clock_trace, null)
        val ivLogo = view.findViewById<ImageView>(R.id.iv_logo)
        //签到 1 签退 2 起点 3 终点 4
        val title = when (type) {
            1 -> {
                ivLogo.setBackgroundResource(R.drawable.trace_clock_in)
                "签到"
            }
            2 -> {
                ivLogo.setBackgroundResource(R.drawable.trace_clock_out)
                "签退"
            }
            3 -> {
                ivLogo.setBackgroundResource(R.drawable.trace_clock_start)
                "起点"
            }
            4 -> {
                ivLogo.setBackgroundResource(R.drawable.trace_clock_end)
                "终点"
            }
            else -> "签到"
        }
        // The icon is rendered from the inflated view, so the background must be set before this
        // call.
        val bitmapDescriptor = BitmapDescriptorFactory
            .fromView(view)
        val markerOptions = MarkerOptions().position(latLng).icon(bitmapDescriptor)
            .anchor(0.5f, 1f) //设置覆盖物的锚点，即在图标中相当于LatLng的点
            .perspective(true)  //设置Marker覆盖物是否为近大远小覆盖物
            .draggable(false)   //设置Marker覆盖物是否可拖动
            .clickable(true) //设置Marker覆盖物是否可点击

        // The marker is not added here; addExtra adds it asynchronously once its address is known.
        addExtra(markerOptions, latLng, time, title)
    }

    /**
     * Builds the marker's extras and reverse geocodes its position. The marker reaches the map and
     * markerList only inside the callback, after the address is stored in the same bundle.
     */
    private fun addExtra(
        markerOptions: MarkerOptions,
        latlng: LatLng,
        time: String,
        tip: String
    ) {
        val bundle = Bundle()
        bundle.putString("time", time)
        bundle.putString("tip", tip)
        val mCoder = GeoCoder.newInstance()
        mCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult) {

            }

            override fun onGetReverseGeoCodeResult(data: ReverseGeoCodeResult) {
                bundle.putString("address", data.address)
                // extraInfo is attached only after the address is put, so the click handler sees
                // all three keys.
                markerOptions.extraInfo(bundle)
                val marker = baiduMap.addOverlay(markerOptions)
                markerList.add(marker)
                // Each geocoder serves one lookup and is destroyed once its result has been used.
                mCoder.destroy()
            }
        })
        val reverseGeoCodeOption = ReverseGeoCodeOption()
        reverseGeoCodeOption.location(latlng)
        mCoder.reverseGeoCode(reverseGeoCodeOption)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks so no zIndex changes run after the map view is destroyed.
        timer.cancel()
        mapView.onDestroy()
    }
}
