/*
 * Lets the user create or edit a map landmark shaped as a point, circle, rectangle or polygon,
 * then saves it through SetLandmarkViewModel. The geometry lives in centerPoint, radius,
 * rectangleList and polygonList. Every redraw clears the map and rebuilds its overlays from these,
 * and the vertex-shape draw helpers also recompute centerPoint. Taps, searches and location fixes
 * call reverse(), and so does the end of each drag; the reverse geocode result sets the address
 * text and shifts and redraws the current shape. In edit mode the loaded landmark fills this
 * state, and the centre icon is loaded asynchronously before a redraw.
 */
package com.lanroza.tuhu.navigation.scene.landmark.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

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
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanroza.lib_base.entity.CommonEntity
import com.lanroza.lib_base.utils.BaiduMapUtil
import com.lanroza.lib_base.utils.PermissionUtils
import com.lanroza.lib_base.utils.SizeUtils
import com.lanroza.lib_base.utils.TimeUtils
import com.lanroza.lib_base.utils.ToastUtils
import com.lanroza.lib_base.view.ClearEditText
import com.lanroza.lib_base.view.TitleTextView
import com.lanroza.tuhu.R
import com.lanroza.tuhu.base.BaseFragmentActivity
import com.lanroza.tuhu.common.manager.ImageManager
import com.lanroza.tuhu.http.request.AddLandmarkLogoRequest
import com.lanroza.tuhu.http.request.LandmarkRequest
import com.lanroza.tuhu.navigation.scene.landmark.popup.LogoSpinner
import com.lanroza.tuhu.navigation.scene.landmark.popup.UploadPopup
import com.lanroza.tuhu.navigation.scene.landmark.viewmodel.SetLandmarkViewModel

import org.apache.http.util.TextUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private const val ID: String = "id"
/**
 * ARGB colour with 0x66 alpha. It is the semi-transparent fill of circles and polygons and also
 * the polyline colour.
 */
const val LANDMARK_COLOR: Int = 0x66216FFF
/**
 * Shape codes. They equal the shape spinner positions and are the type values sent with, and read
 * back from, landmark data, so their order must match the spinner list.
 */
private const val POINT = 0
private const val CIRCLE = 1
private const val RECTANGLE = 2
private const val POLYGON = 3
private const val TAG_MARKER = "marker"
private const val TAG_CENTER = "center"
private const val TAG = "tag"

class SetLandmarkActivity : BaseFragmentActivity() {

    private lateinit var tvSearch: TextView
    private lateinit var mapView: MapView
    private lateinit var baiduMap: BaiduMap
    private lateinit var ivBack: ImageView
    private lateinit var etSearch: ClearEditText
    private lateinit var tvLandmarkAddress: TitleTextView
    private lateinit var etFenceName: AppCompatEditText
    private lateinit var llBottom: LinearLayout
    private lateinit var llRadius: LinearLayout
    private lateinit var seekBar: SeekBar
    private lateinit var spShape: Spinner
    private lateinit var spStatus: Spinner
    private lateinit var btnSave: Button
    private lateinit var ivLogo: ImageView
    private lateinit var vLine: View
    private lateinit var llGps: LinearLayout
    /**
     * One geocoder serves both address search and reverse geocoding. Its listener is set in
     * initGeo and it is destroyed in onDestroy.
     */
    private val geoCoder = GeoCoder.newInstance()

    /**
     * Icon for the centre marker. It starts as the bundled default from initDate and is replaced
     * whenever a logo image finishes loading.
     */
    private lateinit var centerDescriptor: BitmapDescriptor
    /**
     * Icon for the draggable vertex markers.
     */
    private lateinit var dragDescriptor: BitmapDescriptor

    /**
     * The last options built by drawPolygon. They are reused at drag start to re-add the outline
     * while markers move.
     */
    private var polygonOptions: PolygonOptions? = null
    private var polylineOptions: PolylineOptions? = null

    /**
     * Polygon vertices in drawing order. Each index matches the "id" stored in that vertex's
     * marker.
     */
    private var polygonList: MutableList<LatLng> = mutableListOf()
    /**
     * Rectangle corners in the order built by chooseRectangle. getDiagonalId relies on opposite
     * corners being two indices apart.
     */
    private var rectangleList: MutableList<LatLng> = mutableListOf()
    /**
     * The last drawn circle, kept so the seek bar can change its radius without a full redraw.
     */
    private var circle: Circle? = null

    /**
     * Current shape code, one of POINT to POLYGON.
     */
    private var type = 0
    /**
     * Status spinner position, sent as request.status.
     */
    private var status = 0

    /**
     * Pixel sizes of the vertex and centre icons, used when scaling drawables and loaded logos.
     */
    val dragSize = SizeUtils.dp2px(20f)
    val centerSize = SizeUtils.dp2px(24f)

    private val logoList = arrayListOf<CommonEntity>()

    /**
     * Used for a new landmark to get the starting position.
     */
    private val locationClient = LocationClient(this)
    /**
     * Default centre until a location fix or a loaded landmark replaces it.
     */
    private var centerPoint = LatLng(39.91505711332882, 116.4039550824903)
    /**
     * Empty means a new landmark. Otherwise saving edits the landmark with this id.
     */
    private var landmarkId = ""
    /**
     * Name given to a newly uploaded logo. It falls back to this value when the loaded landmark
     * has no type name.
     */
    private var typeName = "默认地标"

    override fun getLayoutId(): Int = R.layout.activity_set_landmark

    override fun initViewId() {
        etSearch = findViewById(R.id.et_search)
        tvSearch = findViewById(R.id.tv_search)
        mapView = findViewById(R.id.mapView)
        ivBack = findViewById(R.id.iv_back)
        tvLandmarkAddress = findViewById(R.id.tv_landmark_address)
        etFenceName = findViewById(R.id.et_fence_name)
        seekBar = findViewById(R.id.seekBar)
        spShape = findViewById(R.id.sp_shape)
        spStatus = findViewById(R.id.sp_status)
        btnSave = findViewById(R.id.btn_save)
        llBottom = findViewById(R.id.ll_bottom)
        llRadius = findViewById(R.id.ll_radius)
        vLine = findViewById(R.id.view_bottom_line)
        llGps = findViewById(R.id.ll_gps)
        ivLogo = findViewById(R.id.iv_logo)

        // initDate must run before any shape is drawn. It sets the lateinit centerDescriptor and
        // dragDescriptor read by every draw helper, and it reads landmarkId.
        initDate()

        initBaiduMap()

        initGps()

        initGeo()

        initSearch()

        selShape()

        selStatus()

        selLogo()

    }

    /**
     * Logo type id of the landmark. It stays null until it is set by the loaded landmark, by the
     * first logo in the list, or by a picker choice.
     */
    private var typeId: String? = null

    private lateinit var setLandmarkVM: SetLandmarkViewModel

    override fun initViewModel() {
        setLandmarkVM = getViewModel(SetLandmarkViewModel::class.java, this)
        // landmarkId is set only in initDate, so the info query is made only when initDate ran
        // first and the intent carried an id.
        if (landmarkId.isNotEmpty()) {
            setLandmarkVM.queryLandmarkInfoById(landmarkId)
        }
        setLandmarkVM.queryLandmarkLogo()
        observe()
    }

    private fun observe() {
        // Applies a loaded landmark. It copies type and centre, restores the radius or vertices,
        // and picks the centre icon. It then reverse geocodes the centre to fill the address and
        // redraw.
        setLandmarkVM.landmarkInfoLiveData.observe(this, {
            it.data?.let {
                type = it.type
                val lat = it.latitude
                val lng = it.longitude
                centerPoint = LatLng(lat, lng)

                when (type) {
                    CIRCLE -> {
                        radius = it.limits
                        // Inverse of the seek bar mapping radius = progress * 18 + 200. For
                        // example, radius 2000 gives progress (2000 - 200) / 18 = 100.
                        seekBar.progress = (radius - 200) / 18
                    }
                    RECTANGLE -> {
                        rectangleList = parsePaths(it.paths)
                        // A 0,0 centre is treated as missing and replaced by the average of the
                        // vertices.
                        if (centerPoint.latitude == 0.0 && centerPoint.longitude == 0.0) {
                            centerPoint = getCenterPoint(rectangleList)
                        }
                    }
                    POLYGON -> {
                        polygonList = parsePaths(it.paths)
                        if (centerPoint.latitude == 0.0 && centerPoint.longitude == 0.0) {
                            centerPoint = getCenterPoint(polygonList)
                        }
                    }
                }
                typeId = it.typeId
                typeName = it.typeName ?: "默认地标"

                // With an icon, drawing waits until the image loads. Without one, the default
                // descriptor from initDate is drawn at once.
                if (!TextUtils.isEmpty(it.typeIcon)) {
                    val url = ImageManager.getUrl(it.typeIcon)
                    getBitmapDescriptor(url, centerSize, centerSize) { descriptor ->
                        centerDescriptor = descriptor
                        initShape(type)
                    }
                    ImageManager.showImage(this@SetLandmarkActivity, it.typeIcon, ivLogo)
                } else {
                    initShape(type)
                }

                reverse(centerPoint)
                etFenceName.setText(it.name)
                // Setting the spinners also fires their listeners, which set type or status and
                // redraw the shape again.
                spShape.setSelection(it.type)
                spStatus.setSelection(it.status)
            }
        })

        // Rebuilds the logo list. Entries with customFlag 1 are marked selected, so dialogLogoSel
        // puts them under the custom tab.
        setLandmarkVM.landmarkLogoLiveData.observe(this, {
            logoList.clear()
            it.data?.let { list ->
                for (bean in list) {
                    val entity = CommonEntity(bean.typeName, bean.id)
                    entity.setIcon(bean.typeIcon)
                    entity.isSelect = bean.customFlag == 1
                    logoList.add(entity)
                }
            }
            // A new landmark with no logo chosen defaults to the first logo in the list.
            if (typeId == null && logoList.isNotEmpty()) {
                typeName = logoList[0].name as String
                typeId = logoList[0].id
            }

            // The flag is set after a logo change, so the refreshed list reopens the picker
            // exactly once.
            if (isLogoUpdate) {
                dialogLogoSel(logoList)
                isLogoUpdate = false
            }
        })

        setLandmarkVM.addOrEditResultLiveData.observe(this, {
            ToastUtils.show(this@SetLandmarkActivity, "保存成功")
            finish()
        })

        // After an image upload, registers it as a custom logo. Its name is typeName, which holds
        // the name entered in the upload popup.
        setLandmarkVM.uploadLogoLiveData.observe(this, {
            val request = AddLandmarkLogoRequest()
            request.customFlag = 1
            request.typeIcon = it.data.fileName
            request.typeName = typeName
            setLandmarkVM.addLandmarkLogo(request)
        })

        // On a logo change result, re-queries the logos and flags the picker to reopen with the
        // new list.
        setLandmarkVM.editLogoLiveData.observe(this, {
            setLandmarkVM.queryLandmarkLogo()
            isLogoUpdate = true
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mapView is lateinit, so this relies on initViewId having bound it during super.onCreate.
        // Reading it before that throws.
        mapView.onCreate(this, savedInstanceState)
        moveUpIfEdit()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * Set when a quick tap on the name field slides the panel up, and cleared when the keyboard
     * hides.
     */
    internal var isSoftKeyboardShown = false
    private var isLogoUpdate = false

    /**
     * On a touch down while the keyboard is flagged as shown, hides it and consumes the event if
     * isShouldHideInput approves the focused view. All other events go to the window first, then
     * to onTouchEvent if the window did not consume them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev) && isSoftKeyboardShown) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(checkNotNull(v).windowToken, 0)
                return true
            }
        }
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }


    /**
     * Remembers the last picker tab: true for default logos, false for custom ones.
     */
    private var selDefaultLogo = true
    /**
     * Splits logos into a default tab (left) and a custom tab (right). The custom tab always
     * starts with an add entry at position 0.
     */
    private fun dialogLogoSel(logoList: java.util.ArrayList<CommonEntity>) {
        val leftList = arrayListOf<CommonEntity>()
        val rightList = arrayListOf<CommonEntity>()

        val entity = CommonEntity("自定义")
        entity.setIcon(R.drawable.icon_landmark_add)
        entity.isSelect = false
        rightList.add(entity)

        for (logo in logoList) {
            if (logo.isSelect) rightList.add(logo)
            else leftList.add(logo)
        }

        val dialog = LogoSpinner(this)
        dialog.setItemClickListener(object : LogoSpinner.ItemClickListener {
            override fun onTitleClick(isLeft: Boolean) {
                selDefaultLogo = isLeft
                if (isLeft) {
                    dialog.updateList(leftList)
                } else {
                    dialog.updateList(rightList)
                }
            }

            override fun onItemClick(entity: CommonEntity, isDelete: Boolean, position: Int) {
                // Position 0 on the custom tab is the add entry, so it opens the upload popup
                // instead of selecting a logo.
                if (position == 0 && !selDefaultLogo) {
                    dialogAddLogo()
                } else {
                    if (!isDelete) {
                        // typeId changes at once, but the map icon changes only after the image
                        // loads. A failed load leaves the previous icon.
                        typeId = entity.id
                        val icon = entity.icon.toString()
                        ImageManager.showImage(this@SetLandmarkActivity, icon, ivLogo, R.drawable.logo_landmark)
                        val url = ImageManager.getUrl(icon)
                        getBitmapDescriptor(url, centerSize, centerSize) { descriptor ->
                            centerDescriptor = descriptor
                            initShape(type)
                        }
                    } else {
                        // Deletes the custom logo by id.
                        setLandmarkVM.deleteLandmarkLogo(entity.id)
                    }
                }
                dialog.dismiss()
            }
        })
        // Selects the remembered tab before showing, so the list on screen matches selDefaultLogo.
        dialog.performClick(if (selDefaultLogo) 0 else 1)
        dialog.show()
    }

    private fun dialogAddLogo() {
        val popup = UploadPopup(this)
        // Stores the name in typeName so the uploadLogoLiveData observer can use it for the new
        // logo.
        popup.setOnSureCallback { name, file ->
            typeName = name
            setLandmarkVM.uploadLandmarkLogo(file)
        }
        popup.showPopupWindow()
    }

    /**
     * Plain vertex average, not an area centroid. For example, corners (0,0), (0,2), (2,2), (2,0)
     * give (1,1). An empty list gives 0,0.
     */
    private fun getCenterPoint(list: MutableList<LatLng>): LatLng {
        var centerLat = 0.0
        var centerLng = 0.0
        val size = list.size
        if (size > 0) {
            for (ll in list) {
                centerLat += ll.latitude
                centerLng += ll.longitude
            }
            centerLat /= size
            centerLng /= size
            return LatLng(centerLat, centerLng)
        }
        return LatLng(0.0, 0.0)
    }

    /**
     * Returns true and shows a toast when the address or the name is empty. The address is checked
     * first.
     */
    private fun checkEmpty(): Boolean {
        if (tvLandmarkAddress.content.isEmpty()) {
            ToastUtils.show(this, "地址不能为空")
            return true
        } else if (etFenceName.text.toString().isEmpty()) {
            ToastUtils.show(this, "地标名称不能为空")
            return true
        }
        return false
    }

    private fun initBaiduMap() {
        mapView.showZoomControls(false)
        baiduMap = mapView.map
        // Draws the current shape once the map has loaded. The circle case also syncs the seek bar
        // from radius.
        baiduMap.setOnMapLoadedCallback {
            when (type) {
                POINT -> drawPoint()
                CIRCLE -> {
                    chooseCircle()
                    seekBar.progress = (radius - 200) / 18
                }
                RECTANGLE -> chooseRectangle()
                POLYGON -> choosePolygon()
            }
        }

        baiduMap.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {
                // Only points and circles follow taps; rectangles and polygons move by dragging
                // their centre marker. The tapped spot is reverse geocoded, and the geocode result
                // does the redraw.
                if (type == POINT || type == CIRCLE) {
                    reverse(latLng)
                }
            }

            override fun onMapPoiClick(mapPoi: MapPoi) {}
        })

        // Vertex markers of a polygon open the add/delete popup. Returning false leaves the click
        // unconsumed.
        baiduMap.setOnMarkerClickListener {
            if (type == POLYGON && it.extraInfo.getString("tag") == "marker") {
                popMarkerEdit(it)
            }
            false
        }

        baiduMap.setOnMarkerDragListener(object : BaiduMap.OnMarkerDragListener {
            // Outline re-added at drag start and updated in place on each drag step.
            var polygon: Polygon? = null
            var polyline: Polyline? = null

            override fun onMarkerDragStart(marker: Marker) {
                // Clears the map and re-adds only the outline from the last options. A polygon
                // with two points gets a polyline, and one with fewer gets nothing. A rectangle
                // always gets the polygon.
                baiduMap.clear()
                if (polygonList.size < 3 && type != RECTANGLE) {
                    if (polygonList.size == 2) {
                        polyline = baiduMap.addOverlay(polylineOptions) as Polyline
                    }
                } else {
                    polygon = baiduMap.addOverlay(polygonOptions) as Polygon
                }
            }

            override fun onMarkerDrag(marker: Marker) {
                val extraInfo = marker.extraInfo
                // Dragging the centre marker translates every vertex and pans the map. Dragging a
                // vertex marker reshapes the figure.
                if (extraInfo.getString("tag") == "center") {
                    if (type == POLYGON) {
                        updatePolygonList(polygonList, marker.position)
                    } else if (type == RECTANGLE) {
                        updatePolygonList(rectangleList, marker.position)
                    }
                    move(baiduMap, marker.position)
                } else {
                    val id: Int = extraInfo.getInt("id")
                    if (type == POLYGON) {
                        // The id comes from the marker's bundle, so it must still match the
                        // vertex's index in polygonList.
                        polygonList[id] = marker.position
                        zoom(baiduMap, polygonList)

                    } else if (type == RECTANGLE) {
                        val diagonalMarker = rectangleList[getDiagonalId(id)]
                        val markerLatLng = marker.position
                        // Skipped when the dragged corner lines up with the opposite corner in
                        // latitude or longitude, because that would flatten the rectangle.
                        if (diagonalMarker.latitude != markerLatLng.latitude && diagonalMarker.longitude != markerLatLng.longitude) {
                            val dragMarker = rectangleList[id]
                            val list = mutableListOf<LatLng>()
                            // Corners that share the dragged corner's latitude take the new
                            // latitude, and those that share its longitude take the new longitude.
                            // For example, with corners (0,0), (0,2), (2,2), (2,0), dragging
                            // corner 2 to (3,4) gives (0,0), (0,4), (3,4), (3,0); the opposite
                            // corner stays put.
                            for (old in rectangleList) {
                                var lat = old.latitude
                                var lng = old.longitude
                                if (dragMarker.latitude == old.latitude) {
                                    lat = markerLatLng.latitude
                                }
                                if (dragMarker.longitude == old.longitude) {
                                    lng = markerLatLng.longitude
                                }
                                list.add(LatLng(lat, lng))
                            }
                            rectangleList = list
                            zoom(baiduMap, rectangleList)
                        }
                    }
                }
                // Pushes the new points to the outline added in onMarkerDragStart.
                if (type == POLYGON) {
                    if (polygonList.size >= 3) {
                        polygon?.setPoints(polygonList)
                    } else if (polygonList.size == 2) {
                        polyline?.setPoints(polygonList)
                    }
                } else if (type == RECTANGLE) {
                    polygon?.setPoints(rectangleList)
                }
            }

            override fun onMarkerDragEnd(marker: Marker) {
                // After a drag, reverse geocodes the centre so the address updates and the shape
                // is redrawn with fresh markers.
                reverse(centerPoint)
            }

            // Index of the opposite corner of the rectangle
            fun getDiagonalId(id: Int): Int {
                // For corners ordered as in chooseRectangle, 0 pairs with 2 and 1 pairs with 3.
                return if (id >= 2) {
                    id - 2
                } else {
                    id + 2
                }
            }
        })
    }

    private fun initGps() {
        // Toggles the map between satellite and normal view.
        llGps.setOnClickListener {
            if (baiduMap.mapType == BaiduMap.MAP_TYPE_SATELLITE) {
                baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
            } else {
                baiduMap.mapType = BaiduMap.MAP_TYPE_SATELLITE
            }
        }
    }

    private fun initGeo() {
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {

            // A search hit is reverse geocoded, so the shape moves there and the address field
            // gets the full text.
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                result?.location?.let {
                    reverse(it)
                }
            }

            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                result ?: return
                // The address shown is the address followed by its semantic description.
                tvLandmarkAddress.content = result.address + result.sematicDescription
                when (type) {
                    POINT -> {
                        // Falls back to the current centre when the result has no location.
                        centerPoint = result.location ?: centerPoint
                        drawPoint()
                    }
                    CIRCLE -> {
                        centerPoint = result.location ?: centerPoint
                        drawCircle()
                    }
                    RECTANGLE -> {
                        // Vertex shapes are translated so their centre follows the new point, then
                        // redrawn.
                        updatePolygonList(rectangleList, result.location ?: centerPoint)
                        drawPolygon(rectangleList)
                    }
                    POLYGON -> {
                        updatePolygonList(polygonList, result.location ?: centerPoint)
                        drawPolygon(polygonList)
                    }
                }
                move(baiduMap, centerPoint)
            }
        })
    }

    private fun initDate() {
        // Default icons from bundled drawables. Later logo loads may replace centerDescriptor.
        centerDescriptor = getBitmapDescriptor(R.drawable.logo_landmark, centerSize, centerSize)
        dragDescriptor = getBitmapDescriptor(R.drawable.icon_drag, dragSize, dragSize)
        // The !! means the activity must be started with extras. A missing landmarkId key means a
        // new landmark.
        landmarkId = intent.extras!!.getString("landmarkId") ?: ""
        if (landmarkId.isEmpty()) {
            // A new landmark starts at the device location with a blank address.
            location()
            tvLandmarkAddress.content = ""
        }
        ivBack.setOnClickListener { finish() }
        btnSave.setOnClickListener {
            if (checkEmpty()) return@setOnClickListener
            val request = LandmarkRequest()

            request.address = tvLandmarkAddress.content
            request.latitude = centerPoint.latitude.toString()
            request.longitude = centerPoint.longitude.toString()
            request.name = etFenceName.text.toString()
            request.status = status
            request.type = type
            request.typeId = typeId
            // Only the current shape's geometry is sent: the radius for circles, a JSON path for
            // rectangles and polygons, and just the centre for points.
            when (type) {
                CIRCLE -> request.limits = radius
                RECTANGLE -> request.paths = parseList2Paths(rectangleList)
                POLYGON -> request.paths = parseList2Paths(polygonList)
            }
            if (landmarkId.isNotEmpty()) {
                request.id = landmarkId
                setLandmarkVM.editLandmarkInfo(request)
            } else {
                setLandmarkVM.addLandmarkInfo(request)
            }
        }
    }


    private fun parseType(type: Int): String {
        return when (type) {
            POINT -> "点"
            CIRCLE -> "圆形"
            RECTANGLE -> "矩形"
            else -> "多边形"
        }
    }

    /**
     * Reads a JSON array of objects with "lat" and "lng"; for example, [{"lat":30.1,"lng":120.2}]
     * gives one point. On malformed JSON, the points read before the error are returned.
     */
    private fun parsePaths(paths: String): MutableList<LatLng> {
        val list = mutableListOf<LatLng>()
        try {
            val ja = JSONArray(paths)
            for (i in 0 until ja.length()) {
                val jo = ja.getJSONObject(i)
                list.add(LatLng(jo.getDouble("lat"), jo.getDouble("lng")))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Inverse of parsePaths. A point that fails to serialize is left out.
     */
    private fun parseList2Paths(list: MutableList<LatLng>): String {
        val array = JSONArray()
        for (point in list) {
            val obj = JSONObject()
            try {
                obj.put("lat", point.latitude)
                obj.put("lng", point.longitude)
                array.put(obj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return array.toString()
    }

    private fun location() {

        PermissionUtils().getLocationPermission(this, object : PermissionUtils.PermissionCallBack() {
            override fun onHasPermission() {
                // Each fix becomes the centre and is reverse geocoded. The client is then stopped,
                // so the landmark isn't moved again by later fixes.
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
     * Shifts every vertex by the move from centerPoint to the new point, then makes that point the
     * new centre. For example, moving the centre from (30,120) to (30.01,120) adds 0.01 to each
     * latitude. If there is no move, both are left untouched.
     */
    private fun updatePolygonList(list: MutableList<LatLng>, moveCenterPoint: LatLng) {
        val moveLat = moveCenterPoint.latitude - centerPoint.latitude
        val moveLng = moveCenterPoint.longitude - centerPoint.longitude
        if (moveLat != 0.0 || moveLng != 0.0) {
            for ((id, ll) in list.withIndex()) {
                list[id] = LatLng(ll.latitude + moveLat, ll.longitude + moveLng)
            }
            centerPoint = moveCenterPoint
        }
    }

    /**
     * Popup with add and delete buttons, centred horizontally under the tapped vertex marker and
     * placed 30dp below it.
     */
    private fun popMarkerEdit(marker: Marker) {
        val width = SizeUtils.dp2px(90f).toInt()
        val height = SizeUtils.dp2px(40f).toInt()

        val p = baiduMap.projection.toScreenLocation(marker.position)

        val view = layoutInflater.inflate(R.layout.layout_marker_edit, null)
        val pop = PopupWindow(view, width, height)
        val ivAdd = view.findViewById<ImageView>(R.id.iv_add)
        val ivDelete = view.findViewById<ImageView>(R.id.iv_delete)
        ivAdd.setOnClickListener {
            val lat = marker.position.latitude
            val lng = marker.position.longitude
            // The new vertex sits 0.005 degrees north-east of the tapped one and is appended to
            // the end of the list, not inserted beside it.
            polygonList.add(LatLng(lat + 0.005, lng + 0.005))
            drawPolygon(polygonList)
            pop.dismiss()
        }

        ivDelete.setOnClickListener {
            // Deletion is refused once only three vertices remain.
            if (polygonList.size > 3) {
                val id = marker.extraInfo.getInt("id")
                polygonList.removeAt(id)
                drawPolygon(polygonList)
            } else {
                ToastUtils.show(this@SetLandmarkActivity, "多边形顶点个数不能少于3")
            }
            pop.dismiss()
        }

        pop.contentView = view
        pop.isFocusable = true
        pop.isOutsideTouchable = true
        pop.showAtLocation(mapView, Gravity.NO_GRAVITY, p.x - width / 2, p.y + SizeUtils.dp2px(30f).toInt())
    }

    /**
     * Every position change goes through here. The redraw happens in onGetReverseGeoCodeResult.
     */
    private fun reverse(point: LatLng) = geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(point))

    private fun initSearch() {
        tvSearch.setOnClickListener {
            // Searches with an empty city, then clears the field after sending.
            val geoCodeOption = GeoCodeOption().city("")
            geoCoder.geocode(geoCodeOption.address(etSearch.text.toString()))
            etSearch.setText("")
        }
    }

    private fun moveUpIfEdit() {
        // A tap shorter than 350 ms on the name field slides the bottom panel up 250dp and flags
        // the keyboard as shown. Returning false still lets the field handle the touch.
        etFenceName.setOnTouchListener(object : View.OnTouchListener {
            var downTime = 0L
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downTime = TimeUtils.getLongTime()
                    }
                    MotionEvent.ACTION_UP -> {
                        val clickTime = TimeUtils.getLongTime() - downTime
                        if (clickTime < 350L) {
                            llBottom.animate().translationY(-SizeUtils.dp2px(250f)).setDuration(200).start()
                            isSoftKeyboardShown = true
                        }
                    }
                }
                return false
            }
        })

        val contentView = window.decorView.findViewById<View>(android.R.id.content)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Starts at 0, so the first layout only records a height.
            private var lastVisibleHeight = 0

            // Move the bottom panel back once the visible area grows again (keyboard hidden)
            override fun onGlobalLayout() {
                val rect = Rect()
                contentView.getWindowVisibleDisplayFrame(rect)
                val visibleHeight = rect.height()
                // Only a growth in visible height while the keyboard is flagged counts as the
                // keyboard hiding.
                if (lastVisibleHeight != 0 && visibleHeight > lastVisibleHeight && isSoftKeyboardShown) {
                    llBottom.animate().translationY(0f).setDuration(200).start()
                    isSoftKeyboardShown = false
                }
                lastVisibleHeight = visibleHeight
            }
        })
    }

    /**
     * Circle radius. 200 is both the default and the value at seek bar progress 0.
     */
    private var radius = 200
    private fun selShape() {
        val list = mutableListOf("点", "圆形", "矩形", "多边形")

        spShape.adapter = object : ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list) {}

        spShape.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The position is used directly as the shape code, so the list order must match POINT
            // to POLYGON.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                type = position
                initShape(type)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Internal so the descriptor callbacks can redraw after an icon loads.
     */
    internal fun initShape(type: Int) {
        when (type) {
            POINT -> drawPoint()
            CIRCLE -> chooseCircle()
            RECTANGLE -> chooseRectangle()
            POLYGON -> choosePolygon()
        }
    }

    private fun drawPoint() {
        // The point marker is anchored at its bottom centre, so the icon's tip sits on the point.
        baiduMap.clear()
        llRadius.visibility = View.GONE
        vLine.visibility = View.GONE
        baiduMap.addOverlay(
            MarkerOptions()
                .position(centerPoint)
                .icon(centerDescriptor)
                .anchor(0.5f, 1f)
        )
    }

    private fun chooseCircle() {
        llRadius.visibility = View.VISIBLE
        vLine.visibility = View.VISIBLE
        // Each call replaces any earlier listener. For example, progress 50 gives radius 50 * 18 +
        // 200 = 1100. The type check ignores progress changes while another shape is active.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (type == CIRCLE) {
                    radius = progress * 18 + 200
                    circle?.radius = radius
                    zoom(baiduMap, getCircleZoom())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        drawCircle()
    }

    private fun drawCircle() {
        // circle keeps the new overlay for seek bar updates. The centre marker is not draggable,
        // so a circle moves only by map tap or search.
        baiduMap.clear()
        val circleOptions = CircleOptions()
            .fillColor(LANDMARK_COLOR)
            .center(centerPoint!!)
            .stroke(Stroke(2, 0xFFFF4D4F.toInt()))
            .radius(radius)
        circle = baiduMap.addOverlay(circleOptions) as Circle
        baiduMap.addOverlay(
            MarkerOptions()
                .position(centerPoint!!)
                .icon(centerDescriptor)
                .clickable(false)
                .anchor(0.5f, 1f)
                .draggable(false)
        )
        zoom(baiduMap, getCircleZoom())
        move(baiduMap, centerPoint!!)
    }

    /**
     * Zoom falls as the radius grows: progress 0 gives 17.5, and progress 100 gives 17.5 - 2.5 =
     * 15.0.
     */
    private fun getCircleZoom(): Float {
        return (17.5 - seekBar.progress / 40.0).toFloat()
    }

    private fun chooseRectangle() {
        llRadius.visibility = View.GONE
        vLine.visibility = View.GONE
        // An empty list gets a 0.1 by 0.1 degree box around the centre, with corners ordered so
        // that opposite ones are two indices apart. A loaded or edited rectangle is kept as it is.
        if (rectangleList.isEmpty()) {
            rectangleList.add(LatLng(centerPoint!!.latitude - 0.05, centerPoint!!.longitude - 0.05))
            rectangleList.add(LatLng(centerPoint!!.latitude - 0.05, centerPoint!!.longitude + 0.05))
            rectangleList.add(LatLng(centerPoint!!.latitude + 0.05, centerPoint!!.longitude + 0.05))
            rectangleList.add(LatLng(centerPoint!!.latitude + 0.05, centerPoint!!.longitude - 0.05))
        }
        drawPolygon(rectangleList)
        move(baiduMap, centerPoint!!)
    }

    private fun choosePolygon() {
        llRadius.visibility = View.GONE
        vLine.visibility = View.GONE
        // Default triangle around the centre, built only when there are no vertices yet.
        if (polygonList.isEmpty()) {
            polygonList.add(LatLng(centerPoint!!.latitude - 0.05, centerPoint!!.longitude))
            polygonList.add(LatLng(centerPoint!!.latitude + 0.05, centerPoint!!.longitude - 0.05))
            polygonList.add(LatLng(centerPoint!!.latitude, centerPoint!!.longitude + 0.05))
        }
        drawPolygon(polygonList)
        move(baiduMap, centerPoint!!)
    }

    /**
     * Two points draw a line, and three or more draw a filled polygon; the options are kept for
     * drag start. Markers are then added, which also resets centerPoint, and the camera fits all
     * points.
     */
    private fun drawPolygon(polygonList: MutableList<LatLng>) {
        baiduMap.clear()
        val size = polygonList.size
        if (size >= 3) {
            polygonOptions = PolygonOptions()
                .points(polygonList)
                .fillColor(LANDMARK_COLOR)
                .stroke(Stroke(2, 0xFFFF4D4F.toInt()))
            baiduMap.addOverlay(polygonOptions)
        } else if (size == 2) {
            polylineOptions = PolylineOptions()
                .width(5)
                .color(LANDMARK_COLOR)
                .points(polygonList)
            baiduMap.addOverlay(polylineOptions)
        }
        drawPolygonMarker(polygonList)
        zoom(baiduMap, polygonList)
    }

    private fun drawPolygonMarker(polygonList: MutableList<LatLng>) {
        var lat = 0.0
        var lng = 0.0
        // Adds a vertex marker for each point while summing coordinates, then places the draggable
        // centre marker at the vertex average.
        for ((id, ll) in polygonList.withIndex()) {
            lat += ll.latitude
            lng += ll.longitude
            drawPolygonMarker(ll, id, false)
        }
        centerPoint = LatLng(lat / polygonList.size, lng / polygonList.size)
        drawPolygonMarker(centerPoint!!, -1, true)
    }

    private fun drawPolygonMarker(ll: LatLng, id: Int, isCenter: Boolean) {
        val markerOptions: MarkerOptions
        // The "tag" and "id" extras are what the click and drag listeners read to tell the centre
        // from a vertex and to find the vertex index.
        if (isCenter) {
            markerOptions = MarkerOptions().position(ll)
                .icon(centerDescriptor)
                .clickable(true)
                .draggable(true)
                .anchor(0.5f, 1f)
            val bundle = Bundle()
            bundle.putString("tag", "center")
            markerOptions.extraInfo(bundle)
        } else {
            markerOptions = MarkerOptions().position(ll)
                .icon(dragDescriptor)
                .anchor(0.5f, 0.5f)
                .clickable(true)
                .draggable(true)
            val bundle = Bundle()
            bundle.putString("tag", "marker")
            bundle.putInt("id", id)
            markerOptions.extraInfo(bundle)
        }
        baiduMap.addOverlay(markerOptions)
    }

    /**
     * Scales a drawable to exactly width by height pixels, ignoring its aspect ratio. For example,
     * a 48 px wide image with width 72 gets a scale of 1.5.
     */
    internal fun getBitmapDescriptor(resourceId: Int, width: Float, height: Float): BitmapDescriptor {
        var bitmap = BitmapFactory.decodeResource(resources, resourceId)
        val scaleWidth = width / bitmap.width
        val scaleHeight = height / bitmap.height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        bitmap.setHasAlpha(true)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Glide loads the image, centre-crops it and rescales it to the given size. Only a successful
     * load calls callback, so a failed one leaves the current icon in place.
     */
    private fun getBitmapDescriptor(url: String, width: Float, height: Float, callback: (BitmapDescriptor) -> Unit) {
        Glide.with(this).asBitmap().load(url).override(width.toInt(), height.toInt()).centerCrop().into(
            object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val matrix = Matrix()
                    matrix.postScale(width / resource.width, height / resource.height)
                    val bitmap = Bitmap.createBitmap(resource, 0, 0, resource.width, resource.height, matrix, true)
                    callback(BitmapDescriptorFactory.fromBitmap(bitmap))
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            }
        )
    }

    private fun selStatus() {
        val list = mutableListOf("正常", "关闭")
        spStatus.adapter = object : ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list) {}

        spStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position becomes request.status, so the list order sets the saved value.
                status = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun selLogo() {
        ivLogo.setOnClickListener {
            dialogLogoSel(logoList)
        }
    }


    /**
     * Pans without changing zoom. A null point does nothing.
     */
    private fun move(map: BaiduMap, point: LatLng?) {
        point ?: return
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(point))
    }

    /**
     * Animates to the map status that BaiduMapUtil builds from the points and mapView.
     */
    private fun zoom(map: BaiduMap, list: List<LatLng>) {
        map.animateMapStatus(BaiduMapUtil().setLatLngBounds(list, mapView))
    }

    private fun zoom(map: BaiduMap, zoom: Float) {
        map.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom))
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Stops location updates while the activity is not visible.
     */
    override fun onStop() {
        super.onStop()
        locationClient.stop()
    }

    /**
     * Releases location, the map view and the geocoder before the base class tears down.
     */
    override fun onDestroy() {
        locationClient.stop()
        mapView.onDestroy()
        geoCoder.destroy()
        super.onDestroy()
    }
}
