/*
 * Shows the vehicles of one group as rotated icons on a Baidu map, keeps a searchable list of
 * their plates, and opens a bottom popup with details and actions for one chosen vehicle.
 * getCarsData does a full load: it rebuilds mCarData, both plate lists and every marker. A handler
 * loop runs every 9 seconds, fetches into mTempCarData and only moves the existing markers.
 * mCurrentPlt holds the selection; marker clicks, info windows and list rows set it, and
 * setShowPopData, the popup actions and both refresh callbacks read it. The device's own fix from
 * the Baidu location client is kept in selfPosition for distances and navigation.
 */
package com.lanroza.tuhu.navigation.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment itself is the click listener for the toolbar icons and for the popup's action
 * texts, and onClick tells them apart by view id.
 */
public class Home2Fragment extends BaseMainFragment implements View.OnClickListener {
    private LocationClient mLocationClient;
    private BaiduMap mBaiduMap;
    private TextureMapView mMapView;
    /**
     * Last own position from either location listener, in the bd09ll coordinates the client is
     * asked for. It is null until the first GPS or network fix, and then setShowPopData passes a
     * distance of -1.
     */
    private LatLng selfPosition;
    ImageView showCarNum;
    TextView mShowAllTv;

    private HomeGroupPopupWindow groupPopupWindow;
    TextView showTranceTv, showCarInfoTv, navi_tv, track, check_park, set_fence, order_tv, all_group;

    private TextView mShowAllCar;
    private HomeCarsAdapter mPopCarAdapter;
    private RecyclerView mPopCarRecycle;
    /**
     * Vehicles of the current group from the last full load, keyed by plate. Once setMarkerData
     * has run, each entry also holds its map point and its Marker. A plate that repeats in one
     * response overwrites the earlier entry.
     */
    private HashMap<String, HomeCarEntity> mCarData = new HashMap<>();//全部车辆信息
    /**
     * Scratch map that each periodic poll fills. Only UpdateInitMarks reads it, to find new
     * positions for the cars already in mCarData.
     */
    private HashMap<String, HomeCarEntity> mTempCarData = new HashMap<>();//全部车辆信息

    /**
     * Group id polled by mRunnable; "1" is the id that the first row of the group list uses.
     */
    private String mGroupId = "1";
    /**
     * Rows handed to mPopCarAdapter, narrowed by the search text; the row whose state is true is
     * the highlighted plate.
     */
    private List<HomeCarsEntity> mCarsListPopData = new ArrayList<>();//填充车牌
    /**
     * Unfiltered plate rows, cleared and refilled on each full load; search() rebuilds the visible
     * rows from this list, and every row in it carries state false.
     */
    private List<HomeCarsEntity> mCarsListPopStaticData = new ArrayList<>();//填充车牌(固定不改变)

    /**
     * Detail snapshot of the selected car, filled by initDeviceData and geoCoderAddress and then
     * handed to DeviceInfoFragment.
     */
    private DeviceInfoData mDeviceInfoData = new DeviceInfoData();//车辆详细位置信息
    private EditText search_et;
    private HomeGroupAdapter mListPopupAdapter;
    /**
     * Selected plate. An empty string means no selection, and both refresh callbacks then skip
     * setShowPopData.
     */
    private String mCurrentPlt = "";//当前车牌
    private List<HomeGroupEntity> groupDatas = new ArrayList<>();
    private HomeCarInfoPop homeCarInfoPop;
    /**
     * Points used to fit the camera over all cars, both in initMarks and for the show-all button.
     */
    private List<LatLng> mMarkerPoints = new ArrayList<>();
    ImageView mRefreshIv;
    ImageView layerSwitch;
    ImageView traffic;
    ImageView locationImg;
    /**
     * Icon of the marker being built. Each Glide callback sets it just before setMarkerData reads
     * it, and onDestroy recycles whichever one was set last.
     */
    private BitmapDescriptor bitmapDescriptor = null;
    private BaiduMap.OnMarkerClickListener onMarkerClickListener;
    private GeoCoder geoCoder;
    /**
     * Created together with the fragment, so mRunnable runs on the thread whose looper this
     * handler takes.
     */
    private Handler mHandler = new Handler();

    /**
     * Polls the current group and then reposts itself, so once started it repeats every 9000 ms
     * until removeCallbacks is called. onSupportVisible and a group change start it;
     * onSupportInvisible, a group change and onDestroy remove it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            UpdateCarsData(mGroupId);
            mHandler.postDelayed(this, 9000);
        }
    };

    /**
     * Attaches an empty arguments bundle, since the fragment reads no arguments.
     */
    public static Home2Fragment newInstance() {
        Bundle args = new Bundle();
        Home2Fragment fragment = new Home2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Binds the map and the toolbar views, routes their clicks to onClick and sets the first zoom.
     * The popup's own views are bound later, in initShowPop.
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
        // Hides the map view's child at index 4 when it exists; a map view with fewer children is
        // left unchanged.
        View child = mMapView.getChildAt(4);
        if (child != null)
            child.setVisibility(View.INVISIBLE);
    }

    /**
     * Turns on the own-location layer and zooms to 18 before any car or own position is known.
     */
    private void initialMap() {
        // 开启图层功能
        mBaiduMap.setMyLocationEnabled(true);
        //设置缩放比
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * Runs on first show. It asks for the own position in mode 1 so the camera follows the fix,
     * builds the plate list and the popup, asks for notification access and wires the search box.
     * onResume repeats the first three of these steps.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        location(1);
        initCars();
        initShowPop();
        noti();
        search();
    }

    /**
     * Each time the fragment becomes visible it rebuilds the group list, fully loads group "1",
     * and schedules the first poll 9 seconds later.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        getGroupData();
        getCarsData("1");

        mHandler.postDelayed(mRunnable, 9000);
    }

    /**
     * Removes the pending poll while hidden. A request already sent still completes and runs its
     * callback.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Only when notifications are off for the app does it show a dialog. The exit button just
     * closes the dialog, and the enter button opens the system settings.
     */
    private void noti() {
        if (!NotificationUtil.checkNotifySetting(_mActivity)) {
            final PrivacyDialog dialog = new PrivacyDialog(_mActivity, "通知权限", "尚未开启通知权限，点击去开启");
            TextView exitBtn = dialog.findViewById(R.id.btn_exit);
            TextView enterBtn = dialog.findViewById(R.id.btn_enter);
            exitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First tries the app's notification settings screen, passing the package and
                    // uid under several extra names. If startActivity throws, for example because
                    // no activity handles that action, it falls back to the app details screen.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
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

    /**
     * Filters the plate list on every keystroke. Empty text restores all plates; otherwise it
     * keeps the plates that contain the text as a case-sensitive substring. For example, with
     * plates A123, B456 and A789 and the text "A", two rows remain.
     */
    private void search() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears first so each change rebuilds from the full static list; narrowing the
                // visible list instead would lose rows when text is deleted.
                mCarsListPopData.clear();
                if (s.toString().isEmpty()) {
                    for (HomeCarsEntity s1 : mCarsListPopStaticData) {
                        if (s1.getCarName().equals(mCurrentPlt)) {
                            // Static rows carry false, so the selected plate gets a new row with
                            // state true rather than changing the shared static entry, and the
                            // highlight survives filtering.
                            s1 = new HomeCarsEntity(s1.getCarName(), true);
                        }
                        mCarsListPopData.add(s1);
                    }
                } else {
                    for (HomeCarsEntity s1 : mCarsListPopStaticData) {
                        if (s1.getCarName().contains(s)) {
                            if (s1.getCarName().equals(mCurrentPlt)) {
                                s1 = new HomeCarsEntity(s1.getCarName(), true);
                            }
                            mCarsListPopData.add(s1);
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

    /**
     * Full load of one group. It clears the cars and both plate lists at once, then on a response
     * with code 200 refills mCarData and rebuilds every marker through initMarks. Plate rows are
     * appended later, one per car, as each icon load finishes, so the list fills after this
     * callback has returned.
     */
    private void getCarsData(String mGroupId) {
        try {
            mCarData.clear();
            mCarsListPopData.clear();
            mCarsListPopStaticData.clear();
            // The saved token is sent in the X-Access-Token header; the group id is put into the
            // query string.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            String url = "vehicle/vehicle/queryByGroupId?vehicleGroupId=" + mGroupId;
            ApiFactory.getRequest().QueryByGroupId(url, headers).enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {
                    // Stops the refresh button's spin as soon as any response arrives, before the
                    // code is checked.
                    mRefreshIv.clearAnimation();
                    if (response.isSuccessful() && response.body().getCode() == 200) {
                        List<VehicleListBean> vehicleList = response.body().getResult().getVehicleList();
                        for (VehicleListBean resultBean : vehicleList) {
                            VehicleInfoBean vehicleInfo = resultBean.getVehicleInfo();
                            GpsInfoBean gpsInfo = resultBean.getGpsInfo();
                            GpsStatusInfoBean gpsStatusInfo = resultBean.getGpsStatusInfo();
                            HomeCarEntity homeCarEntity = new HomeCarEntity();
                            homeCarEntity.setVehicleInfo(vehicleInfo);
                            homeCarEntity.setGpsInfo(gpsInfo);
                            homeCarEntity.setGpsStatusInfo(gpsStatusInfo);
                            // The plate is the key that markers, list rows and mCurrentPlt all use
                            // to find this car again.
                            mCarData.put(vehicleInfo.getLicensePlate(), homeCarEntity);
                        }

                        initMarks();
                        mPopCarAdapter.notifyDataSetChanged();
                        // When a car is selected, its popup data and the camera are refreshed from
                        // the new record.
                        if (!mCurrentPlt.isEmpty()) {
                            setShowPopData();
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
     * Periodic refresh. It calls the same endpoint but writes into mTempCarData and leaves
     * mCarData and the plate lists alone, then moves the existing markers. A car that appears only
     * in the new response gets no marker until the next full load.
     */
    private void UpdateCarsData(String mGroupId) {
        try {
            mTempCarData.clear();
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Access-Token", token);
            String url = "vehicle/vehicle/queryByGroupId?vehicleGroupId=" + mGroupId;
            ApiFactory.getRequest().QueryByGroupId(url, headers).enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {
                    if (response.isSuccessful() && response.body().getCode() == 200) {
                        List<VehicleListBean> vehicleList = response.body().getResult().getVehicleList();
                        for (VehicleListBean resultBean : vehicleList) {
                            VehicleInfoBean vehicleInfo = resultBean.getVehicleInfo();
                            GpsInfoBean gpsInfo = resultBean.getGpsInfo();
                            GpsStatusInfoBean gpsStatusInfo = resultBean.getGpsStatusInfo();
                            HomeCarEntity homeCarEntity = new HomeCarEntity();
                            homeCarEntity.setVehicleInfo(vehicleInfo);
                            homeCarEntity.setGpsInfo(gpsInfo);
                            homeCarEntity.setGpsStatusInfo(gpsStatusInfo);
                            mTempCarData.put(vehicleInfo.getLicensePlate(), homeCarEntity);
                        }
                        // Positions are updated first, then the list is redrawn, and then the
                        // selected car's popup data is refreshed.
                        UpdateInitMarks();
                        mPopCarAdapter.notifyDataSetChanged();

                        if (!mCurrentPlt.isEmpty()) {
                            setShowPopData();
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
     * Removes all overlays and works out each car's point. A raw latitude of 54000000 reaches
     * wgs2bd as 54000000 / 1800000 = 30.0. Each point is stored on its entity and in
     * mMarkerPoints, and one icon load per car is started; the markers appear later, as the icons
     * arrive.
     */
    private void initMarks() {
        mBaiduMap.clear();
        mMarkerPoints.clear();
        Iterator<Map.Entry<String, HomeCarEntity>> it = mCarData.entrySet().iterator();
        //遍历车牌自增
        while (it.hasNext()) {
            Map.Entry<String, HomeCarEntity> entry = it.next();
            VehicleInfoBean vehicleInfo = entry.getValue().getVehicleInfo();
            GpsInfoBean gpsInfo = entry.getValue().getGpsInfo();
            double[] wgs2bd = GpsToBaidu.wgs2bd(((double) gpsInfo.getLatitude() / 1800000), ((double) gpsInfo.getLongitude() / 1800000));
            LatLng ll = new LatLng(wgs2bd[0], wgs2bd[1]);
            mMarkerPoints.add(ll);
            entry.getValue().setPoint(ll);
            addMarks(gpsInfo.getGpsDirectionValue(), vehicleInfo.getLicensePlate(), ll, vehicleInfo.getVehicleTypeIcon());
        }
        // Fits the camera to all points first, and then issues a zoom to 12.
        mBaiduMap.animateMapStatus(new BaiduMapUtil().setLatLngBounds(mMarkerPoints, mMapView));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(12));
    }

    /**
     * For each car from the last full load, it looks up the fresh record. A car missing from the
     * poll, or one without a GPS block, is moved to (0, 0). It calls getMarker on every entry, so
     * setMarkerData must already have attached a marker to each car in mCarData.
     */
    private void UpdateInitMarks() {
        for (Map.Entry<String, HomeCarEntity> entity : mCarData.entrySet()) {
            HomeCarEntity homeCarEntity = mTempCarData.get(entity.getKey());
            LatLng ll = new LatLng(0, 0);
            if (homeCarEntity != null) {
                GpsInfoBean gpsInfo = homeCarEntity.getGpsInfo();
                if (gpsInfo != null) {
                    double[] wgs2bd = GpsToBaidu.wgs2bd(((double) gpsInfo.getLatitude() / 1800000), ((double) gpsInfo.getLongitude() / 1800000));
                    ll = new LatLng(wgs2bd[0], wgs2bd[1]);
                }
            }
            mMarkerPoints.add(ll);
            entity.getValue().setPoint(ll);
            entity.getValue().getMarker().setPosition(ll);
        }
    }

    /**
     * Loads the vehicle type icon by name from the server, sized to 60 by 100, through Glide's
     * submit path. Whether the load succeeds or fails, the plate is added to both lists and the
     * marker is created; on failure the bundled car drawable is used. Returning false lets Glide
     * go on with its normal handling.
     */
    private void addMarks(float dir, String plt, LatLng ll, String vehicleTypeIcon) {
        Glide.with(this).asBitmap().load("http://carps.example:8180/carps-boot/sys/common/view/" + vehicleTypeIcon).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.car);
                // The visible row is highlighted only for the selected plate, while the static
                // copy always starts unselected.
                if (mCurrentPlt.equals(plt)) {
                    mCarsListPopData.add(new HomeCarsEntity(plt, true));//添加车牌号
                } else {
                    mCarsListPopData.add(new HomeCarsEntity(plt, false));//添加车牌号
                }

                mCarsListPopStaticData.add(new HomeCarsEntity(plt, false));//添加车牌号
                setMarkerData(ll, dir, plt, vehicleTypeIcon);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resource);
                if (mCurrentPlt.equals(plt)) {
                    mCarsListPopData.add(new HomeCarsEntity(plt, true));//添加车牌号
                } else {
                    mCarsListPopData.add(new HomeCarsEntity(plt, false));//添加车牌号
                }

                mCarsListPopStaticData.add(new HomeCarsEntity(plt, false));//添加车牌号
                setMarkerData(ll, dir, plt, vehicleTypeIcon);
                return false;
            }
        }).override(60, 100).submit();
    }

    /**
     * Same icon load as addMarks, but it only creates the marker and leaves both plate lists
     * unchanged.
     */
    private void UpdateAddMarks(float dir, String plt, LatLng ll, String vehicleTypeIcon) {
        Glide.with(this).asBitmap().load("http://carps.example:8180/carps-boot/sys/common/view/" + vehicleTypeIcon).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.car);
                setMarkerData(ll, dir, plt, vehicleTypeIcon);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resource);
                setMarkerData(ll, dir, plt, vehicleTypeIcon);
                return false;
            }
        }).override(60, 100).submit();
    }

    /**
     * Adds a flat marker centred on the point and rotated by 360 minus the heading; a heading of
     * 90 gives a rotate value of 270. The marker is stored on the matching mCarData entry, and a
     * plate missing from the map gets a throwaway entity instead. The bundle under the key "info"
     * is how both click paths find the plate again.
     */
    private void setMarkerData(LatLng ll, float dir, String info, String vehicleTypeIcon) {
        OverlayOptions options = new MarkerOptions().flat(true).anchor(0.5f, 0.5f).icon(bitmapDescriptor).position(ll).rotate(360 - dir);
        final Marker tempMarker = (Marker) mBaiduMap.addOverlay(options);
        Button button = new Button(_mActivity);
        button.setBackgroundResource(R.drawable.popup);
        button.setText(info);
        HomeCarEntity homeCarEntity = mCarData.get(info);
        if (homeCarEntity != null) {
            homeCarEntity.setMarker(tempMarker);
        } else {
            homeCarEntity = new HomeCarEntity();
        }
        // The info window draws the plate on the popup background, with a y offset of -30.
        // Clicking it selects this car and opens the popup if it is not already showing.
        InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -30, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                Bundle extraInfo = tempMarker.getExtraInfo();
                if (extraInfo != null) {
                    //通过extraInfo可以实现点击事件区分
                    mCurrentPlt = extraInfo.getString("info");
                    homeCarInfoPop.setPltTv(mCurrentPlt);
                    setShowPopData();

                    if (!homeCarInfoPop.isShowing()) {
                        homeCarInfoPop.showPopupWindow();
                    }
                }
            }
        });
        tempMarker.showInfoWindow(infoWindow);

        // The bundle is set after showInfoWindow but before any click can read it, since clicks
        // only come later, from the UI thread.
        Bundle b0 = new Bundle();
        b0.putString("info", info);
        b0.putString("carimg", vehicleTypeIcon);
        tempMarker.setExtraInfo(b0);

        // One listener on the map serves every marker. Each call replaces the previous listener
        // with an equal one, which reads the clicked marker's own bundle. Returning true consumes
        // the click.
        onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo != null) {
                    mCurrentPlt = extraInfo.getString("info");
                    homeCarInfoPop.setPltTv(mCurrentPlt);
                    setShowPopData();
                    if (!homeCarInfoPop.isShowing()) {
                        homeCarInfoPop.showPopupWindow();
                    }

                }
                return true;
            }
        };
        mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
    }

    /**
     * Creates the bottom car popup with no blur or background and routes its seven action texts to
     * onClick. onResume calls this again, which replaces the popup object.
     */
    private void initShowPop() {
        homeCarInfoPop = new HomeCarInfoPop(this);

        homeCarInfoPop.setBlurBackgroundEnable(false).setBackground(null);
        homeCarInfoPop.setPopupGravity(Gravity.BOTTOM);

        showTranceTv = homeCarInfoPop.findViewById(R.id.showTranceTv);
        showTranceTv.setOnClickListener(this);

        showCarInfoTv = homeCarInfoPop.findViewById(R.id.showCarInfoTv);
        showCarInfoTv.setOnClickListener(this);

        navi_tv = homeCarInfoPop.findViewById(R.id.navi_tv);
        navi_tv.setOnClickListener(this);

        track = homeCarInfoPop.findViewById(R.id.track);
        track.setOnClickListener(this);

        check_park = homeCarInfoPop.findViewById(R.id.check_park);
        check_park.setOnClickListener(this);

        set_fence = homeCarInfoPop.findViewById(R.id.set_fence);
        set_fence.setOnClickListener(this);

        order_tv = homeCarInfoPop.findViewById(R.id.order_tv);
        order_tv.setOnClickListener(this);
    }

    /**
     * Fills the popup and mDeviceInfoData for mCurrentPlt and centres the map on the car at zoom
     * 18; it returns early for a plate that is not in mCarData. Without a GPS block it shows "无"
     * as the address, speed 0, IMEI "0000", the point (0, 0), and the current time for both times.
     */
    private void setShowPopData() {
        HomeCarEntity homeCarEntity = mCarData.get(mCurrentPlt);
        if (homeCarEntity == null) {
            return;
        }
        GpsInfoBean gpsInfo = homeCarEntity.getGpsInfo();
        GpsStatusInfoBean gpsStatusInfo = homeCarEntity.getGpsStatusInfo();
        VehicleInfoBean vehicleInfo = homeCarEntity.getVehicleInfo();
        if (gpsInfo == null) {
            // Current device time, used as both the position time and the communication time when
            // no GPS record exists.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis());

            homeCarInfoPop.setAddressTv("无");
            initDeviceData(0, "0000", new LatLng(0, 0), time, time, homeCarInfoPop.getPowerState(), homeCarInfoPop.getAccState());

            MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(new LatLng(0, 0));
            mBaiduMap.animateMapStatus(msu1);
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
            mBaiduMap.animateMapStatus(msu);
        } else {
            double[] wgs2bd = GpsToBaidu.wgs2bd(((double) gpsInfo.getLatitude() / 1800000), ((double) gpsInfo.getLongitude() / 1800000));
            LatLng point = new LatLng(wgs2bd[0], wgs2bd[1]);
            //计算与车辆之间的距离
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // A distance is computed only when a location permission is granted and an own
            // position is known; otherwise -1.0 is passed.
            if (EasyPermissions.hasPermissions(_mActivity, perms) && selfPosition != null) {
                Double distance = MapUtil.getDistance(selfPosition, point);
                homeCarInfoPop.setDistance(distance);
            } else {
                homeCarInfoPop.setDistance(-1.0);
            }

            // The address arrives later through the geocoder callback, after the fields below are
            // set.
            geoCoderAddress(point);
            // Power and ACC state are taken from the popup's current values, not from the
            // response.
            initDeviceData(gpsInfo.getSpeed(), vehicleInfo.getImei(), point, gpsInfo.getDeviceRecordTime(),
                    gpsStatusInfo.getUpdateTime(), homeCarInfoPop.getPowerState(), homeCarInfoPop.getAccState());

            MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(point);
            mBaiduMap.animateMapStatus(msu1);
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
            mBaiduMap.animateMapStatus(msu);
        }
    }

    /**
     * Copies one reading into mDeviceInfoData as text; a speed of 40 becomes "40km/h", and the
     * point is stored as two decimal strings.
     */
    private void initDeviceData(int speed, String imei, LatLng point, String positionTime, String comTime, String power, String accState) {
        mDeviceInfoData.setPlt(mCurrentPlt);
        mDeviceInfoData.setSpeed(speed + "km/h");
        mDeviceInfoData.setImei(imei);
        mDeviceInfoData.setmLat(String.valueOf(point.latitude));
        mDeviceInfoData.setmLon(String.valueOf(point.longitude));
        mDeviceInfoData.setPositionTime(positionTime);
        mDeviceInfoData.setComTime(comTime);
        mDeviceInfoData.setPower(power);
        mDeviceInfoData.setAccState(accState);
    }

    /**
     * Sets up the plate list with mCarsListPopData as its data. A tap selects a plate and centres
     * the map on it; a long press does the same and also opens the popup.
     */
    private void initCars() {
        mPopCarRecycle.setLayoutManager(new LinearLayoutManager(_mActivity));
        mPopCarAdapter = new HomeCarsAdapter(mCarsListPopData);
        mPopCarAdapter.setAnimationEnable(true);
        mPopCarRecycle.setAdapter(mPopCarAdapter);

        mPopCarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping the row that is already selected does nothing. Otherwise every
                // highlighted row is replaced with an unselected copy and the tapped row with a
                // selected one.
                if (mCarsListPopData.size() != 0 && !mCarsListPopData.get(position).isCarState()) {
                    for (int i = 0; i < mCarsListPopData.size(); i++) {
                        if (mCarsListPopData.get(i).isCarState()) {
                            mPopCarAdapter.setData(i, new HomeCarsEntity(mCarsListPopData.get(i).getCarName(), false));
                        }
                    }

                    mPopCarAdapter.setData(position, new HomeCarsEntity(mCarsListPopData.get(position).getCarName(), true));
                    mCurrentPlt = mCarsListPopData.get(position).getCarName();

                    // Falls back to (0, 0) when the plate is not in mCarData. A plain tap never
                    // opens the popup.
                    LatLng point = new LatLng(0, 0);
                    HomeCarEntity homeCarEntity = mCarData.get(mCurrentPlt);
                    if (homeCarEntity != null) {
                        double[] wgs2bd = GpsToBaidu.wgs2bd(((double) homeCarEntity.getGpsInfo().getLatitude() / 1800000), ((double) homeCarEntity.getGpsInfo().getLongitude() / 1800000));
                        point = new LatLng(wgs2bd[0], wgs2bd[1]);
                    }

                    MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(point);
                    mBaiduMap.animateMapStatus(msu1);
                    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
                    mBaiduMap.animateMapStatus(msu);
                }
            }
        });
        mPopCarAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Selects the row the same way a tap does, but the popup is opened afterwards even
                // if the row was already selected.
                if (!mCarsListPopData.get(position).isCarState()) {
                    for (int i = 0; i < mCarsListPopData.size(); i++) {
                        if (mCarsListPopData.get(i).isCarState()) {
                            mPopCarAdapter.setData(i, new HomeCarsEntity(mCarsListPopData.get(i).getCarName(), false));
                        }
                    }

                    mPopCarAdapter.setData(position, new HomeCarsEntity(mCarsListPopData.get(position).getCarName(), true));
                    mCurrentPlt = mCarsListPopData.get(position).getCarName();

                    LatLng point = new LatLng(0, 0);
                    HomeCarEntity homeCarEntity = mCarData.get(mCurrentPlt);
                    if (homeCarEntity != null) {
                        double[] wgs2bd = GpsToBaidu.wgs2bd(((double) homeCarEntity.getGpsInfo().getLatitude() / 1800000), ((double) homeCarEntity.getGpsInfo().getLongitude() / 1800000));
                        point = new LatLng(wgs2bd[0], wgs2bd[1]);
                    }

                    MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(point);
                    mBaiduMap.animateMapStatus(msu1);
                    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
                    mBaiduMap.animateMapStatus(msu);
                }

                // The plate label is set only when the popup is about to be shown.
                if (!homeCarInfoPop.isShowing()) {
                    homeCarInfoPop.setPltTv(mCurrentPlt);
                    homeCarInfoPop.showPopupWindow();
                }
                return true;
            }
        });
    }

    /**
     * Actions from the popup dismiss it first, and most then open a sibling fragment for
     * mCurrentPlt through the parent MainFragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_carplt_iv:

                break;
            case R.id.location_iv:
                location(1);
                break;
            case R.id.traffic_iv:
                // The traffic_iv icon switches between normal and satellite map types, while
                // layer_switch_iv below turns the traffic layer on and off.
                if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
                } else {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);//卫星地图
                }
                break;
            case R.id.layer_switch_iv:
                mBaiduMap.setTrafficEnabled(!mBaiduMap.isTrafficEnabled());
                break;
            // Fully reloads group "1" and spins the icon until a response arrives.
            case R.id.refresh_iv:
                getCarsData("1");
                Animation operatingAnim = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                mRefreshIv.startAnimation(operatingAnim);
                break;
            // Shows the group popup that getGroupData last built, anchored to the group label.
            case R.id.all_group_tv:
                groupPopupWindow.showPopupWindow(all_group);
                break;
            // Unhighlights every row and clears the selection, then fits all stored marker points
            // and zooms to 8.
            case R.id.show_all_tv:
                for (int i = 0; i < mCarsListPopData.size(); i++) {
                    mPopCarAdapter.setData(i, new HomeCarsEntity(mCarsListPopData.get(i).getCarName(), false));
                }
                mCurrentPlt = "";
                mBaiduMap.animateMapStatus(new BaiduMapUtil().setLatLngBounds(mMarkerPoints, mMapView));
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(8));
                break;
            case R.id.showTranceTv:
                homeCarInfoPop.dismiss();
                // The trace covers today's date on the device, from 00:00:00 to 23:59:59.
                String time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis());
                ((MainFragment) getParentFragment()).startBrotherFragment(ShowCarTraceFragment.newInstance(mCurrentPlt, time + " 00:00:00", time + " 23:59:59"));
                break;
            case R.id.showCarInfoTv:
                homeCarInfoPop.dismiss();
                ((MainFragment) getParentFragment()).startBrotherFragment(DeviceInfoFragment.newInstance(mDeviceInfoData));
                // A fresh object is made after the hand-off, so later selections do not fill the
                // object already passed to DeviceInfoFragment.
                mDeviceInfoData = new DeviceInfoData();
                break;
            case R.id.navi_tv:
                homeCarInfoPop.dismiss();

                final List<String> mapList = new ArrayList<>();
                // A mode 2 request updates selfPosition without moving the camera, so the
                // navigation start point can be refreshed.
                location(2);
                // Offers only the navigation apps that MapUtil reports as installed; with none
                // installed, the list is empty.
                if (MapUtil.isGdMapInstalled()) {
                    mapList.add("高德地图");
                }
                if (MapUtil.isBaiduMapInstalled()) {
                    mapList.add("百度地图");
                }

                final ListPopupAdapter adapter = new ListPopupAdapter(mapList);
                final ListCommonPopup popupWindow = new ListCommonPopup(_mActivity, adapter, "请选择导航地图");
                popupWindow.setPopupGravity(Gravity.BOTTOM);
                popupWindow.showPopupWindow();

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        // The car is looked up when the item is clicked, so a refresh that dropped
                        // the plate leads to the error toast. The destination is the raw GPS
                        // values divided by 1800000, and the start is selfPosition.
                        HomeCarEntity homeCarEntity = mCarData.get(mCurrentPlt);
                        if (homeCarEntity == null) {
                            Toast.makeText(_mActivity, "车辆定位错误请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        GpsInfoBean gpsInfo = homeCarEntity.getGpsInfo();
                        if (gpsInfo == null) {
                            Toast.makeText(_mActivity, "车辆定位错误请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mapList.get(position).equals("高德地图")) {
                            MapUtil.openGaoDeNavi(_mActivity, selfPosition.latitude, selfPosition.longitude, "我的位置",
                                    ((double) gpsInfo.getLatitude() / 1800000),
                                    ((double) gpsInfo.getLongitude() / 1800000), mCurrentPlt);
                        }
                        if (mapList.get(position).equals("百度地图")) {
                            MapUtil.openBaiDuNavi(_mActivity, selfPosition.latitude, selfPosition.longitude, "我的位置",
                                    ((double) gpsInfo.getLatitude() / 1800000),
                                    ((double) gpsInfo.getLongitude() / 1800000), mCurrentPlt);
                        }
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.track:
                homeCarInfoPop.dismiss();
                // For an unknown plate, onClick returns with the popup already dismissed.
                HomeCarEntity homeCarEntityr = mCarData.get(mCurrentPlt);
                if (homeCarEntityr == null) {
                    return;
                }
                ((MainFragment) getParentFragment()).startBrotherFragment(TrackFragment.newInstance(mCurrentPlt,homeCarEntityr.getVehicleInfo().getVehicleTypeIcon()));
                break;
            case R.id.check_park:
                homeCarInfoPop.dismiss();
                ((MainFragment) getParentFragment()).startBrotherFragment(CheckParkingFragment.newInstance(mCurrentPlt));
                break;
            case R.id.set_fence:
                homeCarInfoPop.dismiss();
                ((MainFragment) getParentFragment()).startBrotherFragment(SetFenceFragment.newInstance(mCurrentPlt));
                break;
            case R.id.order_tv:
                homeCarInfoPop.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Reverse-geocodes a point. On success it shows the address followed by the semantic
     * description in the popup and stores the same text in mDeviceInfoData; on failure both stay
     * as they were. Each call creates a new GeoCoder and keeps it in geoCoder for onDestroy.
     */
    private void geoCoderAddress(LatLng ll) {
        geoCoder = GeoCoder.newInstance();
        // 创建反地理编码对象
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(ll);
// 设置地理编码检索监听者
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
//地址转换失败
                } else {
//地址转换成功
                    String address = result.getAddress() + result.getSematicDescription();
                    homeCarInfoPop.setAddressTv(address);
                    mDeviceInfoData.setmAddress(address);
                }
            }
        });
// 发起反地址解析请求
        geoCoder.reverseGeoCode(reverseGeoCodeOption);

    }

    /**
     * Rebuilds the group popup each time the fragment becomes visible. The first row, with id "1",
     * is added at once and starts selected, and server groups are appended when a response with
     * code 200 arrives.
     */
    private void getGroupData() {
        groupDatas.clear();
        mListPopupAdapter = new HomeGroupAdapter(groupDatas);
        groupPopupWindow = new HomeGroupPopupWindow(_mActivity, mListPopupAdapter);
        groupPopupWindow.setPopupGravity(Gravity.RIGHT);

        String token = PreferencesUtil.getString(_mActivity, "TOKEN");
        groupDatas.add(new HomeGroupEntity("全部分组", "", "1", true));

        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Access-Token", token);
        ApiFactory.getRequest().GetVehicleGroup(headers).enqueue(new Callback<ResCarGroup>() {
            @Override
            public void onResponse(Call<ResCarGroup> call, Response<ResCarGroup> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    List<ResCarGroup.ResultBean> result = response.body().getResult();
                    for (ResCarGroup.ResultBean resultBean : result) {
                        groupDatas.add(new HomeGroupEntity(resultBean.getName(), String.valueOf(resultBean.getVehicleNumber()), resultBean.getId(), false));
                    }
                    mListPopupAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResCarGroup> call, Throwable t) {

            }
        });

        mListPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Picking a group updates the label, unselects every row, clears the car selection
                // and sets mGroupId; row 0 maps to "1".
                all_group.setText(groupDatas.get(position).getName());

                for (int i = 0; i < groupDatas.size(); i++) {
                    mListPopupAdapter.setData(i, new HomeGroupEntity(
                            groupDatas.get(i).getName(), String.valueOf(groupDatas.get(i).getNum()), groupDatas.get(i).getId(), false));
                }

                if (position == 0) {
                    mCurrentPlt = "";
                    mGroupId = "1";
                } else {
                    mCurrentPlt = "";
                    mGroupId = groupDatas.get(position).getId();
                }

                // Restarts the poll timer so the next poll comes 9 seconds after this full load
                // rather than on the old schedule.
                mHandler.removeCallbacks(mRunnable);
                getCarsData(mGroupId);
                mHandler.postDelayed(mRunnable, 9000);

                // The chosen row is marked selected after the reload has been sent, and then the
                // popup closes.
                mListPopupAdapter.setData(position, new HomeGroupEntity(groupDatas.get(position).getName(),
                        String.valueOf(groupDatas.get(position).getNum()), groupDatas.get(position).getId(), true));
                groupPopupWindow.dismiss();
            }
        });
    }

    /**
     * Each call configures and starts a new Baidu location client. It asks for bd09ll coordinates,
     * GPS, address, device direction and high-accuracy mode, with a 5-minute Wi-Fi cache timeout.
     * Mode 1 registers the listener that also moves the camera; any other value registers the one
     * that only records the fix.
     */
    private void location(int mode) {
        mLocationClient = new LocationClient(_mActivity.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setWifiCacheTimeOut(5 * 60 * 1000); //可选，设置wifi缓存超时时间
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);   //定位模式：高精度
        option.setNeedDeviceDirect(true);//设置是否需要设备方向结果
        // Own location is shown in normal mode with direction enabled and the default icon.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        mLocationClient.setLocOption(option);

        if (mode == 1) {
            MyLocationListener myLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);
        } else {
            MyLocationListener2 myLocationListener = new MyLocationListener2();
            mLocationClient.registerLocationListener(myLocationListener);
        }
        mLocationClient.start(); //开启定位
    }

    /**
     * Stores the fix as selfPosition and centres the map at zoom 16. It then sets the location dot
     * from latitude and longitude only, which replaces the data with accuracy and direction that
     * the caller has just set.
     */
    private void navigateTo(BDLocation location) {
        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
        selfPosition = ll;
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(msu);
        msu = MapStatusUpdateFactory.zoomTo(16);
        mBaiduMap.animateMapStatus(msu);

        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
        locationBuilder.latitude(location.getLatitude());
        locationBuilder.longitude(location.getLongitude());
        MyLocationData locationData = locationBuilder.build();
        mBaiduMap.setMyLocationData(locationData);
    }

    /**
     * Resumes the map view and repeats location(1), initCars and initShowPop, so each resume
     * starts another location client and replaces the adapter and the popup.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        location(1);
        initCars();
        initShowPop();

        requestFocus();
    }

    /**
     * Makes the root view focusable in touch mode so it receives key events. The listener returns
     * false for every key, so each key event, back included, passes on to normal handling.
     */
    private void requestFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Releases the geocoder, the location client, the pending poll and the map before the
     * fragment's own teardown; the last icon descriptor is recycled after super.onDestroy.
     */
    @Override
    public void onDestroy() {

        if (geoCoder != null) geoCoder.destroy();
        if (mLocationClient != null) mLocationClient.stop();
        mHandler.removeCallbacks(mRunnable);
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        mMapView.onDestroy();
        super.onDestroy();

        if (bitmapDescriptor != null)
            bitmapDescriptor.recycle();
    }

    /**
     * Accepts only GPS or network fixes. It sets the location dot with accuracy and direction and
     * records selfPosition without moving the camera; mode 2 uses it for the navigation start
     * point.
     */
    public class MyLocationListener2 extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(bdLocation.getDirection())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(locationData);
                selfPosition = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            }
        }
    }

    /**
     * Accepts only GPS or network fixes. It sets the location dot with accuracy and direction,
     * then navigateTo records selfPosition and recentres the camera on the fix.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(bdLocation.getDirection())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(locationData);

                selfPosition = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                navigateTo(bdLocation);
            }
        }
    }
}
