/*
 * Shows a group's vehicles as markers on a Baidu map, keeps them refreshed, and drives a
 * per-vehicle info popup and the screens it opens. getCarsData fetches the vehicle list into
 * mCarData, keyed by license plate, and initMarks then redraws every marker through setMarkerData,
 * which also rebuilds the side-list data. Picking a car from a marker or the list sets mCurrentPlt
 * and calls UpdateCarsData, which refetches into mTempCarData and moves the existing markers in
 * place; setShowPopData then fills the popup and mDeviceInfoData. While the fragment is visible, a
 * Handler reposts mRunnable every 9 seconds, and a group change or plate-label toggle restarts
 * that cycle. A LocationClient listener stores the phone's position in selfPosition for distance
 * and navigation.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lanroza.tuhu.navigation.fragment.Other.OrderFragment;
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
import com.lanroza.tuhu.trace.ShowCarTraceNewFragment;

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

public class HomeNewFragment extends BaseMainFragment implements View.OnClickListener{
    private TextureMapView mMapView;
    TextView all_group;
    ImageView mRefreshIv,layerSwitch,locationImg,traffic,showCarNum;
    TextView mShowAllTv;
    private BaiduMap mBaiduMap;
    private RecyclerView mPopCarRecycle;
    private HomeCarInfoPop homeCarInfoPop;
    /**
     * Latest full fetch per license plate; each entity also carries the marker drawn for it and
     * its converted map point. If a plate repeats in one response, only the last entity for it
     * stays in the map.
     */
    private HashMap<String,HomeCarEntity> mCarData = new HashMap<>();
    /**
     * Holds only UpdateCarsData's response; UpdateInitMarks reads new positions from it but still
     * iterates over the keys of mCarData.
     */
    private HashMap<String,HomeCarEntity> mTempCarData = new HashMap<>();
    /**
     * Group id used by the periodic refresh and by UpdateCarsData; "1" is the id getGroupData
     * gives the all-groups entry.
     */
    private String mGroupId="1";
    /**
     * Rows shown in the car list, each flagged true only when its plate equals mCurrentPlt; the
     * search box rebuilds it from mCarsListPopStaticData.
     */
    private List<HomeCarsEntity> mCarsListPopData = new ArrayList<>();
    /**
     * Unfiltered copy of every plate with the flag always false, used as the source the search
     * filter reads from.
     */
    private List<HomeCarsEntity> mCarsListPopStaticData = new ArrayList<>();
    /**
     * Snapshot for the device-info screen, filled by initDeviceData and by the reverse-geocode
     * callback; replaced with a new instance after it is handed to DeviceInfoFragment.
     */
    private DeviceInfoData mDeviceInfoData = new DeviceInfoData();
    /**
     * Plate of the selected vehicle; the empty string means no selection, which showAllCar and a
     * group change both restore.
     */
    private String mCurrentPlt = "";
    TextView showTranceTv,showCarInfoTv,navi_tv,track,check_park,set_fence,order_tv,driver_phone;
    /**
     * Phone number of the selected car's driver, set by setShowPopData; when it is null or empty
     * the dial button does nothing.
     */
    private String driverPhone = "";
    private HomeCarsAdapter mPopCarAdapter;
    private HomeGroupAdapter mListPopupAdapter;
    private HomeGroupPopupWindow groupPopupWindow;
    private List<HomeGroupEntity> groupDatas = new ArrayList<>();
    private EditText search_et;
    private GeoCoder geoCoder;
    private LocationClient mLocationClient;
    /**
     * Phone position in bd09ll, set by the location listeners; it stays null until a GPS or
     * network fix arrives, and until then the popup distance is -1.0.
     */
    private LatLng selfPosition;
    /**
     * Converted marker positions from the latest draw or move, in mCarData iteration order;
     * showAllCar fits the camera to these.
     */
    private List<LatLng> mMarkerPoints = new ArrayList<>();
    /**
     * One shared marker layout; setMarkerData rewrites its three child views and snapshots it into
     * a bitmap for each car, so these views only act as a template.
     */
    private View marker;
    private TextView pltTv;
    private ImageView carImg;
    private ImageView accImg;

    private BitmapDescriptor bitmapDescriptor = null;

    /**
     * Cleared by the first initMarks, so the fit-all-cars camera move happens once per fragment
     * instance.
     */
    private boolean isFirstShow = true;//判断是否第一次进入
    /**
     * Toggled by the plate button: when true, labels show the vehicle number, falling back to the
     * plate; when false, labels show the plate, or the speed for the selected car.
     */
    private boolean showNum = false;//判断是否显示车牌号状态标志


    private Handler mHandler = new Handler();
    /**
     * Refreshes the current group and reposts itself, giving a 9000 ms polling loop.
     * onSupportVisible starts it; onSupportInvisible and onDestroy remove it; group changes and
     * the plate toggle remove and repost it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getCarsData(mGroupId);
            mHandler.postDelayed(this,9000);
        }
    };



    /**
     * The argument bundle is empty; nothing reads arguments from it.
     */
    public static HomeNewFragment newInstance() {

        Bundle bundle = new Bundle();

        HomeNewFragment fragment = new HomeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);

        // Inflated without a parent so it can be drawn off-screen into marker bitmaps; the three
        // child views are kept in fields for setMarkerData.
        marker = _mActivity.getLayoutInflater().inflate(R.layout.marker, null);
        pltTv = marker.findViewById(R.id.markTxt);
        carImg = marker.findViewById(R.id.markImg);
        accImg = marker.findViewById(R.id.acc_img);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Binds the map controls and search box and routes their clicks to onClick; mBaiduMap must be
     * assigned before initialMap uses it.
     */
    private void initView(View view){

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

        // Hides the map view's child at index 4 when there is one; with fewer than five children
        // getChildAt returns null and nothing changes.
        View child = mMapView.getChildAt(4);
        if(child != null){
            child.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Turns on the own-location layer and animates to zoom 18; the first data load in initMarks
     * later replaces this with a fit-all move and zoom 10.
     */
    private void initialMap(){
        mBaiduMap.setMyLocationEnabled(true);    //开启定位图层
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18f);     //设置地图放大级别

        mBaiduMap.animateMapStatus(update);

    }


    /**
     * Runs once on first display. It starts a location fix with the listener that leaves the
     * camera alone, builds the list adapter and popup, prompts about notifications, and hooks the
     * search box, which needs mPopCarAdapter from initCars.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //位置
        location(2);
        //车辆列表
        initCars();
        //车辆信息弹窗
        initShowPop();
        //权限
        noti();
        //搜索
        search();
    }
    /**
     * Each time the fragment becomes visible, the group list and its popup are rebuilt and the
     * all-groups vehicles are fetched at once.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //获取车组数据
        getGroupData();
        //获取车辆数据
        getCarsData("1");
        // The first timed refresh runs 9000 ms after this immediate fetch.
        mHandler.postDelayed(mRunnable,9000);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the polling loop while hidden; requests already enqueued still deliver their
        // callbacks.
        mHandler.removeCallbacks(mRunnable);
    }

    // 消息通知权限
    private void noti(){
        // The dialog appears only when notifications are off. Its enter button first tries the
        // per-app notification settings screen, passing package and uid extras; if startActivity
        // throws, the catch opens the app's details settings page instead. Either way the dialog
        // then closes.
        if (!NotificationUtil.checkNotifySetting(_mActivity)) {
            final PrivacyDialog dialog = new PrivacyDialog(_mActivity,"通知权限","尚未开启通知权限，点击去开启");
            TextView exitBtn = dialog.findViewById(R.id.btn_exit);
            TextView enterBtn = dialog.findViewById(R.id.btn_enter);
            exitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", AmsGlobalHolder.getPackageName());
                        intent.putExtra("android.intent.extra.CHANNEL_ID", _mActivity.getApplicationInfo().uid);
                        intent.putExtra("app_package", AmsGlobalHolder.getPackageName());
                        intent.putExtra("app_uid", _mActivity.getApplicationInfo().uid);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", AmsGlobalHolder.getPackageName(), null));
                        startActivity(intent);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }


    // 搜索框
    private void search(){
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuilds the visible list from the unfiltered copy on every keystroke. An empty
                // query restores all plates; otherwise only plates containing the typed text
                // remain, so "A1" keeps "XA12" but drops "XB12". The current plate gets a fresh
                // entity flagged true, because every static copy is false.
                mCarsListPopData.clear();
                if(charSequence.toString().isEmpty()){
                    for(HomeCarsEntity bean:mCarsListPopStaticData){
                        if(bean.getCarName().equals(mCurrentPlt)){
                            bean = new HomeCarsEntity(bean.getCarName(),true);
                        }
                        mCarsListPopData.add(bean);
                    }

                }else {
                    for(HomeCarsEntity bean:mCarsListPopStaticData){
                        if(bean.getCarName().contains(charSequence)){
                            if(bean.getCarName().equals(mCurrentPlt)){
                                bean = new HomeCarsEntity(bean.getCarName(),true);
                            }
                            mCarsListPopData.add(bean);
                        }
                    }

                }

                mPopCarAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    //获取车辆数据
    private void getCarsData(String groupId){
        // Fetches all vehicles of a group and redraws from scratch: it rebuilds mCarData, then
        // initMarks recreates every marker and list row. Exceptions while building the request are
        // swallowed and onFailure does nothing, so existing markers stay on the map in those
        // cases.
        try{
            String token = PreferencesUtil.getString(_mActivity,"TOKEN");
            HashMap<String,String> headers = new HashMap<>();
            headers.put("X-Access-Token",token);
            String url = "vehicle/vehicle/queryByGroupId?vehicleGroupId="+groupId;
            Call<ResGetCarsByGroupId> call = ApiFactory.getRequest().QueryByGroupId(url,headers);
            call.enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {

                    // Stops the refresh spinner on any response, then empties mCarData and both
                    // list copies. This happens before the success and code checks, so a non-2xx
                    // response or a code other than 200 leaves all three empty.
                    mRefreshIv.clearAnimation();
                    mCarData.clear();
                    mCarsListPopData.clear();
                    mCarsListPopStaticData.clear();
                    if(!response.isSuccessful())return;
                    // body() is only read after isSuccessful passes; any body whose code is not
                    // 200 is dropped without drawing.
                    if(response.body().getCode() != 200)return;
                    ResGetCarsByGroupId bean = response.body();
                    List<VehicleListBean> VehicleList = bean.getResult().getVehicleList();
                    for(VehicleListBean carList : VehicleList){
                        VehicleInfoBean vehicleInfoBean = carList.getVehicleInfo();
                        GpsInfoBean gpsInfoBean = carList.getGpsInfo();
                        GpsStatusInfoBean gpsStatusInfoBean = carList.getGpsStatusInfo();
                        HomeCarEntity entity = new HomeCarEntity();
                        entity.setVehicleInfo(vehicleInfoBean);
                        entity.setGpsInfo(gpsInfoBean);
                        entity.setGpsStatusInfo(gpsStatusInfoBean);
                        // Keyed by plate: the plate links this entity to its marker, its list row
                        // and the popup lookups.
                        mCarData.put(vehicleInfoBean.getLicensePlate(), entity);
                    }
                    // initMarks must run after mCarData is complete, because it draws one marker
                    // per entry and refills the rows the adapter redraws next.
                    initMarks();
                    mPopCarAdapter.notifyDataSetChanged();
                    // Re-renders the popup for the selected car from the new data; skipped when
                    // nothing is selected.
                    if(!mCurrentPlt.isEmpty()){
                        setShowPopData(mCurrentPlt);
                    }
                }

                @Override
                public void onFailure(Call<ResGetCarsByGroupId> call, Throwable t) {

                }
            });
        }catch (Exception e){

        }

    }


    //标记
    private void initMarks(){
        // Removes every overlay and redraws one marker per car. Each converted point is stored
        // both in mMarkerPoints and on the entity, so UpdateInitMarks, showAllCar and camera moves
        // can reuse it.
        mBaiduMap.clear();
        mMarkerPoints.clear();
        Iterator<Map.Entry<String,HomeCarEntity>> iterator = mCarData.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,HomeCarEntity> entry = iterator.next();
            VehicleInfoBean vehicleInfoBean = entry.getValue().getVehicleInfo();
            GpsInfoBean gpsInfoBean = entry.getValue().getGpsInfo();
            GpsStatusInfoBean gpsStatusInfoBean = entry.getValue().getGpsStatusInfo();
            // Raw values are divided by 3600 * 500.0 = 1,800,000 before wgs2bd converts them for
            // the Baidu map; a raw latitude of 54,000,000 becomes 30.0. As used here, index 0 of
            // the result feeds latitude and index 1 feeds longitude.
            double[] points = GpsToBaidu.wgs2bd(gpsInfoBean.getLatitude() / (3600 * 500.0) , gpsInfoBean.getLongitude() /(3600 * 500.0));
            LatLng locate = new LatLng(points[0],points[1]);
            mMarkerPoints.add(locate);
            entry.getValue().setPoint(locate);
            float carDirection = gpsInfoBean.getGpsDirectionValue();
            String plt = vehicleInfoBean.getLicensePlate();
            String imgUrl = vehicleInfoBean.getVehicleTypeIcon();
            String Num = vehicleInfoBean.getVehicleNumber();
            String speed = String.valueOf(gpsInfoBean.getSpeed());
            int ChargingConnectState = gpsStatusInfoBean.getChargingConnectState();
            addMarks(carDirection,plt,locate,imgUrl,Num,speed,ChargingConnectState);

        }
        // Only the first successful load fits the camera to all cars. showAllCar also clears the
        // selection, and zoom 10 is animated right after the bounds update.
        if(isFirstShow){
            isFirstShow = false;
            showAllCar();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(10f));
        }

    }

    private void addMarks(float direction, String plt, LatLng locate, String imgUrl, String num, String speed, int state){

        // ImageUtil.SelectCarImgType maps the icon URL to a drawable resource id, which becomes
        // the car image on the marker.
        setMarkerData(locate,direction,plt,imgUrl,num,ImageUtil.SelectCarImgType(imgUrl),speed,state);
    }




    //设置车辆标记数据
    private void setMarkerData(final LatLng locate, final float direction, final String plt, String imgUrl, String num, final int select, String speed, int state){
        // Adds this plate to both list copies, flagged true in the visible list only when it is
        // the selected car.
        if(mCurrentPlt.equals(plt)){
            mCarsListPopData.add(new HomeCarsEntity(plt,true));
        }else {
            mCarsListPopData.add(new HomeCarsEntity(plt,false));
        }
        mCarsListPopStaticData.add(new HomeCarsEntity(plt,false));
        // The shared view is snapshot by BitmapDescriptorFactory.fromView only after the icon,
        // rotation (GPS direction), the image shown only when state is 0, and the label are all
        // set. Each marker keeps its own bitmap, so these setters must stay before that call.
        carImg.setImageResource(select);
        carImg.setRotation(direction);
        if(state == 0){
            accImg.setVisibility(View.VISIBLE);
        }else {
            accImg.setVisibility(View.GONE);
        }

        // With showNum on, the label is the vehicle number, or the plate when the number is null
        // or empty. Otherwise the selected car shows its speed, such as "45km/h", unless the speed
        // is null or "0"; every other car shows its plate.
        if(showNum){
            if(num == null || num.isEmpty()){
                pltTv.setText(plt);
            }else{
                pltTv.setText(num);
            }
        }else {
            if(mCurrentPlt.equals(plt)){
                if(speed == null || speed.equals("0")){
                    pltTv.setText(plt);
                }else {
                    pltTv.setText(speed+"km/h");
                }
            }else{
                pltTv.setText(plt);
            }
        }



        //构建Marker图标
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(marker);

        //构建MarkerOption,用于在地图上添加Marker
        MarkerOptions markerOptions = new MarkerOptions()
                .flat(true)
                .anchor(0.5f,0.5f)
                .icon(descriptor)
                .position(locate);
        //在地图上添加Marker，并显示

        Marker mLastMaker = (Marker) mBaiduMap .addOverlay(markerOptions);
        // Attaching the marker to the entity lets UpdateInitMarks move it later without a redraw;
        // a plate not found in mCarData gets no marker reference.
        HomeCarEntity entity = mCarData.get(plt);
        if(entity == null){
            new HomeCarEntity();
        }else{
            entity.setMarker(mLastMaker);
        }
        // For the selected car the camera recenters on the freshly placed marker.
        if(mCurrentPlt.equals(plt)){
            if(mCarData.get(mCurrentPlt) == null){
                return;
            }
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(locate); //设置新坐标;
            mBaiduMap.animateMapStatus(update);     //更新位置
        }

        // The plate is stored on the marker so a click can find the car; the key "info" must match
        // what onMarkerClick reads.
        Bundle mBundle= new Bundle();
        mBundle.putString("info",plt);
        mBundle.putString("carimg",imgUrl);
        mLastMaker.setExtraInfo(mBundle);

        // The listener is replaced for every marker, so the one set last serves all markers. It
        // reads the plate from the clicked marker's extra info and returns true to consume the
        // click.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle getMarkerData = marker.getExtraInfo();
                if(getMarkerData != null){
                    String markerPlt = getMarkerData.getString("info");
                    markerClick(markerPlt);
                }
                return true;
            }
        });

    }

    /**
     * Only when the plate changes, it flags the clicked plate's row and unflags all others. It
     * then sets mCurrentPlt and starts a position refresh whose response fills the popup. Finally
     * it shows the popup if hidden and zooms to 18.
     */
    private void markerClick(String plt){
        if(!mCurrentPlt.equals(plt)){
            for(int i = 0; i < mCarsListPopData.size(); i++){
                if(mCarsListPopData.get(i).getCarName().equals(plt)){
                    mPopCarAdapter.setData(i,new HomeCarsEntity(mCarsListPopData.get(i).getCarName(),true));
                }else {
                    mPopCarAdapter.setData(i,new HomeCarsEntity(mCarsListPopData.get(i).getCarName(),false));
                }

            }
        }
        mCurrentPlt = plt;
        UpdateCarsData(mGroupId);
        homeCarInfoPop.setPltTv(plt);
        if(!homeCarInfoPop.isShowing()){
            homeCarInfoPop.showPopupWindow();
        }
        float level = 18f;
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(level);
        mBaiduMap.animateMapStatus(update);

    }


    //更新车辆数据
    private void UpdateCarsData(String groupId){
        // Refresh used on selection: it refetches the group into mTempCarData and moves existing
        // markers instead of redrawing them. Unlike getCarsData, it leaves mCarData, the list
        // copies and the spinner alone, and it returns silently on request exceptions or failures.
        try{
            mTempCarData.clear();
            String token = PreferencesUtil.getString(_mActivity,"TOKEN");
            HashMap<String,String> headers = new HashMap<>();
            headers.put("X-Access-Token",token);
            String url = "vehicle/vehicle/queryByGroupId?vehicleGroupId="+groupId;
            Call<ResGetCarsByGroupId> call = ApiFactory.getRequest().QueryByGroupId(url,headers);
            call.enqueue(new Callback<ResGetCarsByGroupId>() {
                @Override
                public void onResponse(Call<ResGetCarsByGroupId> call, Response<ResGetCarsByGroupId> response) {

                    if(!response.isSuccessful())return;
                    if(response.body().getCode() != 200)return;
                    ResGetCarsByGroupId bean = response.body();
                    List<VehicleListBean> VehicleList = bean.getResult().getVehicleList();
                    for(VehicleListBean carList : VehicleList){
                        VehicleInfoBean vehicleInfoBean = carList.getVehicleInfo();
                        GpsInfoBean gpsInfoBean = carList.getGpsInfo();
                        GpsStatusInfoBean gpsStatusInfoBean = carList.getGpsStatusInfo();
                        HomeCarEntity entity = new HomeCarEntity();
                        entity.setVehicleInfo(vehicleInfoBean);
                        entity.setGpsInfo(gpsInfoBean);
                        entity.setGpsStatusInfo(gpsStatusInfoBean);
                        mTempCarData.put(vehicleInfoBean.getLicensePlate(), entity);

                    }
                    // Markers are moved before the popup refresh; setShowPopData still reads
                    // mCarData, which this path does not replace.
                    UpdateInitMarks();
                    mPopCarAdapter.notifyDataSetChanged();
                    if(!mCurrentPlt.isEmpty()){
                        setShowPopData(mCurrentPlt);
                    }
                }

                @Override
                public void onFailure(Call<ResGetCarsByGroupId> call, Throwable t) {

                }
            });
        }catch (Exception e){

        }

    }


    //更新标记
    private void UpdateInitMarks(){
        // Walks the cars of the last full load and looks each one up by plate in mTempCarData. A
        // car found with GPS info moves to its converted point. A car missing from the new
        // response, or without GPS info, is placed at (0,0), which showAllCar later leaves out.
        mMarkerPoints.clear();
        Iterator<Map.Entry<String,HomeCarEntity>> iterator = mCarData.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,HomeCarEntity> entry = iterator.next();
            HomeCarEntity entity = mTempCarData.get(entry.getKey());
            LatLng locate = new LatLng(0,0);
            if(entity != null){
                GpsInfoBean gpsInfoBean = entity.getGpsInfo();
                VehicleInfoBean vehicleInfoBean = entity.getVehicleInfo();
                if(gpsInfoBean != null){
                    double[] points = GpsToBaidu.wgs2bd(gpsInfoBean.getLatitude() / (3600 * 500.0) , gpsInfoBean.getLongitude() /(3600 * 500.0));
                    locate = new LatLng(points[0],points[1]);
                    float carDirection = gpsInfoBean.getGpsDirectionValue();

                }
                if(vehicleInfoBean != null){

                    String imgUrl = vehicleInfoBean.getVehicleTypeIcon();
                    int select = ImageUtil.SelectCarImgType(imgUrl);
                }

            }

            mMarkerPoints.add(locate);
            entry.getValue().setPoint(locate);

            // This call needs every mCarData entry to hold a marker from setMarkerData, so
            // initMarks must have drawn the current mCarData first.
            entry.getValue().getMarker().setPosition(locate);
            entry.getValue().getMarker().updateInfoWindowPosition(locate);

            // Only the selected car moves the camera. The loop returns if that car is not in
            // mCarData and stops if its point is null.
            if(!mCurrentPlt.equals(entry.getKey())) continue;
            if(mCarData.get(mCurrentPlt) == null){return;}
            if(entry.getValue().getPoint() == null){break;}
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(entry.getValue().getPoint()); //设置新坐标;
            mBaiduMap.animateMapStatus(update);     //更新位置
        }
    }


    //车辆信息弹窗
    private void initShowPop(){

        // Builds the bottom popup and routes all eight action views to this fragment's onClick.
        // onResume calls this again, which replaces homeCarInfoPop and its listeners.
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
        driver_phone = homeCarInfoPop.findViewById(R.id.driver_phone);
        driver_phone.setOnClickListener(this);
    }


    //显示数据
    private void setShowPopData(String plt){
        // Fills the popup and the device-info snapshot for one plate; plates not in mCarData are
        // ignored.
        HomeCarEntity entity = mCarData.get(plt);
        if(entity == null)return;
        GpsInfoBean gpsInfoBean = entity.getGpsInfo();
        GpsStatusInfoBean gpsStatusInfoBean = entity.getGpsStatusInfo();
        VehicleInfoBean vehicleInfoBean = entity.getVehicleInfo();

        // Without GPS info, the popup gets zero readings, the current time for both timestamps and
        // "无" as the address; the snapshot gets imei "0000" and point (0,0).
        if(gpsInfoBean == null){
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());//设置日期格式
            String tempTime = df.format(System.currentTimeMillis());
            homeCarInfoPop.setViewData(0,tempTime,tempTime,0,0,1,0,vehicleInfoBean.getVehicleDriver(),vehicleInfoBean.getDriverPhone(),0);
            driverPhone = vehicleInfoBean.getDriverPhone();
            homeCarInfoPop.setAddressTv("无");
            initDeviceData(plt,0,"0000",new LatLng(0,0),tempTime,tempTime,homeCarInfoPop.getPowerState(),homeCarInfoPop.getAccState(),vehicleInfoBean.getDeviceExpiration());
            return;
        }
        // Uses the same 1,800,000 scaling and wgs2bd conversion as the markers, so distance and
        // reverse geocoding work in map coordinates.
        double [] points = GpsToBaidu.wgs2bd(gpsInfoBean.getLatitude() / (3600 * 500.0) , gpsInfoBean.getLongitude() /(3600 * 500.0));
        LatLng cluePoint = new LatLng(points[0],points[1]);
        int speed = gpsInfoBean.getSpeed();

        String[] PermissionCarPosition = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Distance needs both location permissions and a known own position; otherwise the popup
        // gets -1.0.
        if (EasyPermissions.hasPermissions(_mActivity, PermissionCarPosition) && selfPosition != null) {
            Double distance = MapUtil.getDistance(selfPosition,cluePoint);
            homeCarInfoPop.setDistance(distance);
        } else {

            homeCarInfoPop.setDistance(-1.0);

        }
        int satellites = gpsInfoBean.getGpsSatellitesNumber();
        homeCarInfoPop.setViewData(speed,gpsInfoBean.getDeviceRecordTime(),gpsStatusInfoBean.getUpdateTime(),gpsStatusInfoBean.getBatteryVoltageLevel(),satellites,gpsStatusInfoBean.getChargingConnectState(),gpsStatusInfoBean.getAccState(),vehicleInfoBean.getVehicleDriver(),vehicleInfoBean.getDriverPhone(),gpsStatusInfoBean.getGsmSignalStrength());
        driverPhone = vehicleInfoBean.getDriverPhone();
        // The address arrives later through the geocoder callback, which writes it to both the
        // popup and mDeviceInfoData.
        geoCoderAddress(cluePoint);
        // The power and ACC texts are read back from the popup after setViewData, so this call
        // must stay after it.
        initDeviceData(plt,speed,vehicleInfoBean.getImei(),cluePoint,gpsInfoBean.getDeviceRecordTime(),gpsStatusInfoBean.getUpdateTime(),homeCarInfoPop.getPowerState(),homeCarInfoPop.getAccState(),vehicleInfoBean.getDeviceExpiration());
    }


    private void initDeviceData(String plt,int speed, String imei, LatLng latLng,String positionTime,String comTime,String power,String accState,String expire){
        // Copies display values into the snapshot as strings; speed gets a unit suffix, so 45
        // becomes "45km/h", and the coordinates are stored through String.valueOf.
        mDeviceInfoData.setPlt(plt);
        mDeviceInfoData.setSpeed(speed + "km/h");
        mDeviceInfoData.setImei(imei);
        mDeviceInfoData.setmLat(String.valueOf(latLng.latitude));
        mDeviceInfoData.setmLon(String.valueOf(latLng.longitude));
        mDeviceInfoData.setPositionTime(positionTime);
        mDeviceInfoData.setComTime(comTime);
        mDeviceInfoData.setPower(power);
        mDeviceInfoData.setAccState(accState);
        mDeviceInfoData.setExpire(expire);


    }

    //车辆列表
    private void initCars(){
        // Binds the list to mCarsListPopData. A tap selects a car and refreshes positions; a long
        // press does the same and also opens the popup.
        mPopCarRecycle.setLayoutManager(new LinearLayoutManager(_mActivity));
        mPopCarAdapter = new HomeCarsAdapter(mCarsListPopData);
        mPopCarAdapter.setAnimationEnable(true);
        mPopCarRecycle.setAdapter(mPopCarAdapter);

        mPopCarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(mCarsListPopData.size() == 0)return;
                mCurrentPlt = mCarsListPopData.get(position).getCarName();
                UpdateCarsData(mGroupId);
                // The selection and refresh happen first. Row flags change only when the tapped
                // row was not already flagged: any flagged row is cleared, then this one is
                // flagged.
                if(mCarsListPopData.size() == 0 || mCarsListPopData.get(position).isCarState())return;

                for(int m = 0;m < mCarsListPopData.size();m++){
                    if(mCarsListPopData.get(m).isCarState()){
                        mPopCarAdapter.setData(m,new HomeCarsEntity(mCarsListPopData.get(m).getCarName(),false));
                    }
                }
                mPopCarAdapter.setData(position,new HomeCarsEntity(mCarsListPopData.get(position).getCarName(),true));

            }
        });

        mPopCarAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Unlike a tap, a long press always returns true to consume the event. It sets the
                // popup's plate and shows the popup only when it is hidden.
                if(mCarsListPopData.size() == 0)return true;
                mCurrentPlt = mCarsListPopData.get(position).getCarName();
                UpdateCarsData(mGroupId);
                if(!mCarsListPopData.get(position).isCarState()){
                    for(int m = 0;m < mCarsListPopData.size();m++){
                        if(mCarsListPopData.get(m).isCarState()){
                            mPopCarAdapter.setData(m,new HomeCarsEntity(mCarsListPopData.get(m).getCarName(),false));
                        }
                    }
                    mPopCarAdapter.setData(position,new HomeCarsEntity(mCarsListPopData.get(position).getCarName(),true));
                }
                if(!homeCarInfoPop.isShowing()){
                    homeCarInfoPop.setPltTv(mCurrentPlt);
                    homeCarInfoPop.showPopupWindow();
                }
                return true;
            }
        });


    }


    @Override
    public void onClick(View view) {
        // One handler serves the map controls and every popup action. Popup actions dismiss the
        // popup before opening another screen through the parent MainFragment.
        switch (view.getId()){
            case R.id.all_group_tv://选择车组
                groupPopupWindow.showPopupWindow(all_group);
                break;

            case R.id.show_all_tv:
                showAllCar();

                break;

            case R.id.check_park://查看停留车辆

                homeCarInfoPop.dismiss();

                ((MainFragment) getParentFragment()).startBrotherFragment(CheckParkingFragment.newInstance(mCurrentPlt));
                break;
            case R.id.layer_switch_iv: //切换图层

                // This button toggles the traffic layer, while traffic_iv below switches between
                // satellite and normal map type.
                mBaiduMap.setTrafficEnabled(!mBaiduMap.isTrafficEnabled());

                break;
            case R.id.location_iv://获取定位

                // Mode 1 registers the listener that also recenters and zooms the map on the fix.
                location(1);

                break;

            case R.id.refresh_iv://更新车辆位置
                // Manual refresh always loads group "1". The spinning animation started here is
                // cleared only in getCarsData's onResponse.
                getCarsData("1");

                Animation rotate = AnimationUtils.loadAnimation(_mActivity,R.anim.rotate);
                rotate.setInterpolator(new LinearInterpolator());

                mRefreshIv.startAnimation(rotate);

                break;


            case R.id.showTranceTv:

                homeCarInfoPop.dismiss();

                // Falls back to the popup's plate when no car is selected. It then opens the trace
                // for the current yyyy-MM-dd date, from 00:00:00 to 23:59:59.
                String showTimePlt = mCurrentPlt;
                if(showTimePlt.isEmpty())showTimePlt = homeCarInfoPop.getPlt();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//设置日期格式
                String tempTime = df.format(System.currentTimeMillis());
                ((MainFragment) getParentFragment()).startBrotherFragment(ShowCarTraceNewFragment.newInstance(showTimePlt,tempTime + " 00:00:00",tempTime + " 23:59:59"));
                //默认查询当天数据
                break;

            case R.id.showCarInfoTv://显示信息

                homeCarInfoPop.dismiss();

                ((MainFragment) getParentFragment()).startBrotherFragment(DeviceInfoFragment.newInstance(mDeviceInfoData));
                // A fresh object is swapped in, so later writes from setShowPopData and the
                // geocoder go to a new snapshot rather than the one just handed over.
                mDeviceInfoData = new DeviceInfoData();
                break;
            case R.id.navi_tv://导航

                homeCarInfoPop.dismiss();

                // Offers only the navigation apps detected as installed, so the list can be empty;
                // location(2) refreshes selfPosition in the background for the origin.
                final List<String> mapList = new ArrayList<>();
                location(2);

                if(MapUtil.isGdMapInstalled()){
                    mapList.add("高德地图");
                }
                if(MapUtil.isBaiduMapInstalled()){
                    mapList.add("百度地图");
                }

                final ListPopupAdapter adapter = new ListPopupAdapter(mapList);
                final ListCommonPopup popupWindow = new ListCommonPopup(_mActivity,adapter,"请选择导航地图");
                popupWindow.setPopupGravity(Gravity.BOTTOM);

                popupWindow.showPopupWindow();
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapters, View view, int position) {

                        HomeCarEntity entity = mCarData.get(mCurrentPlt);
                        if(entity == null){
                            Toast.makeText(_mActivity,"车辆定位错误请稍后再试",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        GpsInfoBean gpsInfoBean = entity.getGpsInfo();
                        if(gpsInfoBean == null){
                            Toast.makeText(_mActivity,"车辆定位错误请稍后再试",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The destination is the raw GPS value scaled by 1,800,000 without the
                        // wgs2bd step, while the origin is selfPosition in bd09ll.
                        if(mapList.get(position).equals("高德地图")){

                            MapUtil.openGaoDeNavi(_mActivity,selfPosition.latitude,selfPosition.longitude,"我的位置"
                                    ,gpsInfoBean.getLatitude() / (3600 * 500.0)  ,gpsInfoBean.getLongitude() / (3600 * 500.0)  ,mCurrentPlt
                            );
                        }
                        if(mapList.get(position).equals("百度地图")){
                            MapUtil.openBaiDuNavi(_mActivity,selfPosition.latitude,selfPosition.longitude,"我的位置"
                                    ,gpsInfoBean.getLatitude() / (3600 * 500.0)  ,gpsInfoBean.getLongitude() / (3600 * 500.0)  ,mCurrentPlt
                            );
                        }
                        popupWindow.dismiss();
                    }
                });

                break;
            case R.id.driver_phone:
                // Opens the dialer prefilled with "tel:" plus the number; ACTION_DIAL needs no
                // call permission and does not place the call itself.
                if(driverPhone == null || driverPhone.isEmpty()){
                    return;
                }
                Intent dial = new Intent(Intent.ACTION_DIAL);
                dial.setData(Uri.parse("tel:" + driverPhone));
                startActivity(dial);
                break;

            case R.id.traffic_iv://切换地图类型
                if(mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE){
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                } else {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                }
                break;
            case R.id.show_carplt_iv://切换车牌号显示

                // Labels are baked into the marker bitmaps, so a toggle needs a full redraw. The
                // loop is removed and reposted so the next timed refresh comes 9 seconds after
                // this fetch.
                showNum = !showNum;
                mHandler.removeCallbacks(mRunnable);
                getCarsData("1");
                mHandler.postDelayed(mRunnable,9000);
                break;
            case R.id.track:// 轨迹回放
                homeCarInfoPop.dismiss();
                // Track and order both look up the car by the popup's plate and stop when it is
                // not in mCarData.
                HomeCarEntity entity = mCarData.get(homeCarInfoPop.getPlt());
                if(entity == null)return;
                ((MainFragment) getParentFragment()).startBrotherFragment(TrackFragment.newInstance(homeCarInfoPop.getPlt(),entity.getVehicleInfo().getVehicleTypeIcon()));

                break;
            case R.id.set_fence://设置围栏

                homeCarInfoPop.dismiss();

                ((MainFragment) getParentFragment()).startBrotherFragment(SetFenceFragment.newInstance(mCurrentPlt));

                break;
            case R.id.order_tv://指令

                homeCarInfoPop.dismiss();
                HomeCarEntity homeCarEntity = mCarData.get(homeCarInfoPop.getPlt());
                if(homeCarEntity == null)return;
                ((MainFragment) getParentFragment()).startBrotherFragment(OrderFragment.newInstance(mCurrentPlt,homeCarEntity.getVehicleInfo().getImei(),homeCarEntity.getGpsInfo().getDeviceRecordTime()));

                break;

        }
    }

    /**
     * Clears every row flag and the selection, then fits the camera to each point whose latitude
     * and longitude both truncate to non-zero. For example, (0.7, 116.4) is skipped because
     * (int)0.7 is 0; this also drops the (0,0) placeholders from UpdateInitMarks.
     */
    private void showAllCar(){
        for(int i = 0; i < mCarsListPopData.size(); i++){
            mPopCarAdapter.setData(i,new HomeCarsEntity(mCarsListPopData.get(i).getCarName(),false));
        }
        mCurrentPlt = "";
        final List<LatLng> points = new ArrayList<>();
        for(LatLng temp : mMarkerPoints){
            if((int)temp.latitude == 0 || (int)temp.longitude == 0)continue;
            points.add(temp);
        }
        MapStatusUpdate update = new BaiduMapUtil().setLatLngBounds(points, mMapView);
        mBaiduMap.animateMapStatus(update);

    }
    // 地址转换
    private void geoCoderAddress(LatLng cluePoint){
        // Creates a new GeoCoder per request and keeps the latest in geoCoder, which onDestroy
        // destroys. Only reverse results are handled; the address is the base address followed by
        // the semantic description.
        geoCoder = GeoCoder.newInstance();
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(cluePoint);

        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(final GeoCodeResult geoCodeResult) {

            }
            @Override
            public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
                // A null or failed result leaves the previous address text in place.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    String address = result.getAddress() + result.getSematicDescription();
                    homeCarInfoPop.setAddressTv(address);
                    mDeviceInfoData.setmAddress(address);
                }
            }
        });
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }


    //获取车组数据
    private void getGroupData(){
        // Rebuilds the group list and its popup on every visible call. The first entry is always
        // the all-groups item with id "1", flagged selected; server groups are appended only when
        // the response succeeds with code 200.
        groupDatas.clear();
        mListPopupAdapter = new HomeGroupAdapter(groupDatas);
        groupPopupWindow = new HomeGroupPopupWindow(_mActivity,mListPopupAdapter);
        groupPopupWindow.setPopupGravity(Gravity.RIGHT);

        String token = PreferencesUtil.getString(_mActivity,"TOKEN");
        groupDatas.add(new HomeGroupEntity("全部分组","","1",true));
        HashMap<String,String> map = new HashMap<>();
        map.put("X-Access-Token",token);
        Call<ResCarGroup> call = ApiFactory.getRequest().GetVehicleGroup(map);
        call.enqueue(new Callback<ResCarGroup>() {
            @Override
            public void onResponse(Call<ResCarGroup> call, Response<ResCarGroup> response) {
                if(!response.isSuccessful())return;
                if(response.body().getCode() != 200)return;
                ResCarGroup bean = response.body();
                for(ResCarGroup.ResultBean groups:bean.getResult()){
                     groupDatas.add(new HomeGroupEntity(groups.getName(),String.valueOf(groups.getVehicleNumber()),groups.getId(),false));
                }

                mListPopupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResCarGroup> call, Throwable t) {

            }
        });


        mListPopupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Choosing a group clears every flag and flags the chosen one last. It also resets
                // the selection, sets mGroupId (position 0 maps to "1"), and restarts polling with
                // an immediate fetch.
                all_group.setText(groupDatas.get(position).getName());
                for(int i = 0;i< groupDatas.size();i++){
                    mListPopupAdapter.setData(i,new HomeGroupEntity(groupDatas.get(i).getName(),String.valueOf(groupDatas.get(i).getNum()),groupDatas.get(i).getId(),false));
                }
                if(position == 0){
                    mCurrentPlt = "";
                    mGroupId = "1";
                }else{
                    mCurrentPlt = "";
                    mGroupId = groupDatas.get(position).getId();
                }



                mHandler.removeCallbacks(mRunnable);
                getCarsData(mGroupId);
                mHandler.postDelayed(mRunnable,9000);

                mListPopupAdapter.setData(position,new HomeGroupEntity(groupDatas.get(position).getName(),String.valueOf(groupDatas.get(position).getNum()),groupDatas.get(position).getId(),true));
                groupPopupWindow.dismiss();
            }
        });

    }



    //获取定位
    private void location(int mode){
        // Starts a new LocationClient on each call and keeps it in mLocationClient. Coordinates
        // are requested as bd09ll, the same system the markers reach after wgs2bd. Mode 1
        // registers MyLocationListener, which also moves the camera; any other mode registers
        // MyLocationListener2.
        mLocationClient = new LocationClient(_mActivity.getApplicationContext());     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); //设置坐标类型
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);  // 设置定位模式
        option.setNeedDeviceDirect(true);  // 设置返回结果包含手机的方向
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,null);
        mBaiduMap.setMyLocationConfiguration(config);

        mLocationClient.setLocOption(option);   //给LocationClient类设置LocationClientOption属性

        if(mode == 1){
            MyLocationListener listener = new MyLocationListener(); //声明自定义的位置监听器
            mLocationClient.registerLocationListener(listener);     //注册位置监听器
        }else {
            MyLocationListener2 listener2 = new MyLocationListener2(); //声明自定义的位置监听器
            mLocationClient.registerLocationListener(listener2);     //注册位置监听器
        }
        mLocationClient.start();        //开始定位


    }


    /**
     * Accepts only GPS or network fixes; it updates the own-location layer and selfPosition, then
     * recenters through navigateTo.
     */
    public class MyLocationListener extends BDAbstractLocationListener {//自定义位置监听器

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                MyLocationData locData = new MyLocationData.Builder()      // 设置定位数据
                        .accuracy(location.getRadius())
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                selfPosition = new LatLng(location.getLatitude(),location.getLongitude());
                navigateTo(location);
            }
        }

    }
    /**
     * Uses the same fix filter and the same updates as MyLocationListener but leaves the camera
     * where it is.
     */
    public class MyLocationListener2 extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                MyLocationData locData = new MyLocationData.Builder()      // 设置定位数据
                        .accuracy(location.getRadius())
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                selfPosition = new LatLng(location.getLatitude(),location.getLongitude());

            }
        }

    }


    /**
     * Recenters on the fix and then zooms to 16. It then resets the location data with position
     * only, replacing the accuracy and direction set just before.
     */
    private void navigateTo(BDLocation location) {

        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(selfPosition = new LatLng(location.getLatitude(), location.getLongitude())); //设置新坐标;
        mBaiduMap.animateMapStatus(update);     //更新位置
        update = MapStatusUpdateFactory.zoomTo(16f);
        mBaiduMap.animateMapStatus(update);

        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();   // 设置定位数据
        locationBuilder.latitude(location.getLatitude());
        locationBuilder.longitude(location.getLongitude());
        MyLocationData locationData = locationBuilder.build();
        mBaiduMap.setMyLocationData(locationData);


    }


    /**
     * Resumes the map view, requests a location fix that leaves the camera alone, and rebuilds the
     * car list adapter and popup. The key listener consumes nothing and returns false for every
     * key, including back.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        location(2);
        initCars();
        initShowPop();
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

    @Override
    public void onDestroy() {
        // Releases the geocoder and location client and stops polling. It then disables the
        // location layer and clears overlays, and only after that destroys the map view.
        if(geoCoder != null){
            geoCoder.destroy();
        }
        if(mLocationClient != null){
            mLocationClient.stop();
        }

        mHandler.removeCallbacks(mRunnable);
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        mMapView.onDestroy();
        super.onDestroy();

        if(bitmapDescriptor != null){
            bitmapDescriptor.recycle();
        }


    }
}
