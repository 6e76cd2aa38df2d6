/*
 * Shows a group's vehicles as markers on a Baidu map, keeps their positions current, and lets the
 * user pick one car to act on. Each time the tab becomes visible, onSupportVisible rebuilds the
 * group popup, loads every car with getCarsData("1") and starts a 9-second polling loop. That
 * loop's UpdateCarsData results move the markers that initMarks created earlier. Cars live in
 * mCarData keyed by license plate, with mTempCarData as the staging map for each poll; the side
 * list and the search filter share mCarsListPopData and its unfiltered twin
 * mCarsListPopStaticData. Picking a car from a marker, its info window or the list stores its
 * plate in mCurrentPlt, which later fetches, popup refreshes and the bottom popup's actions all
 * read. The device location client fills selfPosition, which is used for the distance readout and
 * as the navigation start point.
 */
package com.lanroza.tuhu.navigation.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click handler for the map control buttons and for the action views in the bottom
 * car popup; onClick tells them apart by view id.
 */
public class HomeFragment extends BaseMainFragment implements View.OnClickListener{

    ImageView locationImg;


    /**
     * Map controller taken from mMapView in initView; every marker, camera, layer and my-location
     * call in this class goes through it.
     */
    private BaiduMap mBaiduMap;
    private TextureMapView mMapView;

    /**
     * Replaced by a new client on each location() call; onDestroy stops whichever client this
     * field holds at that time.
     */
    private LocationClient mLocationClient;
    /**
     * Replaced by a new GeoCoder on each geoCoderAddress call; onDestroy destroys the one held
     * last.
     */
    private GeoCoder geoCoder;

    //车辆数据
    private HashMap<String, HomeCarEntity> mCarData = new HashMap<>();
    //用于更新车辆数据
    private HashMap<String, HomeCarEntity> mTempCarData = new HashMap<>();

    //分组
    private HomeGroupPopupWindow groupPopupWindow;
    /**
     * Rebuilt, together with groupPopupWindow, every time getGroupData runs, so item clicks are
     * handled by the listener attached during the latest rebuild.
     */
    private HomeGroupAdapter mListPopupAdapter;
    /**
     * Group id sent by the polling loop and by list or marker selections. "1" is used for the
     * all-groups row and is the default until another group is chosen.
     */
    private String mGroupId = "1";


    //车辆列表数据
    private List<HomeCarsEntity> mCarsListPopData = new ArrayList<>();
    /**
     * Unfiltered list of plates, with every entry unselected. search() rebuilds mCarsListPopData
     * from it, so it has to be refilled whenever markers are rebuilt; addMarks does this.
     */
    private List<HomeCarsEntity> mCarsListPopStaticData = new ArrayList<>();
    /**
     * Adapter bound to mCarsListPopData. initCars replaces it on each call, so
     * notifyDataSetChanged and setData reach the adapter created last.
     */
    private HomeCarsAdapter mPopCarAdapter;

    //车辆控制弹框
    private HomeCarInfoPop homeCarInfoPop;

    //设备信息传递
    private DeviceInfoData mDeviceInfoData = new DeviceInfoData();

    //当前点击的车牌号
    private String mCurrentPlt = "";


    //分组数据
    private List<HomeGroupEntity> groupDatas = new ArrayList<>();
    //坐标点的集合
    private List<LatLng> mMarkerPoints = new ArrayList<>();


    ImageView layerSwitch;
    ImageView traffic;
    TextView all_group;
    private RecyclerView mPopCarRecycle;

    ImageView mRefreshIv;
    ImageView showCarNum;

    TextView mShowAllTv;
    TextView showTranceTv;
    TextView showCarInfoTv;
    TextView navi_tv;
    TextView order_tv;
    TextView track;
    TextView check_park;
    TextView set_fence;

    private EditText search_et;

    //车辆图标
    private BitmapDescriptor bitmapDescriptor = null;

    /**
     * Device position in bd09ll, set by the location listeners. It stays null until a first GPS or
     * network fix arrives, and setShowPopData treats null as an unknown distance.
     */
    private LatLng selfPosition;


    //车牌号标志
    private boolean showNum = false;



    /**
     * Creates the fragment with an empty arguments bundle; no state is passed in.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only inflates the layout and wires the views. Data loading waits for onLazyInitView and
     * onSupportVisible, so the map starts without markers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        initView(view);




        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Finds the views, routes their clicks to onClick and then sets up the map. mBaiduMap must be
     * read from mMapView before initialMap runs, because initialMap calls into it.
     */
    private void initView(View view) {

        mMapView = (TextureMapView) view.findViewById(R.id.bmapView);
        //群组
        all_group = (TextView) view.findViewById(R.id.all_group_tv);

        mPopCarRecycle = (RecyclerView) view.findViewById(R.id.cars_recycle);

        mRefreshIv = (ImageView) view.findViewById(R.id.refresh_iv);
        layerSwitch = (ImageView) view.findViewById(R.id.layer_switch_iv);
        traffic = view.findViewById(R.id.traffic_iv);
        showCarNum = view.findViewById(R.id.show_carplt_iv);

        mShowAllTv = view.findViewById(R.id.show_all_tv);

        //搜索框
        search_et = view.findViewById(R.id.search_et);

        layerSwitch.setOnClickListener(this);
        traffic.setOnClickListener(this);
        showCarNum.setOnClickListener(this);
        mShowAllTv.setOnClickListener(this);
        all_group.setOnClickListener(this);
        mRefreshIv.setOnClickListener(this);


        mBaiduMap = mMapView.getMap();


        locationImg = (ImageView) view.findViewById(R.id.location_iv);

        //初始化地图
        initialMap();

        locationImg.setOnClickListener(this);

        //隐藏地图视图的第5个子控件
        View child = mMapView.getChildAt(4);
        // getChildAt returns null when the map view has fewer than five children, so this guard
        // keeps the hide step from throwing.
        if (child != null){
            child.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Turns on the my-location layer, which the listeners' setMyLocationData calls need in order
     * to take effect, and asks for an initial zoom of 18.
     */
    private void initialMap() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //设置地图缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.animateMapStatus(msu);
    }


    /**
     * Runs once, on first visibility. It starts locating in mode 1, binds the car list adapter,
     * builds the car popup, may show the notification prompt and attaches the search watcher.
     * initCars must run before search, because the watcher refreshes mPopCarAdapter.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        //定位
        location(1);

        //初始化车辆列表
        initCars();

        //初始化车辆弹框信息
        initShowPop();

        //判断用户通知
        noti();

        //车辆搜索
        search();

    }


    /**
     * On every visibility the group list is rebuilt and group "1" is fetched, whatever mGroupId
     * holds. The first poll is scheduled 9 seconds later, and its later runs use mGroupId.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        getGroupData();

        getCarsData("1");

        mHandler.postDelayed(mRunnable,9000);
    }

    /**
     * Removes the pending poll while the tab is hidden. A request that is already enqueued still
     * completes and updates the map and lists.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * The dialog appears only when NotificationUtil reports that notifications are off; the exit
     * button just closes it.
     */
    private void noti() {


        // 通知未开启则弹框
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

                    try {
                        // Tries the per-app notification settings screen first, passing the
                        // package name and uid under both the standard extra keys and the
                        // app_package/app_uid keys. If startActivity throws, the catch opens the
                        // general app-details screen for the same package instead.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE",AmsGlobalHolder.getPackageName());
                        intent.putExtra("android.intent.extra.CHANNEL_ID", _mActivity.getApplicationInfo().uid);
                        intent.putExtra("app_package", AmsGlobalHolder.getPackageName());
                        intent.putExtra("app_uid", _mActivity.getApplicationInfo().uid);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent();
                        //下面这种方案是直接跳转到当前应用的设置界面。
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", AmsGlobalHolder.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                    // Dismissed after either intent path, so the dialog is gone when the user
                    // comes back from settings.
                    dialog.dismiss();

                }
            });

            dialog.show();

        }

    }

    /**
     * Filters the car list as the user types: each text change rebuilds mCarsListPopData from
     * mCarsListPopStaticData and refreshes mPopCarAdapter.
     */
    private void search() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cleared first so that each change starts from an empty list, never mixing
                // earlier matches with new ones.
                mCarsListPopData.clear();

                // Empty text restores the full list. Static entries are all unselected, so the
                // entry that matches mCurrentPlt is swapped for a selected copy to keep its
                // highlight.
                if (s.toString().isEmpty()) {
                    for (HomeCarsEntity homeCarsEntity : mCarsListPopStaticData) {
                        if (homeCarsEntity.getCarName().equals(mCurrentPlt)) {
                            homeCarsEntity = new HomeCarsEntity(homeCarsEntity.getCarName(),true);
                        }
                        mCarsListPopData.add(homeCarsEntity);
                    }
                }else {
                    for (HomeCarsEntity homeCarsEntity : mCarsListPopStaticData) {
                        // Case-sensitive substring match on the plate. For example, typing 12
                        // keeps every plate that contains 12 anywhere, in the same original order.
                        if (homeCarsEntity.getCarName().contains(s)) {
                            if (homeCarsEntity.getCarName().equals(mCurrentPlt)) {
                                homeCarsEntity = new HomeCarsEntity(homeCarsEntity.getCarName(),true);
                            }
                            mCarsListPopData.add(homeCarsEntity);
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
     * 获取所有车辆数据
     */
    private void getCarsData(String groupId) {
        // Full reload. The car map and both list copies are cleared before the request, so the
        // list stays empty until a response arrives. The token stored in preferences goes in the
        // X-Access-Token header, and the group id is appended to the query string.
        try{
            mCarData.clear();
            mCarsListPopData.clear();
            mCarsListPopStaticData.clear();
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> params = new HashMap<>();
            params.put("X-Access-Token", token);
            String url = "vehicle/vehicle/queryByGroupId?vehicleGroupId="+groupId;
            ApiFactory.getRequest().QueryByGroupId(url,params).enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(@NonNull Call<ResGetCarsByGroupId> call, @NonNull Response<ResGetCarsByGroupId> response) {

                    // Stops the refresh spinner as soon as any HTTP response arrives, whether or
                    // not it succeeded.
                    mRefreshIv.clearAnimation();

                    // Only a successful HTTP status whose body code is 200 rebuilds the map; any
                    // other response leaves the already-cleared data as it is.
                    if (response.isSuccessful()&&response.body().getCode()==200) {

                        for (VehicleListBean vehicleListBean:response.body().getResult().getVehicleList()) {

                            VehicleInfoBean vehicleInfoBean = vehicleListBean.getVehicleInfo();
                            GpsInfoBean gpsInfoBeen = vehicleListBean.getGpsInfo();
                            GpsStatusInfoBean gpsStatusInfoBean = vehicleListBean.getGpsStatusInfo();
                            HomeCarEntity homeCarEntity = new HomeCarEntity();

                            homeCarEntity.setVehicleInfo(vehicleInfoBean);
                            homeCarEntity.setGpsInfo(gpsInfoBeen);
                            homeCarEntity.setGpsStatusInfo(gpsStatusInfoBean);

                            // Keyed by license plate, so when two vehicles share a plate only the
                            // later one stays in mCarData.
                            mCarData.put(vehicleInfoBean.getLicensePlate(),homeCarEntity);
                            
                        }

                        // initMarks recreates every marker and refills both list copies through
                        // addMarks, so it must run before the adapter is told the data changed.
                        initMarks();
                        mPopCarAdapter.notifyDataSetChanged();

                        // An empty mCurrentPlt means no car is selected. Otherwise the popup
                        // fields, device data and camera are refreshed for the stored plate.
                        if (!mCurrentPlt.isEmpty()) {
                            setShowPopData(mCurrentPlt);
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResGetCarsByGroupId> call, @NonNull Throwable t) {

                }
            });

            }catch (Exception e) {
        }


    }

    /**
     * Poll used by the timer and by selections. It calls the same endpoint as getCarsData but
     * writes into mTempCarData and moves existing markers instead of rebuilding them, so it
     * depends on getCarsData having created those markers first.
     */
    private void UpdateCarsData(String groupId){

        try{
            // Only the staging map is cleared before the request; mCarData, the markers and both
            // list copies stay intact while it runs.
            mTempCarData.clear();
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> params = new HashMap<>();
            params.put("X-Access-Token", token);
            String url = "vehicle/vehicle/queryByGroupId?vehicleGroupId="+groupId;
            ApiFactory.getRequest().QueryByGroupId(url,params).enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(@NonNull Call<ResGetCarsByGroupId> call, @NonNull Response<ResGetCarsByGroupId> response) {


                    if (response.isSuccessful()&&response.body().getCode()==200) {

                        for (VehicleListBean vehicleListBean:response.body().getResult().getVehicleList()) {

                            VehicleInfoBean vehicleInfoBean = vehicleListBean.getVehicleInfo();
                            GpsInfoBean gpsInfoBeen = vehicleListBean.getGpsInfo();
                            GpsStatusInfoBean gpsStatusInfoBean = vehicleListBean.getGpsStatusInfo();
                            HomeCarEntity homeCarEntity = new HomeCarEntity();

                            homeCarEntity.setVehicleInfo(vehicleInfoBean);
                            homeCarEntity.setGpsInfo(gpsInfoBeen);
                            homeCarEntity.setGpsStatusInfo(gpsStatusInfoBean);

                            mTempCarData.put(vehicleInfoBean.getLicensePlate(),homeCarEntity);
                        }

                        // UpdateInitMarks walks mCarData and looks each plate up in mTempCarData.
                        // A car that is new in this response but absent from mCarData gets no
                        // marker until the next full reload.
                        UpdateInitMarks();
                        mPopCarAdapter.notifyDataSetChanged();

                        if (!mCurrentPlt.isEmpty()) {
                            setShowPopData(mCurrentPlt);
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResGetCarsByGroupId> call, @NonNull Throwable t) {

                }
            });

        }catch (Exception e) {
        }

    }

    /**
     * Clears every map overlay, recreates one marker per entry in mCarData and then fits the
     * camera. It relies on getCarsData having emptied both list copies, since addMarks only
     * appends to them.
     */
    private void initMarks() {

        //初始化点
        mBaiduMap.clear();
        mMarkerPoints.clear();

        for (HashMap.Entry<String, HomeCarEntity> entry : mCarData.entrySet()) {

            VehicleInfoBean vehicleInfoBean = entry.getValue().getVehicleInfo();
            GpsInfoBean gpsInfoBeen = entry.getValue().getGpsInfo();

            //转百度坐标
            double[] ll = GpsToBaidu.wgs2bd((double) gpsInfoBeen.getLatitude()/1800000d, (double) gpsInfoBeen.getLongitude()/1800000d);
            // The raw latitude and longitude are each divided by 1800000 and converted with
            // GpsToBaidu.wgs2bd; a raw 54000000, for example, becomes 30.0 before conversion. The
            // resulting Baidu point is kept on the entity for the later show-all and poll camera
            // moves.
            LatLng gpsLL = new LatLng(ll[0],ll[1]);

            mMarkerPoints.add(gpsLL);

            entry.getValue().setPoint(gpsLL);

            // addMarks turns this car into list entries, an icon, a rotated marker and an info
            // window.
            addMarks((float) gpsInfoBeen.getGpsDirectionValue(),vehicleInfoBean.getLicensePlate(), gpsLL,vehicleInfoBean.getVehicleTypeIcon(),vehicleInfoBean.getVehicleNumber());
        }

        List<LatLng> placeList = new ArrayList<>();
        for (LatLng latLng:mMarkerPoints) {
            // Points whose latitude or longitude truncates to 0 are left out of the bounds. A car
            // at (0.4, 120), for example, is excluded because (int) 0.4 is 0, which keeps such
            // points from stretching the view.
            if ((int) latLng.latitude != 0 &&(int) latLng.longitude != 0 ) {
                placeList.add(latLng);
            }
        }

        // Fits the camera to the remaining points and then requests zoom level 12.
        mBaiduMap.animateMapStatus(new BaiduMapUtil().setLatLngBounds(placeList,mMapView));
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
        mBaiduMap.animateMapStatus(msu);

    }

    /**
     * Moves the existing markers to the latest polled positions without clearing the map. Each
     * plate in mCarData is expected to carry the marker that setMarkerData attached to it, because
     * getMarker() is called on every entry.
     */
    private void UpdateInitMarks() {

        //初始化点
        mMarkerPoints.clear();

        for (HashMap.Entry<String, HomeCarEntity> entry : mCarData.entrySet()) {

            HomeCarEntity homeCarEntity = mTempCarData.get(entry.getKey());
            //点坐标
            LatLng point = new LatLng(0,0);
            //汽车方向
            float direction = 0f;
            //汽车图标
            int carResId = R.drawable.car1;

            // A plate missing from the poll keeps all the defaults: point (0,0), direction 0 and
            // icon car1. A plate that is present but has null GPS or vehicle info keeps only the
            // matching defaults.
            if (homeCarEntity != null) {
                GpsInfoBean gpsInfoBeen = homeCarEntity.getGpsInfo();
                VehicleInfoBean vehicleInfoBean = homeCarEntity.getVehicleInfo();

                //gps信息判空
                if (gpsInfoBeen != null) {
                    //获取坐标
                    double[] ll = GpsToBaidu.wgs2bd((double) gpsInfoBeen.getLatitude()/1800000d, (double) gpsInfoBeen.getLongitude()/1800000d);
                    point = new LatLng(ll[0],ll[1]);

                    //方向
                    direction = (float) gpsInfoBeen.getGpsDirectionValue();
                }

                //获取车辆信息
                if (vehicleInfoBean != null) {
                    // ImageUtil maps the vehicle type icon string to a drawable, the same way
                    // addMarks picks the first icon.
                    carResId = ImageUtil.SelectCarImgType(vehicleInfoBean.getVehicleTypeIcon());
                }
            }

            //更新
            mMarkerPoints.add(point);
            // The stored point is overwritten as well, so the selected-car branch below recentres
            // on the polled position.
            entry.getValue().setPoint(point);
            entry.getValue().getMarker().setPosition(point);
            // Rotation is 360 minus the heading, the same as setMarkerData; a heading of 90, for
            // example, gives a rotation of 270.
            entry.getValue().getMarker().setRotate(360f - direction);
            entry.getValue().getMarker().updateInfoWindowPosition(point);
            entry.getValue().getMarker().setIcon(BitmapDescriptorFactory.fromResource(carResId));

            //更新弹框
            if (mCurrentPlt.equals(entry.getKey())) {
                // With no entity or point for the selected plate, break ends this update pass at
                // this entry.
                if (mCarData.get(mCurrentPlt) == null || mCarData.get(mCurrentPlt).getPoint() == null) {
                    //没有定位信息不更新弹框
                    break;
                }else {
                    Button mTextView2 = new Button(_mActivity);
                    mTextView2.setBackgroundResource(R.drawable.infowindow2);
                    mTextView2.setText("111123");
                    entry.getValue().getMarker().updateInfoWindowBitmapDescriptor(BitmapDescriptorFactory.fromViewWithDpi(mTextView2,450));
                    entry.getValue().getMarker().updateInfoWindowView(mTextView2);

                    // While a car is selected, each poll recentres on it and requests zoom 16, so
                    // the camera follows the car.
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(mCarData.get(mCurrentPlt).getPoint());
                    mBaiduMap.animateMapStatus(msu);
                    MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(16.0f);
                    mBaiduMap.animateMapStatus(msu1);
                }
            }

        }

    }

    /**
     * Picks the icon for the vehicle type and records the plate in both list copies; the live copy
     * is marked selected when the plate equals mCurrentPlt. It then hands off to setMarkerData,
     * which reads the icon from the bitmapDescriptor field rather than from a parameter, so the
     * field must be set first.
     */
    private void addMarks(float direction, String carNumber, LatLng mMarkerPoint, String imgType, String carNum) {
        int carResId = ImageUtil.SelectCarImgType(imgType);
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(carResId);

        if (mCurrentPlt.equals(carNumber)) {
            mCarsListPopData.add(new HomeCarsEntity(carNumber,true));
        }else {
            mCarsListPopData.add(new HomeCarsEntity(carNumber,false));
        }
        mCarsListPopStaticData.add(new HomeCarsEntity(carNumber,false));

        setMarkerData(mMarkerPoint,direction,carNumber,imgType,carNum);
    }



    /**
     * Adds a flat marker anchored at its centre and rotated by 360 minus the heading. It shows an
     * info window labelled with the plate, or with the vehicle number when showNum is on and one
     * exists, and stores the plate and icon type in the marker's extras for click handling.
     */
    private void setMarkerData(LatLng mMarkerPoint, float direction, String carNumber, String carImg, String carNum) {

        MarkerOptions ooA = new MarkerOptions().flat(true).anchor(0.5f, 0.5f).
                icon(bitmapDescriptor).position(mMarkerPoint).rotate((360 - direction));
        Marker tempMarker = (Marker) mBaiduMap.addOverlay(ooA);

        Button mTextView2 = new Button(_mActivity);
        mTextView2.setBackgroundResource(R.drawable.infowindow2);
        // With showNum on, a null or empty vehicle number still falls back to the plate as the
        // label.
        if (showNum) {
            if (carNum == null|| carNum.isEmpty()) {
                mTextView2.setText(carNumber);
            }else {
                mTextView2.setText(carNum);
            }

        }else {
            mTextView2.setText(carNumber);
        }

        // The marker is attached to this plate's mCarData entry so that UpdateInitMarks can move
        // and re-icon it on later polls.
        HomeCarEntity homeCarEntity = mCarData.get(carNumber);
        if (homeCarEntity == null) {
            homeCarEntity = new HomeCarEntity();
        }else {
            homeCarEntity.setMarker(tempMarker);
        }

        // The info window is a Button rendered to a bitmap at 450 dpi, shown with a y offset of
        // -10 from the point. Tapping it opens the car the same way a marker tap does, reading the
        // plate from the marker's extras.
        InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromViewWithDpi(mTextView2,450), mMarkerPoint, -10, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                Bundle bundle = tempMarker.getExtraInfo();
                if (bundle != null){
                    markerClick(bundle.getString("info"));
                }
            }
        });
        tempMarker.showInfoWindow(infoWindow);

        // Both click paths read the plate under the info key from this bundle; a marker without it
        // ignores the click.
        Bundle bundle = new Bundle();
        bundle.putString("info", carNumber);
        bundle.putString("carimg",carImg);
        tempMarker.setExtraInfo(bundle);

        // The map keeps a single marker-click listener, so this call replaces it for every marker
        // added. Each version reads the clicked marker's own bundle, so the last one serves all
        // markers.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener(){

            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            public boolean onMarkerClick(Marker marker){
                //获得marker中的数据
                Bundle bundle = marker.getExtraInfo();

                if (bundle!= null){
                    markerClick(bundle.getString("info"));
                }
                // Returning true consumes the click.
                return true;
            }
        });

    }

    /**
     * 地图marker点击事件
     *
     */
    private void markerClick(String carNUmber) {

        //点击地图标志更新车辆数据
        UpdateCarsData(mGroupId);

        // The poll started just above is asynchronous, so mCurrentPlt is already set when its
        // response arrives, and that response refreshes the popup for this car again.
        mCurrentPlt = carNUmber;
        //list表中改变点击状态
        for (int i = 0; i < mCarsListPopData.size(); i++) {
            // Every row is replaced so that only rows whose plate matches are selected. Rows are
            // matched by plate, so a filtered list highlights only the rows it currently shows.
            if (mCarsListPopData.get(i).getCarName().equals(carNUmber)) {
                //改变选中状态
                mPopCarAdapter.setData(i,new HomeCarsEntity(mCarsListPopData.get(i).getCarName(),true));
            }else {
                mPopCarAdapter.setData(i,new HomeCarsEntity(mCarsListPopData.get(i).getCarName(),false));
            }
        }

        // Sets the plate label and fills the distance, address request and device data before
        // showing the popup, so it opens with current values.
        homeCarInfoPop.setPltTv(carNUmber);
        setShowPopData(carNUmber);

        //弹框没有弹出先弹框
        if (!homeCarInfoPop.isShowing()) {
            homeCarInfoPop.showPopupWindow();
        }


    }

    /**
     * Creates the bottom car popup without a blurred background and registers this fragment as the
     * click handler for its seven action views. Each call creates a new popup, and the fields keep
     * references to the latest one.
     */
    private void initShowPop() {
        homeCarInfoPop = new HomeCarInfoPop(this);
        //关闭模糊背景
        homeCarInfoPop
                .setBlurBackgroundEnable(false)
                .setBackground(null);
        //设置popupwindow显示的位置
        homeCarInfoPop.setPopupGravity(Gravity.BOTTOM);

        //航迹回放
        showTranceTv = (TextView) homeCarInfoPop.findViewById(R.id.showTranceTv);
        showTranceTv.setOnClickListener(this);
        //设备信息
        showCarInfoTv = (TextView) homeCarInfoPop.findViewById(R.id.showCarInfoTv);
        showCarInfoTv.setOnClickListener(this);
        //导航
        navi_tv = (TextView) homeCarInfoPop.findViewById(R.id.navi_tv);
        navi_tv.setOnClickListener(this);
        //轨迹回放
        track = (TextView) homeCarInfoPop.findViewById(R.id.track);
        track.setOnClickListener(this);
        //停车查询
        check_park = (TextView) homeCarInfoPop.findViewById(R.id.check_park);
        check_park.setOnClickListener(this);
        //设置围栏
        set_fence = (TextView) homeCarInfoPop.findViewById(R.id.set_fence);
        set_fence.setOnClickListener(this);
        //我的订单
        order_tv = (TextView) homeCarInfoPop.findViewById(R.id.order_tv);
        order_tv.setOnClickListener(this);


    }

    /**
     * Fills the popup and mDeviceInfoData for one plate and recentres the map at zoom 18. A plate
     * with no entry in mCarData returns without changing anything.
     */
    private void setShowPopData(String carNUmber) {

        HomeCarEntity homeCarEntity = mCarData.get(carNUmber);
        if (homeCarEntity == null) {
            return;
        }

        GpsInfoBean gpsInfoBeen = homeCarEntity.getGpsInfo();
        GpsStatusInfoBean gpsStatusInfoBean = homeCarEntity.getGpsStatusInfo();
        VehicleInfoBean vehicleInfoBean = homeCarEntity.getVehicleInfo();

        // Without GPS info, the popup shows a fixed address text, and the device data uses speed
        // 0, IMEI 0000, point (0,0) and the current time for both timestamps. The camera then
        // moves to (0,0).
        if (gpsInfoBeen == null) {

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());//设置日期格式
            String nowTime = df.format(System.currentTimeMillis());

            homeCarInfoPop.setAddressTv("无");
            initDeviceData(carNUmber, 0, "0000",new LatLng(0,0),nowTime, nowTime,homeCarInfoPop.getPowerState(),homeCarInfoPop.getAccState());

            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(0,0));
            mBaiduMap.animateMapStatus(msu);
            MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(18.0f);
            mBaiduMap.animateMapStatus(msu1);
        }else {

            double[] ll = GpsToBaidu.wgs2bd((double) gpsInfoBeen.getLatitude()/1800000d,(double) gpsInfoBeen.getLongitude()/1800000d);
            LatLng gpsLL = new LatLng(ll[0],ll[1]);

            // Distance is shown only when both location permissions are granted and a fix exists;
            // in every other case -1.0 is passed to the popup.
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
            //判断定位权限
            if (EasyPermissions.hasPermissions(_mActivity, perms)) {
                if (selfPosition != null) {
                    Double distance = MapUtil.getDistance(selfPosition, gpsLL);
                    homeCarInfoPop.setDistance(distance);
                }else {
                    homeCarInfoPop.setDistance(-1.0);
                }
            }
            else {
                homeCarInfoPop.setDistance(-1.0);
            }

            // The address arrives later, through the geocoder callback, which writes to the popup
            // and to whatever object mDeviceInfoData holds by then.
            geoCoderAddress(gpsLL);
            // Power and ACC state are read back from the popup, not taken from the response.
            initDeviceData(carNUmber,gpsInfoBeen.getSpeed(),vehicleInfoBean.getImei(),gpsLL,
                    gpsInfoBeen.getDeviceRecordTime(),gpsStatusInfoBean.getUpdateTime(),homeCarInfoPop.getPowerState(),homeCarInfoPop.getAccState());

            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(gpsLL);
            mBaiduMap.animateMapStatus(msu);
            MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(18.0f);
            mBaiduMap.animateMapStatus(msu1);
        }

    }

    /**
     * Copies the values into mDeviceInfoData as display strings. Speed gets a km/h suffix, so 45
     * becomes 45km/h, and the coordinates are String.valueOf of the Baidu point.
     */
    private void initDeviceData(String carNUmber,int speed,String imei,LatLng gpsLL,String positionTime,String comTime,String power,String accState) {
        mDeviceInfoData.setPlt(carNUmber);
        mDeviceInfoData.setSpeed(speed+"km/h");
        mDeviceInfoData.setImei(imei);

        mDeviceInfoData.setmLat(String.valueOf(gpsLL.latitude));
        mDeviceInfoData.setmLon(String.valueOf(gpsLL.longitude));

        mDeviceInfoData.setPositionTime(positionTime);
        mDeviceInfoData.setComTime(comTime);

        mDeviceInfoData.setPower(power);
        mDeviceInfoData.setAccState(accState);
    }

    /**
     * Binds mCarsListPopData to a new HomeCarsAdapter and sets its click handlers. A tap selects a
     * car and centres the map on it; a long press does the same and also opens the popup.
     */
    private void initCars() {
        mPopCarRecycle.setLayoutManager(new LinearLayoutManager(_mActivity));
        mPopCarAdapter = new HomeCarsAdapter(mCarsListPopData);
        mPopCarAdapter.setAnimationEnable(true);
        mPopCarRecycle.setAdapter(mPopCarAdapter);
        mPopCarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                // Every tap starts a poll first, even when the tapped row is already selected.
                UpdateCarsData(mGroupId);

                // An empty list is skipped, and tapping the row that is already selected does
                // nothing further.
                if (mCarsListPopData.size() != 0) {
                    if (!mCarsListPopData.get(position).isCarState()) {
                        // Clears the previous highlight before marking the tapped row, so at most
                        // one row is selected.
                        for (int i = 0; i < mCarsListPopData.size(); i++) {
                            if (mCarsListPopData.get(i).isCarState()) {
                                mPopCarAdapter.setData(i,new HomeCarsEntity(mCarsListPopData.get(i).getCarName(),false));
                            }
                        }

                        mPopCarAdapter.setData(position,new HomeCarsEntity(mCarsListPopData.get(position).getCarName(),true));
                        mCurrentPlt = mCarsListPopData.get(position).getCarName();

                        // A plate without an entry keeps (0,0), so the camera then centres on
                        // (0,0) at zoom 18.
                        LatLng gpsLL = new LatLng(0,0);
                        HomeCarEntity homeCarEntity = mCarData.get(mCurrentPlt);
                        if (homeCarEntity != null) {
                            double[] ll = GpsToBaidu.wgs2bd((double) homeCarEntity.getGpsInfo().getLatitude()/1800000d,(double) homeCarEntity.getGpsInfo().getLongitude()/1800000d);
                            gpsLL = new LatLng(ll[0],ll[1]);
                        }
                        //设置地图中心位置为车辆所指位置
                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(gpsLL);
                        mBaiduMap.animateMapStatus(msu);
                        MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(18.0f);
                        mBaiduMap.animateMapStatus(msu1);
                    }
                }
            }
        });
        mPopCarAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                UpdateCarsData(mGroupId);

                // Same selection steps as a tap, without the empty-list check. The popup then
                // opens with the selected plate if it is not already showing.
                if (!mCarsListPopData.get(position).isCarState()) {
                    for (int i = 0; i < mCarsListPopData.size(); i++) {
                        if (mCarsListPopData.get(i).isCarState()) {
                            mPopCarAdapter.setData(i,new HomeCarsEntity(mCarsListPopData.get(i).getCarName(),false));
                        }
                    }

                    mPopCarAdapter.setData(position,new HomeCarsEntity(mCarsListPopData.get(position).getCarName(),true));
                    mCurrentPlt = mCarsListPopData.get(position).getCarName();

                    LatLng gpsLL = new LatLng(0,0);
                    HomeCarEntity homeCarEntity = mCarData.get(mCurrentPlt);
                    if (homeCarEntity != null) {
                        double[] ll = GpsToBaidu.wgs2bd((double) homeCarEntity.getGpsInfo().getLatitude()/1800000d,(double) homeCarEntity.getGpsInfo().getLongitude()/1800000d);
                        gpsLL = new LatLng(ll[0],ll[1]);
                    }
                    //设置地图中心位置为车辆所指位置
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(gpsLL);
                    mBaiduMap.animateMapStatus(msu);
                    MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(18.0f);
                    mBaiduMap.animateMapStatus(msu1);
                }
                if (!homeCarInfoPop.isShowing()) {
                    homeCarInfoPop.setPltTv(mCurrentPlt);
                    homeCarInfoPop.showPopupWindow();
                }


                return true;
            }
        });
    }


    /**
     * Single dispatcher for the map buttons and the popup actions, chosen by view id.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.location_iv:
                location(1);
                break;
            // layer_switch_iv toggles the traffic layer, while traffic_iv below switches between
            // the satellite and normal map types.
            case R.id.layer_switch_iv:
                //交通状况
                mBaiduMap.setTrafficEnabled(!mBaiduMap.isTrafficEnabled());
                break;
            case R.id.all_group_tv:
                groupPopupWindow.showPopupWindow(all_group);
                break;
            case R.id.traffic_iv:
                //卫星图
                if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                }else {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                }
                break;
            // Full reload of group "1" with a spinning icon; the spin is cleared once any response
            // arrives.
            case R.id.refresh_iv:
                //重新获取车辆数据并清空图标
                getCarsData("1");

                //实现一个图标旋转的动画
                Animation rotateAnimation = AnimationUtils.loadAnimation(_mActivity,R.anim.rotate);
                //设置旋转速度一直为匀速
                rotateAnimation.setInterpolator(new LinearInterpolator());
                //开启旋转动画
                mRefreshIv.startAnimation(rotateAnimation);

                break;
            case R.id.show_all_tv:
                // Show-all clears every highlight and the selection, then fits the camera to the
                // points whose coordinates do not truncate to zero and requests zoom 10.
                for (int i = 0; i < mCarsListPopData.size(); i++) {
                    mPopCarAdapter.setData(i,new HomeCarsEntity(mCarsListPopData.get(i).getCarName(),false));
                }
                mCurrentPlt = "";
                List<LatLng> placeList = new ArrayList<>();
                for (LatLng latLng:mMarkerPoints) {
                    if ((int) latLng.latitude != 0 &&(int) latLng.longitude != 0 ) {
                        placeList.add(latLng);
                    }
                }
                mBaiduMap.animateMapStatus(new BaiduMapUtil().setLatLngBounds(placeList,mMapView));
                MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(10.0f);
                mBaiduMap.animateMapStatus(msu);
                break;
            case R.id.show_carplt_iv:
                // Changing the label mode needs a full reload, because info-window text is fixed
                // when markers are created. Polling is restarted so that its 9-second delay counts
                // from this reload.
                showNum = !showNum;
                //车牌号
                mHandler.removeCallbacks(mRunnable);
                getCarsData("1");
                mHandler.postDelayed(mRunnable,9000);
                break;

                //轨迹回放
            case R.id.showTranceTv:
                homeCarInfoPop.dismiss();

                // Uses the plate shown in the popup when no car is selected.
                String plt = "";
                if (mCurrentPlt.isEmpty()) {
                    plt = homeCarInfoPop.getPlt();
                }else {
                    plt = mCurrentPlt;
                }

                // The trace range covers the whole current day: the date in yyyy-MM-dd with
                // 00:00:00 and 23:59:59 appended.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//设置日期格式
                String datestring = df.format(System.currentTimeMillis());

                ( (MainFragment) getParentFragment()).startBrotherFragment(ShowCarTraceFragment.newInstance(plt,datestring + " 00:00:00",datestring + " 23:59:59"));

                break;
            case R.id.showCarInfoTv:
                homeCarInfoPop.dismiss();
                ( (MainFragment) getParentFragment()).startBrotherFragment(DeviceInfoFragment.newInstance(mDeviceInfoData));
                // A new DeviceInfoData replaces the one just handed over, so later writes such as
                // geocoder results do not change the object passed to the device info screen.
                mDeviceInfoData = new DeviceInfoData();
                break;

                //导航
            case R.id.navi_tv:
                homeCarInfoPop.dismiss();

                // Starts a mode 2 location update, which refreshes selfPosition without moving the
                // map, and lists only the navigation apps reported as installed, so the choice
                // list can be empty.
                List<String> mapList = new ArrayList<>();

                //更新自身位置
                location(2);

                if (MapUtil.isGdMapInstalled()) {
                    mapList.add("高德地图");
                }
                if (MapUtil.isBaiduMapInstalled()) {
                    mapList.add("百度地图");
                }
                ListPopupAdapter listPopupAdapter = new ListPopupAdapter(mapList);
                ListCommonPopup listCommonPopup = new ListCommonPopup(_mActivity, listPopupAdapter, "请选择导航地图");
                listCommonPopup.setPopupGravity(Gravity.BOTTOM);
                listCommonPopup.showPopupWindow();
                //地图列表点击事件
                listPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        HomeCarEntity homeCarEntity = mCarData.get(mCurrentPlt);
                        if (homeCarEntity == null) {
                            Toast.makeText(_mActivity,"车辆定位错误请稍后再试",Toast.LENGTH_SHORT).show();
                            return;
                        }

                        GpsInfoBean gpsInfoBeen = homeCarEntity.getGpsInfo();
                        if (gpsInfoBeen == null) {
                            Toast.makeText(_mActivity,"车辆定位错误请稍后再试",Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Navigation starts at selfPosition and ends at the raw coordinates
                        // divided by 1800000, without the wgs2bd conversion used for the markers.
                        if(mapList.get(position).equals("高德地图")) {
                            MapUtil.openGaoDeNavi(_mActivity,selfPosition.latitude,selfPosition.longitude,"我的位置",
                                    (double) gpsInfoBeen.getLatitude()/1800000d,(double) gpsInfoBeen.getLongitude()/1800000d, mCurrentPlt);

                        }
                        if(mapList.get(position).equals("百度地图")) {
                            MapUtil.openBaiDuNavi(_mActivity,selfPosition.latitude,selfPosition.longitude,"我的位置",
                                    (double) gpsInfoBeen.getLatitude()/1800000d,(double) gpsInfoBeen.getLongitude()/1800000d, mCurrentPlt);
                        }

                        listCommonPopup.dismiss();
                    }
                });


                break;
            case R.id.track:
                // Track uses the plate shown in the popup rather than mCurrentPlt, and returns
                // early when that plate has no entry.
                homeCarInfoPop.dismiss();
                //获取车辆数据
                HomeCarEntity homeCarEntity = mCarData.get(homeCarInfoPop.getPlt());
                if (homeCarEntity == null) {
                    return;
                }
                String carImg = homeCarEntity.getVehicleInfo().getVehicleTypeIcon();

                ( (MainFragment) getParentFragment()).startBrotherFragment(TrackFragment.newInstance(homeCarInfoPop.getPlt(),carImg));
                break;

            // The parking and fence screens receive mCurrentPlt, which is empty when no car is
            // selected.
            case R.id.check_park:
                homeCarInfoPop.dismiss();
                ( (MainFragment) getParentFragment()).startBrotherFragment(CheckParkingFragment.newInstance(mCurrentPlt));

                break;
            case R.id.set_fence:
                homeCarInfoPop.dismiss();
                ( (MainFragment) getParentFragment()).startBrotherFragment(SetFenceFragment.newInstance(mCurrentPlt));
                break;
            // This action only dismisses the popup.
            case R.id.order_tv:
                homeCarInfoPop.dismiss();

                break;
            default:break;

        }
    }

    /**
     * Starts an asynchronous reverse geocode of a Baidu point; a new GeoCoder replaces the field
     * on each call.
     */
    private void geoCoderAddress(LatLng gpsLL) {

        // 初始化查询模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        //反地理编码配置参数
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        //设置反地理编码位置坐标
        reverseGeoCodeOption.location(gpsLL);
        //设置反地理编码结果监听
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {



            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {



                //获取地理编码结果
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }

                // Null or failed results return early and leave the previous address in place. On
                // success, the address and the semantic description are joined with no separator.
                String region = result.getAddress() + result.getSematicDescription();
                homeCarInfoPop.setAddressTv(region);
                mDeviceInfoData.setmAddress(region);


            }
        });
        //发起反地理编码请求(经纬度->地址信息)
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * Rebuilds the group list and its popup. A local all-groups row with id 1 is added first and
     * selected, and the server's groups are appended unselected when the response arrives.
     */
    private void getGroupData() {

        groupDatas.clear();
        mListPopupAdapter = new HomeGroupAdapter(groupDatas);
        groupPopupWindow = new HomeGroupPopupWindow(_mActivity, mListPopupAdapter);
        groupPopupWindow.setPopupGravity(Gravity.RIGHT);

        String token = PreferencesUtil.getString(_mActivity, "TOKEN");

        groupDatas.add(new HomeGroupEntity("全部分组","","1",true));

        HashMap<String, String> params = new HashMap<>();
        params.put("X-Access-Token", token);

        ApiFactory.getRequest().GetVehicleGroup(params).enqueue(new Callback<ResCarGroup>() {
            @Override
            public void onResponse(@NonNull Call<ResCarGroup> call, @NonNull Response<ResCarGroup> response) {
                if (response.isSuccessful()&&response.body().getCode()==200) {

                    for (ResCarGroup.ResultBean resultBean:response.body().getResult()) {
                        // The vehicle count is stored as a string for display next to the group
                        // name.
                        groupDatas.add(new HomeGroupEntity(resultBean.getName(),String.valueOf(resultBean.getVehicleNumber()),resultBean.getId(),false));
                    }

                    mListPopupAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResCarGroup> call, @NonNull Throwable t) {

            }
        });

        mListPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                all_group.setText(groupDatas.get(position).getName());

                // Resets every row to unselected; the chosen row is marked again afterwards, so
                // exactly one row stays highlighted.
                for (int i = 0; i < groupDatas.size(); i++) {
                    mListPopupAdapter.setData(i,new HomeGroupEntity(groupDatas.get(i).getName(),String.valueOf(groupDatas.get(i).getNum()),groupDatas.get(i).getId(),false));
                }

                // Both branches clear the selection. The first row always maps to group "1", and
                // other rows use the id the server returned.
                if (position == 0) {
                    mCurrentPlt = "";
                    mGroupId = "1";
                }else{
                    mCurrentPlt = "";
                    mGroupId = groupDatas.get(position).getId();
                }

                // The pending poll is removed before the reload and rescheduled 9 seconds later,
                // so the next timed poll uses the new mGroupId.
                mHandler.removeCallbacks(mRunnable);

                getCarsData(mGroupId);

                mHandler.postDelayed(mRunnable,9000);


                mListPopupAdapter.setData(position,new HomeGroupEntity(groupDatas.get(position).getName(),String.valueOf(groupDatas.get(position).getNum()),groupDatas.get(position).getId(),true));

                groupPopupWindow.dismiss();
            }
        });
    }


    /**
     * @param mode 1：定位并将地图移至当前位置  2：仅更新当前位置
     */
    private void location(int mode){
        //初始化定位客户端
        mLocationClient = new LocationClient(_mActivity.getApplicationContext());
        // Builds a client that asks for GPS, bd09ll coordinates, address and device direction in
        // high-accuracy mode, with a Wi-Fi cache timeout of 5*60*1000 = 300000 ms.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setNeedDeviceDirect(true);

        // NORMAL mode leaves the camera alone; direction display is on, and null keeps the default
        // location icon.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,null));

        mLocationClient.setLocOption(option);
        // Mode 1 registers a listener that also recentres the map, while any other mode only
        // updates the location dot and selfPosition.
        if (mode == 1) {
            MyLocationListener myLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);
        }else {
            MyLocationListener2 myLocationListener = new MyLocationListener2();
            mLocationClient.registerLocationListener(myLocationListener);
        }

        mLocationClient.start();
    }

    /****
     * 定位请求回调函数
     */
    //实现实位回调监听
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS and network fixes are used; every other location type returned by the
            // client is ignored.
            if (location.getLocType() == BDLocation.TypeGpsLocation ||
                    location.getLocType() == BDLocation.TypeNetWorkLocation){
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // 设置定位数据, 只有先允许定位图层后设置数据才会生效，参见 setMyLocationEnabled(boolean)
                mBaiduMap.setMyLocationData(locData);

                // navigateTo sets selfPosition again from the same fix and then moves the camera.
                selfPosition = new LatLng(location.getLatitude(),location.getLongitude());
                //导航至某位置
                navigateTo(location);
            }
        }
    }

    /**
     * Same handling as MyLocationListener, but without moving the camera; used for the navigation
     * start point.
     */
    public class MyLocationListener2 extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == BDLocation.TypeGpsLocation ||
                    location.getLocType() == BDLocation.TypeNetWorkLocation){
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // 设置定位数据, 只有先允许定位图层后设置数据才会生效，参见 setMyLocationEnabled(boolean)
                mBaiduMap.setMyLocationData(locData);

                selfPosition = new LatLng(location.getLatitude(),location.getLongitude());
            }
        }
    }

    /****
     * 导航到指定位置
     * @param location 定位信息
     */
    private void navigateTo(BDLocation location) {
        //LatLng地理坐标基本数据结构
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Recentres on the fix at zoom 16, then resets the location data without accuracy and
        // direction, replacing what the listener set just before.
        selfPosition = latLng;
        //描述地图状态将要发生的变化,通过当前经纬度来使地图显示到该位置
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(mapStatusUpdate);//直接到中间
        mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16f); //设置地图的缩放
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        MyLocationData myLocationData = new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(myLocationData);
    }

    /**
     * Handler bound to the looper of the thread that creates the fragment. mRunnable re-posts
     * itself every 9000 ms until removeCallbacks runs on invisibility, a group change, a label
     * toggle or destroy.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick polls the current group and schedules the next tick 9 seconds later.
            UpdateCarsData(mGroupId);
            mHandler.postDelayed(this, 9000);//每9秒执行一次runnable.
        }
    };

    /**
     * Resumes the map and repeats location, list binding and popup creation on every resume, which
     * replaces the mPopCarAdapter and homeCarInfoPop built in onLazyInitView.
     */
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        //更新数据
        location(1);

        //初始化车辆列表
        initCars();

        //初始化车辆弹框信息
        initShowPop();

        // The root view takes focus so it can receive key events. The back-key branch is empty and
        // the listener returns false, so the system handles every key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent. ACTION_DOWN){

                    if (keyCode == KeyEvent. KEYCODE_BACK ) {

                    }
                }
                // 系统处理
                return false ;
            }
        });

    }

    /**
     * Pauses the map view along with the fragment, as the map lifecycle requires.
     */
    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    /**
     * Releases resources in order: geocoder, location client, polling, location layer, overlays,
     * then the map view before super. The recycle at the end only covers the icon that addMarks
     * created last.
     */
    @Override
    public void onDestroy() {
        // 销毁检索
        if (geoCoder != null) {
            geoCoder.destroy();
        }

        if (mLocationClient != null) {
            mLocationClient.stop();
        }

        mHandler.removeCallbacks(mRunnable);


        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // 清楚覆盖物
        mBaiduMap.clear();
        mMapView.onDestroy();
        super.onDestroy();
        if(bitmapDescriptor!=null){
            //在不使用时，回收图片内存。
            bitmapDescriptor.recycle();
        }

    }

}
