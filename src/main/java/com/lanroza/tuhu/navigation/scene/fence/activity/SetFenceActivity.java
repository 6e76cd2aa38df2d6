/*
 * Lets the user create or edit a vehicle geofence on a Baidu map as a circle, a polygon or an
 * administrative district, pick the vehicles and alarm time periods it applies to, and submit it
 * through SetFenceViewModel. All three shapes share mCenterPoint and nowType. Map taps, address
 * searches and location fixes all go through the GeoCoder, whose reverse-geocode answer moves the
 * centre and sets mAddress. Polygon vertices live in polygonList, with a parallel markerList whose
 * marker ids are list indexes. District fences come from a three-level province, city and district
 * picker whose choice feeds DistrictSearch, which draws the boundary and fixes adCode; a passed
 * FenceSettingInfoBean prefills everything and turns the save into an edit carrying its id.
 */
package com.lanroza.tuhu.navigation.scene.fence.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanroza.lib_base.adapter.SpaceItemDecoration;
import com.lanroza.lib_base.bean.VehicleInfoEntity;
import com.lanroza.lib_base.click.ClickFilter;
import com.lanroza.lib_base.entity.TabEntity;
import com.lanroza.lib_base.eventbus.BusFactory;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.manager.AreaManage;
import com.lanroza.lib_base.manager.LoadingManager;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.lib_base.utils.SizeUtils;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.ClearEditText;
import com.lanroza.lib_base.view.SpinnerAdapter;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.http.request.SetFenceRequest;
import com.lanroza.tuhu.http.response.QueryFenceVehicleListResponse;
import com.lanroza.tuhu.navigation.home.bean.FenceSettingInfoBean;
import com.lanroza.tuhu.navigation.scene.fence.adapter.VehicleListAdapter;
import com.lanroza.tuhu.navigation.scene.fence.viewmodel.SetFenceViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetFenceActivity extends BaseFragmentActivity {

    /**
     * Centre handed in by the router under the key LatLng. When it is absent, initView falls back
     * to DEFAULT_CENTER_POINT and asks for a location fix. Every shape reads and moves this one
     * point, and it is sent as the fence latitude and longitude on save.
     */
    @Autowired(name = "LatLng")
    LatLng mCenterPoint;
    /**
     * Semi-transparent fill for circle, polygon and district overlays: alpha 0x66 over the same
     * RGB used by the opaque 0xFFFF4D4F strokes. A polyline drawn for fewer than three vertices
     * also uses it as its line colour.
     */
    private final int FENCE_COLOR = 0x66FF4D4F;
    private ImageView mIvBack;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * Address sent on save. Reverse geocoding sets it in circle and polygon mode; the district
     * picker sets it to the chosen province, city and district names joined.
     */
    private String mAddress;
    private TextView mTvSearch;
    private TextView mEtvFenceAddress;
    private AppCompatEditText mEtFenceName;
    private SeekBar mSeekBar;
    /**
     * Plate passed in by the router; for a new fence it becomes the only preselected vehicle.
     */
    @Autowired(name = "licensePlate")
    String mLicensePlate;
    /**
     * Every vehicle from the fence vehicle query, each carrying its own selected flag. The vehicle
     * dialog filters and toggles these same objects.
     */
    private List<VehicleInfoEntity> mVehicleInfoEntityList = new ArrayList<>();
    private TextView mTvSelectVehicle;
    private TextView mTvSetClock;
    private Spinner mSpFenceType;
    private CheckBox mRbEnter;
    private CheckBox mRbExit;
    private Button mBtnSave;
    /**
     * One geocoder for forward and reverse lookups. Its reverse answers drive the centre and
     * address for circle and polygon fences.
     */
    private GeoCoder mGeoCoder;
    /**
     * Circle overlay of the current circle fence. It stays null until drawCircleFence runs, which
     * the reverse-geocode callback checks for.
     */
    private Circle circle;
    private ClearEditText mEtSearch;
    private final BitmapDescriptor centerDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker);
    /**
     * Marker at mCenterPoint, tagged center in its extra info; drawCenterMarker replaces it each
     * time it runs.
     */
    private Marker centerMarker;
    private final LatLng DEFAULT_CENTER_POINT = new LatLng(39.91505711332882, 116.4039550824903);
    private BitmapDescriptor dragDescriptor;
    /**
     * Filled overlay of a polygon fence with at least three vertices; polyline holds the line
     * drawn instead when there are fewer.
     */
    private Polygon polygon;
    /**
     * True when a FenceSettingInfoBean was passed in; the save then sends that fence's id.
     */
    private boolean isEdit = false;
    /**
     * Polygon vertices in ring order. Index i matches markerList index i and the id in that
     * marker's extra info, so inserting or removing a vertex needs a full redraw to renumber them.
     */
    private ArrayList<LatLng> polygonList = new ArrayList<>();
    /**
     * Vertex markers in the same order as polygonList; movePolygonByCenter moves them by index.
     */
    private ArrayList<Marker> markerList = new ArrayList<>();
    private Polyline polyline;
    /**
     * Single worker that adds district boundary overlays, so consecutive district answers are
     * handled one after another.
     */
    private ExecutorService singleThreadExecutor;
    private final String CIRCLE = "circle";
    private final String POLYGON = "polygon";
    private final String DISTRICT = "district";
    /**
     * Current shape key, sent as fenceShape. oldType keeps the previous spinner choice, so
     * switching to district can tell a real change from reselecting the restored shape.
     */
    private String nowType = CIRCLE;
    private String oldType = CIRCLE;
    /**
     * Boundary search whose listener, set in initView, draws district overlays.
     */
    private DistrictSearch districtSearch;
    /**
     * Area lists for the picker levels: provinces from AreaManage, the cities of the chosen
     * province and the districts of the chosen city.
     */
    private ArrayList<AreaManage.AreaBean> provinceList;
    private ArrayList<AreaManage.AreaBean> cityList;
    private ArrayList<AreaManage.AreaBean> districtList;
    /**
     * Picker positions in provinceList, cityList and districtList, with -1 meaning not chosen.
     * They are fields, so they outlive a single popup.
     */
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int districtIndex = -1;
    /**
     * Administrative code of the chosen province, city or district. Null means none, which blocks
     * saving a district fence; it is reset when switching to circle or polygon.
     */
    private String adCode;
    private LinearLayout mLlRadius;
    /**
     * Bottom form panel that the name field's touch listener lifts above the keyboard.
     */
    private LinearLayout llBottomView;
    private VehicleListAdapter mVehicleListAdapter;
    /**
     * Plates currently attached to the fence. They are read when building the vehicle list, shown
     * by setLicenseText and sent on save.
     */
    private List<String> mSelectedLicenseList;
    private SetFenceViewModel mSetFenceViewModel;
    private View mViewBottomLine;
    /**
     * Request code used to start ClockPeriodActivity and to match its result.
     */
    private int REQUEST_CODE = 1;
    @Autowired(name = "FENCE_INFO_BEAN")
    FenceSettingInfoBean mFenceSettingInfoBean;
    private LinearLayout mLlGps;
    /**
     * Set when a quick tap on the name field lifts the bottom panel, and cleared when the window
     * grows back. dispatchTouchEvent only hides the keyboard while it is set.
     */
    private boolean isSoftKeyboardShown = false;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        // The view model is created, the vehicle list query is started, and then both result
        // streams are observed.
        mSetFenceViewModel = getViewModel(SetFenceViewModel.class,this);
        mSetFenceViewModel.queryFenceVehicleList();
        observeDataChanged();

    }

    /**
     * Registers two LiveData observers: one fills mVehicleInfoEntityList from the vehicle query,
     * the other closes the screen after a save.
     */
    private void observeDataChanged() {
        mSetFenceViewModel.getQueryFenceVehicleListResponseMutableLiveData().observe(this, new Observer<QueryFenceVehicleListResponse>() {
            @Override
            public void onChanged(QueryFenceVehicleListResponse queryFenceVehicleListResponse) {
                // Only a non-null answer with code 200 and a non-empty list adds vehicles; any
                // other answer leaves the list as it was.
                if (queryFenceVehicleListResponse!=null){
                    if (queryFenceVehicleListResponse.getCode()==200){
                        if (queryFenceVehicleListResponse.getData()!=null&&!queryFenceVehicleListResponse.getData().isEmpty()){
                            List<QueryFenceVehicleListResponse.DataBean> data = queryFenceVehicleListResponse.getData();
                            for (QueryFenceVehicleListResponse.DataBean datum : data) {
                                VehicleInfoEntity vehicleInfoEntity = new VehicleInfoEntity();
                                // Copies matching properties from the response item into a fresh
                                // VehicleInfoEntity. The entity is then marked selected when its
                                // plate is already in mSelectedLicenseList, which initView must
                                // have created before this answer arrives.
                                BeanUtil.copyByName(datum,vehicleInfoEntity);
                                for (String s : mSelectedLicenseList) {
                                    if (vehicleInfoEntity.getLicensePlate().equals(s)){
                                        vehicleInfoEntity.setSelected(true);
                                        break;
                                    }
                                }
                                // Entries are appended, so each answer adds to the existing list
                                // rather than replacing it.
                                mVehicleInfoEntityList.add(vehicleInfoEntity);
                            }
                        }
                    }
                }
            }
        });
        mSetFenceViewModel.getSetFenceLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Any value posted here counts as success: a toast, then an
                // IEventID.POST_SET_FENCE bus event carrying true, then the activity closes.
                ToastUtils.showByBackAtWhere(SetFenceActivity.this,"围栏设置成功");
                BusFactory.getBus().post(new BusIEvent(IEventID.POST_SET_FENCE,true));
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_fence;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to the clock request is used. The label is rebuilt with its
        // 8-character prefix so that later code can take the periods back out with substring(8).
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            String time = data.getStringExtra("time");
            mTvSetClock.setText("围栏告警时间段："+time);

        }
    }

    private void initView() {
        llBottomView = findViewById(R.id.ll_bottom_view);
        mIvBack = findViewById(R.id.iv_back);
        mEtSearch = findViewById(R.id.et_search);
        mTvSearch = findViewById(R.id.tv_search);
        mMapView = findViewById(R.id.mapView);
        mEtvFenceAddress = findViewById(R.id.tv_fence_address);
        mEtFenceName = findViewById(R.id.et_fence_name);
        mSeekBar = findViewById(R.id.seekBar);
        mViewBottomLine = findViewById(R.id.view_bottom_line);
        mTvSelectVehicle = findViewById(R.id.tv_select_vehicle);
        mTvSetClock = findViewById(R.id.tv_set_clock);
        mSpFenceType = findViewById(R.id.sp_fence_type);
        mRbEnter = findViewById(R.id.rb_enter);
        mRbExit = findViewById(R.id.rb_exit);
        mBtnSave = findViewById(R.id.btn_save);
        mLlRadius = findViewById(R.id.ll_radius);
        mLlGps = findViewById(R.id.ll_gps);

        // The map object that all overlays, listeners and camera moves go through.
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mTvSelectVehicle.setText("选择车辆：" + (TextUtils.isEmpty(mLicensePlate) ? "" : mLicensePlate));
        mSelectedLicenseList = new ArrayList<>();
        // The GPS row toggles the map between satellite and normal types.
        mLlGps.setOnClickListener(view -> {
            if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            } else {
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            }
        });
        // Vertex marker icon, scaled and padded once and then reused for every vertex marker.
        dragDescriptor = getBitmapDescriptor(R.drawable.icon_drag);
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        // initSpinner sets nowType and oldType from the bean. The map-loaded callback later uses
        // them to choose which shape to draw first.
        initSpinner();

        // Edit mode: the name, address, periods, district code, centre, vehicles and alarm
        // direction are all prefilled from the passed fence.
        if (mFenceSettingInfoBean!=null){
            isEdit = true;
            mAddress = mFenceSettingInfoBean.getAddress();
            mEtFenceName.setText(mFenceSettingInfoBean.getVehicleFenceName());
            mEtvFenceAddress.setText(mFenceSettingInfoBean.getAddress());
            if (mFenceSettingInfoBean.getTimePeriodList()!=null && !mFenceSettingInfoBean.getTimePeriodList().isEmpty()){
                // For each period, builds "start ~ end," from the first five characters of each
                // time, then drops the final comma. For example, 08:00:00 to 18:00:00 and 20:00:00
                // to 22:00:00 give 08:00 ~ 18:00,20:00 ~ 22:00.
                String time = "";
                for (SetFenceRequest.TimePeriodModel timePeriodModel : mFenceSettingInfoBean.getTimePeriodList()) {
                    time = time+(timePeriodModel.getStartTime().substring(0,5)+" ~ "+timePeriodModel.getEndTime().substring(0,5)+",");
                }
                String periods = time.substring(0, time.length() - 1);
                mTvSetClock.setText("围栏告警时间段："+periods);
            }else {
                // With no stored periods the label shows the whole day, which the save then sends
                // as one period from 00:00:00 to 23:59:00.
                mTvSetClock.setText("围栏告警时间段："+"00:00 ~ 23:59");

            }
            adCode = mFenceSettingInfoBean.getAdcode();
            // A bad or missing latitude or longitude leaves mCenterPoint as it was, possibly null,
            // so the default-point fallback below still applies.
            try {
                mCenterPoint = new LatLng(Double.parseDouble(mFenceSettingInfoBean.getLatitude()), Double.parseDouble(mFenceSettingInfoBean.getLongitude()));
            } catch (Exception e) {

            }
            // Saved plates become the initial selection, and they mark the matching vehicles when
            // the vehicle list arrives.
            mSelectedLicenseList.addAll(mFenceSettingInfoBean.getLicensePlateList());
            setLicenseText();
            // Alarm code mapping, mirrored by the save: 1 means enter only, 0 exit only, 2 both,
            // and any other value neither.
            int inAndOutWarning = mFenceSettingInfoBean.getInAndOutWarning();
            if (inAndOutWarning==1){
                mRbEnter.setChecked(true);
                mRbExit.setChecked(false);

            }else if (inAndOutWarning==2){
                mRbEnter.setChecked(true);
                mRbExit.setChecked(true);
            }else if (inAndOutWarning==0){
                mRbEnter.setChecked(false);
                mRbExit.setChecked(true);
            }else {
                mRbEnter.setChecked(false);
                mRbExit.setChecked(false);
            }
        }else if (!TextUtils.isEmpty(mLicensePlate)) {
            mSelectedLicenseList.add(mLicensePlate);
        }
        // initSeekbar needs the edit bean's limits, and initGeo needs mCenterPoint as the edit
        // branch left it, so both run after that branch.
        initSeekbar();
        initGeo();

        // With no centre from the router or the bean, the fixed default is used so drawing has a
        // point. initGeo has already asked for location permission, because the centre was still
        // null when it ran.
        if (mCenterPoint == null) {
            try {
                //注册监听函数
                new LocationClient(this).registerLocationListener(new MyLocationListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCenterPoint = DEFAULT_CENTER_POINT;
        }

        // District boundaries come back here after sendDistrict, which showed a loading dialog;
        // every path below dismisses it.
        districtSearch = DistrictSearch.newInstance();
        districtSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
            @Override
            public void onGetDistrictResult(DistrictResult districtResult) {
                if (districtResult != null && districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // A found district replaces all overlays and becomes the new centre, so a save
                    // sends the district's centre point.
                    mBaiduMap.clear();
                    List<List<LatLng>> polylines = districtResult.getPolylines();
                    mCenterPoint = districtResult.getCenterPt();
                    if (polylines == null) {
                        LoadingManager.getInstance().dismiss();
                        return;
                    }
                    // Each boundary ring is added as a filled polygon on the worker. The camera
                    // then zooms to level 11 and centres on the district.
                    singleThreadExecutor.execute(() -> {
                        for (List<LatLng> polygon : polylines) {
                            OverlayOptions polygonOption = new PolygonOptions().points(polygon)
                                    .fillColor(FENCE_COLOR)
                                    .stroke(new Stroke(2, 0xFFFF4D4F));
                            mBaiduMap.addOverlay(polygonOption);
                        }
                        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(11f);
                        mBaiduMap.animateMapStatus(zoom);
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(mCenterPoint);
                        mBaiduMap.animateMapStatus(mapStatusUpdate);
                        LoadingManager.getInstance().dismiss();
                    });
                } else {
                    LoadingManager.getInstance().dismiss();
                    ToastUtils.showAtWhereLong(SetFenceActivity.this, "当前行政区域不支持", Gravity.CENTER);
                }
            }
        });
        // Shapes are drawn only once the map has loaded, using the type restored from the bean or
        // the default circle.
        mBaiduMap.setOnMapLoadedCallback(() -> {
            switch (nowType) {
                case CIRCLE:
                    drawCircleFence();
                    break;
                case POLYGON:
                    drawPolygonFence();
                    break;
                case DISTRICT:
                    // Only an edited district fence is redrawn. Its adcode is turned into
                    // province, city and district names; parts missing from the parsed list stay
                    // null, and sendDistrict searches with whatever is present.
                    if (mFenceSettingInfoBean!=null){
                        AreaManage areaManage = new AreaManage(this);
                        ArrayList<String> strings = areaManage.parseCode(mFenceSettingInfoBean.getAdcode());
                        String provice = null;
                        String city = null;
                        String district = null;
                        try {
                            provice = strings.get(0);
                            city = strings.get(1);
                            district = strings.get(2);
                        } catch (Exception e) {

                        }
                        sendDistrict(provice,city,district);
                    }
                    break;
            }
        });

        setLicenseText();
        mIvBack.setOnClickListener(view -> finish());


        // A map tap only matters for a circle. The reverse-geocode answer then moves the circle
        // centre to the tapped place and updates the address.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (nowType.equals(CIRCLE)) {
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        // Drag handling for vertex markers and, in polygon mode, for the draggable centre marker.
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            // Index of the vertex being dragged. It is read from the marker's extra info when the
            // drag starts and used for every drag step.
            int id;

            @Override
            public void onMarkerDrag(Marker marker) {
                // A vertex drag updates polygonList in place and reshapes the existing polygon
                // without a full redraw, or the polyline while there are fewer than three
                // vertices.
                if (!isCenterMarker(marker)) {
                    polygonList.set(id, marker.getPosition());
                    if (polygonList.size() >= 3) {
                        polygon.setPoints(polygonList);
                    } else {
                        polyline.setPoints(polygonList);
                    }
                    zoomAndMove();
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // On release, a vertex drag redraws the fence so the centroid and centre marker
                // follow it. A centre drag instead shifts every vertex by the distance the centre
                // moved.
                if (!isCenterMarker(marker)) {
                    drawPolygonFence();
                } else {
                    movePolygonByCenter(marker.getPosition());
                }
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
                // Vertex markers carry an id. The centre marker has none, so this reads as 0 for
                // it, but the drag handlers never use it as an index on the centre branch.
                id = marker.getExtraInfo().getInt("id");
            }
        });


        mBaiduMap.setOnMarkerClickListener(marker -> {
            // Tapping a vertex opens its add/delete popup; the centre marker is ignored.
            if (!isCenterMarker(marker)) {
                popMarkerEdit(marker);
            }
            return false;
        });
        mTvSearch.setOnClickListener(view -> {
            String address = mEtSearch.getText().toString().trim();
            // Geocodes the typed address with an empty city. A found location is then reverse
            // geocoded, and that answer moves the fence the same way a map tap would.
            mGeoCoder.geocode(new GeoCodeOption().city("").address(address));
        });
        // The address row opens the area picker only for district fences.
        mEtvFenceAddress.setOnClickListener(view -> {
            if (nowType.equals(DISTRICT)) {
                popAreaChoose();
            }
        });
        // Opens a bottom sheet for choosing vehicles. The sheet shows vehicleInfoEntityList, a
        // filtered list that shares its entity objects with mVehicleInfoEntityList, so checking a
        // row also changes the selected flag in the full list.
        mTvSelectVehicle.setOnClickListener(view -> {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(SetFenceActivity.this);
            View inflate = LayoutInflater.from(SetFenceActivity.this).inflate(R.layout.layout_fence_select_vehicle, null, false);
            bottomSheetDialog.setContentView(inflate);
            LinearLayout llAll = inflate.findViewById(R.id.ll_all);
            CheckBox cbSelectAll = inflate.findViewById(R.id.cb_select_all);
            EditText etSearch = inflate.findViewById(R.id.et_search);
            TextView tvSearch = inflate.findViewById(R.id.tv_search);
            // The select-all checkbox only shows state; clicks are handled by its whole row,
            // llAll.
            cbSelectAll.setClickable(false);
            cbSelectAll.setFocusable(false);
            cbSelectAll.setFocusableInTouchMode(false);
            List<VehicleInfoEntity> vehicleInfoEntityList = new ArrayList();
            vehicleInfoEntityList.addAll(mVehicleInfoEntityList);
            // Search rebuilds the shown list from every vehicle whose plate contains the text, and
            // empty text shows all of them. It clears the select-all box when a shown vehicle is
            // unselected and otherwise leaves the box as it was.
            tvSearch.setOnClickListener(view1 -> {
                etSearch.clearFocus();
                vehicleInfoEntityList.clear();
                String content = etSearch.getText().toString();
                mVehicleInfoEntityList.forEach(item -> {
                    if (item.getLicensePlate().contains(content)) {
                        vehicleInfoEntityList.add(item);
                    }
                });
                mVehicleListAdapter.notifyDataSetChanged();
                for (VehicleInfoEntity vehicleInfoEntity : vehicleInfoEntityList) {
                    if (!vehicleInfoEntity.isSelected()) {
                        cbSelectAll.setChecked(false);
                        break;
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0); //强制隐藏键盘
            });
            // Select-all flips the box and applies the new state to each vehicle whose plate is in
            // the shown list. Vehicles hidden by a search are left untouched.
            llAll.setOnClickListener(view1 -> {
                boolean isSelectAll = !cbSelectAll.isChecked();
                cbSelectAll.setChecked(isSelectAll);
                for (VehicleInfoEntity vehicleInfoEntity : mVehicleInfoEntityList) {
                    for (VehicleInfoEntity infoEntity : vehicleInfoEntityList) {
                        if (infoEntity.getLicensePlate().equals(vehicleInfoEntity.getLicensePlate())) {
                            vehicleInfoEntity.setSelected(isSelectAll);
                            break;
                        }
                    }
                }
                mVehicleListAdapter.notifyDataSetChanged();
            });
            View tvComplete = inflate.findViewById(R.id.tv_complete);
            // Done rebuilds the selected plates from the full list, so vehicles selected before a
            // search stay attached even when the search hides them.
            tvComplete.setOnClickListener(view1 -> {
                mSelectedLicenseList = new ArrayList<>();
                for (VehicleInfoEntity vehicleInfoEntity : mVehicleInfoEntityList) {
                    if (vehicleInfoEntity.isSelected()) {
                        mSelectedLicenseList.add(vehicleInfoEntity.getLicensePlate());
                    }
                }
                setLicenseText();
                bottomSheetDialog.dismiss();
            });
            RecyclerView recyclerview = inflate.findViewById(R.id.recyclerview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(SetFenceActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.addItemDecoration(new SpaceItemDecoration(1, 0));
            // A new adapter is made for each sheet and kept in mVehicleListAdapter, which the
            // search and select-all handlers above reach when they run.
            mVehicleListAdapter = new VehicleListAdapter();
            recyclerview.setAdapter(mVehicleListAdapter);
            mVehicleListAdapter.setNewInstance(vehicleInfoEntityList);
            // After any row change, the select-all box is checked only when every shown vehicle is
            // selected; an empty list leaves it checked.
            mVehicleListAdapter.setOnStatusChangedListener(new VehicleListAdapter.OnStatusChangedListener() {
                @Override
                public void onChanged() {
                    cbSelectAll.setChecked(true);
                    for (VehicleInfoEntity vehicleInfoEntity : vehicleInfoEntityList) {
                        if (!vehicleInfoEntity.isSelected()) {
                            cbSelectAll.setChecked(false);
                            break;
                        }
                    }
                }
            });

            mVehicleListAdapter.notifyDataSetChanged();

            bottomSheetDialog.show();

        });
        // Passes the current periods, meaning the label without its 8-character prefix, to
        // ClockPeriodActivity; the answer arrives in onActivityResult.
        mTvSetClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetFenceActivity.this, ClockPeriodActivity.class);
                String s = mTvSetClock.getText().toString();
                intent.putExtra("time",s.subSequence(8,s.length()));
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        // Validates and submits the fence. A name and at least one vehicle are required, plus a
        // chosen area for a district fence.
        mBtnSave.setOnClickListener(view -> {
            if (TextUtils.isEmpty(mEtFenceName.getText().toString().trim())){
                ToastUtils.showByBackAtWhere(this,"请输入围栏名称");
                return;
            }
            if (mSelectedLicenseList==null||mSelectedLicenseList.isEmpty()){
                ToastUtils.showByBackAtWhere(this,"请选择车辆");
                return;
            }
            SetFenceRequest setFenceRequest = new SetFenceRequest();
            setFenceRequest.setAddress(mAddress);
            if (isEdit){
                setFenceRequest.setId(mFenceSettingInfoBean.getId());
            }
            // Turns the label back into periods. The text after the prefix is split on commas,
            // each part is split on ~, and :00 is appended, so 08:00 ~ 18:00 becomes 08:00:00 and
            // 18:00:00.
            if (mTvSetClock.getText()!=null&&!mTvSetClock.getText().toString().isEmpty()){
                String periods = mTvSetClock.getText().toString().substring(8);
                if (!periods.isEmpty()){
                    List<SetFenceRequest.TimePeriodModel> setFenceRequestList = new ArrayList<>();
                    String[] split = periods.split(",");
                    for (int i = 0;i<split.length;i++) {
                        SetFenceRequest.TimePeriodModel timePeriodModel = new SetFenceRequest.TimePeriodModel(
                                split[i].split("~")[0].trim()+":00",split[i].split("~")[1].trim()+":00");
                        setFenceRequestList.add(timePeriodModel);
                    }
                    setFenceRequest.setTimePeriodList(setFenceRequestList);
                }
            }
            setFenceRequest.setFenceShape(nowType);
            switch (nowType) {
                case CIRCLE:
                    // Radius uses the same rule as the circle overlay, progress times 18 plus 200,
                    // so progress 50 gives 1100. The multiply by 1800 comes before the divide by
                    // 100, so no fraction is lost.
                    setFenceRequest.setLimits(mSeekBar.getProgress() * 1800 / 100 + 200);
                    break;
                case POLYGON:
                    // Vertices go out as a JSON array of lat and lng objects in ring order, the
                    // same form drawPolygonFence reads back from paths.
                    JSONArray polygon = new JSONArray();
                    for (int i = 0; i < polygonList.size(); i++) {
                        JSONObject point = new JSONObject();
                        LatLng latLng = polygonList.get(i);
                        try {
                            point.put("lat", latLng.latitude);
                            point.put("lng", latLng.longitude);
                            polygon.put(point);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    setFenceRequest.setPaths(polygon.toString());
                    break;
                case DISTRICT:
                    if (adCode == null) {
                        ToastUtils.showByBackAtWhere(this, "请选择行政区域");
                        return;
                    }
                    setFenceRequest.setAdcode(adCode);
                    break;
            }
            setFenceRequest.setLicensePlateList(mSelectedLicenseList);
            setFenceRequest.setVehicleFenceName(mEtFenceName.getText().toString().trim());
            // The shared centre is sent for every shape: the circle centre, the polygon centroid
            // or the district centre.
            setFenceRequest.setLatitude(String.valueOf(mCenterPoint.latitude));
            setFenceRequest.setLongitude(String.valueOf(mCenterPoint.longitude));
            // Enter and exit checkboxes map to the alarm code: enter only gives 1, exit only 0,
            // both 2 and neither 3.
            if (mRbEnter.isChecked()&&!mRbExit.isChecked()){
                setFenceRequest.setInAndOutWarning(1);
            }else if (!mRbEnter.isChecked()&&mRbExit.isChecked()){
                setFenceRequest.setInAndOutWarning(0);
            }else if (mRbEnter.isChecked()&&mRbExit.isChecked()){
                setFenceRequest.setInAndOutWarning(2);
            }else {
                setFenceRequest.setInAndOutWarning(3);
            }
            // isEdit tells the view model whether this is an update of the fence whose id was set
            // above.
            mSetFenceViewModel.setFence(setFenceRequest,isEdit);
        });
        ClickFilter.setFilter(mTvSelectVehicle,mBtnSave);
        // A tap on the name field shorter than 350 ms lifts the bottom panel by 200dp to keep it
        // above the keyboard. Returning false lets the field still handle the touch itself.
        mEtFenceName.setOnTouchListener(new View.OnTouchListener() {
            private long downTime;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = TimeUtils.getLongTime();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (TimeUtils.getLongTime() - downTime < 350) {
                            llBottomView.animate().translationY(-SizeUtils.dp2px(200)).setDuration(200).start();
                            isSoftKeyboardShown = true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Watches the visible window height, and any growth, such as the keyboard closing, drops
        // the panel back. oldHeight starts at 0, so the first layout also resets the panel.
        llBottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            Rect rect = new Rect();
            int oldHeight = 0;
            @Override
            public void onGlobalLayout() {
                llBottomView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                if (height > oldHeight) {
                    llBottomView.animate().translationY(0).setDuration(200).start();
                    isSoftKeyboardShown = false;
                }
                oldHeight = height;
            }
        });
    }

    /**
     * While the panel is lifted, a touch-down that isShouldHideInput accepts only hides the
     * keyboard and is consumed, so it never reaches the views. All other events follow the usual
     * window dispatch, then onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isShouldHideInput(currentFocus, ev)&&isSoftKeyboardShown) {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                return true;
            }
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Fills the shape spinner with the three Chinese labels, whose positions 0, 1 and 2 match
     * CIRCLE, POLYGON and DISTRICT, and restores the saved shape in edit mode.
     */
    private void initSpinner() {
        List<String> list = new ArrayList<>();
        list.add("圆形");
        list.add("多边形");
        list.add("行政区域");
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, list, false) {
            @Override
            protected String convert(int position) {
                return list.get(position);
            }
        };
        mSpFenceType.setAdapter(spinnerAdapter);
        if (mFenceSettingInfoBean!=null){
            String shape = mFenceSettingInfoBean.getFenceShape();
            // Both types start as the saved shape, so the first district selection only recentres
            // instead of clearing the restored boundary.
            nowType = oldType = shape;
            switch (shape){
                case  CIRCLE:
                    mSpFenceType.setSelection(0);

                    break;
                case  POLYGON:
                    mSpFenceType.setSelection(1);
                    break;
                case  DISTRICT:
                    mSpFenceType.setSelection(2);
                    break;
                default:
                    mSpFenceType.setSelection(0);
                    break;
            }
        }
        mSpFenceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label is mapped back to a shape key through parseType and the shape is
                // redrawn; switching to circle or polygon drops any district code.
                nowType = parseType(list.get(i));
                switch (nowType) {
                    case CIRCLE:
                        adCode = null;
                        drawCircleFence();
                        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterPoint));
                        break;
                    case POLYGON:
                        adCode = null;
                        drawPolygonFence();
                        break;
                    case DISTRICT:
                        // A real switch to district clears the map and asks the user to pick an
                        // area, while reselecting district only recentres the map.
                        if (!nowType.equals(oldType)) {
                            mBaiduMap.clear();
                            mEtvFenceAddress.setText("地理位置：点此选择行政区域");
                        } else {
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(mCenterPoint);
                            mBaiduMap.animateMapStatus(mapStatusUpdate);
                        }
                        break;
                }
                // Kept for the next selection's comparison.
                oldType = nowType;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Two-way mapping between shape keys and their Chinese labels; any other string gives an empty
     * string.
     */
    private String parseType(String type) {
        switch (type) {
            case CIRCLE:
                return "圆形";
            case "圆形":
                return CIRCLE;
            case POLYGON:
                return "多边形";
            case "多边形":
                return POLYGON;
            case DISTRICT:
                return "行政区域";
            case "行政区域":
                return DISTRICT;
            default:
                return "";
        }
    }

    /**
     * Sets the slider from a saved radius and links the slider to the circle's radius and the map
     * zoom.
     */
    private void initSeekbar() {
        int progress = 0;
        if (mFenceSettingInfoBean!=null){
            // Inverse of progress times 18 plus 200, using integer division: a saved 1100 gives 50
            // and a saved 1000 gives 44.
            progress = (mFenceSettingInfoBean.getLimits()-200)/18;
        }
        mSeekBar.setProgress(progress);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (nowType.equals(CIRCLE)) {
                    // Zoom falls by one level for every 40 steps of progress, so 0 gives 17.5 and
                    // 80 gives 15.5, which keeps a larger circle in view.
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo((float) (17.5 - i / 40.0));
                    mBaiduMap.animateMapStatus(mapStatusUpdate);
                    if (circle != null) {
                        // Same radius rule as the save, so progress 50 gives 1100.
                        circle.setRadius(i * 18 + 200);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Replaces all overlays with one circle at mCenterPoint, shows the radius controls, adds a
     * fixed centre marker and reverse geocodes the centre for its address.
     */
    private void drawCircleFence() {
        mBaiduMap.clear();
        mLlRadius.setVisibility(View.VISIBLE);
        mViewBottomLine.setVisibility(View.VISIBLE);
        OverlayOptions fenceOption = new CircleOptions()
                .fillColor(FENCE_COLOR).center(mCenterPoint)
                .stroke(new Stroke(2, 0xFFFF4D4F))
                .radius(mSeekBar.getProgress() * 18 + 200);
        circle = (Circle) mBaiduMap.addOverlay(fenceOption);
        drawCenterMarker(false);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterPoint));
    }

    /**
     * Draggable, clickable vertex marker centred on its point; the id in its extra info is its
     * index in polygonList.
     */
    private MarkerOptions createMarkerOptions(LatLng latLng, int id) {
        MarkerOptions options = new MarkerOptions().position(latLng)
                .icon(dragDescriptor)
                .anchor(0.5f, 0.5f)
                .draggable(true)
                .clickable(true);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        options.extraInfo(bundle);
        return options;
    }

    /**
     * Redraws a polygon fence from polygonList, filling the list first when it is empty. It then
     * adds the vertex markers, recentres on their centroid and reverse geocodes that centroid.
     */
    private void drawPolygonFence() {
        mBaiduMap.clear();
        mLlRadius.setVisibility(View.GONE);
        mViewBottomLine.setVisibility(View.GONE);
        if (polygonList.isEmpty()) {
            // When editing a polygon fence, an empty list is filled from the saved paths; a parse
            // error keeps whatever points were read before it.
            if (mFenceSettingInfoBean != null && POLYGON.equals(mFenceSettingInfoBean.getFenceShape())){
                String paths = mFenceSettingInfoBean.getPaths();
                JSONArray polygon = null;
                try {
                    polygon = new JSONArray(paths);
                    for (int i = 0; i < polygon.length(); i++) {
                        JSONObject point = polygon.getJSONObject(i);
                        LatLng latLng = new LatLng(point.getDouble("lat"), point.getDouble("lng"));
                        polygonList.add(latLng);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // Otherwise a starter triangle is built around the centre: centre (30.0, 120.0)
                // gives (29.999, 120.0), (30.001, 119.999) and (30.0, 120.001).
                polygonList.add(new LatLng(mCenterPoint.latitude - 0.001, mCenterPoint.longitude));
                polygonList.add(new LatLng(mCenterPoint.latitude + 0.001, mCenterPoint.longitude - 0.001));
                polygonList.add(new LatLng(mCenterPoint.latitude, mCenterPoint.longitude + 0.001));
            }


        }
        // Fewer than three points cannot enclose an area, so they are drawn as a line.
        if (polygonList.size() >= 3) {
            OverlayOptions polygonOption = new PolygonOptions().points(polygonList)
                    .fillColor(FENCE_COLOR)
                    .stroke(new Stroke(2, 0xFFFF4D4F));
            polygon = (Polygon) mBaiduMap.addOverlay(polygonOption);
        } else {
            OverlayOptions polylineOption = new PolylineOptions().width(5)
                    .color(FENCE_COLOR)
                    .points(polygonList);
            polyline = (Polyline) mBaiduMap.addOverlay(polylineOption);
        }
        drawPolygonMarker();
        // The answer moves the whole polygon so its centre sits on the geocoder's location.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterPoint));
    }

    /**
     * Adds one marker per vertex, numbered by index, and puts the draggable centre marker on the
     * average of the vertices.
     */
    private void drawPolygonMarker() {
        int size = polygonList.size();
        if (size == 0) {
            return;
        }
        // The map clear before this call already removed the old markers, so only the list is
        // reset; afterwards markerList index i again matches polygonList index i.
        markerList.clear();
        double latSum = 0;
        double lngSum = 0;
        for (int i = 0; i < polygonList.size(); i++) {
            LatLng latLng = polygonList.get(i);
            latSum += latLng.latitude;
            lngSum += latLng.longitude;
            Marker marker = (Marker) mBaiduMap.addOverlay(createMarkerOptions(latLng, i));
            markerList.add(marker);
        }
        // The centroid is a plain mean: vertices (30.0, 120.0), (30.002, 120.0) and (30.001,
        // 120.003) give (30.001, 120.001).
        mCenterPoint = new LatLng(latSum / size, lngSum / size);
        drawCenterMarker(true);
    }

    /**
     * Replaces the centre marker at mCenterPoint; it can be dragged and clicked only in polygon
     * mode. Its center tag is what isCenterMarker checks.
     */
    private void drawCenterMarker(boolean isDraggable) {
        if (centerMarker != null) {
            centerMarker.remove();
        }
        MarkerOptions centerMarkerOptions = new MarkerOptions().position(mCenterPoint)
                .icon(centerDescriptor)
                .clickable(isDraggable)
                .draggable(isDraggable);
        Bundle bundle = new Bundle();
        bundle.putString("tag", "center");
        centerMarkerOptions.extraInfo(bundle);
        centerMarker = (Marker) mBaiduMap.addOverlay(centerMarkerOptions);
        zoomAndMove();
    }

    /**
     * Shifts every vertex and its marker by the distance the centre moved. A centre moving from
     * (30.0, 120.0) to (30.002, 120.001) adds 0.002 and 0.001 to each vertex. It needs markerList
     * to match polygonList and polygon to exist.
     */
    private void movePolygonByCenter(LatLng latLng) {
        double latOffset = latLng.latitude - mCenterPoint.latitude;
        double lngOffset = latLng.longitude - mCenterPoint.longitude;
        for (int i = 0; i < polygonList.size(); i++) {
            LatLng vertex = polygonList.get(i);
            LatLng movedVertex = new LatLng(vertex.latitude + latOffset, vertex.longitude + lngOffset);
            polygonList.set(i, movedVertex);
            markerList.get(i).setPosition(movedVertex);
        }
        polygon.setPoints(polygonList);

        mCenterPoint = latLng;
        centerMarker.setPosition(mCenterPoint);
        zoomAndMove();
    }

    /**
     * Fits the camera to the current shape, then centres on mCenterPoint in every mode.
     */
    private void zoomAndMove() {
        MapStatusUpdate mapStatusUpdate;
        switch (nowType) {
            case CIRCLE:
                // Same zoom rule as the slider listener.
                float zoom = (float) (17.5 - mSeekBar.getProgress() / 40.0);
                mapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoom);
                mBaiduMap.animateMapStatus(mapStatusUpdate);
                break;
            case POLYGON:
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng polygonPoint : polygonList) {
                    builder = builder.include(polygonPoint);
                }
                // The bounds of all vertices are fitted into the map view's size less 300 pixels
                // of width and 450 of height.
                mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() - 300, mMapView.getHeight() - 450);
                mBaiduMap.animateMapStatus(mapStatusUpdate);
                break;
        }
        mapStatusUpdate = MapStatusUpdateFactory.newLatLng(mCenterPoint);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * True only for the marker whose extra info holds the tag center; vertex markers carry only an
     * id.
     */
    private boolean isCenterMarker(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        return bundle != null && "center".equals(bundle.get("tag"));
    }

    /**
     * Shows a small add/delete popup 30dp below the tapped vertex and centred on it horizontally.
     */
    private void popMarkerEdit(Marker marker) {
        int width = (int) SizeUtils.dp2px(90);
        int height = (int) SizeUtils.dp2px(40);

        Point point = mBaiduMap.getProjection().toScreenLocation(marker.getPosition());
        View content = getLayoutInflater().inflate(R.layout.layout_marker_edit, null);
        PopupWindow popupWindow = new PopupWindow(content, width, height);
        ImageView ivAdd = content.findViewById(R.id.iv_add);
        ImageView ivDelete = content.findViewById(R.id.iv_delete);
        Bundle bundle = marker.getExtraInfo();
        // The vertex index is captured when the popup opens. The redraw after an add or delete
        // renumbers all markers, so each popup acts only once.
        int id = bundle.getInt("id");
        ivAdd.setOnClickListener(view -> {
            LatLng markerPosition = marker.getPosition();
            LatLng newVertex = new LatLng(markerPosition.latitude - 0.0005, markerPosition.longitude - 0.0005);
            // The new vertex goes right after the tapped one in ring order, 0.0005 degrees
            // south-west of it.
            polygonList.add(id + 1, newVertex);
            drawPolygonFence();
            popupWindow.dismiss();
        });
        ivDelete.setOnClickListener(view -> {
            // Deleting is refused while only three vertices remain, so the fence always stays an
            // area.
            if (polygonList.size() <= 3) {
                ToastUtils.show(this, "多边形顶点个数不能少于3");
            } else {
                polygonList.remove(id);
                drawPolygonFence();
            }
            popupWindow.dismiss();
        });

        popupWindow.setContentView(content);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(mMapView, Gravity.NO_GRAVITY, point.x - width / 2, point.y + (int) SizeUtils.dp2px(30));
    }

    /**
     * Three-level area picker in a bottom popup. The tab list doubles as the level: one tab means
     * a province is being chosen, two a city and three a district.
     */
    private void popAreaChoose() {
        View pop = LayoutInflater.from(SetFenceActivity.this).inflate(R.layout.layout_area, null, false);
        PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, (int) SizeUtils.dp2px(350));
        CommonTabLayout tabLayout = pop.findViewById(R.id.tabLayout);
        RecyclerView rvChoose = pop.findViewById(R.id.rv_choose_area);
        TextView tvSure = pop.findViewById(R.id.tv_sure);
        AreaManage areaManage = new AreaManage(SetFenceActivity.this);
        provinceList = areaManage.getProvinces();
        BaseQuickAdapter adapter = new BaseQuickAdapter<AreaManage.AreaBean, BaseViewHolder>(R.layout.item_area) {
            @Override
            protected void convert(BaseViewHolder holder, AreaManage.AreaBean item) {
                holder.setText(R.id.tv_area, item.getName());
            }
        };
        adapter.setNewInstance(provinceList);
        ArrayList tabEntityList = new ArrayList<>();
        tabEntityList.add(new TabEntity("全部", 0, 0));
        tabLayout.setTabData(tabEntityList);
        tabLayout.setCurrentTab(0);
        // Selecting the newest tab is posted through this handler, so it runs after the current
        // click handling and after setTabData.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                tabLayout.setCurrentTab(msg.what);
                return false;
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Tapping an earlier tab drops the tabs after it and shows that level's list
                // again, so the user can go back up.
                for (int a = tabEntityList.size() - 1; a > i; a--) {
                    tabEntityList.remove(a);
                }
                tabLayout.setTabData(tabEntityList);
                switch (i) {
                    case 0:
                        adapter.setNewInstance(provinceList);
                        break;
                    case 1:
                        adapter.setNewInstance(cityList);
                        break;
                    case 2:
                        adapter.setNewInstance(districtList);
                        break;
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Picking at level one or two adds a tab named after the choice, resets the lower
            // indexes and loads the next level; at level three the district is final.
            switch (tabEntityList.size()) {
                case 1:
                    tabEntityList.add(new TabEntity(provinceList.get(position).getName(), 0, 0));
                    tabLayout.setTabData(tabEntityList);
                    handler.sendEmptyMessage(1);
                    provinceIndex = position;
                    cityIndex = -1;
                    districtIndex = -1;
                    cityList = areaManage.getCities(position);
                    adapter.setNewInstance(cityList);
                    break;
                case 2:
                    tabEntityList.add(new TabEntity(cityList.get(position).getName(), 0, 0));
                    tabLayout.setTabData(tabEntityList);
                    handler.sendEmptyMessage(2);
                    cityIndex = position;
                    districtIndex = -1;
                    districtList = areaManage.getDistricts(provinceIndex, position);
                    adapter.setNewInstance(districtList);
                    break;
                case 3:
                    districtIndex = position;
                    String province = provinceList.get(provinceIndex).getName();
                    String city = cityList.get(cityIndex).getName();
                    String district = districtList.get(districtIndex).getName();
                    // A district pick sets adCode to the district's code, builds mAddress from the
                    // three names and searches for the boundary.
                    adCode = districtList.get(districtIndex).getCode();
                    mAddress = province + city + district;
                    mEtvFenceAddress.setText("地理位置：" + mAddress);
                    sendDistrict(province, city, district);
                    tabEntityList.clear();
                    popupWindow.dismiss();
                    break;
            }
        });

        rvChoose.setLayoutManager(new LinearLayoutManager(SetFenceActivity.this));
        rvChoose.setAdapter(adapter);
        // Confirm saves a coarser choice, the city when one is picked and otherwise the province;
        // with no province picked it only closes the popup.
        tvSure.setOnClickListener(view -> {
            if (provinceList != null && provinceIndex != -1) {
                String province = provinceList.get(provinceIndex).getName();
                if (cityList != null && cityIndex != -1) {
                    adCode = cityList.get(cityIndex).getCode();
                    String city = cityList.get(cityIndex).getName();
                    mAddress = province + city;
                    sendDistrict(province, city, null);
                } else {
                    // Province-level fence: adCode is the province code, and the boundary search
                    // uses only the province name.
                    adCode = provinceList.get(provinceIndex).getCode();
                    mAddress = province;
                    sendDistrict(province,null,null);
                }
                mEtvFenceAddress.setText("地理位置：" + mAddress);
            }
            tabEntityList.clear();
            popupWindow.dismiss();
        });
        popupWindow.setContentView(pop);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(mMapView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the district search from the names and shows a loading dialog, which the district
     * listener dismisses.
     */
    private void sendDistrict(String province,String cityName,String districtName) {
        DistrictSearchOption districtSearchOption = new DistrictSearchOption();
        if (cityName!=null){
            // A city entry named 市辖区 is searched by the province name instead. The district name
            // is used only together with a city.
            if (cityName.equals("市辖区")&&province!=null){
                districtSearchOption.cityName(province);
            }else if (!cityName.equals("市辖区")){
                districtSearchOption.cityName(cityName);

            }
            if (districtName!=null){
                districtSearchOption.districtName(districtName);
            }
        }else {
            if (province!=null){
                districtSearchOption.cityName(province);

            }
        }
        districtSearch.searchDistrict(districtSearchOption);

        LoadingManager.getInstance().showLoading(this);
    }

    /**
     * Shows the selected plates joined with commas after the fixed label, so plates P1 and P2 show
     * as P1,P2; an empty selection leaves the label bare.
     */
    private void setLicenseText() {
        if (!mSelectedLicenseList.isEmpty()) {
            String licenseText = "";
            for (String plate : mSelectedLicenseList) {
                if (TextUtils.isEmpty(licenseText)) {
                    licenseText = plate;
                } else {
                    licenseText = licenseText + "," + plate;
                }
            }
            mTvSelectVehicle.setText("选择车辆：" + licenseText);
        } else {
            mTvSelectVehicle.setText("选择车辆：");
        }
    }

    /**
     * Creates the geocoder shared by search, map taps and location fixes, then starts the first
     * lookup.
     */
    private void initGeo() {
        mGeoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A forward geocode only supplies a point. The reverse lookup it starts is what
                // moves the fence and sets the address.
                if (geoCodeResult != null && geoCodeResult.getLocation() != null) {
                    mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(geoCodeResult.getLocation()));
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Circle: the centre jumps to the answer's location. Polygon: the shape moves
                    // so its centre sits there. District: only the label is refreshed with the
                    // current mAddress.
                    switch (nowType) {
                        case CIRCLE:
                            mCenterPoint = reverseGeoCodeResult.getLocation();
                            mAddress = reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription();
                            // An answer before the map has drawn the circle: drawCircleFence uses this centre.
                            if (circle == null) break;
                            circle.setCenter(mCenterPoint);
                            centerMarker.setPosition(mCenterPoint);
                            zoomAndMove();
                            break;
                        case POLYGON:
                            mAddress = reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription();
                            // An answer before the map has drawn the polygon: drawPolygonFence asks again.
                            if (polygon == null) break;
                            movePolygonByCenter(reverseGeoCodeResult.getLocation());
                            break;
                    }
                    mEtvFenceAddress.setText("地理位置：" + mAddress);
                }
            }
        };
        mGeoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
        // With no centre yet, a location fix is requested once permission is granted; otherwise
        // the given centre is reverse geocoded for its address.
        if (mCenterPoint == null) {
            new PermissionUtils().getLocationPermission(this, new PermissionUtils.PermissionCallBack() {
                @Override
                public void onHasPermission() {
                    location();

                }
            });
        } else {
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterPoint));
        }
    }

    /**
     * Decodes a drawable and scales it by 20dp over its width in both directions. The result is
     * placed 10dp in from each edge of a bitmap 20dp larger in each direction.
     */
    private BitmapDescriptor getBitmapDescriptor(int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        float xScale = SizeUtils.dp2px(20) / bitmap.getWidth();
        float yScale = SizeUtils.dp2px(20) / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(xScale, yScale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.setHasAlpha(true);
        // pad the scaled icon with a transparent margin
        Bitmap paddedBitmap = Bitmap.createBitmap((int) (bitmap.getWidth() + SizeUtils.dp2px(20)), (int) (bitmap.getHeight() + SizeUtils.dp2px(20)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paddedBitmap);
        canvas.drawBitmap(bitmap, SizeUtils.dp2px(10), SizeUtils.dp2px(10), null);
        return BitmapDescriptorFactory.fromBitmap(paddedBitmap);
    }

    /**
     * Starts a one-shot location request in bd09ll coordinates; the fix arrives in
     * MyLocationListener.
     */
    private void location() {
        try {
            mLocationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        //设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        //设置是否需要地址信息
        option.setIsNeedAddress(true);
        //仅定位一次
        option.setScanSpan(0);
        // With Wi-Fi permission the high-accuracy mode is used, and otherwise device sensors only.
        new PermissionUtils().getWifiPermission(this, new PermissionUtils.PermissionCallBack() {
            @Override
            public void onHasPermission() {
                option.setWifiCacheTimeOut(5 * 60 * 1000);
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            }

            @Override
            public void onNoPermission(Context context, String permission) {
                super.onNoPermission(context, permission);
                option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);

            }
        });
        //设置是否需要设备方向结果
        option.setNeedDeviceDirect(true);
        // Normal my-location display without direction following and with no custom icon.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, null);
        mBaiduMap.setMyLocationConfiguration(config);

        mLocationClient.setLocOption(option);
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS or network fixes are used. The fix is reverse geocoded to move the fence,
            // the camera jumps to it, and the client stops after this first good fix.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
                navigateTo(location);
                mLocationClient.stop();
            }
        }
    }

    /**
     * Centres the camera on the fix, zooms to 16.5 and shows the my-location indicator there.
     */
    private void navigateTo(BDLocation location) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        mBaiduMap.animateMapStatus(update);
        update = MapStatusUpdateFactory.zoomTo(16.5f);
        mBaiduMap.animateMapStatus(update);

        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
        locationBuilder.latitude(location.getLatitude());
        locationBuilder.longitude(location.getLongitude());
        mBaiduMap.setMyLocationData(locationBuilder.build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs its lifecycle calls forwarded from the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location updates stop whenever the screen is hidden.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // Overlays are cleared before the map view is destroyed, and the geocoder is released
        // after that.
        mBaiduMap.clear();
        mMapView.onDestroy();
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        // The district answers feed the executor, so the search ends before it.
        if (districtSearch != null) {
            districtSearch.destroy();
        }
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdown();
        }
    }
}
