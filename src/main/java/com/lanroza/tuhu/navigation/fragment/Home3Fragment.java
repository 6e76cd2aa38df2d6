/*
 * Shows the vehicles of a chosen group as rotated markers on a Baidu map, with a searchable plate
 * list, a group picker and a bottom popup of per-car details and actions. getCarsData loads a
 * group into mCarData keyed by plate and rebuilds every marker and list row through initMarks,
 * addMarks and setMarkerData. UpdateCarsData, run every 9 s by mRunnable while the screen is
 * visible, fetches into mTempCarData and only moves the existing markers. mGroupId, mCurrentPlt
 * and the two plate lists are shared by all handlers, and replies for a group that is no longer
 * selected are dropped. Location fixes fill selfPosition, which the distance readout and the
 * navigation choices depend on.
 */
package com.lanroza.tuhu.navigation.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseMainFragment;
import com.lanroza.tuhu.common.GpsToBaidu;
import com.lanroza.tuhu.common.adapter.HomeGroupAdapter;
import com.lanroza.tuhu.common.adapter.ListPopupAdapter;
import com.lanroza.tuhu.common.entity.HomeGroupEntity;
import com.lanroza.tuhu.common.utils.BaiduMapUtil;
import com.lanroza.tuhu.common.utils.ImageUtil;
import com.lanroza.tuhu.common.utils.MapUtil;
import com.lanroza.tuhu.common.utils.NotificationUtil;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.HomeCarInfoPop;
import com.lanroza.tuhu.common.view.HomeGroupPopupWindow;
import com.lanroza.tuhu.common.view.ListCommonPopup;
import com.lanroza.tuhu.common.view.PrivacyDialog;
import com.lanroza.tuhu.navigation.adapter.HomeCarsAdapter;
import com.lanroza.tuhu.navigation.adapter.entity.DeviceInfoData;
import com.lanroza.tuhu.navigation.adapter.entity.HomeCarsEntity;
import com.lanroza.tuhu.navigation.fragment.Other.CheckParkingFragment;
import com.lanroza.tuhu.navigation.fragment.Other.DeviceInfoFragment;
import com.lanroza.tuhu.navigation.fragment.Other.SetFenceFragment;
import com.lanroza.tuhu.navigation.fragment.Other.TrackFragment;
import com.lanroza.tuhu.navigation.model.HomeCarEntity;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResCarGroup;
import com.lanroza.tuhu.network.model.Response.ResGetCars.GpsInfoBean;
import com.lanroza.tuhu.network.model.Response.ResGetCars.GpsStatusInfoBean;
import com.lanroza.tuhu.network.model.Response.ResGetCars.ResGetCarsByGroupId;
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleInfoBean;
import com.lanroza.tuhu.network.model.Response.ResGetCars.VehicleListBean;
import com.lanroza.tuhu.trace.ShowCarTraceFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页（地图视图）-mainFragment
 */

public class Home3Fragment extends BaseMainFragment implements View.OnClickListener {

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    ImageView mRefreshIv;
    ImageView layerSwitch;
    ImageView traffic;
    ImageView showCarNum;
    TextView all_group;
    TextView mShowAllTv;
    ImageView locationImg;

    /**
     * Plate list; its rows come from mCarsListPopData through mPopCarAdapter.
     */
    private RecyclerView mPopCarRecycle;
    private HomeCarsAdapter mPopCarAdapter;
    /**
     * Bottom popup for the selected car. initShowPop recreates it on every onResume, and the trace
     * and track actions read its plate text back.
     */
    private HomeCarInfoPop homeCarInfoPop;
    private LocationClient mLocationClient;//定位
    private GeoCoder geoCoder;//获取经纬数据
    //key：车牌号
    private HashMap<String, HomeCarEntity> mCarData = new HashMap<>();
    /**
     * Results of the latest poll, keyed by plate. UpdateInitMarks looks up each mCarData plate
     * here, and a plate missing from this map has its marker moved to (0, 0).
     */
    private HashMap<String, HomeCarEntity> mTempCarData = new HashMap<>();
    /**
     * Group whose cars are shown. "1" is also the id of the first, all-groups entry built in
     * getGroupData, so the default and picker position 0 send the same request. Response callbacks
     * compare their own groupId with this field to drop stale results.
     */
    private String mGroupId = "1";
    /**
     * Rows currently visible in the plate list, filtered by the search text. The list is handed to
     * the adapter in initCars, so the code edits it in place and then notifies the adapter. The
     * selection handlers clear every other flag before setting one, and the flag marks
     * mCurrentPlt.
     */
    private List<HomeCarsEntity> mCarsListPopData = new ArrayList<>();
    /**
     * Unfiltered copy of every loaded plate, each entry with the flag false. Search filtering
     * always rebuilds mCarsListPopData from this copy.
     */
    private List<HomeCarsEntity> mCarsListPopStaticData = new ArrayList<>();
    /**
     * Details of the selected car. initDeviceData and the reverse geocoder fill it, and the device
     * info action hands it over.
     */
    private DeviceInfoData mDeviceInfoData = new DeviceInfoData();
    TextView showTranceTv;
    TextView showCarInfoTv;
    TextView navi_tv;
    TextView track;
    TextView check_park;
    TextView set_fence;
    TextView order_tv;
    /**
     * Plate of the selected car, or "" when none is selected. While it is non-empty, each poll
     * response recentres the map on that car and refreshes the popup.
     */
    private String mCurrentPlt = "";
    private HomeGroupPopupWindow groupPopupWindow;
    private List<HomeGroupEntity> groupDatas = new ArrayList<>();
    /**
     * Marker positions from the last rebuild or poll. The show-all action fits the camera to the
     * ones that pass its zero check.
     */
    private List<LatLng> mMarkerPoints = new ArrayList<>();
    private HomeGroupAdapter mListPopupAdapter;
    private BitmapDescriptor bitmapDescriptor = null;
    /**
     * When true, markers are labelled with the vehicle number, falling back to the plate when the
     * number is null or empty. The label is drawn into the marker bitmap, so changing this flag
     * needs a full reload.
     */
    private boolean showNum = false;
    /**
     * Device position from the last accepted GPS or network fix. It stays null until one arrives,
     * and the distance readout and navigation need it.
     */
    private LatLng selfPosition;
    private EditText search_et;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment, and mRunnable runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Reposts itself every 9 s (9 * 1000 = 9000 ms), so only removeCallbacks ends the chain. Each
     * extra postDelayed without a prior removeCallbacks starts a second chain polling in parallel,
     * which is why the group and plate-toggle handlers remove before they post. Each poll moves
     * the existing markers and leaves the camera where the user put it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // mGroupId is read at run time, so a group change between polls is picked up without
            // restarting the chain.
            UpdateCarsData(mGroupId);
            mHandler.postDelayed(this, 9 * 1000);
        }
    };

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static Home3Fragment newInstance() {
        Bundle args = new Bundle();
        Home3Fragment fragment = new Home3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, then wires the views and the map before
        // returning the view.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        initView(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Looks up the map controls and the search box and routes their clicks to onClick. mBaiduMap
     * must be fetched before initialMap, which uses it.
     */
    private void initView(View view) {
        mMapView = view.findViewById(R.id.bmapView);
        all_group = view.findViewById(R.id.all_group_tv);
        mPopCarRecycle = view.findViewById(R.id.cars_recycle);
        mRefreshIv = view.findViewById(R.id.refresh_iv);
        layerSwitch = view.findViewById(R.id.layer_switch_iv);
        traffic = view.findViewById(R.id.traffic_iv);
        showCarNum = view.findViewById(R.id.show_carplt_iv);
        mShowAllTv = view.findViewById(R.id.show_all_tv);
        search_et = view.findViewById(R.id.search_et);

        layerSwitch.setOnClickListener(this);
        traffic.setOnClickListener(this);
        showCarNum.setOnClickListener(this);
        mShowAllTv.setOnClickListener(this);
        all_group.setOnClickListener(this);
        mRefreshIv.setOnClickListener(this);
        mBaiduMap = mMapView.getMap();
        locationImg = view.findViewById(R.id.location_iv);
        initialMap();
        locationImg.setOnClickListener(this);

        //隐藏地图SDK中的LOGO信息图标
        View child = mMapView.getChildAt(4);
        // ViewGroup.getChildAt returns null when the index is past the last child, hence the
        // check.
        if (child != null) {
            child.setVisibility(View.INVISIBLE);
        }
    }

    private void initialMap() {
        // Turns on the my-location layer that both location listeners feed, then starts the view
        // at zoom 18.
        mBaiduMap.setMyLocationEnabled(true);

        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18f);
        mBaiduMap.animateMapStatus(msu);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //位置初始化
        location(1);
        //初始化右上角车辆信息布局
        initCars();
        //初始化显示车辆信息布局
        initShowPop();
        //初始化通知
        noti();
        //搜索框
        search();

    }

    @Override
    public void onSupportVisible() {
        // Each time the screen becomes visible, reloads the groups and the current group's cars,
        // then schedules the first poll 9 s (9 * 1000 = 9000 ms) later.
        super.onSupportVisible();
        //获取分组信息
        getGroupData();
        //获取车辆信息
        getCarsData(mGroupId);

        // Posted without a prior removeCallbacks. The removal in onSupportInvisible is what ends
        // the chain when the screen is hidden.
        mHandler.postDelayed(mRunnable, 9 * 1000);
    }

    @Override
    public void onSupportInvisible() {
        // Stops polling while hidden. A reply already in flight still runs its callback.
        super.onSupportInvisible();
        //停止获取车辆信息
        mHandler.removeCallbacks(mRunnable);
    }

    private void noti() {
        // Builds the two-button dialog only when NotificationUtil reports notifications as off;
        // otherwise nothing is shown.
        boolean notifySetStatus = NotificationUtil.checkNotifySetting(_mActivity);
        if (!notifySetStatus) {
            PrivacyDialog dialog = new PrivacyDialog(_mActivity, "通知权限", "尚未开启通知权限，点击去开启");
            TextView btn_exit = dialog.findViewById(R.id.btn_exit);
            TextView btn_enter = dialog.findViewById(R.id.btn_enter);
            btn_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btn_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the app's notification settings, filling both the Settings package
                    // extra and the plain app_package/app_uid keys. If startActivity throws, for
                    // example because no activity handles the action, the catch falls back to the
                    // app details screen. The dialog is dismissed either way.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, AmsGlobalHolder.getPackageName());
                        intent.putExtra("android.intent.extra.CHANNEL_ID", _mActivity.getApplicationInfo().uid);

                        intent.putExtra("app_package", AmsGlobalHolder.getPackageName());
                        intent.putExtra("app_uid", _mActivity.getApplicationInfo().uid);
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", AmsGlobalHolder.getPackageName(), null));
                        startActivity(intent);
                    }

                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void search() {

        // Filters the plate list live as the user types. Only onTextChanged does any work.
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the visible rows from mCarsListPopStaticData on every keystroke. An
                // empty box restores all plates. Otherwise a plate is kept when it contains the
                // typed text anywhere, case-sensitive: "A12" keeps "XA123" but not "xa123". The
                // selected plate gets a fresh entry with the flag set, because static entries
                // always carry false.
                mCarsListPopData.clear();
                if (s.toString().isEmpty()) {
                    for (HomeCarsEntity data : mCarsListPopStaticData) {
                        if (data.getCarName().equals(mCurrentPlt)) {
                            data = new HomeCarsEntity(data.getCarName(), true);
                        }
                        mCarsListPopData.add(data);
                    }
                } else {
                    for (HomeCarsEntity data : mCarsListPopStaticData) {
                        if (data.getCarName().contains(s)) {
                            if (data.getCarName().equals(mCurrentPlt)) {
                                data = new HomeCarsEntity(data.getCarName(), true);
                            }
                            mCarsListPopData.add(data);
                        }
                    }
                }

                mPopCarAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /*
     *获取车辆信息
     * */
    private void getCarsData(String groupId) {
        // All three collections are emptied before the request. They are refilled only in a
        // successful 200 response, so on failure or any other code the map list stays empty until
        // the next full load (refresh, group change or return to the screen). Exceptions thrown
        // while building the call are swallowed.
        try {
            mCarData.clear();
            mCarsListPopData.clear();
            mCarsListPopStaticData.clear();
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> heads = new HashMap<>();
            heads.put("X-Access-Token", token);
            String groupUrl = "vehicle/vehicle/queryByGroupId?vehicleGroupId=" + groupId;
            // The group id goes into the query string of a relative path, and the token read from
            // preferences is sent in the X-Access-Token header.
            Call<ResGetCarsByGroupId> call = ApiFactory.getRequest().QueryByGroupId(groupUrl, heads);

            call.enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {
                    // The spinner is stopped before the stale check, so a reply for a group that
                    // is no longer selected still ends the refresh animation.
                    mRefreshIv.clearAnimation();
                    // Drops replies for a group that was replaced while this request was in
                    // flight. The group picker changes mGroupId before it sends its new load.
                    if (!groupId.equals(mGroupId)) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            // Cleared again because another load for the same group may have
                            // filled these collections since this request began.
                            mCarData.clear();
                            mCarsListPopData.clear();
                            mCarsListPopStaticData.clear();
                            List<VehicleListBean> data = response.body().getResult().getVehicleList();

                            for (VehicleListBean car : data) {
                                VehicleInfoBean vehicleInfo = car.getVehicleInfo();
                                GpsInfoBean gpsInfo = car.getGpsInfo();
                                GpsStatusInfoBean gpsStatusInfo = car.getGpsStatusInfo();
                                HomeCarEntity homeCarEntity = new HomeCarEntity();
                                homeCarEntity.setVehicleInfo(vehicleInfo);
                                homeCarEntity.setGpsInfo(gpsInfo);
                                homeCarEntity.setGpsStatusInfo(gpsStatusInfo);
                                // Keyed by licence plate, so when two vehicles share a plate only
                                // the later one is kept.
                                mCarData.put(vehicleInfo.getLicensePlate(), homeCarEntity);
                            }

                            //初始化车辆marker
                            initMarks();
                            // initMarks refilled mCarsListPopData with every plate. When the
                            // search box has text, the visible rows are filtered again here with
                            // the same contains test the watcher uses.
                            String filter = search_et.getText().toString();
                            if (!filter.isEmpty()) {
                                mCarsListPopData.clear();
                                for (HomeCarsEntity entity : mCarsListPopStaticData) {
                                    if (entity.getCarName().contains(filter)) {
                                        mCarsListPopData.add(new HomeCarsEntity(entity.getCarName(), entity.getCarName().equals(mCurrentPlt)));
                                    }
                                }
                            }
                            mPopCarAdapter.notifyDataSetChanged();
                            // Refreshes the popup data and recentres on a plate that is still
                            // selected. setShowPopData returns without change when that plate is
                            // not in the new data.
                            if (!mCurrentPlt.isEmpty()) {
                                setShowPopData(mCurrentPlt);
                            }

                        }
                    }

                }

                @Override
                public void onFailure(Call<ResGetCarsByGroupId> call, Throwable t) {
                    // Only transport failures reach onFailure and show the toast. An unsuccessful
                    // HTTP status or a code other than 200 ends silently in onResponse.
                    mRefreshIv.clearAnimation();
                    Toast.makeText(_mActivity, "获取车辆信息失败请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }

    }

    /*
     *更新车辆信息
     * */
    private void UpdateCarsData(String groupId) {
        // Calls the same endpoint as getCarsData but writes into mTempCarData. mCarData, both
        // lists and the map overlays are left in place; only marker positions change.
        try {
            mTempCarData.clear();
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            Map<String, String> heads = new HashMap<>();
            heads.put("X-Access-Token", token);
            String groupUrl = "vehicle/vehicle/queryByGroupId?vehicleGroupId=" + groupId;
            Call<ResGetCarsByGroupId> call = ApiFactory.getRequest().QueryByGroupId(groupUrl, heads);

            call.enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {
                    // Same stale-group guard as getCarsData.
                    if (!groupId.equals(mGroupId)) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            List<VehicleListBean> data = response.body().getResult().getVehicleList();

                            for (VehicleListBean car : data) {
                                VehicleInfoBean vehicleInfo = car.getVehicleInfo();
                                GpsInfoBean gpsInfo = car.getGpsInfo();
                                GpsStatusInfoBean gpsStatusInfo = car.getGpsStatusInfo();
                                HomeCarEntity homeCarEntity = new HomeCarEntity();
                                homeCarEntity.setVehicleInfo(vehicleInfo);
                                homeCarEntity.setGpsInfo(gpsInfo);
                                homeCarEntity.setGpsStatusInfo(gpsStatusInfo);
                                mTempCarData.put(vehicleInfo.getLicensePlate(), homeCarEntity);
                            }

                            //更新车辆marker
                            UpdateInitMarks();
                            mPopCarAdapter.notifyDataSetChanged();
                            // With a plate selected, every poll reply calls setShowPopData, which
                            // recentres at zoom 18 and starts a reverse geocode about once every 9
                            // s.
                            if (!mCurrentPlt.isEmpty()) {
                                setShowPopData(mCurrentPlt);
                            }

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

    /*
    * 初始化车辆信息marker
    * */
    private void initMarks() {
        // Removes every overlay before rebuilding, so markers from a previous group or label mode
        // do not remain.
        mBaiduMap.clear();
        mMarkerPoints.clear();
        // Every car in mCarData gets a marker and a list row through addMarks, in HashMap
        // iteration order, so list order does not follow server order.
        for (Map.Entry<String, HomeCarEntity> homeCar : mCarData.entrySet()) {
            VehicleInfoBean vehicleInfo = homeCar.getValue().getVehicleInfo();
            GpsInfoBean gpsInfo = homeCar.getValue().getGpsInfo();
            // Position fields are divided by 1800000.0 and then passed through GpsToBaidu.wgs2bd;
            // for example, 54000000 / 1800000.0 = 30.0 before conversion. The same arithmetic
            // recurs wherever a car position is used.
            double lat = gpsInfo.getLatitude() / 1800000.0;
            double lng = gpsInfo.getLongitude() / 1800000.0;

            LatLng latLng;
            double[] gcjLatLng = GpsToBaidu.wgs2bd(lat, lng);
            latLng = new LatLng(gcjLatLng[0], gcjLatLng[1]);
            mMarkerPoints.add(latLng);
            // Stored on the entity so the camera code and UpdateInitMarks can read it.
            homeCar.getValue().setPoint(latLng);
            addMarks(gpsInfo.getGpsDirectionValue(), vehicleInfo.getLicensePlate(), latLng, vehicleInfo.getVehicleTypeIcon(), vehicleInfo.getVehicleNumber());
        }

        List<LatLng> allMarkers = new ArrayList<>();
        for (LatLng latLng : mMarkerPoints) {
            // The int cast truncates toward zero. Any point with a latitude or longitude strictly
            // between -1 and 1 is therefore left out of the bounds, not only exact zeros; for
            // example, (0.7, 116.4) is skipped.
            if ((int) latLng.latitude == 0 || (int) latLng.longitude == 0) {
            } else {
                allMarkers.add(latLng);
            }
        }


        BaiduMapUtil baiduMapUtil = new BaiduMapUtil();
        // Fits the camera to the remaining points. The zoomTo(12f) update that follows is animated
        // after the fit.
        MapStatusUpdate msu = baiduMapUtil.setLatLngBounds(allMarkers, mMapView);
        mBaiduMap.animateMapStatus(msu);

        MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(12f);
        mBaiduMap.animateMapStatus(msu1);
    }

    /*
     * 更新车辆信息marker
     * */
    private void UpdateInitMarks() {
        // Walks the plates of the last full load, not the poll. A car that appears only in the
        // poll gets no marker until the next full load.
        mMarkerPoints.clear();
        for (Map.Entry<String, HomeCarEntity> homeCar : mCarData.entrySet()) {
            HomeCarEntity tempData = mTempCarData.get(homeCar.getKey());
            // Default when the plate is missing from the poll or has no GPS info; in that case the
            // marker is moved to (0, 0).
            LatLng latLng = new LatLng(0, 0);
            if (tempData != null) {
                VehicleInfoBean vehicleInfo = null;
                GpsInfoBean gpsInfo = tempData.getGpsInfo();
                vehicleInfo = tempData.getVehicleInfo();
                float rotate = 0;
                if (gpsInfo != null) {
                    double lat = gpsInfo.getLatitude() / 1800000.0;
                    double lng = gpsInfo.getLongitude() / 1800000.0;

                    latLng = null;
                    double[] gcjLatLng = GpsToBaidu.wgs2bd(lat, lng);
                    latLng = new LatLng(gcjLatLng[0], gcjLatLng[1]);
                    rotate = gpsInfo.getGpsDirectionValue();
                }

                if (vehicleInfo != null) {
                    int carImgType = ImageUtil.SelectCarImgType(vehicleInfo.getVehicleTypeIcon());
                }
            }

            mMarkerPoints.add(latLng);
            homeCar.getValue().setPoint(latLng);
            // Moves the marker created in setMarkerData instead of adding a new overlay.
            homeCar.getValue().getMarker().setPosition(latLng);
            Marker marker = homeCar.getValue().getMarker();

            final View view = marker.getInfoWindow() != null ? marker.getInfoWindow().getView() : null;


            // For the selected plate, the camera pans to its new point at zoom 16. UpdateCarsData
            // then calls setShowPopData, which zooms to 18.
            if (mCurrentPlt.equals(homeCar.getKey())) {
                if (mCarData.get(mCurrentPlt) == null || mCarData.get(mCurrentPlt).getPoint() == null) {
                    break;
                }
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(mCarData.get(mCurrentPlt).getPoint());
                mBaiduMap.animateMapStatus(msu);
                MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(16f);
                mBaiduMap.animateMapStatus(msu1);
            }
        }

    }

    /*
    * 添加marker数据
    * */
    private void addMarks(float rotate, String key, LatLng latLng, String type, String vehicleNumber) {
        // Maps the icon type string to a drawable resource id through ImageUtil.
        int carImgType = ImageUtil.SelectCarImgType(type);
        // The visible row is flagged when it is the selected plate. The static copy is always
        // unflagged, so the search watcher can set the flag again.
        if (mCurrentPlt.equals(key)) {
            mCarsListPopData.add(new HomeCarsEntity(key, true));
        } else {
            mCarsListPopData.add(new HomeCarsEntity(key, false));
        }

        mCarsListPopStaticData.add(new HomeCarsEntity(key, false));
        setMarkerData(latLng, rotate, key, type, vehicleNumber, carImgType);

    }

    /*
    * 设置markerdata
    * */
    private void setMarkerData(LatLng latLng, float rotate, String key, String type, String vehicleNumber, int carImgType) {
        // Each marker icon is rendered from a freshly inflated layout holding the car image and a
        // label.
        View view = _mActivity.getLayoutInflater().inflate(R.layout.marker, null);
        TextView markTxt;
        ImageView markImg;
        markTxt = view.findViewById(R.id.markTxt);
        markImg = view.findViewById(R.id.markImg);
        // The GPS heading rotates only the image, not the label.
        markImg.setRotation(rotate);
        if (showNum) {
            if (vehicleNumber != null && !vehicleNumber.isEmpty()) {
                markTxt.setText(vehicleNumber);
            } else {
                markTxt.setText(key);
            }
        } else {
            markTxt.setText(key);
        }

        markImg.setImageResource(carImgType);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);

        // flat(true) lays the icon on the map plane, and the 0.5/0.5 anchor centres the icon on
        // the car's position.
        MarkerOptions markerOptions = new MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(descriptor)
                .position(latLng);

        Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
        // Only an existing mCarData entry keeps the marker. UpdateInitMarks reads it back through
        // getMarker to move it.
        HomeCarEntity homeCarEntity = mCarData.get(key);
        if (homeCarEntity == null) {
            homeCarEntity = new HomeCarEntity();
        } else {
            homeCarEntity.setMarker(marker);
        }

        // The plate stored under "info" is how the click listener identifies the car; "carimg"
        // holds the icon type string.
        Bundle bundle = new Bundle();
        bundle.putString("info", key);
        bundle.putString("carimg", type);
        marker.setExtraInfo(bundle);

        // The listener reads the plate from whichever marker was tapped, so it works no matter
        // which setMarkerData call registered it. A tap starts a poll, selects the plate, fills
        // the popup and shows it. Returning true consumes the tap.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                UpdateCarsData(mGroupId);
                Bundle bd = marker.getExtraInfo();
                if (bd != null) {
                    String msg = bd.getString("info");
                    mCurrentPlt = msg;
                    homeCarInfoPop.setPltTv(msg);
                    setShowPopData(msg);

                    if (!homeCarInfoPop.isShowing()) {
                        homeCarInfoPop.showPopupWindow();
                    }
                }

                return true;
            }
        });

    }

    /*
    * 初始化showpop
    * */
    private void initShowPop() {
        // Builds the car popup anchored at the bottom with no blurred or default background, and
        // routes each action button to onClick.
        homeCarInfoPop = new HomeCarInfoPop(this);
        homeCarInfoPop.setBlurBackgroundEnable(false).setBackground(null);
        homeCarInfoPop.setPopupGravity(Gravity.BOTTOM);

        //轨迹回放
        showTranceTv = homeCarInfoPop.findViewById(R.id.showTranceTv);
        showTranceTv.setOnClickListener(this);
        //车辆信息
        showCarInfoTv = homeCarInfoPop.findViewById(R.id.showCarInfoTv);
        showCarInfoTv.setOnClickListener(this);
        //导航
        navi_tv = homeCarInfoPop.findViewById(R.id.navi_tv);
        navi_tv.setOnClickListener(this);
        //实时追踪
        track = homeCarInfoPop.findViewById(R.id.track);
        track.setOnClickListener(this);
        //车辆驻车
        check_park = homeCarInfoPop.findViewById(R.id.check_park);
        check_park.setOnClickListener(this);
        //设置电子围栏
        set_fence = homeCarInfoPop.findViewById(R.id.set_fence);
        set_fence.setOnClickListener(this);
        //接单
        order_tv = homeCarInfoPop.findViewById(R.id.order_tv);
        order_tv.setOnClickListener(this);
    }

    /*
    * 设置pop数据
    * */
    private void setShowPopData(String msg) {
        // Returns without change when the plate is not loaded.
        HomeCarEntity carData = mCarData.get(msg);
        if (carData == null) {
            return;
        }
        GpsInfoBean gpsInfo = carData.getGpsInfo();
        GpsStatusInfoBean gpsStatusInfo = carData.getGpsStatusInfo();
        VehicleInfoBean vehicleInfo = carData.getVehicleInfo();
        // Without GPS info, the popup gets "无" as its address, zero speed, "0000" as IMEI, the
        // point (0, 0) and the current time for both times, and the map pans to (0, 0) at zoom 18.
        if (gpsInfo == null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);

            homeCarInfoPop.setAddressTv("无");
            initDeviceData(msg, 0, "0000", new LatLng(0, 0), str, str, homeCarInfoPop.getPowerState(), homeCarInfoPop.getAccState());
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(0, 0));
            mBaiduMap.animateMapStatus(msu);
            MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(18f);
            mBaiduMap.animateMapStatus(msu1);

            return;
        }

        double lat = gpsInfo.getLatitude() / 1800000.0;
        double lng = gpsInfo.getLongitude() / 1800000.0;

        double[] gcjLatLng = GpsToBaidu.wgs2bd(lat, lng);
        LatLng startLatLng = new LatLng(gcjLatLng[0], gcjLatLng[1]);
        String[] perms = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // Distance is computed only when a location permission is granted and a fix has been
        // recorded; otherwise the popup receives -1.0.
        if (EasyPermissions.hasPermissions(_mActivity, perms) && selfPosition != null) {
            Double distance = MapUtil.getDistance(selfPosition, startLatLng);
            homeCarInfoPop.setDistance(distance);
        } else {
            homeCarInfoPop.setDistance(-1.0);
        }


        // The address lookup is asynchronous. initDeviceData below runs first, and the address
        // reaches mDeviceInfoData only when the geocoder replies.
        geoCoderAddress(startLatLng);
        initDeviceData(msg, gpsInfo.getSpeed(), vehicleInfo.getImei(),
                startLatLng, gpsInfo.getDeviceRecordTime(),
                gpsStatusInfo.getUpdateTime(), homeCarInfoPop.getPowerState(), homeCarInfoPop.getAccState());

        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(startLatLng);
        mBaiduMap.animateMapStatus(msu);
        MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(18f);
        mBaiduMap.animateMapStatus(msu1);

    }

    /**
     * Writes the values into the shared mDeviceInfoData as strings. A speed of 45 becomes
     * "45km/h", and the coordinates use String.valueOf of the converted point.
     */
    private void initDeviceData(String plt, int speed, String imei, LatLng latLng, String positionTime, String comTime, String power, String accState) {
        mDeviceInfoData.setPlt(plt);
        mDeviceInfoData.setSpeed(speed + "km/h");
        mDeviceInfoData.setImei(imei);
        mDeviceInfoData.setmLat(String.valueOf(latLng.latitude));
        mDeviceInfoData.setmLon(String.valueOf(latLng.longitude));
        mDeviceInfoData.setPositionTime(positionTime);
        mDeviceInfoData.setComTime(comTime);
        mDeviceInfoData.setPower(power);
        mDeviceInfoData.setAccState(accState);

    }

    /*
    * 初始化车辆recycleview
    * */
    private void initCars() {
        // Attaches mCarsListPopData to a new adapter. onResume calls this too, so each resume
        // replaces the adapter and its click listeners.
        mPopCarRecycle.setLayoutManager(new LinearLayoutManager(_mActivity));
        mPopCarAdapter = new HomeCarsAdapter(mCarsListPopData);
        mPopCarAdapter.setAnimationEnable(true);
        mPopCarRecycle.setAdapter(mPopCarAdapter);
        mPopCarAdapter.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every tap first starts a poll, whose reply later recentres on the plate chosen
                // here.
                UpdateCarsData(mGroupId);
                // Ignores taps when the list is empty or when the tapped row is already selected.
                if (mCarsListPopData.size() == 0) {
                    return;
                }
                if (mCarsListPopData.get(position).isCarState()) {
                    return;
                }

                // Replaces any flagged row with an unflagged entry, then flags the tapped row.
                for (int i = 0; i < mCarsListPopData.size(); i++) {
                    if (mCarsListPopData.get(i).isCarState()) {
                        mPopCarAdapter.setData(i, new HomeCarsEntity(mCarsListPopData.get(i).getCarName(), false));
                    }

                }

                mPopCarAdapter.setData(position, new HomeCarsEntity(mCarsListPopData.get(position).getCarName(), true));
                mCurrentPlt = mCarsListPopData.get(position).getCarName();
                LatLng latLng = new LatLng(0, 0);
                // A plate that is not in mCarData leaves the camera target at (0, 0).
                HomeCarEntity homeCarEntity = mCarData.get(mCurrentPlt);
                if (homeCarEntity != null) {
                    double lat = homeCarEntity.getGpsInfo().getLatitude() / 1800000.0;
                    double lng = homeCarEntity.getGpsInfo().getLongitude() / 1800000.0;
                    double[] gcjLatLng = GpsToBaidu.wgs2bd(lat, lng);
                    latLng = new LatLng(gcjLatLng[0], gcjLatLng[1]);
                }

                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(msu);
                MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(18f);
                mBaiduMap.animateMapStatus(msu1);
            }
        });
        // A long press selects a row like a tap, without the empty-list check. If the popup is not
        // showing, it opens it with the plate. Long-pressing the row that is already selected only
        // opens the popup.
        mPopCarAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                UpdateCarsData(mGroupId);
                if (mCarsListPopData.get(position).isCarState()) {
                } else {
                    for (int i = 0; i < mCarsListPopData.size(); i++) {
                        if (mCarsListPopData.get(i).isCarState()) {
                            mPopCarAdapter.setData(i, new HomeCarsEntity(mCarsListPopData.get(i).getCarName(), false));
                        }

                    }
                    mPopCarAdapter.setData(position, new HomeCarsEntity(mCarsListPopData.get(position).getCarName(), true));
                    mCurrentPlt = mCarsListPopData.get(position).getCarName();

                    LatLng latLng = new LatLng(0, 0);
                    HomeCarEntity homeCarEntity = mCarData.get(mCurrentPlt);
                    if (homeCarEntity != null) {
                        double lat = homeCarEntity.getGpsInfo().getLatitude() / 1800000.0;
                        double lng = homeCarEntity.getGpsInfo().getLongitude() / 1800000.0;
                        double[] gcjLatLng = GpsToBaidu.wgs2bd(lat, lng);
                        latLng = new LatLng(gcjLatLng[0], gcjLatLng[1]);

                    }
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                    mBaiduMap.animateMapStatus(msu);
                    MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(18f);
                    mBaiduMap.animateMapStatus(msu1);
                }
                if (!homeCarInfoPop.isShowing()) {
                    homeCarInfoPop.setPltTv(mCurrentPlt);
                    homeCarInfoPop.showPopupWindow();
                }

                // Returning true marks the long press as handled.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches every button of the map screen and of the car popup.
        switch (v.getId()) {
            case R.id.all_group_tv:
                groupPopupWindow.showPopupWindow(all_group);
                break;
            case R.id.refresh_iv:
                // Reloads the current group. The rotation started below is cleared
                // in getCarsData's onResponse.
                getCarsData(mGroupId);
                //查找资源
                Animation mAnim = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate);
                LinearInterpolator lin = new LinearInterpolator();
                mAnim.setInterpolator(lin);
                mRefreshIv.startAnimation(mAnim);
                break;
            case R.id.layer_switch_iv:
                // This button toggles the traffic layer.
                mBaiduMap.setTrafficEnabled(!mBaiduMap.isTrafficEnabled());
                break;
            case R.id.traffic_iv:
                if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {//如果卫星视图打开
                    //切换为普通地图
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                } else {
                    //切换为卫星视图
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                }
                break;
            case R.id.show_carplt_iv:
                // The label choice is drawn into each marker bitmap, so the whole group is
                // reloaded. Removing before posting restarts the poll 9 s after the reload, so
                // this handler does not add a chain of its own.
                showNum = !showNum;
                mHandler.removeCallbacks(mRunnable);
                getCarsData(mGroupId);
                mHandler.postDelayed(mRunnable, 9 * 1000);
                break;
            case R.id.location_iv:
                location(1);
                break;
            case R.id.show_all_tv:
                // Unflags every visible row and clears the selection, so polls stop recentring on
                // a car.
                for (int i = 0; i < mCarsListPopData.size(); i++) {
                    mPopCarAdapter.setData(i, new HomeCarsEntity(mCarsListPopData.get(i).getCarName(), false));
                }
                mCurrentPlt = "";

                // Same int-truncation filter as initMarks, then a fit to the bounds followed by
                // zoom 10.
                List<LatLng> allMarkers = new ArrayList<>();
                for (LatLng latLng : mMarkerPoints) {
                    if ((int) latLng.latitude == 0 || (int) latLng.longitude == 0) {
                    } else {
                        allMarkers.add(latLng);
                    }
                }

                BaiduMapUtil baiduMapUtil = new BaiduMapUtil();
                MapStatusUpdate msu = baiduMapUtil.setLatLngBounds(allMarkers, mMapView);
                mBaiduMap.animateMapStatus(msu);

                MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(10f);
                mBaiduMap.animateMapStatus(msu1);
                break;
            case R.id.showTranceTv:
                //点击获取当前车牌号(如果车牌号不等于空就获取当前车牌号，如果为空就获取你定位的车牌号)
                homeCarInfoPop.dismiss();
                //车牌号
                String plt = mCurrentPlt.isEmpty() ? homeCarInfoPop.getPlt() : mCurrentPlt;
                //时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = formatter.format(curDate);
                ((MainFragment) getParentFragment()).startBrotherFragment(ShowCarTraceFragment.newInstance(plt, str + " 00:00:00", str + " 23:59:59"));
                break;
            case R.id.showCarInfoTv:
                homeCarInfoPop.dismiss();
                ((MainFragment) getParentFragment()).startBrotherFragment(DeviceInfoFragment.newInstance(mDeviceInfoData));
                mDeviceInfoData = new DeviceInfoData();
                break;
            case R.id.navi_tv:
                homeCarInfoPop.dismiss();
                List<String> strings = new ArrayList<>();
                // Requests a fresh fix without recentring the map. The choice below uses whatever
                // selfPosition holds when the user picks.
                location(2);
                // Only installed navigation apps are listed. If neither is installed, the popup
                // has no rows.
                if (MapUtil.isGdMapInstalled()) {
                    strings.add("高德地图");
                }
                if (MapUtil.isBaiduMapInstalled()) {
                    strings.add("百度地图");
                }
                ListPopupAdapter adapter = new ListPopupAdapter(strings);
                ListCommonPopup popupWindow = new ListCommonPopup(_mActivity, adapter, "请选择导航地图");
                popupWindow.setPopupGravity(Gravity.BOTTOM);
                popupWindow.showPopupWindow();


                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Checks the selected car, its GPS info and the device fix before
                        // launching, showing a toast for each failure.
                        HomeCarEntity carEntity = mCarData.get(mCurrentPlt);
                        if (carEntity == null) {
                            Toast.makeText(_mActivity, "车辆定位错误请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        GpsInfoBean gpsInfo = carEntity.getGpsInfo();
                        if (gpsInfo == null) {
                            Toast.makeText(_mActivity, "车辆定位错误请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (selfPosition == null) {
                            Toast.makeText(_mActivity, "当前位置获取失败请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (strings.get(i).equals("高德地图")) {
                            // The 高德地图 branch receives the divided position without wgs2bd, while
                            // the 百度地图 branch converts it first. Both start from selfPosition.
                            MapUtil.openGaoDeNavi(_mActivity, selfPosition.latitude, selfPosition.longitude, "我的位置", gpsInfo.getLatitude() / 1800000.0, gpsInfo.getLongitude() / 1800000.0, mCurrentPlt);
                        }
                        if (strings.get(i).equals("百度地图")) {
                            double[] carLatLng = GpsToBaidu.wgs2bd(gpsInfo.getLatitude() / 1800000.0, gpsInfo.getLongitude() / 1800000.0);
                            MapUtil.openBaiDuNavi(_mActivity, selfPosition.latitude, selfPosition.longitude, "我的位置", carLatLng[0], carLatLng[1], mCurrentPlt);
                        }

                        popupWindow.dismiss();
                    }
                });

                break;
            case R.id.track:
                homeCarInfoPop.dismiss();
                // Uses the plate shown in the popup, not mCurrentPlt, and does nothing more if
                // that plate is not loaded.
                HomeCarEntity carEntity = mCarData.get(homeCarInfoPop.getPlt());
                if (carEntity == null) {
                    return;
                }
                ((MainFragment) getParentFragment()).startBrotherFragment(TrackFragment.newInstance(homeCarInfoPop.getPlt(), carEntity.getVehicleInfo().getVehicleTypeIcon()));
                break;
            case R.id.order_tv:
                // This action only closes the popup.
                homeCarInfoPop.dismiss();
                break;
            case R.id.check_park:
                homeCarInfoPop.dismiss();
                ((MainFragment) getParentFragment()).startBrotherFragment(CheckParkingFragment.newInstance(mCurrentPlt));
                break;
            case R.id.set_fence:
                homeCarInfoPop.dismiss();
                ((MainFragment) getParentFragment()).startBrotherFragment(SetFenceFragment.newInstance(mCurrentPlt));
                break;
            default:
                break;
        }
    }

    /*
     * 地址解析
     * */
    private void geoCoderAddress(LatLng latLng) {

        // The previous GeoCoder is destroyed and a new one is created per call. The field holds
        // only the latest one, which is the one onDestroy destroys.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        geoCoder = GeoCoder.newInstance();
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Only a successful reverse geocode is used. The address is joined to the semantic
                // description with no separator and written to both the popup and mDeviceInfoData.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    String address = reverseGeoCodeResult.getAddress()
                            + reverseGeoCodeResult.getSematicDescription();
                    homeCarInfoPop.setAddressTv(address);
                    mDeviceInfoData.setmAddress(address);
                }
            }
        });
        geoCoder.reverseGeoCode(option);

    }

    /*
     * 初始化车队信息
     * */
    private void getGroupData() {
        // Runs on every visible event. The list is reset, and a new adapter and popup replace the
        // previous ones.
        groupDatas.clear();

        mListPopupAdapter = new HomeGroupAdapter(groupDatas);
        groupPopupWindow = new HomeGroupPopupWindow(_mActivity, mListPopupAdapter);
        groupPopupWindow.setPopupGravity(Gravity.RIGHT);


        //获取出入参数
        String token = PreferencesUtil.getString(_mActivity, "TOKEN");

        // The fixed first entry is "全部分组" with id "1", flagged as selected.
        groupDatas.add(new HomeGroupEntity("全部分组", "", "1", true));

        //获取token
        Map<String, String> heads = new HashMap<>();
        heads.put("X-Access-Token", token);

        Call<ResCarGroup> call = ApiFactory.getRequest().GetVehicleGroup(heads);
        call.enqueue(new Callback<ResCarGroup>() {
            @Override
            public void onResponse(Call<ResCarGroup> call, Response<ResCarGroup> response) {
                // Group rows are appended after the fixed first entry. A failure or a code other
                // than 200 leaves only that entry.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        List<ResCarGroup.ResultBean> data = response.body().getResult();

                        for (ResCarGroup.ResultBean result : data) {
                            // The count column holds the group's vehicle count converted to a
                            // string.
                            groupDatas.add(new HomeGroupEntity(result.getName(), String.valueOf(result.getVehicleNumber()), result.getId(), false));
                        }
                        mListPopupAdapter.notifyDataSetChanged();

                    }
                }


            }

            @Override
            public void onFailure(Call<ResCarGroup> call, Throwable t) {

            }
        });


        mListPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Shows the chosen group name and unflags every row; the chosen row is flagged
                // again after the reload is started.
                all_group.setText(groupDatas.get(position).getName());

                for (int i = 0; i < groupDatas.size(); i++) {
                    mListPopupAdapter.setData(i, new HomeGroupEntity(groupDatas.get(i).getName(), String.valueOf(groupDatas.get(i).getNum()), groupDatas.get(i).getId(), false));
                }


                // Both branches clear the selected plate. Position 0 maps to "1", which matches
                // the all-groups entry's id.
                if (position == 0) {
                    mCurrentPlt = "";
                    mGroupId = "1";
                } else {
                    mCurrentPlt = "";
                    mGroupId = groupDatas.get(position).getId();
                }

                // Removes, reloads, then posts, so this handler does not start a parallel poll
                // chain of its own.
                mHandler.removeCallbacks(mRunnable);
                //获取车辆信息
                getCarsData(mGroupId);

                mHandler.postDelayed(mRunnable, 9 * 1000);

                mListPopupAdapter.setData(position, new HomeGroupEntity(groupDatas.get(position).getName(), String.valueOf(groupDatas.get(position).getNum()), groupDatas.get(position).getId(), true));

                groupPopupWindow.dismiss();


            }
        });
    }


    /**
     * 定位
     */
    private void location(int mode) {
        // The previous LocationClient is stopped and a new one is created on every call.
        // Mode 1 recentres the map on the fix, any other mode only records it.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(_mActivity.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Coordinates are requested as bd09ll, and those are the values stored in selfPosition.
        // The Wi-Fi cache timeout is 5 * 60 * 1000 = 300000 ms.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setNeedDeviceDirect(true);

        // NORMAL mode with direction enabled and no custom icon passed.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfiguration(config);
        mLocationClient.setLocOption(option);
        if (mode == 1) {
            MyLocationListener bdListener = new MyLocationListener();
            mLocationClient.registerLocationListener(bdListener);
        } else {
            MyLocationListener2 bdListener2 = new MyLocationListener2();
            mLocationClient.registerLocationListener(bdListener2);
        }

        mLocationClient.start();
    }

    /**
     * Records the fix and updates the my-location dot without moving the camera. Fixes of any
     * other type are ignored and leave selfPosition unchanged.
     */
    public class MyLocationListener2 extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(data);
                selfPosition = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
    }

    /**
     * Same as MyLocationListener2, except that it also recentres the map through navigateTo.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {

                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(data);
                selfPosition = new LatLng(location.getLatitude(), location.getLongitude());
                navigateTo(location);
            }
        }
    }

    /**
     * Pans to the fix at zoom 16. It then sets location data holding only latitude and longitude,
     * which replaces the accuracy and direction the listener had just set.
     */
    private void navigateTo(BDLocation location) {
        selfPosition = new LatLng(location.getLatitude(), location.getLongitude());

        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(selfPosition);
        mBaiduMap.animateMapStatus(msu);
        MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(16f);
        mBaiduMap.animateMapStatus(msu1);


        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
        locationBuilder.latitude(location.getLatitude());
        locationBuilder.longitude(location.getLongitude());
        MyLocationData locationData = locationBuilder.build();
        mBaiduMap.setMyLocationData(locationData);


    }


    @Override
    public void onResume() {
        super.onResume();
        // activity 恢复
        mMapView.onResume();
        //位置初始化
        location(1);
        //初始化右上角车辆信息布局
        initCars();
        //初始化显示车辆信息布局
        initShowPop();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //监听到返回按钮点击事件
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // activity 暂停


        mMapView.onPause();

    }

    @Override
    public void onDestroy() {
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }

        mHandler.removeCallbacks(mRunnable);
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        mMapView.onDestroy();
        super.onDestroy();

        if (bitmapDescriptor != null) {
            //回收 bitmap 资源
            bitmapDescriptor.recycle();
        }
        // activity 销毁

    }
}
