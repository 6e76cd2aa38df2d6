/*
 * Lets the user place a circular fence on a Baidu map and save it for one or more vehicle plates.
 * The centre can come from a point passed in, from a device location fix, from a map tap or from
 * an address search. Each of these routes ends in a reverse geocode, whose callback sets
 * mCurrentPoint, fills the address label and redraws the marker and circle. The seek bar sets the
 * radius, and the car popup sets the plate list held in reqSaveFence. The save button checks these
 * inputs, posts them as JSON, and goes back on success. initView, called from onCreateView, must
 * run before onLazyInitView, which uses the geocoder and views it sets up.
 */
package com.lanroza.tuhu.navigation.fragment.Other;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.adapter.FenceCarsEntity;
import com.lanroza.tuhu.common.adapter.MultSelectPopAdapter;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.FenceNameInputPop;
import com.lanroza.tuhu.common.view.MultSelectPop;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqSaveFence;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResGetCars.ResGetCarsByGroupId;
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the map click listener and the seek bar listener in initView, so map taps
 * and radius changes arrive through the overrides below.
 */
public class SetFenceFragment extends BaseBackFragment implements BaiduMap.OnMapClickListener, SeekBar.OnSeekBarChangeListener {


    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView tv_address;
    private TextView tv_carplt;
    private GeoCoder geoCoder;
    private LocationClient mLocationClient;
    private ImageView locationImg;
    /**
     * Centre of the fence, and the only coordinate that is saved. It is null until an argument, a
     * tap or a geocode result sets it, and save refuses to run while it is null.
     */
    private LatLng mCurrentPoint;
    private String plt;

    MultSelectPopAdapter mAdapter;
    /**
     * Rows for the car popup. They are filled asynchronously by getCarsData, and each row's
     * selected state is toggled from the popup.
     */
    List<FenceCarsEntity> mCarsData = new ArrayList<>();
    MultSelectPop multSelectPop;
    /**
     * Request object that is built up over the screen's life. Its plate list is the same
     * selectPlts instance that the popup's confirm button rewrites.
     */
    ReqSaveFence reqSaveFence = new ReqSaveFence();
    List<String> selectPlts = new ArrayList<>();
    private TextView selects, fence_name;
    private LinearLayout edit_fence_name;
    private TextView save_tv;
    private CheckBox in_tv, out_tv;
    private TextView search_tv;
    private EditText search_et;
    FenceNameInputPop fenceNameInputPop;
    private EditText fence_name_et;
    private SeekBar seek_radius;
    /**
     * Last circle overlay drawn by a geocode callback, kept so the seek bar can resize it in
     * place.
     */
    private Circle mCircle;

    /**
     * 新建电子围栏，以指定坐标为中心
     */
    public static SetFenceFragment newInstance(String plt, LatLng currentPoint) {

        // Stores the plate and the centre point as arguments, which onCreate reads back. A
        // supplied point makes lazy init reverse-geocode it instead of starting location.
        Bundle args = new Bundle();
        SetFenceFragment fragment = new SetFenceFragment();
        args.putString("plt", plt);
        args.putParcelable("point", currentPoint);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 新建电子围栏，以当前定位为中心
     */
    public static SetFenceFragment newInstance(String plt) {
        // With no point argument, mCurrentPoint stays null and onLazyInitView falls back to a
        // location fix.
        Bundle args = new Bundle();
        SetFenceFragment fragment = new SetFenceFragment();
        args.putString("plt", plt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, plt and mCurrentPoint both stay null.
        Bundle args = getArguments();
        if (args != null) {
            plt = args.getString("plt");
            mCurrentPoint = args.getParcelable("point");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_fence, container, false);
        // Binds the views before the swipe-back wrapper is applied, so later callbacks find them
        // set.
        initView(view);
        return attachToSwipeBack(view);
    }


    /**
     * Finds the views and creates the geocoder. The geocoder's result listener is only attached in
     * onLazyInitView, so no result can be handled before that.
     */
    private void initView(View view) {
        mMapView = view.findViewById(R.id.bmapView);
        tv_address = view.findViewById(R.id.tv_address);
        tv_carplt = view.findViewById(R.id.tv_carplt); locationImg = view.findViewById(R.id.location_iv);
        locationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a fresh location client through location().
                location();
            }
        });
        selects = view.findViewById(R.id.selects);
        save_tv=view.findViewById(R.id.save_tv);
        fence_name = view.findViewById(R.id.fence_name);
        edit_fence_name = view.findViewById(R.id.edit_fence_name);
        in_tv = view.findViewById(R.id.in_tv);
        out_tv = view.findViewById(R.id.out_tv);
        search_tv = view.findViewById(R.id.search_tv);
        seek_radius = view.findViewById(R.id.seek_radius);
        search_et = view.findViewById(R.id.search_et);
        seek_radius.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        tv_carplt.setText(plt);
        mBaiduMap = mMapView.getMap();
        geoCoder = GeoCoder.newInstance();
        mBaiduMap.setOnMapClickListener(this);

        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed search text is forward-geocoded, and the answer arrives in
                // onGetGeoCodeResult.
                String address = search_et.getText().toString().trim();
                geoCoder.geocode(new GeoCodeOption().city("").address(address));
            }
        });

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The listener is attached before this method issues its first reverse geocode below, so
        // that first result is not lost.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A null result or any error code only shows a toast, and the map and
                // mCurrentPoint stay unchanged.
                if (geoCodeResult == null||geoCodeResult.error!= SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(_mActivity, "没有该地址", Toast.LENGTH_SHORT).show();
                }else{//获取地理编码结果
                    mBaiduMap.clear();//清除覆盖物
                    LatLng center=geoCodeResult.getLocation();//获取经纬度
                    mCurrentPoint=center;
                    // Asks for a reverse geocode of the found point. That callback clears this
                    // overlay, redraws it and fills the address label, which the forward result
                    // does not do.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
                    OverlayOptions option = new MarkerOptions().position(center).icon(bitmap);
                    mBaiduMap.addOverlay(option);

                    // The circle radius is the seek bar progress plus 200. For example, progress
                    // 300 gives radius 500, the same value that save sends as limits.
                    OverlayOptions cirecleoption = new CircleOptions().fillColor(Color.argb(100, 0, 255, 127)).center(center).stroke(new Stroke(2, Color.argb(200, 60, 179, 113))).radius(seek_radius.getProgress() + 200);
                    // 在地图上添加圆形
                    mCircle = (Circle) mBaiduMap.addOverlay(cirecleoption);
                    MapStatusUpdate center1 = MapStatusUpdateFactory.newLatLng(center);
                    // Centres the map first, then zooms to level 18 in a second animation.
                    mBaiduMap.animateMapStatus(center1);//以动画方式更新地图状态
                    //控制缩放级别
                    MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(18.0f);
                    mBaiduMap.animateMapStatus(zoom);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {//获取反向地理编码结果
                    // Each result clears all overlays, so only one marker and circle are ever
                    // shown. The circle is redrawn at the radius the seek bar shows.
                    mBaiduMap.clear();//清除覆盖物
                    // The label shows the formatted address with the semantic description appended
                    // directly after it.
                    String address=reverseGeoCodeResult.getAddress()+reverseGeoCodeResult.getSematicDescription();
                    tv_address.setText(address);
                    LatLng center=reverseGeoCodeResult.getLocation();//获取经纬度
                    // The point is taken from the reverse geocode result, so after a tap or a
                    // location fix the saved centre is whatever this result reports.
                    mCurrentPoint=center;
                    OverlayOptions option = new MarkerOptions().position(center).icon(bitmap);
                    mBaiduMap.addOverlay(option);

                    OverlayOptions cirecleoption = new CircleOptions().fillColor(Color.argb(100, 0, 255, 127)).center(center).stroke(new Stroke(2, Color.argb(200, 60, 179, 113))).radius(seek_radius.getProgress() + 200);
                    // 在地图上添加圆形
                    mCircle = (Circle) mBaiduMap.addOverlay(cirecleoption);
                    MapStatusUpdate center1 = MapStatusUpdateFactory.newLatLng(center);
                    mBaiduMap.animateMapStatus(center1);//以动画方式更新地图状态
                    //控制缩放级别
                    MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(18.0f);
                    mBaiduMap.animateMapStatus(zoom);

                }
            }
        });
        // Picks the first centre: a device location fix when no point was passed, otherwise a
        // reverse geocode of the given point.
        if (mCurrentPoint == null) {
            location();
        } else {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mCurrentPoint));
        }

        // The popup and adapter must exist before getCarsData, because its callback calls
        // mAdapter.notifyDataSetChanged.
        initCarsPopup();
        getCarsData();

        fenceNameInputPop = new FenceNameInputPop(this);
        fenceNameInputPop.setPopupGravity(Gravity.CENTER);
        // Name input field inside the popup, read when the confirm button is pressed.
        fence_name_et = fenceNameInputPop.findViewById(R.id.fence_name_et);
        fenceNameInputPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fenceNameInputPop.dismiss();
            }
        });
        fenceNameInputPop.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the trimmed input into fence_name, which the save handler reads as the
                // fence name.
                fence_name.setText(fence_name_et.getText().toString().trim());
                fenceNameInputPop.dismiss();
            }
        });
        selects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multSelectPop.showPopupWindow();
            }
        });
        edit_fence_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fenceNameInputPop.showPopupWindow();
            }
        });
        // Only attaches the save click handler; nothing is sent here.
        saveFence();
        // The plate list starts as just the plate passed in, until the car popup's confirm button
        // replaces it.
        selectPlts.add(plt);
        reqSaveFence.setLicensePlateList(selectPlts);
    }

    /**
     * 保存围栏
     */
    private void saveFence() {
        // The save logic runs inside onNoDoubleClick rather than a plain onClick.
        save_tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String fence_name_custom = fence_name.getText().toString().trim();
                // A blank name shows a toast and stops the save.
                if(fence_name_custom.isEmpty()){
                    Toast.makeText(_mActivity,"请输入名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty plate list stops the save without any message, for example after
                // confirming the popup with no car checked.
                if (reqSaveFence.getLicensePlateList().size() == 0) return;
                // 尚未确定围栏中心时不保存
                if (mCurrentPoint == null) return;
                // The address comes from the label that the last reverse geocode filled.
                reqSaveFence.setAddress(tv_address.getText().toString().trim());//地址
                // Maps the two checkboxes to a code: in only gives 0, out only gives 1, both give
                // 2, and neither gives 3.
                if (in_tv.isChecked() && !out_tv.isChecked()) {
                    reqSaveFence.setInAndOutWarning(0);
                } else if (!in_tv.isChecked() && out_tv.isChecked()) {
                    reqSaveFence.setInAndOutWarning(1);
                } else if (in_tv.isChecked() && out_tv.isChecked()) {
                    reqSaveFence.setInAndOutWarning(2);
                } else {
                    reqSaveFence.setInAndOutWarning(3);
                }
                // Coordinates are sent as decimal strings of the bd09ll point.
                reqSaveFence.setLatitude(String.valueOf(mCurrentPoint.latitude));
                reqSaveFence.setLongitude(String.valueOf(mCurrentPoint.longitude));
                // Limits uses the same progress + 200 formula as the drawn circle, so the saved
                // radius matches the map.
                reqSaveFence.setLimits(seek_radius.getProgress() + 200);
                reqSaveFence.setVehicleFenceName(fence_name_custom);

                // The stored token is sent as the X-Access-Token header.
                String token = PreferencesUtil.getString(_mActivity, "TOKEN");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("X-Access-Token", token);
                // Gson serialises the whole reqSaveFence, including the plate list, into the JSON
                // body.
                String strEntity = new Gson().toJson(reqSaveFence);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
                ApiFactory.getRequest()
                        .AddVehicleFence(hashMap, body)

                        .enqueue(new Callback<BaseResponse>() {
                            @Override
                            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                // Code 200 in the body closes the screen. Any other code toasts
                                // the server message. A non-successful HTTP status, or onFailure,
                                // does nothing, so the user stays on the screen.
                                if (response.isSuccessful()) {
                                    if (response.body().getCode() == 200) {
                                        _mActivity.onBackPressed();
                                    } else {
                                        Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<BaseResponse> call, Throwable t) {

                            }
                        });
            }
        });
    }

    /**
     * 获取车辆数据
     */
    private void getCarsData() {
        try {

            // Uses the same token header as the save request.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("X-Access-Token", token);
            ApiFactory.getRequest()
                    .QueryByGroupId("vehicle/vehicle/queryByGroupId?vehicleGroupId=1", hashMap)
                    .enqueue(new Callback<ResGetCarsByGroupId>() {
                        @Override
                        public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {
                            if (response.isSuccessful()) {
                                if (response.body().getCode() == 200) {
                                    // Vehicles without vehicle info are skipped. Each remaining
                                    // plate is added unselected, after any rows already in the
                                    // list.
                                    for (VehicleListBean vehicleListBean : response.body().getResult().getVehicleList()) {
                                        if (vehicleListBean.getVehicleInfo() != null) {
                                            mCarsData.add(new FenceCarsEntity(vehicleListBean.getVehicleInfo().getLicensePlate(), false));
                                        }
                                    }
                                    // Refreshes the popup list after all rows have been appended.
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResGetCarsByGroupId> call, Throwable t) {

                        }
                    });
        } catch (Exception e) {
        }

    }

    /**
     * 初始化车辆列表弹窗
     */
    private void initCarsPopup() {

        // The adapter is built over mCarsData, the same list that getCarsData appends to and that
        // the confirm button scans.
        mAdapter = new MultSelectPopAdapter(mCarsData);
        multSelectPop = new MultSelectPop(_mActivity, mAdapter);
        multSelectPop.setPopupGravity(Gravity.BOTTOM);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Toggles a row by creating an entity with the same plate and the inverted state and
            // passing it to setData at that position. Tapping the row and tapping its car_state
            // child both do the same toggle.
            mAdapter.setData(position, new FenceCarsEntity(mCarsData.get(position).getPlt(), !mCarsData.get(position).isState()));
            mAdapter.notifyItemChanged(position);
        });
        // car_state must be registered as a child click view for the child listener below to fire.
        mAdapter.addChildClickViewIds(R.id.car_state);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.car_state) {
                mAdapter.setData(position, new FenceCarsEntity(mCarsData.get(position).getPlt(), !mCarsData.get(position).isState()));
                mAdapter.notifyItemChanged(position);
            }

        });
        multSelectPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multSelectPop.dismiss();
            }
        });
        multSelectPop.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm rebuilds selectPlts from the checked rows, which drops the initial plate
                // unless it is checked here. For example, three checked rows give the label 共3辆车.
                selectPlts.clear();
                for (FenceCarsEntity fenceCarsEntity : mCarsData) {
                    if (fenceCarsEntity.isState()) {
                        selectPlts.add(fenceCarsEntity.getPlt());
                    }
                }
                tv_carplt.setText("共" + selectPlts.size() + "辆车");
                // Sets the same list instance again, so reqSaveFence sees the rebuilt contents.
                reqSaveFence.setLicensePlateList(selectPlts);
                multSelectPop.dismiss();
            }
        });
    }

    /**
     * Marker icon created when the field is initialised and shared by both geocode callbacks.
     */
    private BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.fence);

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap sets the centre at once; the reverse geocode then redraws the overlays and the
        // address around the point it returns.
        mCurrentPoint = latLng;
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

    }

    /**
     * Taps on points of interest are ignored and do not move the fence.
     */
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    /**
     * 开启定位
     */
    private void location() {
        // Stops any earlier client before replacing it, so repeated taps on the location button do
        // not leave the previous client running.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // bd09ll coordinates match the Baidu map, so the fix can be passed to the geocoder and the
        // map without conversion.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // Wi-Fi cache timeout of 5 * 60 * 1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setNeedDeviceDirect(true);
        // NORMAL mode with direction shown and the default icon, because the icon argument is
        // null.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        mLocationClient.setLocOption(option);
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        // Fixes arrive in MyLocationListener.onReceiveLocation.
        mLocationClient.start();
    }

    /**
     * Centres the map on the fix, zooms to 18 and shows the location dot. The fence itself is
     * drawn separately by the reverse geocode callback.
     */
    private void navigateTo(BDLocation location) {

        MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        mBaiduMap.animateMapStatus(center);//以动画方式更新地图状态
        //控制缩放级别
        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.animateMapStatus(zoom);
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(location.getLatitude());
        builder.longitude(location.getLongitude());
        MyLocationData locationData = builder.build();
        mBaiduMap.setMyLocationData(locationData);

    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Only GPS and network fixes are used; any other location type is ignored and leaves
            // the map unchanged.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
                navigateTo(location);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Zoom is 18 - radius / 600 using integer division. Radii from 200 to 599 keep zoom 18,
        // and progress 1000 gives radius 1200, which gives zoom 16. The zoom changes even before
        // any circle exists.
        int radius = i + 200;
        // 缩放地图
        MapStatusUpdate zoom2 = MapStatusUpdateFactory.zoomTo(18 - radius / 600);
        mBaiduMap.animateMapStatus(zoom2);
        // Before the first geocode result there is no circle to resize, so only the zoom is
        // applied.
        if (mCircle == null) {
            return;
        }
        mCircle.setRadius(radius);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDestroy() {
        // Stops location updates and destroys the geocoder, then clears the overlays before
        // destroying the map view.
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        mBaiduMap.clear();
        mMapView.onDestroy();

    }
}
