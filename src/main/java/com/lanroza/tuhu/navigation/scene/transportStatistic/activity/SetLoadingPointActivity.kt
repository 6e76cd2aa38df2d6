/*
 * Edits one loading or unloading point on a Baidu map: a fence shape, a name, a stay duration, a
 * status, a type and the vehicles assigned to it. initViewId loads the intent extras (or starts a
 * location fix in add mode), then wires the views, map, geocoder and search. Location fixes,
 * address searches, map taps and the end of a marker drag all lead to a reverse geocode. Its
 * result sets the address text and redraws the fence around the new location. The circle uses
 * centerPoint plus a seek-bar radius. The polygon keeps its vertices in polygonList and recomputes
 * centerPoint as their mean on each redraw. Saving builds a SetLoadPointRequest, sends an add or
 * an edit, and closes on code 200.
 */
package com.lanroza.tuhu.navigation.scene.transportStatistic.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar

import com.baidu.location.LocationClient
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Circle
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Polygon
import com.baidu.mapapi.map.PolygonOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.utils.BaiduMapUtil
import com.lanroza.lib_base.utils.PermissionUtils
import com.lanroza.lib_base.utils.SizeUtils
import com.lanroza.lib_base.utils.TimeUtils
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.lib_base.view.ClearEditText
import com.lanroza.lib_base.view.CommonBatchBottomSheetDialog
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.http.request.SetLoadPointRequest
import com.lanroza.tuhu.navigation.scene.transportStatistic.adapter.ListSpinnerAdapter
import com.lanroza.tuhu.navigation.scene.transportStatistic.viewmodel.MonthYieldViewModel
import com.lanroza.tuhu.navigation.scene.transportStatistic.viewmodel.SetLoadingPointViewModel

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private const val CIRCLE = "circle"
private const val POLYGON = "polygon"
private const val FENCE_COLOR = 1728007503// 0x66FF4D4F
/**
 * Marker extraInfo scheme used by the code through the same literal strings: vertex markers carry
 * "marker" plus their index under "id", and the polygon's centre marker carries "center".
 */
private const val TAG = "tag"
private const val TAG_MARKER = "marker"
private const val TAG_CENTER = "center"
private const val ID = "id"

class SetLoadingPointActivity : BaseFragmentActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var ivBack: ImageView
    private lateinit var et_search: ClearEditText
    private lateinit var tv_search: TextView
    private lateinit var mapView: MapView
    private lateinit var btnSave: Button

    private lateinit var tvSelectVehicle: TextView
    private lateinit var tvPointAddress: TextView
    private lateinit var etPointName: TextView
    private lateinit var tvShape: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvType: TextView
    private lateinit var llRadius: LinearLayout
    private lateinit var seekBar: SeekBar
    private lateinit var etStayTime: AppCompatEditText
    private lateinit var viewBottomLine: View
    lateinit var llDetail: LinearLayout

    /**
     * Built in initDate because scaling it needs resources; the centre icon below is made at
     * construction.
     */
    private lateinit var dragDescriptor: BitmapDescriptor
    private val centerDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker)
    private lateinit var baiduMap: BaiduMap
    private lateinit var monthYieldVM: MonthYieldViewModel
    private lateinit var setPointVM: SetLoadingPointViewModel
    private val geoCoder: GeoCoder = GeoCoder.newInstance()
    private val vehicleList = ArrayList<CommonEntity>()
    private val vehicleIdList = mutableListOf<String>()
    /**
     * Polygon vertices in drawing order. After each drawPolygon, a vertex marker's "id" equals its
     * index here.
     */
    private val polygonList: MutableList<LatLng> = mutableListOf()
    private val locationClient: LocationClient = LocationClient(this)
    /**
     * Starting centre until the intent, a location fix or a geocode replaces it. It is the
     * circle's centre, or the mean of the polygon vertices.
     */
    private var centerPoint = LatLng(39.91505711332882, 116.4039550824903)
    /**
     * The last circle overlay, kept so the seek bar can change its radius without redrawing the
     * map.
     */
    private var circle: Circle? = null

    //装卸点id
    private var id = ""

    //查询车辆列表id
    private var groupId: String? = null

    //形状shape
    var fenceShape = "circle"

    private var address = ""

    //停留时长
    private var duration = 5

    //纬度
    private var latitude = 0.0

    //经度
    private var longitude = 0.0

    //名称
    private var name = ""

    //状态 0 正常，1  关闭
    var status = 0

    //装卸点类型 0装点,1卸点
    var type = 0

    //半径
    private var radius = 200

    //路径
    private var paths: String? = null

    //判断是添加还是编辑装卸点
    private var isEdit = false

    /**
     * Last polygon and polyline options drawn. Drag start re-adds them after clearing the map.
     */
    private var polygonOptions: PolygonOptions? = null
    private var polylineOptions: PolylineOptions? = null

    /**
     * Set once the global layout listener is attached, since onWindowFocusChanged runs many times.
     */
    private var layoutListenerAdded = false

    override fun getLayoutId() = R.layout.activity_set_loading_point

    override fun initViewId() {
        toolbar = findViewById(R.id.toolbar)
        ivBack = findViewById(R.id.iv_back)
        et_search = findViewById(R.id.et_search)
        tv_search = findViewById(R.id.tv_search)
        mapView = findViewById(R.id.mapView)
        btnSave = findViewById(R.id.btn_save)
        tvSelectVehicle = findViewById(R.id.tv_select_vehicle)
        tvPointAddress = findViewById(R.id.tv_point_address)
        etPointName = findViewById(R.id.et_point_name)
        tvShape = findViewById(R.id.tv_shape)
        tvStatus = findViewById(R.id.tv_status)
        tvType = findViewById(R.id.tv_type)
        llRadius = findViewById(R.id.ll_radius)
        viewBottomLine = findViewById(R.id.view_bottom_line)
        seekBar = findViewById(R.id.seekBar)
        etStayTime = findViewById(R.id.et_stay_time)
        llDetail = findViewById(R.id.ll_detail)

        // initDate must run first: initView displays its fields, and the map-load callback reads
        // fenceShape and radius.
        initDate()
        initView()
        initBaiduMap()
        initGeo()
        initSearch()

        selShape()
        selType()
        selStatus()
        selVehicles()
    }

    override fun initViewModel() {
        setPointVM = getViewModel(SetLoadingPointViewModel::class.java, this)
        monthYieldVM = getViewModel(MonthYieldViewModel::class.java, this)
        // groupId comes from the intent, which initDate has already read.
        monthYieldVM.queryVehicleList(groupId)
        observe()
    }

    private fun observe() {
        // Rebuilds the selectable vehicles, all unselected. In edit mode it then queries the
        // vehicles assigned to this point. That query waits for the full list, which its result is
        // matched against.
        monthYieldVM.vehicleList.observe(this) {
            vehicleList.clear()
            it.forEach { info ->
                val entity = CommonEntity(info.licensePlate, info.vehicleId)
                entity.isSelect = false
                vehicleList.add(entity)
            }
            if (isEdit) {
                setPointVM.queryYieldPointVehicleList(id)
            }
        }
        // Assigned vehicles are matched to the full list by licence plate against entity name.
        // Each match is marked selected, its id added, and its name appended after the prefix. An
        // empty result leaves the label unchanged.
        setPointVM.licensePlateListObserve.observe(this) {
            val sb = StringBuilder("选择车辆：")
            vehicleIdList.clear()
            it.forEach { info ->
                vehicleList.forEach { bean ->
                    if (info.licensePlate == bean.name) {
                        bean.isSelect = true
                        vehicleIdList.add(bean.id)
                        sb.append(bean.name).append("，")
                    }
                }
                tvSelectVehicle.text = sb
            }
        }
        // On code 200 the screen closes; PointManageActivity reloads its list in onResume.
        setPointVM.resultObserve.observe(this) {
            it?.let { baseResponse ->
                ToastUtils.showByBackAtWhere(this, baseResponse.msg)
                if (baseResponse.code == 200) {
                    //返回上个页面
                    finish()
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus change. The touch listeners are re-set each time, but the layout
        // listener is added only once.
        moveUpIfEdit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses mapView, a lateinit field, so it must already be assigned when super.onCreate
        // returns.
        mapView.onCreate(this, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    private fun initView() {
        // In add mode these show the defaults: empty address and name, duration 5, circle, status
        // 0, type 0.
        tvPointAddress.text = address
        etPointName.text = name
        etStayTime.setText(duration.toString())
        tvShape.text = if (fenceShape.contentEquals("circle")) "圆形" else "多边形"
        tvStatus.text = if (status == 0) "正常" else "关闭"
        tvType.text = if (type == 0) "装点" else "卸点"

        ivBack.setOnClickListener { finish() }

        //保存
        btnSave.setOnClickListener {
            // checkEmpty returns true when a field is missing; it has already shown a toast, so
            // nothing is sent.
            if (!checkEmpty()) {
                address = tvPointAddress.text.toString()
                duration = etStayTime.text.toString().toInt()
                val request = SetLoadPointRequest().apply {
                    vehicleIdList = this@SetLoadingPointActivity.vehicleIdList
                    fenceShape = this@SetLoadingPointActivity.fenceShape
                    address = tvPointAddress.text.toString()
                    duration = etStayTime.text.toString().toInt()
                    // The coordinates come from centerPoint, not from the latitude and longitude
                    // read in initDate. For a polygon that is the vertex mean.
                    latitude = centerPoint.latitude
                    longitude = centerPoint.longitude
                    name = etPointName.text.toString()
                    status = this@SetLoadingPointActivity.status
                    type = this@SetLoadingPointActivity.type
                    // Only one of radius or paths is filled, depending on the shape.
                    if (this@SetLoadingPointActivity.fenceShape == "circle") radius =
                        this@SetLoadingPointActivity.radius
                    else
                        paths = parseList2Paths(polygonList)
                    fenceShape = this@SetLoadingPointActivity.fenceShape
                }

                // Edit mode sends the point id to the edit call; otherwise the request is added as
                // new.
                if (isEdit) {
                    request.id = this@SetLoadingPointActivity.id
                    setPointVM.editYieldPoint(request)
                } else
                    setPointVM.addYieldPoint(request)
            }
        }
    }

    /**
     * 非空检测
     */
    private fun checkEmpty(): Boolean {
        // Checks run in order and stop at the first empty field: address, name, stay time, vehicle
        // label.
        if (tvPointAddress.text.toString().isEmpty()) {
            ToastUtils.show(this, "地址不能为空")
            return true
        } else if (etPointName.text.toString().isEmpty()) {
            ToastUtils.show(this, "装卸点名称不能为空")
            return true
        } else if (etStayTime.text.toString().isEmpty()) {
            ToastUtils.show(this, "停留时长不能为空")
            return true
        } else if (tvSelectVehicle.text.toString().isEmpty()) {
            ToastUtils.show(this, "请选择车辆")
            return true
        }
        return false
    }

    /**
     * 初始化地图
     */
    private fun initBaiduMap() {
        mapView.showZoomControls(false)
        baiduMap = mapView.map
        // Drawing waits for the map to load. Progress is the inverse of the radius formula: a
        // radius of 380 gives progress (380 - 200) / 18 = 10. Setting it after chooseCircle has
        // attached the listener runs onProgressChanged, which recomputes the radius from that
        // progress.
        baiduMap.setOnMapLoadedCallback {
            if (fenceShape == "circle") {
                chooseCircle()
                seekBar.progress = (radius - 200) / 18
            } else
                choosePolygon()
        }
        // A tap recentres only a circle; a polygon moves by dragging its centre marker.
        baiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {
                if (fenceShape == "circle")
                    reverse(latLng)
            }

            override fun onMapPoiClick(mapPoi: MapPoi) {}
        })
        // Tapping a vertex marker (not the centre) opens the add/delete popup. Returning false
        // leaves default marker handling in place.
        baiduMap.setOnMarkerClickListener {
            if (it.extraInfo.getString("tag") == "marker") popMarkerEdit(it)
            return@setOnMarkerClickListener false
        }

        baiduMap.setOnMarkerDragListener(object : BaiduMap.OnMarkerDragListener {
            var polygon: Polygon? = null
            var polyline: Polyline? = null
            // Clears everything, markers included, and redraws only the outline so it can follow
            // the drag: a polygon for 3 or more vertices, a line for 2.
            override fun onMarkerDragStart(marker: Marker) {
                baiduMap.clear()
                if (polygonList.size >= 3) {
                    polygon = (baiduMap.addOverlay(polygonOptions) as Polygon)
                } else if (polygonList.size == 2) {
                    polyline = (baiduMap.addOverlay(polylineOptions)) as Polyline
                }
            }

            // Dragging the centre shifts every vertex by the same offset. Dragging a vertex
            // replaces that index and refits the view. Either way, the live outline gets the new
            // points.
            override fun onMarkerDrag(marker: Marker) {
                if (marker.extraInfo.getString("tag") == "center") {
                    updatePolygonList(marker.position)
                    move(baiduMap, marker.position)
                } else {
                    val i = marker.extraInfo.getInt("id")
                    polygonList[i] = marker.position
                    zoom(baiduMap, polygonList)
                }
                if (polygonList.size >= 3) polygon?.points = polygonList
                else if (polygonList.size == 2) polyline?.points = polygonList
            }

            // Reverse geocoding centerPoint updates the address, and its result handler runs
            // drawPolygon to restore the markers and recompute the centre.
            override fun onMarkerDragEnd(marker: Marker) {
                reverse(centerPoint)
            }
        })
    }

    private fun initGeo() {
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {
                // A forward search result is fed into a reverse geocode, so address text and
                // redraw follow a single path.
                if (geoCodeResult?.location != null) reverse(geoCodeResult.location!!)
            }

            override fun onGetReverseGeoCodeResult(reverseCodeResult: ReverseGeoCodeResult?) {
                if (reverseCodeResult == null) return
                // The displayed address is the geocoder's address followed by its semantic
                // description.
                address = reverseCodeResult.address + reverseCodeResult.sematicDescription
                tvPointAddress.text = address
                if (fenceShape == "circle") {
                    // A circle takes the result location as its new centre. A polygon is
                    // translated by the difference between that location and the current centre,
                    // keeping its shape, then redrawn.
                    centerPoint = reverseCodeResult.location ?: centerPoint
                    drawCircle(centerPoint)
                } else {
                    updatePolygonList(reverseCodeResult.location ?: centerPoint)
                    drawPolygon(polygonList)
                }
                move(baiduMap, centerPoint)
            }
        })
    }

    /**
     * 初始化数据
     */
    private fun initDate() {
        dragDescriptor = getBitmapDescriptor(R.drawable.icon_drag)

        // Both callers put isEdit. In edit mode id, fenceShape, address and name must be present,
        // and so must paths for a non-circle shape.
        intent.extras!!.run {
            isEdit = getBoolean("isEdit")
            groupId = getString("groupId")
            if (isEdit) {
                id = getString("id")!!
                fenceShape = getString("fenceShape")!!
                address = getString("address")!!
                duration = getInt("duration")
                latitude = getDouble("latitude")
                longitude = getDouble("longitude")
                name = getString("name")!!
                status = getInt("status")
                type = getInt("type")
                centerPoint = LatLng(latitude, longitude)
                // Any shape other than "circle" loads its vertices from the paths JSON.
                if (fenceShape == "circle") radius = getInt("radius")
                else {
                    paths = getString("paths")!!
                    parsePaths(paths!!)
                }
            } else
                location()
        }
    }

    /**
     * paths is a JSON array of objects with "lat" and "lng", for example
     * [{"lat":30.0,"lng":120.0}]. On a parse error the exception is printed, and the list keeps
     * the points read before it.
     */
    private fun parsePaths(paths: String) {
        polygonList.clear()
        try {
            val array = JSONArray(paths)
            for (index in 0 until array.length()) {
                val obj = array.getJSONObject(index)
                LatLng(obj.getDouble("lat"), obj.getDouble("lng")).run {
                    polygonList.add(this)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The inverse of parsePaths, with the same key names, so a saved polygon reloads in the same
     * vertex order.
     */
    private fun parseList2Paths(list: List<LatLng>): String {
        val array = JSONArray()
        list.forEach {
            val obj = JSONObject()
            try {
                obj.put("lat", it.latitude)
                obj.put("lng", it.longitude)
                array.put(obj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return array.toString()
    }

    /**
     * Takes one fix only once permission is granted: the listener stops the client after the first
     * location and reverse-geocodes it.
     */
    private fun location() {
        PermissionUtils().getLocationPermission(
            this,
            object : PermissionUtils.PermissionCallBack() {
                override fun onHasPermission() {
                    locationClient.registerNotifyLocationListener {
                        centerPoint = LatLng(it.latitude, it.longitude)
                        reverse(centerPoint)
                        locationClient.stop()
                    }
                    locationClient.start()
                }
            })
    }

    /**
     * 更新每个顶点的经纬度
     */
    private fun updatePolygonList(moveCenterPoint: LatLng) {
        // Translates the whole polygon. Example: moving the centre from (30.0, 120.0) to (30.1,
        // 120.0) moves vertex (29.95, 120.0) to (30.05, 120.0). A zero offset returns early,
        // leaving centerPoint unchanged.
        val latOffset = moveCenterPoint.latitude - centerPoint.latitude
        val lngOffset = moveCenterPoint.longitude - centerPoint.longitude
        if (latOffset == 0.0 && lngOffset == 0.0) return
        polygonList.forEachIndexed { index, latLng ->
            val lat = latLng.latitude + latOffset
            val lng = latLng.longitude + lngOffset
            polygonList[index] = LatLng(lat, lng)
        }
        centerPoint = moveCenterPoint
    }

    private fun popMarkerEdit(marker: Marker) {
        // Popup of 90 by 40dp, centred horizontally on the marker's screen point and placed 30dp
        // below it.
        val width = SizeUtils.dp2px(90f).toInt()
        val height = SizeUtils.dp2px(40f).toInt()
        val point = baiduMap.projection.toScreenLocation(marker.position)

        val view = layoutInflater.inflate(R.layout.layout_marker_edit, null)

        val popupWindow = PopupWindow(view, width, height)
        val ivAdd = view.findViewById<ImageView>(R.id.iv_add)
        val ivDelete = view.findViewById<ImageView>(R.id.iv_delete)

        ivAdd.setOnClickListener {
            // The new vertex is placed 0.005 degrees lower in latitude and longitude than the
            // tapped one. It is inserted right after it, found by position: tapping vertex 1 of 4
            // makes the new point index 2.
            val lat = marker.position.latitude - 0.005
            val lng = marker.position.longitude - 0.005
            val latLng = LatLng(lat, lng)
            val index = polygonList.indexOf(marker.position)
            polygonList.add(index + 1, latLng)
            drawPolygon(polygonList)
            popupWindow.dismiss()
        }

        ivDelete.setOnClickListener {
            // At least 3 vertices are kept. The stored "id" is valid because every drawPolygon
            // renumbers the markers.
            if (polygonList.size > 3) {
                val index = marker.extraInfo.getInt("id")
                polygonList.removeAt(index)
                drawPolygon(polygonList)
            } else {
                ToastUtils.show(this, "多边形顶点个数不能少于3")
            }
            popupWindow.dismiss()
        }

        popupWindow.contentView = view
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.showAtLocation(
            mapView,
            Gravity.NO_GRAVITY,
            point.x - width / 2,
            point.y + SizeUtils.dp2px(30f).toInt()
        )
    }

    private fun reverse(point: LatLng) {
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(point))
    }

    /**
     * 搜索地址
     */
    private fun initSearch() {
        tv_search.setOnClickListener {
            // Geocodes the typed address with an empty city, then clears the box.
            geoCoder.geocode(GeoCodeOption().city("").address(et_search.text.toString()))
            et_search.setText("")
        }
    }


    /**
     * 解决软键盘遮挡问题
     */
    private fun moveUpIfEdit() {
        // A quick tap on the name or stay-time field slides the detail panel up 180dp, clear of
        // the keyboard. A layout listener slides it back when the visible window height grows.
        // oldHeight starts at 0, so the first layout pass also resets the panel.
        val view = window.decorView.findViewById<View>(android.R.id.content)
        etPointName.setOnTouchListener(activeMove(this))
        etStayTime.setOnTouchListener(activeMove(this))
        if (layoutListenerAdded) return
        layoutListenerAdded = true
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            var rect: Rect = Rect()
            var oldHeight: Int = 0
            override fun onGlobalLayout() {
                view.getWindowVisibleDisplayFrame(rect)
                val newHeight = rect.height()
                if (newHeight > oldHeight) {
                    llDetail.animate()
                        .translationY(0f)
                        .setDuration(200L)
                        .start()
                }
                oldHeight = newHeight
            }
        })
    }

    private fun activeMove(activity: SetLoadingPointActivity): View.OnTouchListener {
        return object : View.OnTouchListener {
            var downTime = 0L
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downTime = TimeUtils.getLongTime()
                    }
                    MotionEvent.ACTION_UP -> {
                        val time = TimeUtils.getLongTime() - downTime
                        // Only taps shorter than 350ms move the panel, so long presses and drags
                        // do not.
                        if (time < 350L) {
                            activity.llDetail
                                .animate()
                                .translationY(-SizeUtils.dp2px(180f))
                                .setDuration(100L)
                                .start()
                        }
                    }
                }
                // Returning false lets the field still take focus and handle the touch.
                return false
            }
        }
    }

    /**
     * 选择形状
     */
    private fun selShape() {
        val list = mutableListOf("圆形", "多边形")
        tvShape.setOnClickListener {
            dialogSel(list, tvShape) { position ->
                if (list[position] == "圆形") {
                    fenceShape = "circle"
                    chooseCircle()
                } else {
                    fenceShape = "polygon"
                    choosePolygon()
                }
            }
        }
    }

    /**
     * Shows the radius row and attaches the seek listener, then draws the circle at the current
     * centre.
     */
    fun chooseCircle() {
        llRadius.visibility = View.VISIBLE
        viewBottomLine.visibility = View.VISIBLE
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fenceShape == "circle") {
                    // Example: progress 50 gives 18 * 50 + 200 = 1100.
                    radius = 18 * progress + 200
                    circle?.radius = radius
                    zoom(baiduMap, getCircleZoom())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })
        drawCircle(centerPoint)
    }

    private fun drawCircle(center: LatLng) {
        centerPoint = center
        // clear removes every overlay, polygon markers included. The circle's centre marker is
        // drawn not draggable, so a circle moves only by tap or search.
        baiduMap.clear()
        val circleOptions = CircleOptions()
            .fillColor(FENCE_COLOR).center(centerPoint)
            .stroke(Stroke(2, 0xFFFF4D4F.toInt()))
            .radius(radius)
        circle = baiduMap.addOverlay(circleOptions) as Circle
        val options =
            MarkerOptions().position(centerPoint).icon(centerDescriptor)
                .clickable(false).draggable(false)
        baiduMap.addOverlay(options)
        zoom(baiduMap, getCircleZoom())
        move(baiduMap, centerPoint)
    }

    private fun getCircleZoom(): Float {
        // Zooms out as the radius grows: progress 0 gives 17.5, progress 40 gives 16.5.
        return (17.5 - (seekBar.progress / 40.0)).toFloat()
    }

    fun choosePolygon() {
        llRadius.visibility = View.GONE
        viewBottomLine.visibility = View.GONE
        // A default triangle, 0.05 degrees around the centre, is added only when no vertices
        // exist. Switching back from circle therefore keeps an earlier polygon.
        if (polygonList.isEmpty()) {
            polygonList.add(LatLng(centerPoint.latitude - 0.05, centerPoint.longitude))
            polygonList.add(LatLng(centerPoint.latitude + 0.05, centerPoint.longitude - 0.05))
            polygonList.add(LatLng(centerPoint.latitude, centerPoint.longitude + 0.05))
        }
        drawPolygon(polygonList)
        move(baiduMap, centerPoint)
    }

    private fun drawPolygon(polygonList: List<LatLng>) {
        // Full redraw: a filled polygon for 3 or more points, a line for 2, no outline for fewer.
        // The options are stored for drag use, then markers are drawn and the view is fitted to
        // the points.
        baiduMap.clear()
        val size = polygonList.size
        if (size >= 3) {
            polygonOptions = PolygonOptions()
                .points(polygonList)
                .fillColor(FENCE_COLOR)
                .stroke(Stroke(2, 0xFFFF4D4F.toInt()))
            baiduMap.addOverlay(polygonOptions)
        } else if (size == 2) {
            polylineOptions = PolylineOptions()
                .width(5)
                .color(FENCE_COLOR)
                .points(polygonList)
            baiduMap.addOverlay(polylineOptions)
        }
        drawPolygonMarker(polygonList)
        zoom(baiduMap, polygonList)
    }

    /**
     * Draws a marker per vertex and recomputes centerPoint as the arithmetic mean. For example,
     * (0,0), (0,2), (2,0) give a mean of (0.667, 0.667).
     */
    private fun drawPolygonMarker(polygonList: List<LatLng>) {
        var latSum = 0.0
        var lngSum = 0.0
        polygonList.forEachIndexed { index, latLng ->
            latSum += latLng.latitude
            lngSum += latLng.longitude
            drawMarker(latLng, index,false)
        }
        centerPoint = LatLng(latSum / polygonList.size, lngSum / polygonList.size)
        drawMarker(centerPoint, -1,true)
    }

    /**
     * The centre marker uses the centre icon and only the "center" tag. Vertex markers use the
     * drag icon anchored at its middle and carry "marker" and their index.
     */
    private fun drawMarker(point: LatLng,index:Int,isCenter:Boolean) {
        val option: MarkerOptions
        if (isCenter) {
            option = MarkerOptions().position(point).icon(centerDescriptor)
                .clickable(true).draggable(true)
            option.extraInfo(Bundle().apply {
                putString("tag", "center")
            })
        } else {
            option = MarkerOptions().position(point).icon(dragDescriptor)
                .anchor(0.5f, 0.5f).clickable(true).draggable(true)
            option.extraInfo(Bundle().apply {
                putString("tag", "marker")
                putInt("id", index)
            })
        }
        baiduMap.addOverlay(option)
    }

    /**
     * Scales both axes by the same factor, 20dp divided by the source width. A square icon ends up
     * 20dp on each side.
     */
    private fun getBitmapDescriptor(res: Int): BitmapDescriptor {
        val icon = BitmapFactory.decodeResource(resources, res)
        val scaleW = SizeUtils.dp2px(20f) / icon.width
        val scaleH = SizeUtils.dp2px(20f) / icon.width
        val matrix = Matrix()
        matrix.postScale(scaleW, scaleH)
        val newBmp = Bitmap.createBitmap(
            icon, 0, 0, icon.width,
            icon.height, matrix, true
        )
        newBmp.setHasAlpha(true)
        return BitmapDescriptorFactory.fromBitmap(newBmp)
    }

    /**
     * 选择装点，卸点
     */
    private fun selType() {
        val list = mutableListOf("装点", "卸点")
        // The picked position is stored as the type: 0 for the first entry, 1 for the second,
        // matching the field's meaning.
        tvType.setOnClickListener { dialogSel(list, tvType) { position -> type = position } }
    }

    /**
     * 选择状态
     */
    private fun selStatus() {
        val list = mutableListOf("正常", "关闭")
        // The picked position is stored as the status, with 0 and 1 in list order.
        tvStatus.setOnClickListener { dialogSel(list, tvStatus) { position -> status = position } }
    }

    /**
     * A dropdown 2.5dp narrower than the anchor (its width plus 17.5dp minus 20dp), shifted 7dp
     * left and up. The picked text is written to the anchor before the listener runs.
     */
    private fun dialogSel(list: List<String>, tv: TextView, listener: (position: Int) -> Unit) {
        val width = tv.width + SizeUtils.dp2px(17.5f).toInt()
        val view = layoutInflater.inflate(R.layout.layout_select_point_type, null)
        val window =
            PopupWindow(view, width - SizeUtils.dp2px(20f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val listView = view.findViewById<ListView>(R.id.listview)
        listView.adapter = ListSpinnerAdapter(this, list)
        listView.setOnItemClickListener { _, _, i, _ ->
            tv.text = list[i]
            listener.invoke(i)
            window.dismiss()
        }
        window.elevation = SizeUtils.dp2px(3f)
        window.contentView = view
        window.isFocusable = true
        window.isOutsideTouchable = true
        window.showAsDropDown(tv, -SizeUtils.dp2px(7f).toInt(), -SizeUtils.dp2px(7f).toInt())
    }

    /**
     * The bottom sheet works on vehicleList, whose isSelect flags the assigned-vehicle query may
     * have set. An empty selection shows a toast and keeps the sheet open without updating the
     * label.
     */
    private fun selVehicles() {
        tvSelectVehicle.setOnClickListener {
            val dialog = CommonBatchBottomSheetDialog(this, "请选择车牌号", vehicleList)
            dialog.setOnResultListener {
                vehicleIdList.clear()
                val sb = StringBuilder("选择车辆：")
                it.forEach { info ->
                    sb.append(info.name).append(",")
                    vehicleIdList.add(info.id)
                }
                // 未选中任何车辆时提示
                if (vehicleIdList.isEmpty()) {
                    ToastUtils.show(this, "请选择车辆")
                    return@setOnResultListener
                }
                tvSelectVehicle.text = sb
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    private fun move(map: BaiduMap, point: LatLng?) {
        if (point == null) return
        // Pans without changing zoom.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(point))
    }

    private fun zoom(map: BaiduMap, list: List<LatLng>) {
        // Fits the view to the points through BaiduMapUtil's bounds update.
        map.animateMapStatus(BaiduMapUtil().setLatLngBounds(list, mapView))
    }

    private fun zoom(map: BaiduMap, zoom: Float) {
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom))
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Stops any pending location fix while the screen is hidden.
        locationClient.stop()
    }

    override fun onDestroy() {
        // Releases location, map and geocoder before the base class finishes destroying.
        locationClient.stop()
        mapView.onDestroy()
        geoCoder.destroy()
        super.onDestroy()
    }
}
