/*
 * Drives a vehicle-tracking home screen. It shows a Baidu map with the user's vehicles as
 * clustered markers, a switchable vehicle list with search, tabs for vehicle state and a group
 * filter, and a bottom detail panel for one selected vehicle. Requests go out through
 * MainHomeViewModel, and the results come back through the LiveData observers registered in
 * setLiveDataObserver. The vehicle list is converted on a one-thread pool into HomeVehicleEntity
 * objects with map points and marker bitmaps, then handed on the UI thread to the ClusterManager
 * and the list adapter. Selection state is shared through clickVehicleEntity, mVehicleId,
 * mCurrentPlt and bottomViewShow, which showBottomView and hiddenBottomView set and clear.
 * Landmarks are drawn as overlays tracked in landmarkOverlayList.
 */
package com.lanroza.tuhu.main.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.utils.SpUtils;
import com.lanroza.lib_base.baidu.GpsToBaidu;
import com.lanroza.lib_base.baidu.UserLocationHelper;
import com.lanroza.lib_base.clusterutil.clustering.Cluster;
import com.lanroza.lib_base.clusterutil.clustering.ClusterManager;
import com.lanroza.lib_base.clusterutil.clustering.view.DefaultClusterRenderer;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.entity.TabEntity;
import com.lanroza.lib_base.manager.AreaManage;
import com.lanroza.lib_base.manager.LoadingManager;
import com.lanroza.lib_base.utils.BeanUtil;
import com.lanroza.lib_base.utils.MapUtil;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.lib_base.utils.SizeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.UiUtils;
import com.lanroza.lib_base.view.ClearEditText;
import com.lanroza.lib_base.view.CommonBottomSheetDialog;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.common.adapter.MapPopAdapter;
import com.lanroza.tuhu.common.dialog.HomeHelpPop;
import com.lanroza.tuhu.common.dialog.ShareDialog;
import com.lanroza.tuhu.common.dialog.SharePopup;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.common.utils.DialogUtil;
import com.lanroza.tuhu.common.utils.ImageUtil;
import com.lanroza.tuhu.common.utils.MD5Util;
import com.lanroza.tuhu.common.view.HomeGroupPopupWindow;
import com.lanroza.tuhu.common.view.MapPopup;
import com.lanroza.tuhu.http.IApi;
import com.lanroza.tuhu.http.manage.BaseApi;
import com.lanroza.tuhu.http.manage.RxApiManager;
import com.lanroza.tuhu.http.response.GroupListResponse;
import com.lanroza.tuhu.http.response.HomeVehicleInfoResponse;
import com.lanroza.tuhu.http.response.HomeVehicleListResponse;
import com.lanroza.tuhu.http.response.LandmarkListResponse;
import com.lanroza.tuhu.http.response.OfflineAnalysisResponse;
import com.lanroza.tuhu.http.response.QueryGroupUserListResponse;
import com.lanroza.tuhu.http.response.ShareInfoResponse;
import com.lanroza.tuhu.main.MainTuHuActivity;
import com.lanroza.tuhu.main.adapter.HomeGroupAdapter;
import com.lanroza.tuhu.main.adapter.HomeVehicleListAdapter;
import com.lanroza.tuhu.main.bean.HomeGroupBean;
import com.lanroza.tuhu.main.viewmodel.MainHomeViewModel;
import com.lanroza.tuhu.main.widget.VehicleDetailView;
import com.lanroza.tuhu.navigation.home.activity.TemperatureActivity;
import com.lanroza.tuhu.navigation.home.activity.TraceActivity;
import com.lanroza.tuhu.navigation.home.activity.command.VehicleCommandActivity;
import com.lanroza.tuhu.navigation.home.bean.HomeVehicleEntity;
import com.lanroza.tuhu.navigation.home.viewmodel.ShareViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the map, list and detail panel. It also acts as the detail view's action
 * listener, so the trace, parking, fence, command, navigation, temperature, driver and
 * offline-analysis buttons all land in its overrides below.
 */
public class NewHomeFragment extends BaseFragment implements View.OnClickListener, VehicleDetailView.OnVehicleItemClickListener {

    private LinearLayout mAppBarLayout;
    private TextView mSelectListTv, mTvSearch;
    private VehicleDetailView mVehicleDetailView;
    private TextView mShowAllTv, mSelectMapTv, mGroupName;
    private ImageView mIvHelp, mIvRefresh, mIvLocation, mIvShare;
    private HomeGroupPopupWindow groupPopupWindow;
    private HomeGroupAdapter mListPopupAdapter;
    public final IApi api = new BaseApi().getApiService(IApi.class);
    private FrameLayout mMapSelect;
    private LinearLayout mListSelect, llMode;
    /**
     * Real display size in pixels, filled in initViewId. It positions the zoom controls and sets
     * how far the map and list panels slide when switching modes.
     */
    private Point screenSize;
    /**
     * Group filter sent with every list query. "1" is the id of the "全部" entry that getGroupData
     * always puts first, so the default shows all groups.
     */
    private String mVehicleGroupId = "1";
    /**
     * Vehicle whose detail panel is open or being opened. showBottomView and share dereference it,
     * so they need it to be non-null. hiddenBottomView and showAllCar reset it to null.
     */
    private HomeVehicleEntity clickVehicleEntity;
    private LatLng tempPoint;
    private TextView layerSwitch, traffic, tvShowLandmark;
    private TextView showCarNum;
    private RecyclerView mPopCarRecycle;
    private HomeVehicleListAdapter mPopCarAdapter;
    private View mEmptyView;
    /**
     * Backing list for the group popup adapter. getGroupData clears and refills it on every
     * group-list response.
     */
    private List<HomeGroupBean> groupDatas = new ArrayList<>();
    private LinearLayout mLlBottomShow;
    private BottomSheetBehavior<LinearLayout> mBottomSheetBehavior;
    private UserLocationHelper mUserLocationHelper; //百度地图定位
    /**
     * Map positions of the last vehicle list, in response order and including (0,0) for vehicles
     * without a fix. showAllCar filters those out when fitting the view.
     */
    private List<LatLng> mMarkerPoints = new ArrayList<>();
    /**
     * True until the first vehicle list arrives after start or after a group change. While true,
     * onResume shows the loading dialog and the next list response zooms to fit all cars.
     */
    private boolean isFirstShow = true;  //logic relationship between groupbutton and showAll button
    /**
     * When true, marker labels show the vehicle number instead of the plate. It only takes effect
     * on the next list query, because labels are baked into bitmaps in addMark.
     */
    private boolean showNum = false;
    private MainHomeViewModel mHomeViewModel;
    /**
     * Current vehicle list. It is written on the pool thread and read on the UI thread by the
     * adapter, search and cluster code. The copy-on-write list lets those readers iterate while it
     * is cleared and refilled.
     */
    private List<HomeVehicleEntity> mHomeVehicleEntityList = new CopyOnWriteArrayList<>();
    /**
     * Every overlay added for landmarks (markers, circles, polygons), so clearLandmark can remove
     * them all when the landmark toggle is switched off.
     */
    private List<Overlay> landmarkOverlayList = new ArrayList<>();
    private ClusterManager mClusterManager;
    private BaiduMap mBaiduMap;
    private CommonTabLayout tabLayout;
    private ArrayList<CustomTabEntity> mCustomTabEntityList;
    private LinearLayout mLlSearch;
    private ClearEditText mEtSearch;
    private MapView mMapView;
    private HomeVehicleEntity selDriver;
    private RelativeLayout llHelp;
    private String driverId;
    private CommonBottomSheetDialog driverDialog;
    private ShareViewModel mShareViewModel;
    private String searchContent;//search keyword
    private View landmarkMarker;
    private ImageView ivTraffic, ivLayerSwitch, ivShowCarplt, ivShowLandmark;
    private MainTuHuActivity activity;
    private ArrayList<CommonEntity> mDriverList = new ArrayList<>();
    /**
     * Values for status, telling whether the map panel or the vehicle list panel is in front.
     */
    private final int
            STATUS_MAP = 0,//地图状态
            STATUS_LIST = 1;//列表状态

    /**
     * Decides whether a list response builds marker bitmaps and refreshes the clusters (map mode)
     * or only refreshes the list (list mode).
     */
    private int status = STATUS_MAP;//这里的0表示地图界面，1表示车辆列表
    /**
     * Set when a tab changes or the list panel opens. Switching back to the map then re-queries
     * the list, so markers catch up with data loaded while the map was hidden.
     */
    private boolean needUpdate = false;
    /**
     * Index of the selected state tab, sent as the state filter in every list query.
     */
    private int vehicleStateCurrent = 0;
    /**
     * Id of the vehicle whose detail is shown, or "" when none. parseAddress uses it to decide
     * whether a finished geocode should update the open panel.
     */
    private String mVehicleId = "";
    /**
     * Cache of formatted addresses keyed by the id passed to parseAddress. showBottomView shows a
     * cached address at once, before a new geocode finishes.
     */
    private HashMap<String, String> carAddress = new HashMap<>();
    /**
     * One GeoCoder per id, created on first use and reused for later lookups. onDestroy destroys
     * them all.
     */
    private HashMap<String, GeoCoder> vehicleIdAndGeoCoderMap = new HashMap<>();
    /**
     * Landmark last tapped on the map. The landmark geocoder's callback fills in its address and
     * then opens navigation for it.
     */
    private HomeVehicleEntity landmarkEntity;
    private GeoCoder landmarkGeoCoder;
    private TextView nameTv;
    private ImageView markImg;
    private String url;
    /**
     * Whether the bottom detail panel is open. Map clicks close the panel when it is open and
     * toggle full screen otherwise.
     */
    private volatile boolean bottomViewShow = false;
    private AtomicBoolean isMarkerClick = new AtomicBoolean(false);
    /**
     * Plate of the selected vehicle, or "". A second tap on the same plate closes the panel, and
     * addMark shows that vehicle's speed in place of its plate.
     */
    private String mCurrentPlt = "";
    /**
     * Time the offline-analysis loading dialog appeared. The result observer uses it to keep the
     * dialog up for at least 1.5 s.
     */
    private long startLoadingTime = 0;
    /**
     * One worker with a queue of capacity 1 and DiscardOldestPolicy. At most one conversion runs
     * and one waits, and a new list response replaces any response still waiting, so bursts
     * collapse to the newest data.
     */
    private ExecutorService threadPool = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(1),
            new ThreadPoolExecutor.DiscardOldestPolicy());
    private ImageManager imageManager = new ImageManager();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViewId(View rootView) {
        // Uses getRealSize, so the measured size includes system bars. The zoom-control offsets
        // and slide distances are computed from the full display.
        screenSize = new Point();
        activity = (MainTuHuActivity) getActivity();
        activity.getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        initView(rootView);

        // Inflates one landmark marker view and keeps it for reuse. Each landmark sets its icon
        // and name on this view and snapshots it into a bitmap right away, so landmarks can share
        // the view.
        landmarkMarker = getBaseFragmentActivity().getLayoutInflater().inflate(R.layout.landmark_marker, null);
        nameTv = landmarkMarker.findViewById(R.id.tv_name);
        markImg = landmarkMarker.findViewById(R.id.markImg);
        initLandmarkGeoCoder();
    }

    /**
     * Starts a reverse geocode for a tapped landmark and moves the map to it at zoom 18. The
     * address arrives later in initLandmarkGeoCoder's listener, which opens navigation.
     */
    private void parseLandmarkAddress(LatLng latLng) {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng);
        landmarkGeoCoder.reverseGeoCode(option);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(18f);
        mBaiduMap.animateMapStatus(zoomUpdate);
    }

    /**
     * Creates the landmark GeoCoder once. When a result has an address, the listener appends the
     * semantic description, stores it on landmarkEntity and opens the navigation popup with type
     * 1. The loading dialog shown by the marker click is dismissed whether or not geocoding
     * succeeded.
     */
    private void initLandmarkGeoCoder() {
        landmarkGeoCoder = GeoCoder.newInstance();
        landmarkGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddress().isEmpty()) {
                } else {
                    String formatAdr = result.getAddress() + result.getSematicDescription();
                    landmarkEntity.setLocatedAddress(formatAdr);
                    checkAndNavigation(landmarkEntity, 1);
                }
                LoadingManager.getInstance().dismiss();
            }

        });
    }

    @Override
    public void initViewModel() {

        // Activity-scoped and fragment-scoped view models. The share view model's LiveData is
        // observed below together with the home one.
        mHomeViewModel = getViewModel(MainHomeViewModel.class);
        mShareViewModel = getViewModel(ShareViewModel.class, this);

        // mBaiduMap must already exist here; initialMap sets it during initViewId. The callback
        // waits for the map to load before moving the zoom controls and requesting landmarks, if
        // the saved setting has them on.
        mBaiduMap.setOnMapLoadedCallback(() -> {
            //设置放大缩小按钮的位置
            int x = (int) (screenSize.x - SizeUtils.dp2px(65));
            int y = (int) (screenSize.y - SizeUtils.dp2px(250));
            mMapView.setZoomControlsPosition(new Point(x, y));
            if (AppDataManager.INSTANCE.isShowLandmark()){
                mHomeViewModel.getLandmarkList();
                tvShowLandmark.setTextColor(getContext().getColor(R.color.c_245df6));
                ivShowLandmark.setImageResource(R.drawable.icon_landmark_sel);
            }
        });
        setLiveDataObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Gives the fragment's root view focus so the key listener below receives key events. The
        // listener returns false, so keys still go through normal handling.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction()==KeyEvent.ACTION_DOWN) {
                }
                return false;
            }
        });

        // Only the first showing gets a loading dialog, so coming back to the screen refreshes
        // quietly.
        if (isFirstShow) {  //避免弹出多次
            LoadingManager.getInstance().showLoading(getContext());
        }
        // Group, vehicle and driver queries wait for the activity's update check. If the check is
        // still running, a background thread waits until the activity reports it finished and then
        // sends the same three queries.
        if (activity.isUpdateCheckFinish()) {//保证更新检查完再进行
            mHomeViewModel.queryGroupList();
            mHomeViewModel.queryHomeVehicleList(mVehicleGroupId, mVehicleId, vehicleStateCurrent);
            mHomeViewModel.queryDriverList();
        } else {
            new Thread(() -> {
                while (true) {
                    if (activity.isUpdateCheckFinish()){
                        break;
                    }
                }
                mHomeViewModel.queryGroupList();
                mHomeViewModel.queryHomeVehicleList(mVehicleGroupId, mVehicleId, vehicleStateCurrent);
                mHomeViewModel.queryDriverList();
            }).start();
        }
        // Re-clusters with the items already held, so markers show again at once while the new
        // list loads.
        mClusterManager.cluster();
        //定位
        if (mUserLocationHelper != null) {
            mUserLocationHelper.reStart();
        }

    }

    /**
     * Pauses location updates while the fragment is hidden and restarts them when it is shown
     * again. Each time it comes back it also refreshes the vehicle list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mUserLocationHelper != null) {
            if (hidden) {
                mUserLocationHelper.stop();
            } else {
                mUserLocationHelper.reStart();
            }
        }
        if (!hidden) {
            mHomeViewModel.queryHomeVehicleList(mVehicleGroupId, mVehicleId, vehicleStateCurrent);
        }
    }

    /**
     * Reverse-geocodes a point and caches the formatted address under the given key. A (0,0) point
     * means no fix, so an empty address is cached and no request is sent.
     */
    private void parseAddress(String imei, LatLng latLng) {
        if (latLng.latitude == 0 && latLng.longitude == 0) {
            carAddress.put(imei, "");
            return;
        }
        // Each key gets its own GeoCoder, whose listener captures that key. A result that arrives
        // after the selection changed is still cached under the right key, but it only updates the
        // panel if that key is still mVehicleId.
        if (vehicleIdAndGeoCoderMap.get(imei) == null) {
            GeoCoder geoCoder = GeoCoder.newInstance();

            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                final String key = imei;

                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        if (result != null) {
                            ToastUtils.show(getContext(), "地址解析失败,错误码：" + result.error.name() + "(" + result.status + ")");
                        }
                    } else {
                        // The address is the base address plus the semantic description. It is
                        // cached even when the base address is empty, in which case a toast
                        // reports that it cannot be resolved.
                        String formatAdr = result.getAddress() + result.getSematicDescription();
                        carAddress.put(key, formatAdr);
                        ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                        // Maps province, city and district names to a district id, and the detail
                        // view loads weather for that district.
                        AreaManage areaManage = new AreaManage(getContext());
                        String districtID = areaManage.getDistrictID(addressDetail.province, addressDetail.city, addressDetail.district);
                        mVehicleDetailView.setWeather(districtID);

                        if (result.getAddress().isEmpty()) {
                            ToastUtils.show(getContext(), "当前地址无法解析");
                        } else if (mVehicleId.equals(key)) {
                            if (clickVehicleEntity != null) {
                                clickVehicleEntity.setLocatedAddress(formatAdr);
                                mVehicleDetailView.setLocatedAddress(formatAdr);
                            }
                        }
                    }
                }
            });
            vehicleIdAndGeoCoderMap.put(imei, geoCoder);
        }
        GeoCoder geoCoder = vehicleIdAndGeoCoderMap.get(imei);
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng);
        geoCoder.reverseGeoCode(option);
    }

    /**
     * Registers every LiveData observer on the fragment's lifecycle. The observers turn view-model
     * responses into map, list, dialog and detail-panel updates.
     */
    private void setLiveDataObserver() {
        mHomeViewModel.getGroupListResponseMutableLiveData().observe(this, new Observer<GroupListResponse>() {
            @Override
            public void onChanged(GroupListResponse groupListResponse) {
                getGroupData(groupListResponse);
            }
        });
        // Flattens the users of every role into one picker list. Each entry is labelled
        // "name(phone)", carries the user id, and holds a HomeVehicleEntity with avatar, name,
        // company and phone for the detail panel.
        mHomeViewModel.getDriverList().observe(this, new Observer<QueryGroupUserListResponse>() {
            @Override
            public void onChanged(QueryGroupUserListResponse response) {
                if (response != null && response.getCode() == 200){
                    if (response.getData() != null && response.getData().getRoleInfoModels() != null && !response.getData().getRoleInfoModels().isEmpty()){
                        // The old list is cleared only when the new response has roles, so an
                        // empty or failed response keeps the previous drivers.
                        mDriverList.clear();
                        for (QueryGroupUserListResponse.DataBean.RoleInfoModelsBean roleInfoModel : response.getData().getRoleInfoModels()) {
                            List<QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean> userInfoModels = roleInfoModel.getUserInfoModels();
                            if (userInfoModels != null && !userInfoModels.isEmpty()){
                                for (QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean userInfoModel : userInfoModels) {
                                    HomeVehicleEntity entity = new HomeVehicleEntity();
                                    entity.setDriverAvatar(userInfoModel.getAvatar()); // 头像
                                    entity.setDriverName(userInfoModel.getRealname()); // 姓名
                                    entity.setCompanyNameApp(userInfoModel.getCompanyName()); // 公司名称
                                    entity.setDriverPhone(userInfoModel.getPhone()); // 电话
                                    mDriverList.add(new CommonEntity(userInfoModel.getRealname() + "(" + userInfoModel.getPhone() + ")", userInfoModel.getId(),entity));

                                }
                            } else {
                                continue;
                            }
                        }
                        // An open driver picker gets the refreshed list in place. Otherwise the
                        // next popDriverList picks it up.
                        if (driverDialog != null && driverDialog.isShowing()){
                            driverDialog.notifyData(mDriverList);
                        }

                    }
                }
            }
        });

        // Draws each active landmark (status 0 with both coordinates present) by its type: 0 is a
        // point, 1 a circle with radius limits, and anything else a polygon from its JSON paths.
        // The view is then fitted to the landmarks' own coordinates.
        mHomeViewModel.getQueryLandmarkListResponse().observe(this, response -> {
            if (response != null && !response.getLandmarkTypes().isEmpty()) {
                int count = 0;
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                List<LandmarkListResponse.DataBean.LandmarkTypesBean> landmarkTypes = response.getLandmarkTypes();
                for (int i = 0; i < landmarkTypes.size(); i++) {
                    LandmarkListResponse.DataBean.LandmarkTypesBean landmarkTypesBean = landmarkTypes.get(i);
                    if (!TextUtils.isEmpty(landmarkTypesBean.getLatitude()) && !TextUtils.isEmpty(landmarkTypesBean.getLongitude())
                            && landmarkTypesBean.getStatus() == 0) {
                        LatLng latLng = new LatLng(Double.parseDouble(landmarkTypesBean.getLatitude()), Double.parseDouble(landmarkTypesBean.getLongitude()));
                        String typeIcon = landmarkTypesBean.getTypeIcon();
                        if (landmarkTypesBean.getType() == 0) {    //point
                            drawPoint(latLng, landmarkTypesBean.getName(), typeIcon);
                        } else if (landmarkTypesBean.getType() == 1) { //circle
                            drawCircle(latLng, landmarkTypesBean.getLimits(), landmarkTypesBean.getName(), typeIcon);
                        } else {     //polygon
                            drawPolygon(landmarkTypesBean.getPaths(), landmarkTypesBean.getName(), typeIcon);
                        }
                        count++;
                        // For polygons the bounds use the landmark's lat/lng fields, not the
                        // vertices parsed in drawPolygon.
                        builder = builder.include(latLng);
                    }
                }
                if (count != 0) {
                    // Fits the bounds inside the map minus 450 px in width, and minus the app bar,
                    // 55 dp and 450 px in height. For example, a 1080×1920 map with a 200 px bar
                    // at density 3 gives 630×1105.
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() - 450, (int) (mMapView.getHeight() - mAppBarLayout.getHeight() - SizeUtils.dp2px(55) - 450));
                    mBaiduMap.animateMapStatus(update);
                }
            }
        });


        // Main refresh path for vehicles. It updates the tab counts, converts the list off the UI
        // thread, then replaces the shared list, marker points, search results and clusters on the
        // UI thread.
        mHomeViewModel.getHomeVehicleListResponseMutableLiveData().observe(this, new Observer<HomeVehicleListResponse>() {
            @Override
            public void onChanged(HomeVehicleListResponse response) {
                // A response that arrives while the fragment is hidden is dropped. Only the
                // loading dialog is closed; onHiddenChanged re-queries when the fragment shows
                // again.
                if (!isVisible()) {
                    LoadingManager.getInstance().dismiss();
                    return;
                }
                // Responses with code 748, a null body or no data get the same treatment as a
                // failure: only the loading dialog is closed.
                if (response != null && response.getCode() != 748 && response.getData() != null) {
                    HomeVehicleListResponse.DataBean data = response.getData();
                    setTabTitleNum(data.getTotalNumber(), data.getOnLineNumber(), data.getOffLineNumber());
                    if (data.getVehicleLocationVos() != null && !data.getVehicleLocationVos().isEmpty()) {
                        // If a vehicle is selected, its detail is requested again so the open
                        // panel refreshes along with the list.
                        if (clickVehicleEntity != null){
                            mHomeViewModel.getHomeVehicleInfo(clickVehicleEntity.getImei());
                        }
                        threadPool.execute(() -> {
                            List<HomeVehicleEntity> carEntities = new ArrayList<>();
                            List<LatLng> points = new ArrayList<>();

                            for (HomeVehicleListResponse.DataBean.VehicleLocationVosBean vehicleLocationVosBean : response.getData().getVehicleLocationVos()) {
                                HomeVehicleEntity homeVehicleEntity = copyEntity(vehicleLocationVosBean);

                                // A raw (0,0) stays (0,0) and marks a vehicle without a fix.
                                // Otherwise both values are divided by 1.8E06 and converted by
                                // GpsToBaidu.wgs2bd. For example, a raw latitude of 54,000,000
                                // becomes 30.0 before conversion.
                                LatLng latLng = new LatLng(0, 0);
                                if (homeVehicleEntity.getLatitude() != 0 || homeVehicleEntity.getLongitude() != 0) {
                                    double[] bd09 = GpsToBaidu.wgs2bd((double) homeVehicleEntity.getLatitude() / 1.8E06, (double) homeVehicleEntity.getLongitude() / 1.8E06);
                                    latLng = new LatLng(bd09[0], bd09[1]);
                                }
                                points.add(latLng);
                                homeVehicleEntity.setPoint(latLng);
                                // Marker bitmaps are built only in map mode, since building them
                                // means measuring a view for every vehicle.
                                if (status == STATUS_MAP) {
                                    addMark(homeVehicleEntity);
                                }
                                carEntities.add(homeVehicleEntity);

                            }

                            // Cleared and refilled in place, because the list adapter and the
                            // ClusterManager hold this same list object.
                            mHomeVehicleEntityList.clear();
                            mHomeVehicleEntityList.addAll(carEntities);

                            // Everything that touches the list adapter, ClusterManager or map view
                            // runs back on the UI thread.
                            PictureThreadUtils.runOnUiThread(() -> {
                                mMarkerPoints.clear();
                                mMarkerPoints.addAll(points);
                                updateSearchList();

                                //将点位填入
                                if (status == STATUS_MAP) {
                                    mClusterManager.clearItems();
                                    mClusterManager.addItems(mHomeVehicleEntityList);
                                    mClusterManager.cluster();
                                }
                                // After the first load, or after a group change, the camera zooms
                                // to fit every car. Later refreshes leave the camera where the
                                // user put it.
                                if (isFirstShow) {
                                    isFirstShow = false;
                                    showAllCar();
                                }
                                LoadingManager.getInstance().dismiss();
                            });
                        });
                    } else {
                        // An empty result clears the shared list and shows the empty view in list
                        // mode, or removes every marker in map mode.
                        mHomeVehicleEntityList.clear();
                        if (status == STATUS_LIST) {
                            mPopCarAdapter.setNewInstance(null);
                            mPopCarAdapter.setEmptyView(mEmptyView);
                        } else {
                            mClusterManager.clearItems();
                            mClusterManager.cluster();
                        }
                        LoadingManager.getInstance().dismiss();
                    }
                } else {
                    LoadingManager.getInstance().dismiss();
                }
            }
        });

        // Fills the selected vehicle from a detail response by copying properties with matching
        // names, then moves its marker to the new position. It then refreshes the panel and
        // recenters the map slightly south of the vehicle.
        mHomeViewModel.getShowVehicleDetailMutableLiveData().observe(this, new Observer<HomeVehicleInfoResponse>() {
            @Override
            public void onChanged(HomeVehicleInfoResponse response) {
                if (response != null && response.getData() != null) {
                    HomeVehicleInfoResponse.DataBean data = response.getData();
                    if (clickVehicleEntity == null) {
                        clickVehicleEntity = new HomeVehicleEntity();
                    }
                    BeanUtil.copyByName(data, clickVehicleEntity);

                    // Looks up the vehicle's current marker by IMEI. MyClusterRenderer puts the
                    // IMEI in each marker's extra info, so the marker can be moved right away
                    // without waiting for a re-cluster.
                    Marker marker = mClusterManager.getMarkerCollection().getMarker(clickVehicleEntity.getImei());
                    LatLng latLng = new LatLng(0, 0);
                    if (data.getLatitude() != 0 || data.getLongitude() != 0) {
                        double[] bd09 = GpsToBaidu.wgs2bd((double) data.getLatitude() / 1.8E06, (double) data.getLongitude() / 1.8E06);
                        latLng = new LatLng(bd09[0], bd09[1]);
                        if (marker != null) {
                            marker.setPosition(latLng);
                            // Puts the selected vehicle's marker above the markers around it.
                            marker.setZIndex(10);
                        }
                    }

                    clickVehicleEntity.setPoint(latLng);

                    setAndShowVehicleDate(clickVehicleEntity);
                    //地图移动中心点
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(latLng.latitude - 0.0015, latLng.longitude));
                    mBaiduMap.animateMapStatus(update);
                    mClusterManager.cluster();
                } else {
                    ToastUtils.show(getActivity(), "获取车辆信息失败，请检查网络是否连接");
                }
            }
        });

        mShareViewModel.getBaseResponseMutableLiveData().observe(this, new Observer<ShareInfoResponse>() {
            @Override
            public void onChanged(ShareInfoResponse shareInfoResponse) {
                // The share popup uses the url field that share() set before sending the request.
                // The popup appears only on code 200.
                if (shareInfoResponse.getCode() == 200) {
                    SharePopup sharePopup = new SharePopup(getContext());
                    sharePopup.show("我的实时位置", "查看我的位置", url);
                }
            }
        });

        mHomeViewModel.getOfflineAnalysis().observe(this, response -> {
            long now = new Date().getTime();
            // Keeps the analysis loading dialog up for at least 1500 ms. For example, a result 600
            // ms after the start waits another 900 ms on a worker thread and then runs analysisEnd
            // on the UI thread.
            if ((now - startLoadingTime) < 1500) {//保证loading时间大于1.5s
                new Thread(() -> {
                    try {
                        Thread.sleep(1500 - (now - startLoadingTime));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.runOnUiThread(() -> analysisEnd(response));
                }).start();
            } else {
                analysisEnd(response);
            }
        });

        // After a driver change, an empty id or the "clear" marker resets the panel to the "司机"
        // placeholder. Otherwise the panel shows the driver picked in popDriverList.
        mHomeViewModel.getReplaceDriverMutableLiveData().observe(this, replaceDriverResp -> {
            if (TextUtils.isEmpty(driverId) || "clear".equals(driverId)){
                mVehicleDetailView.updateDriver(null, "司机", null, null);
            } else {
                mVehicleDetailView.updateDriver(selDriver.getDriverAvatar(), selDriver.getDriverName(), selDriver.getDriverPhone(), selDriver.getCompanyNameApp());
            }
        });
    }

    /**
     * Copies the fields shown on markers and in the list from a response bean into a new entity.
     * The point is not copied; the caller sets it after converting the coordinates.
     */
    private HomeVehicleEntity copyEntity(HomeVehicleListResponse.DataBean.VehicleLocationVosBean vehicleLocationVosBean) {
        HomeVehicleEntity homeVehicleEntity = new HomeVehicleEntity();
        homeVehicleEntity.setVehicleId(vehicleLocationVosBean.getVehicleId());
        homeVehicleEntity.setImei(vehicleLocationVosBean.getImei());
        homeVehicleEntity.setLicensePlate(vehicleLocationVosBean.getLicensePlate());
        homeVehicleEntity.setVehicleNumber(vehicleLocationVosBean.getVehicleNumber());
        homeVehicleEntity.setVehicleTypeIcon(vehicleLocationVosBean.getVehicleTypeIcon());
        homeVehicleEntity.setVehicleTravelState(vehicleLocationVosBean.getVehicleTravelState());
        homeVehicleEntity.setVehicleTravelStateName(vehicleLocationVosBean.getVehicleTravelStateName());
        homeVehicleEntity.setLatitude(vehicleLocationVosBean.getLatitude());
        homeVehicleEntity.setLongitude(vehicleLocationVosBean.getLongitude());
        homeVehicleEntity.setAccState(vehicleLocationVosBean.getAccState());
        homeVehicleEntity.setGpsDirectionValue(vehicleLocationVosBean.getGpsDirectionValue());
        homeVehicleEntity.setVehicleFrontIcon(vehicleLocationVosBean.getVehicleFrontIcon());
        homeVehicleEntity.setVersionName(vehicleLocationVosBean.getVersionName());
        homeVehicleEntity.setVersionId(vehicleLocationVosBean.getVersionId());
        homeVehicleEntity.setExpiredStatus(vehicleLocationVosBean.getExpiredStatus());
        homeVehicleEntity.setStatusTime(vehicleLocationVosBean.getStatusTime());
        homeVehicleEntity.setSpeed(vehicleLocationVosBean.getSpeed());
        homeVehicleEntity.setPowerSupply(vehicleLocationVosBean.getPowerSupply());
        homeVehicleEntity.setPowerSwitchState(vehicleLocationVosBean.getPowerSwitchState());
        return homeVehicleEntity;
    }

    /**
     * Loads the landmark's type icon as a bitmap, puts it on the shared landmark view, and
     * snapshots that view into a map marker. If loading fails, the default landmark logo is used,
     * so every landmark still gets a marker.
     */
    private void drawPoint(LatLng latLng, String name, String typeIcon) {
        String url = ImageManager.getUrl(typeIcon);
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                markImg.setImageBitmap(resource);
                addMarker(latLng, name);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                markImg.setImageResource(R.drawable.logo_landmark);
                addMarker(latLng, name);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Snapshots the shared landmark view, with the given name, into a clickable marker centred on
     * the point and drawn at z-index 100.
     */
    private void addMarker(LatLng latLng, String name) {
        nameTv.setText(name);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(landmarkMarker);
        OverlayOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .zIndex(100).perspective(true).anchor(0.5f, 0.5f)
                .clickable(true);
        Overlay marker = mBaiduMap.addOverlay(markerOptions);
        // The "landmark" flag and the serialized entity let the marker click listener tell
        // landmark markers apart and get the name and point for geocoding and navigation.
        final Bundle bundle = new Bundle();
        bundle.putString("flag", "landmark");

        HomeVehicleEntity vehicleEntity = new HomeVehicleEntity();
        vehicleEntity.setLandMarkName(name);
        vehicleEntity.setPoint(latLng);
        bundle.putSerializable("vehicleEntity", vehicleEntity);

        marker.setExtraInfo(bundle);
        landmarkOverlayList.add(marker);
    }

    /**
     * Draws a circle of radius limits around the landmark with a fill of alpha 0x66 and a 2-px
     * outline. The icon marker goes on top at the centre. Both overlays are tracked so
     * clearLandmark removes them.
     */
    private void drawCircle(LatLng latLng, int limits, String name, String typeIcon) {
        //绘制地理围栏覆盖物
        OverlayOptions circle = new CircleOptions().fillColor(0x66216FFF)
                .center(latLng).stroke(new Stroke(2, 0xFFFF4D4F))
                .radius(limits);
        Overlay marker = mBaiduMap.addOverlay(circle);
        landmarkOverlayList.add(marker);
        drawPoint(latLng, name, typeIcon);

    }

    /**
     * Parses paths as a JSON array of objects with lat and lng. It draws the polygon and puts the
     * icon marker at the vertex average. For example, vertices (30,120), (30,121) and (31,120) put
     * the icon at (30.333, 120.333).
     */
    private void drawPolygon(String paths, String name, String typeIcon) {
        double centerLat = 0, centerLng = 0;
        List<LatLng> pointList = new ArrayList<>();
        try {

            JSONArray array = new JSONArray(paths);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                LatLng point = new LatLng(jsonObject.getDouble("lat"), jsonObject.getDouble("lng"));
                centerLat += jsonObject.getDouble("lat");
                centerLng += jsonObject.getDouble("lng");
                pointList.add(point);
            }
            // Fewer than three vertices cannot form a polygon, so such a landmark draws nothing at
            // all. Malformed JSON is logged and also draws nothing.
            if (pointList.size() < 3) return;
            OverlayOptions polygon = new PolygonOptions()
                    .points(pointList).fillColor(0x66216FFF).stroke(new Stroke(2, 0xFFFF4D4F));
            Overlay marker = mBaiduMap.addOverlay(polygon);
            landmarkOverlayList.add(marker);
            drawPoint(new LatLng(centerLat / pointList.size(), centerLng / pointList.size()), name, typeIcon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the analysis loading dialog. On success it shows the offline-tip dialog for the
     * current plate with the returned title and code.
     */
    private void analysisEnd(OfflineAnalysisResponse response) {
        LoadingManager.getInstance().dismiss();
        if (response != null && response.getCode() == 200 && response.getData() != null) {
            DialogUtil.getInstance().showOfflineTipDialog(getActivity(), mCurrentPlt, response.getData().getTitle(), response.getData().getCodeX());
        }
    }

    /**
     * Finds every view, wires the click, tab, touch and bottom-sheet listeners, then sets up the
     * map and search. The detail panel starts hidden.
     */
    private void initView(View rootView) {
        tabLayout = rootView.findViewById(R.id.tabLayout1);
        mMapView = rootView.findViewById(R.id.bmapView);
        mVehicleDetailView = rootView.findViewById(R.id.vehicleDetailView);
        mLlBottomShow = rootView.findViewById(R.id.llBottomShow);
        mBottomSheetBehavior = BottomSheetBehavior.from(mLlBottomShow);
        mPopCarRecycle = rootView.findViewById(R.id.cars_recycle);
        layerSwitch = rootView.findViewById(R.id.tv_layer_switch);
        traffic = rootView.findViewById(R.id.tv_traffic);
        showCarNum = rootView.findViewById(R.id.tv_show_carplt);
        tvShowLandmark = rootView.findViewById(R.id.tv_show_landmark);
        mIvRefresh = rootView.findViewById(R.id.iv_refresh);
        mShowAllTv = rootView.findViewById(R.id.show_all_tv);
        mSelectMapTv = rootView.findViewById(R.id.select_map_tv);
        mSelectListTv = rootView.findViewById(R.id.select_list_tv);
        mMapSelect = rootView.findViewById(R.id.map_select);
        mListSelect = rootView.findViewById(R.id.list_select);
        mGroupName = rootView.findViewById(R.id.group_name);
        mIvHelp = rootView.findViewById(R.id.iv_help);
        mTvSearch = rootView.findViewById(R.id.tv_search);

        mAppBarLayout = rootView.findViewById(R.id.appbarlayout);
        llHelp = rootView.findViewById(R.id.ll_help);
        llMode = rootView.findViewById(R.id.layout_mode);
        ivTraffic = rootView.findViewById(R.id.iv_traffic);
        ivLayerSwitch = rootView.findViewById(R.id.iv_layer_switch);
        ivShowCarplt = rootView.findViewById(R.id.iv_show_carplt);
        ivShowLandmark = rootView.findViewById(R.id.iv_show_landmark);
        mLlSearch = rootView.findViewById(R.id.ll_search);
        mEtSearch = rootView.findViewById(R.id.et_search);
        mIvShare = rootView.findViewById(R.id.iv_share);
        mIvLocation = rootView.findViewById(R.id.tv_location);


        // Tabs start at zero counts until the first list response fills in the real numbers.
        setTabTitleNum(0, 0, 0);
        tabLayout.setCurrentTab(0);
        // Tab positions 0, 1 and 2 are sent as the vehicle-state filter. A tab change also sets
        // needUpdate, so a later switch back to the map reloads the markers.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                needUpdate = true;
                vehicleStateCurrent = position;
                LoadingManager.getInstance().showLoading(getContext());
                mHomeViewModel.queryHomeVehicleList(mVehicleGroupId, mVehicleId, vehicleStateCurrent);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Collapses the sheet with peek height 0 and slides the detail view away before any
        // vehicle is chosen.
        hiddenBottomView();
        layerSwitch.setOnClickListener(this);
        traffic.setOnClickListener(this);
        mShowAllTv.setOnClickListener(this);
        showCarNum.setOnClickListener(this);
        tvShowLandmark.setOnClickListener(this);
        mSelectMapTv.setOnClickListener(this);
        mSelectListTv.setOnClickListener(this);
        mIvHelp.setOnClickListener(this);
        mIvRefresh.setOnClickListener(this);
        mGroupName.setOnClickListener(this);
        ivTraffic.setOnClickListener(this);
        ivLayerSwitch.setOnClickListener(this);
        ivShowCarplt.setOnClickListener(this);
        ivShowLandmark.setOnClickListener(this);

        mTvSearch.setOnClickListener(this);
        mIvShare.setOnClickListener(this);

        mVehicleDetailView.setOnVehicleItemClickListener(this);
        initialMap();
        initSearch();
        mIvLocation.setOnClickListener(this);

        // 隐藏地图的第 5 个子控件
        View childAt = mMapView.getChildAt(4);
        if (null != childAt) {
            childAt.setVisibility(View.INVISIBLE);
        }
        // These touch listeners return true and so consume every touch, which keeps touches on
        // these panels from reaching the map underneath.
        llMode.setOnTouchListener((v, event) -> true);

        mVehicleDetailView.setOnTouchListener((view, motionEvent) -> true);

        mListSelect.setOnTouchListener((view, motionEvent) -> true);

        mAppBarLayout.setOnTouchListener((view, motionEvent) -> true);


        // When the sheet collapses, for example after being dragged down, the selection is cleared
        // through hiddenBottomView, and the map recenters on tempPoint when that is set.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                                                        @Override
                                                        public void onStateChanged(@NonNull View bottomSheet, int newState) {
                                                            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                                                hiddenBottomView();
                                                                if (tempPoint != null) {
                                                                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(tempPoint);
                                                                    mBaiduMap.animateMapStatus(update);
                                                                }
                                                                mVehicleId = "";
                                                            }
                                                        }

                                                        @Override
                                                        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                                                        }

                                                    }

        );
    }

    /**
     * Re-filters the list on every keystroke using the trimmed text.
     */
    private void initSearch() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchContent = s.toString().trim();
                updateSearchList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the full list when the query is empty or the search bar is hidden. Otherwise it keeps
     * vehicles whose plate contains the query ignoring case, or whose IMEI contains it exactly.
     * For example, "ab1" matches plate "AB123".
     */
    private void updateSearchList() {
        if (TextUtils.isEmpty(searchContent) || mLlSearch.getVisibility() != View.VISIBLE) {
            mPopCarAdapter.setNewInstance(mHomeVehicleEntityList);
            mPopCarAdapter.notifyDataSetChanged();
        } else {
            ArrayList<HomeVehicleEntity> searchCars = new ArrayList<>();
            for (HomeVehicleEntity car : mHomeVehicleEntityList) {
                if (car.getLicensePlate().toUpperCase().contains(searchContent.toUpperCase()) || car.getImei().contains(searchContent)) {
                    searchCars.add(car);
                }
            }
            mPopCarAdapter.setNewInstance(searchCars);
            mPopCarAdapter.notifyDataSetChanged();
        }
    }


    //type 0全部，1在线，2离线。
    private void setTabTitleNum(Integer totalNumber, Integer onLineNumber, Integer offLineNumber) {
        if (totalNumber == null) totalNumber = 0;
        if (onLineNumber == null) onLineNumber = 0;
        if (offLineNumber == null) offLineNumber = 0;
        HashMap<Integer, TabEntity> normalItem = new HashMap<>();
        normalItem.put(0, new TabEntity("全部(" + totalNumber + ")", 0, 0));
        normalItem.put(1, new TabEntity("在线(" + onLineNumber + ")", 0, 0));
        normalItem.put(2, new TabEntity("离线(" + offLineNumber + ")", 0, 0));

        mCustomTabEntityList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (normalItem.get(i) != null) {
                mCustomTabEntityList.add(normalItem.get(i));
            }
        }
        tabLayout.setTabData(mCustomTabEntityList);
    }

    /**
     * Sets up the map at zoom 10 with tilt and rotation gestures off and zoom controls shown. It
     * also creates the ClusterManager and connects the cluster, item, camera, map-click and
     * marker-click listeners.
     */
    private void initialMap() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomTo(10);
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mBaiduMap.animateMapStatus(msUpdate);
        mMapView.showZoomControls(true);
        // The 55 dp bottom padding on map child 1 matches the value exitFullScreen restores;
        // fullScreen sets it to 0.
        mMapView.getChildAt(1).setPadding(0, 0, 0, (int) SizeUtils.dp2px(55));

        mClusterManager = new ClusterManager<>(getContext(), mBaiduMap);
        // A tap on a cluster zooms in two levels and centres on the cluster, so the group splits
        // apart, and the click is consumed.
        mClusterManager.setOnClusterClickListener(cluster -> {
            MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(mBaiduMap.getMapStatus().zoom + 2);
            mBaiduMap.animateMapStatus(update);
            MapStatusUpdate centerUpdate = MapStatusUpdateFactory.newLatLng(cluster.getPosition());
            mBaiduMap.animateMapStatus(centerUpdate);
            return true;
        });
        // A tap on a single vehicle makes it the selection and opens or toggles its detail panel.
        // Note that it passes the vehicle id as markerClick's second argument.
        mClusterManager.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener<HomeVehicleEntity>) vehicleEntity -> {
            clickVehicleEntity = vehicleEntity;
            markerClick(vehicleEntity.getLicensePlate(), vehicleEntity.getVehicleId());

            return true;
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Re-clusters when any camera move starts, so the clusters match the new zoom.
                mClusterManager.cluster();
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes an open detail panel first. Only when no panel is open
                // does it toggle full screen.
                if (bottomViewShow) {
                    hiddenBottomView();
                } else {
                    if (activity.isFullScreen()) {
                        exitFullScreen();
                    } else {
                        fullScreen();
                    }
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                //地图点击事件

                if (bottomViewShow) {
                    hiddenBottomView();
                } else {
                    if (activity.isFullScreen()) {
                        exitFullScreen();
                    } else {
                        fullScreen();
                    }
                }
            }
        });
        //图标显示的方法类
        MyClusterRenderer mClusterRenderer = new MyClusterRenderer(getContext(), mBaiduMap, mClusterManager);
        mClusterManager.setRenderer(mClusterRenderer);
        //点击事件
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        // Marker tap handler. A landmark marker, identified by its "landmark" flag, is
        // reverse-geocoded and starts the navigation flow, with a loading dialog until the address
        // returns. Every tap is consumed.
        mBaiduMap.setOnMarkerClickListener(marker -> {

            Bundle bundle = marker.getExtraInfo();
            if (bundle != null && "landmark".equals(bundle.getString("flag"))) {
                landmarkEntity = (HomeVehicleEntity) bundle.getSerializable("vehicleEntity");
                parseLandmarkAddress(landmarkEntity.getPoint());
                LoadingManager.getInstance().showLoading(getContext());
            }
            isMarkerClick.set(true);
            return true;
        });
    }

    @Override
    protected void onLazyLoad(boolean isSupportHidden, @Nullable Bundle savedInstanceState) {
        super.onLazyLoad(isSupportHidden, savedInstanceState);
        if (!isSupportHidden){
            return;
        }
        //定位SDK初始化
        boolean allowLocation = SpUtils.getBoolean(activity, "allowLocation", false);
        if (allowLocation && PermissionUtils.isPermissionGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            mUserLocationHelper = new UserLocationHelper(getBaseFragmentActivity(), mBaiduMap, true);
            mUserLocationHelper.startOnce();
        }
        initCars();
    }

    /**
     * 更新车辆图标
     *
     * @param carImg             车辆图标控件
     * @param vehicleTypeIcon    车辆类型图标
     * @param vehicleTravelState 车辆出行状态
     */
    private void showCarImage(ImageView carImg, String vehicleTypeIcon, int vehicleTravelState) {
        // A built-in image for the type icon wins. Otherwise a fallback drawable is chosen by
        // travel state: 0 to 4 map to car1 to car5, and any other value gets car4. It is passed to
        // imageManager together with the icon for loading.
        int carImgResId = ImageUtil.SelectCarImgType(vehicleTypeIcon);
        if (carImgResId != -1) {
            carImg.setImageResource(carImgResId);
            return;
        }

        int drawableId = R.drawable.car4;
        if (vehicleTravelState == 0) {
            drawableId = R.drawable.car1;
        } else if (vehicleTravelState == 1) {
            drawableId = R.drawable.car2;
        } else if (vehicleTravelState == 2) {
            drawableId = R.drawable.car3;
        } else if (vehicleTravelState == 3) {
            drawableId = R.drawable.car4;
        } else if (vehicleTravelState == 4) {
            drawableId = R.drawable.car5;
        }
        imageManager.showImageSync(getContext(), vehicleTypeIcon, carImg, drawableId);
    }

    /**
     * Renders one vehicle's marker bitmap into the entity. It takes a pooled marker view, sets the
     * car image and rotation, power and expiry badges, and label, measures and lays it out,
     * snapshots it, and returns the view to the pool.
     */
    private void addMark(HomeVehicleEntity homeVehicleEntity) {
        //for使用marker做聚合使用
        View markerView = MarkerViewPool.getInstance().getView(getBaseFragmentActivity());
        MarkerViewHolder tag = (MarkerViewHolder) markerView.getTag();
        String vehicleTypeIcon = homeVehicleEntity.getVehicleTypeIcon();
        int vehicleTravelState = homeVehicleEntity.getVehicleTravelState();
        showCarImage(tag.carImg, vehicleTypeIcon, vehicleTravelState);
        int gpsDirectionValue = homeVehicleEntity.getGpsDirectionValue();
        // Rotates the car image by the GPS direction value, so the icon points along the vehicle's
        // heading.
        tag.carImg.setRotation(gpsDirectionValue);

        // The power badge shows when powerSupply is 0, and the expired tag when expiredStatus is
        // 1. Visibility is only set when it changes.
        int powerSupplyVisibility = homeVehicleEntity.getPowerSupply() == 0 ? View.VISIBLE : View.GONE;
        if (tag.accImg.getVisibility() != powerSupplyVisibility) {
            tag.accImg.setVisibility(powerSupplyVisibility);
        }
        int expiredVisibility = homeVehicleEntity.getExpiredStatus() == 1 ? View.VISIBLE : View.GONE;
        if (tag.expiredTv.getVisibility() != expiredVisibility) {
            tag.expiredTv.setVisibility(expiredVisibility);
        }


        String licensePlate = homeVehicleEntity.getLicensePlate();
        String vehicleNumber = homeVehicleEntity.getVehicleNumber();
        int speed = homeVehicleEntity.getSpeed();
        // The label is the plate without line breaks. In number mode it is the vehicle number when
        // one exists. Otherwise the selected vehicle shows its speed while moving, for example
        // "45km/h" for speed 45.
        String label = licensePlate;
        if (label.contains("\n") || label.contains("\r")) {
            label = label.replaceAll("[\\n\\r]", "");
        }
        if (showNum) {
            label = TextUtils.isEmpty(vehicleNumber) ? label : vehicleNumber;
        } else {
            if (mCurrentPlt.equals(licensePlate) && speed != 0) {
                label = speed + "km/h";
            }
        }
        tag.pltTv.setText(label);
        // The view is never attached to a window, so it is measured unbounded and laid out by hand
        // to get a real size before being drawn into a bitmap.
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        homeVehicleEntity.setDescriptor(BitmapDescriptorFactory.fromView(markerView));
        MarkerViewPool.getInstance().recycleView(markerView);
    }

    /**
     * Removes every tracked landmark overlay from the map and forgets them. The next landmark
     * request starts from an empty list.
     */
    private void clearLandmark() {
        for (int i = 0; i < landmarkOverlayList.size(); i++) {
            landmarkOverlayList.get(i).remove();
        }
        landmarkOverlayList.clear();
    }

    /**
     * Sets the distance from the user's last position when location is allowed and a position is
     * known, and -1 otherwise. It then starts address lookup for the selection and fills the
     * detail view.
     */
    private void setAndShowVehicleDate(HomeVehicleEntity homeVehicleEntity) {
        boolean hasLocationPermission = PermissionUtils.checkPermission(getBaseFragmentActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        double distance;
        if (hasLocationPermission && mUserLocationHelper != null && mUserLocationHelper.getSelfPosition() != null) {
            distance = MapUtil.getDistance(mUserLocationHelper.getSelfPosition(), homeVehicleEntity.getPoint());
            homeVehicleEntity.setDistance(distance);
        } else {
            homeVehicleEntity.setDistance(-1);
        }
        parseAddress(mVehicleId, homeVehicleEntity.getPoint());
        mVehicleDetailView.setData(homeVehicleEntity);
    }

    /**
     * Records the tapped vehicle as the selection. A second tap on the plate that is already open
     * closes the panel; any other tap opens it for this vehicle.
     */
    private void markerClick(String plt, String imei) {
        //点击车的属性
        mVehicleId = imei;
        //如果为true 说明这个界面有打开，如果这个车牌与之前打开的一致，
        //则关闭
        if (bottomViewShow && mCurrentPlt.equals(plt)) {
            hiddenBottomView();
        } else {
            showBottomView();
            mCurrentPlt = plt;
        }
    }

    /**
     * Builds the list adapter on the shared vehicle list, with an empty-state view. A tap on an
     * item jumps back to map mode with that vehicle's detail open.
     */
    private void initCars() {

        mPopCarRecycle.setLayoutManager(new LinearLayoutManager(getBaseFragmentActivity()));
        mPopCarAdapter = new HomeVehicleListAdapter(mHomeVehicleEntityList);


        mEmptyView = LayoutInflater.from(getBaseFragmentActivity()).inflate(R.layout.view_empty_news, null);
        ImageView ivPlaceHolder = mEmptyView.findViewById(R.id.iv_place_holder);
        ivPlaceHolder.setImageResource(R.mipmap.image_no_data_placeholder);
        mPopCarAdapter.setAnimationEnable(true);
        mPopCarRecycle.setAdapter(mPopCarAdapter);

        mPopCarAdapter.notifyDataSetChanged();

        mPopCarAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A list tap closes search and clears the query. It switches to map mode with 10 ms
            // slides, so the change looks instant, then selects the vehicle and opens its panel.
            mTvSearch.setVisibility(View.VISIBLE);
            mLlSearch.setVisibility(View.GONE);
            searchContent = null;
            status = STATUS_MAP;
            ObjectAnimator.ofFloat(mMapSelect, "translationX", -screenSize.x, 0).setDuration(10).start();
            ObjectAnimator.ofFloat(mListSelect, "translationX", 0, screenSize.x).setDuration(10).start();

            clickVehicleEntity = mPopCarAdapter.getItemOrNull(position);
            if (clickVehicleEntity == null) {
                return;
            }
            mCurrentPlt = clickVehicleEntity.getLicensePlate();
            mVehicleId = clickVehicleEntity.getVehicleId();
            showBottomView();

            // 切换到地图状态
            mMapSelect.setVisibility(View.VISIBLE);
            mSelectMapTv.setTextColor(Color.parseColor("#FFFFFF"));
            mSelectListTv.setTextColor(Color.parseColor("#333333"));
            mSelectMapTv.setBackgroundResource(R.drawable.shape_gradient_login_background);
            mSelectListTv.setBackgroundResource(R.drawable.shape_gradient_home_title_bg);
            mListSelect.setVisibility(View.GONE);
            mShowAllTv.setVisibility(mMapSelect.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE); // 显示全部
            mTvSearch.setVisibility(mMapSelect.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

            // Resets the adapter to the full list, since it may still hold filtered search
            // results.
            mPopCarAdapter.setNewInstance(mHomeVehicleEntityList);

        });//添加点击事件
    }


    /**
     * Handles every button on the screen by view id. The text and icon versions of each map tool
     * share a branch, and each toggle swaps its colour and icon with its state.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_traffic || view.getId() == R.id.iv_traffic) {
            if (mBaiduMap.isTrafficEnabled()) {
                traffic.setTextColor(getContext().getColor(R.color.c_333333));
                ivTraffic.setImageResource(R.drawable.icon_traffic);
                mBaiduMap.setTrafficEnabled(false);
            } else {
                traffic.setTextColor(getContext().getColor(R.color.c_245df6));
                ivTraffic.setImageResource(R.drawable.icon_traffic_sel);
                mBaiduMap.setTrafficEnabled(true);
            }
        } else if (view.getId() == R.id.tv_layer_switch || view.getId() == R.id.iv_layer_switch) {
            if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
                layerSwitch.setTextColor(getContext().getColor(R.color.c_333333));
                ivLayerSwitch.setImageResource(R.drawable.icon_satellite);
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            } else {
                layerSwitch.setTextColor(getContext().getColor(R.color.c_245df6));
                ivLayerSwitch.setImageResource(R.drawable.icon_satellite_sel);
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            }
        } else if (view.getId() == R.id.tv_show_carplt || view.getId() == R.id.iv_show_carplt) {
            //显示车牌号码
            if (!showNum) {
                showCarNum.setTextColor(getContext().getColor(R.color.c_245df6));
                ivShowCarplt.setImageResource(R.drawable.icon_number_sel);
                showNum = true;
            } else {
                showCarNum.setTextColor(getContext().getColor(R.color.c_333333));
                ivShowCarplt.setImageResource(R.drawable.icon_number);
                showNum = false;
            }
            // Labels are drawn into marker bitmaps, so the list is queried again to rebuild every
            // marker with the new label mode.
            mHomeViewModel.queryHomeVehicleList(mVehicleGroupId, mVehicleId, vehicleStateCurrent);
        } else if (view.getId() == R.id.tv_show_landmark || view.getId() == R.id.iv_show_landmark) {
            // The landmark setting lives in AppDataManager. Turning it off removes the overlays
            // now, and turning it on requests the list, which the landmark observer then draws.
            if (AppDataManager.INSTANCE.isShowLandmark()){
                tvShowLandmark.setTextColor(getContext().getColor(R.color.c_333333));
                ivShowLandmark.setImageResource(R.drawable.icon_landmark);
                AppDataManager.INSTANCE.setShowLandmark(false);
                clearLandmark();
            } else {
                tvShowLandmark.setTextColor(getContext().getColor(R.color.c_245df6));
                ivShowLandmark.setImageResource(R.drawable.icon_landmark_sel);
                AppDataManager.INSTANCE.setShowLandmark(true);
                mHomeViewModel.getLandmarkList();
            }
        } else if (view.getId() == R.id.tv_location) {
            //定位
            ObjectAnimator.ofFloat(mIvLocation, "scaleX", new float[]{1.0f, 0.8f, 1.0f}).setDuration(300).start();
            ObjectAnimator.ofFloat(mIvLocation, "scaleY", new float[]{1.0f, 0.8f, 1.0f}).setDuration(300).start();
            // Clears the selected plate and vehicle before jumping to the user's own position.
            mCurrentPlt = "";
            mVehicleId = "";
            location();
        } else if (view.getId() == R.id.show_all_tv) {
            showAllCar();
            mClusterManager.cluster();
        } else if (view.getId() == R.id.iv_refresh) {
            mHomeViewModel.queryGroupList();
            // A refresh queries with an empty vehicle id. The icon spins 360°, then snaps back to
            // 0 with no animation, so the next refresh can spin it again.
            mHomeViewModel.queryHomeVehicleList(mVehicleGroupId, "", vehicleStateCurrent);
            mIvRefresh.animate().rotation(360).setDuration(300).withEndAction(() -> mIvRefresh.animate().rotation(0).setDuration(0).start()).start();
        } else if (view.getId() == R.id.select_map_tv) {//地图按钮
            if (status == STATUS_LIST) {

                status = STATUS_MAP;
                // Returning to the map re-queries only if tabs changed or the list was opened
                // since the last map load.
                if (needUpdate) {//若需要更新则更新（列表状态刷新不更新地图）
                    needUpdate = false;
                    mHomeViewModel.queryHomeVehicleList(mVehicleGroupId, mVehicleId, vehicleStateCurrent);
                }

                mMapSelect.setVisibility(View.VISIBLE);
                mSelectMapTv.setTextColor(Color.parseColor("#FFFFFF"));
                mSelectMapTv.setBackgroundResource(R.drawable.shape_gradient_login_background);
                mSelectListTv.setBackgroundResource(R.drawable.shape_gradient_home_title_bg);
                mSelectListTv.setTextColor(Color.parseColor("#333333"));
                mShowAllTv.setVisibility(View.VISIBLE); // 显示全部
                mTvSearch.setVisibility(View.GONE);

                ObjectAnimator.ofFloat(mMapSelect, "translationX", -screenSize.x, 0).setDuration(300).start();
                ObjectAnimator.ofFloat(mListSelect, "translationX", 0, screenSize.x).setDuration(300).start();
            }
        } else if (view.getId() == R.id.select_list_tv) {//列表按钮
            if (status == STATUS_MAP) {

                // Entering list mode clears the vehicle id and closes any open panel. needUpdate
                // then makes the next return to the map reload the markers.
                status = STATUS_LIST;
                needUpdate = true;
                mVehicleId = "";

                mListSelect.setVisibility(View.VISIBLE);
                mSelectMapTv.setTextColor(Color.parseColor("#333333"));
                mSelectListTv.setTextColor(Color.parseColor("#FFFFFF"));
                mSelectListTv.setBackgroundResource(R.drawable.shape_gradient_login_background);
                mSelectMapTv.setBackgroundResource(R.drawable.shape_gradient_home_title_bg);
                mShowAllTv.setVisibility(View.GONE); // 显示全部
                mTvSearch.setVisibility(View.VISIBLE);

                if (bottomViewShow) {
                    hiddenBottomView();
                }
                ObjectAnimator.ofFloat(mListSelect, "translationX", screenSize.x, 0).setDuration(300).start();
                // The map slides out over 500 ms while the list slides in over 300 ms.
                ObjectAnimator.ofFloat(mMapSelect, "translationX", 0, -screenSize.x).setDuration(500).start();
            }
        } else if (view.getId() == R.id.group_name) {//显示选择组的按钮
            // The group popup exists only after the first group-list response, so taps before then
            // do nothing.
            if (groupPopupWindow != null && !groupPopupWindow.isShowing()) {
                groupPopupWindow.setAlignBackground(true).showPopupWindow(mGroupName);
            }
        } else if (view.getId() == R.id.iv_help) {
            ObjectAnimator.ofFloat(mIvHelp, "alpha", new float[]{1.0f, 0.8f, 1.0f}).setDuration(300).start();

            HomeHelpPop homeHelpPop = new HomeHelpPop(getBaseFragmentActivity());
            homeHelpPop.setPopupGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP)
                    .setOffsetX(UiUtils.dip2px(getBaseFragmentActivity(), -16f));
            homeHelpPop.setBackgroundColor(Color.TRANSPARENT);
            homeHelpPop.setOutSideDismiss(true);
            homeHelpPop.showPopupWindow(mIvHelp);

        } else if (view.getId() == R.id.iv_share) {
            ObjectAnimator.ofFloat(mIvShare, "alpha", new float[]{1.0f, 0.8f, 1.0f}).setDuration(300).start();
            share();


        } else if (view.getId() == R.id.tv_search) {
            mTvSearch.setVisibility(View.INVISIBLE);
            mLlSearch.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the top bar and mode panel by sliding them up by the bar's height, and slides the help
     * panel down 55 dp. It moves the zoom controls lower and removes the map padding. The list tab
     * can't be clicked in this state, and any open panel is closed.
     */
    private void fullScreen() {

        mSelectListTv.setClickable(false);
        int height = mAppBarLayout.getHeight();
        mAppBarLayout.animate().translationY(-height).setDuration(100).start();

        llMode.animate().translationY(-height).setDuration(300).start();
        llHelp.animate().translationY((int)(SizeUtils.dp2px(55))).setDuration(300).start();
        int x = (int) (screenSize.x - SizeUtils.dp2px(65));
        int y = (int) (screenSize.y - SizeUtils.dp2px(210));
        mMapView.setZoomControlsPosition(new Point(x, y));
        mMapView.getChildAt(1).setPadding(0, 0, 0, 0);
        activity.setFullScreen(true);
        hiddenBottomView();
    }

    /**
     * Undoes fullScreen: bars slide back, the list tab becomes clickable, and the zoom controls go
     * back to the 250 dp offset and 55 dp padding that initViewModel uses.
     */
    private void exitFullScreen() {

        mSelectListTv.setClickable(true);
        mAppBarLayout.animate().translationY(0).setDuration(300).start();

        llMode.animate().translationY(0).setDuration(300).start();
        llHelp.animate().translationY(0).setDuration(300).start();

        int x = (int) (screenSize.x - SizeUtils.dp2px(65));
        int y = (int) (screenSize.y - SizeUtils.dp2px(250));
        mMapView.setZoomControlsPosition(new Point(x, y));
        mMapView.getChildAt(1).setPadding(0, 0, 0, (int) SizeUtils.dp2px(55));

        activity.setFullScreen(false);
    }

    /**
     * Needs clickVehicleEntity to be set. It asks for fresh vehicle detail and shows a cached
     * address at once, or "" until geocoding finishes. Then it expands the sheet, centres slightly
     * south of the vehicle, and zooms to 18.
     */
    private void showBottomView() {

        mHomeViewModel.getHomeVehicleInfo(clickVehicleEntity.getImei());

        exitFullScreen();
        if (carAddress.get(mVehicleId) != null) {
            String formatAdr = carAddress.get(mVehicleId);
            clickVehicleEntity.setLocatedAddress(formatAdr);
            mVehicleDetailView.setLocatedAddress(formatAdr);
        } else {
            clickVehicleEntity.setLocatedAddress("");
            mVehicleDetailView.setLocatedAddress("");
        }

        bottomViewShow = true;
        mVehicleDetailView.animate().translationY(0).setDuration(300).start();
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (clickVehicleEntity.getPoint() != null) {
            LatLng point = clickVehicleEntity.getPoint();
            LatLng center = new LatLng(point.latitude - 0.0015, point.longitude);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(center);
            mBaiduMap.animateMapStatus(update);
        }
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18);
        mBaiduMap.animateMapStatus(update);

    }

    /**
     * Clears the selection state together: plate, vehicle id and the open flag. It collapses the
     * sheet to zero height and slides the detail view 70 dp down. If a vehicle with a point was
     * selected, the map recenters on it before the reference is dropped.
     */
    private void hiddenBottomView() {
        mCurrentPlt = "";
        mVehicleId = "";
        bottomViewShow = false;
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mVehicleDetailView.animate().translationY(SizeUtils.dp2px(70)).setDuration(300).start();
        if (clickVehicleEntity != null && clickVehicleEntity.getPoint() != null) {
            LatLng point = clickVehicleEntity.getPoint();
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
            mBaiduMap.animateMapStatus(update);
            clickVehicleEntity = null;
        }
    }


    /**
     * Fits the camera to every vehicle with a usable position. Points with a zero latitude or
     * longitude, or outside ±90/±180, are left out. It then clears the selection and closes the
     * panel.
     */
    private void showAllCar() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mMarkerPoints) {
            if (point.latitude != 0 && point.longitude != 0 && Math.abs(point.latitude) <= 90 && Math.abs(point.longitude) <= 180) {
                builder = builder.include(point);
            }
        }
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() - 450, (int) (mMapView.getHeight() - mAppBarLayout.getHeight() - SizeUtils.dp2px(55) - 450));
        mBaiduMap.animateMapStatus(update);
        tempPoint = null;
        clickVehicleEntity = null;
        hiddenBottomView();

    }

    /**
     * Rebuilds the group popup for each response. The first entry is always "全部" with id "1", and
     * the entry whose id matches mVehicleGroupId starts selected.
     */
    private void getGroupData(GroupListResponse groupListResponse) {
        groupDatas.clear();
        mListPopupAdapter = new HomeGroupAdapter(groupDatas);
        groupPopupWindow = new HomeGroupPopupWindow(getBaseFragmentActivity(), mListPopupAdapter);
        groupPopupWindow.setOffsetX(UiUtils.dip2px(getBaseFragmentActivity(), 10f))
                .setMaxHeight(UiUtils.dip2px(getBaseFragmentActivity(), 280f))
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setPopupGravity(Gravity.BOTTOM);
        groupDatas.add(new HomeGroupBean("全部", "", "1", "1".equals(mVehicleGroupId)));
        if (groupListResponse != null && groupListResponse.getData() != null) {
            for (GroupListResponse.DataBean data : groupListResponse.getData()) {
                groupDatas.add(new HomeGroupBean(data.getName(), String.valueOf(data.getVehicleNum()), data.getId(), data.getId().equals(mVehicleGroupId)));
            }
        }
        mListPopupAdapter.notifyDataSetChanged();
        // Picking a group closes the panel, shows the group name, marks only the picked entry as
        // selected, and clears selection state. It sets isFirstShow, so the new list zooms to fit
        // all its cars.
        mListPopupAdapter.setOnItemClickListener((a, view, position) -> {
            hiddenBottomView();
            mGroupName.setText(groupDatas.get(position).getName());
            for (int i = 0; i < groupDatas.size(); i++) {
                mListPopupAdapter.setData(i, new HomeGroupBean(groupDatas.get(i).getName(), String.valueOf(groupDatas.get(i).getNum()), groupDatas.get(i).getId(), false));
            }
            mCurrentPlt = "";
            mVehicleId = "";
            tempPoint = null;
            // Position 0 is the "全部" entry, whose id is already "1", so either branch gives the
            // same group id for it.
            if (position == 0) {
                mVehicleGroupId = "1";
            } else {
                mVehicleGroupId = groupDatas.get(position).getId();
            }

            isFirstShow = true;
            mHomeViewModel.queryHomeVehicleList(groupDatas.get(position).getId(), "", vehicleStateCurrent);
            mListPopupAdapter.setData(position, new HomeGroupBean(groupDatas.get(position).getName(), String.valueOf(groupDatas.get(position).getNum()), groupDatas.get(position).getId(), true));
            groupPopupWindow.dismiss();

        });
    }

    /**
     * Asks for location permission. On grant it saves allowLocation so onLazyLoad starts location
     * next time, creates and starts a location helper if there is none yet, and centres on the
     * user.
     */
    private void location() {
        new PermissionUtils().getLocationPermission(activity, new PermissionUtils.PermissionCallBack() {
            @Override
            public void onHasPermission() {
                SpUtils.putBoolean(activity, "allowLocation", true);
                if (mUserLocationHelper == null) {
                    mUserLocationHelper = new UserLocationHelper(getBaseFragmentActivity(), mBaiduMap, true);
                    mUserLocationHelper.start();
                    mUserLocationHelper.locate();
                } else {
                    mUserLocationHelper.locate();
                }
            }
        });

    }

    /**
     * Opens the driver picker for a vehicle. When the vehicle already has a driver, that driver is
     * moved to the front, so the picker marks it as current. For example, [A,B,C] with C's id
     * becomes [C,A,B].
     */
    @Override
    public void addDriverInfo(String vehicleId, String driverIdStr) {
        if (driverIdStr != null) {
            for (int i = 0; i < mDriverList.size(); i++) {
                if (mDriverList.get(i).getId().equals(driverIdStr)) {
                    CommonEntity entity = mDriverList.get(i); //获取匹配项
                    mDriverList.remove(entity); //移除里面重复的项
                    mDriverList.add(0, entity); //添加到第一项
                    break;
                }
            }
            popDriverList(mDriverList, vehicleId, true);
        } else {
            popDriverList(mDriverList, vehicleId, false);
        }
    }

    /**
     * Shows a searchable driver picker. "新增" opens account creation. Picking a driver saves the
     * choice in driverId and selDriver and asks the view model to assign it; the replace-driver
     * observer then updates the panel.
     */
    private void popDriverList(ArrayList<CommonEntity> entities, String vehicleId, boolean showTip) {
        driverDialog = new CommonBottomSheetDialog(getActivity(), "选择驾驶员", entities);
        driverDialog.showSearchBar(true);
        driverDialog.setLeftTitle(true, "新增", view -> {
            ARouterManager.jump2AddOrEditAccountActivity(null, false);
        });

        driverDialog.setOnSearchItemClickListener(entity -> {
            if (entity.getId() != null && vehicleId != null){
                driverId = entity.getId();
                selDriver = (HomeVehicleEntity) entity.getObj();
                mHomeViewModel.replaceVehicleDriver(driverId, vehicleId);
            }else {
                ToastUtils.show(getContext(), "数据错误，请重新点击该车辆再次尝试");
            }
            driverDialog.dismiss();
        });

        driverDialog.setOnExtraItemClickListener(new CommonBottomSheetDialog.ExtraItemClickListener() {
            @Override
            public void onExtraStyle(CommonEntity entity, TextView showTipTv, TextView clearTv) {
                // The "（当前）" tag and "移除" button go on entries whose name equals the first entry's
                // name, and only when the vehicle had a current driver.
                if (showTip && entity.getName().equals(entities.get(0).getName())) {
                    showTipTv.setText("（当前）");
                    showTipTv.setTextColor(getContext().getColor(R.color.c_ff216fff));
                    showTipTv.setVisibility(View.VISIBLE);
                    clearTv.setText("移除");
                    clearTv.setTextColor(getContext().getColor(R.color.qmui_config_color_red));
                    clearTv.setVisibility(View.VISIBLE);
                } else {
                    showTipTv.setVisibility(View.GONE);
                    clearTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onExtraItemClick(int position, CommonEntity entity) {
                // Position 0 does nothing. Any other position sends the "clear" marker, which the
                // replace-driver observer turns back into the placeholder driver.
                if (position == 0){
                    return;
                }
                driverId = "clear";
                mHomeViewModel.replaceVehicleDriver(driverId, vehicleId);
                driverDialog.dismiss();
            }
        });

        driverDialog.show();

    }

    /**
     * Needs a selected vehicle. After the user picks an expiry, it builds a token from
     * "imei&expireTime&username" with MD5Util, stores the share url for the share observer, and
     * sends the same four values to the server.
     */
    private void share() {
        String imei = clickVehicleEntity.getImei();
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.show(expireTime -> {
            String userName = AppDataManager.INSTANCE.getUserInfo().getRealName();
            String token = MD5Util.MD5Encode(imei + "&" + String.valueOf(expireTime) + "&" + userName, "");
            url = "https://share.example/#/sharedSingleVehicle?imei=" + imei + "&expireTime=" + String.valueOf(expireTime) + "&username=" + userName + "&token=" + token;

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("imei", imei);
            hashMap.put("expireTime", expireTime);
            hashMap.put("username", userName);
            hashMap.put("token", token);
            mShareViewModel.queryShareInfo(hashMap);
        });
    }

    /**
     * Opens today's trace from 00:00:00 to 23:59:59, using the date in yyyy-MM-dd in the device's
     * locale.
     */
    @Override
    public void showTrace(String vehicleId, String licensePlate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = format.format(System.currentTimeMillis());
        ARouterManager.jump2VehicleTraceActivity(vehicleId, licensePlate, today + " 00:00:00", today + " 23:59:59", 0);
    }

    @Override
    public void showParking(String licensePlate) {
        ARouterManager.jump2CheckParkingActivity(licensePlate);
    }

    @Override
    public void showFence(String licensePlate, LatLng latLng) {
        ARouterManager.jump2FenceActivity(licensePlate, latLng);
    }

    /**
     * Passes version, plate, status time, IMEI and travel state to VehicleCommandActivity as
     * extras under the keys written here, which that activity reads.
     */
    @Override
    public void setCommand(String lisenPlate, String imei, String statusTime, String version,Integer vehicleTravelState) {
        Intent intent = new Intent();
        intent.putExtra("VERSION_NAME", version);
        intent.putExtra("licensePlate", lisenPlate);
        intent.putExtra("status_time", statusTime);
        intent.putExtra("imei", imei);
        intent.putExtra("vehicle_state", vehicleTravelState);
        intent.setClass(activity, VehicleCommandActivity.class);
        startActivity(intent);
    }

    @Override
    public void showRealScene(String licensePlate, String url, String imei) {
        Intent intent = new Intent(getBaseFragmentActivity(), TraceActivity.class);
        intent.putExtra("plt",licensePlate);
        intent.putExtra("imei",imei);
        startActivity(intent);
    }

    @Override
    public void showVehicleDetail(String imei, String address, String powerState, String accState) {
        ARouterManager.startVehicleDetailActivity(imei, address, powerState, accState);
    }

    @Override
    public void showNavigation() {
        checkAndNavigation(clickVehicleEntity, 0);
    }

    /**
     * Also passes the current group id as GROUP_ID, along with plate and IMEI.
     */
    @Override
    public void showTemperature(String licensePlate, String imei) {
        Intent intent = new Intent(activity, TemperatureActivity.class);
        intent.putExtra("licensePlate", licensePlate);
        intent.putExtra("imei", imei);
        intent.putExtra("GROUP_ID", mVehicleGroupId);
        startActivity(intent);
    }

    /**
     * Starts offline analysis only for a selected vehicle with a non-empty IMEI. The recorded
     * start time sets the 1.5 s minimum the result observer enforces.
     */
    @Override
    public void offlineAnalysis() {
        if (clickVehicleEntity != null && !clickVehicleEntity.getImei().isEmpty()) {
            mHomeViewModel.offlineAnalysis(clickVehicleEntity.getImei());
            LoadingManager.getInstance().showLoading(getContext(), "分析中...");
            startLoadingTime = new Date().getTime();
        }
    }


    /**
     * 导航到某处 type: 0 车 1 地标
     */
    private void checkAndNavigation(HomeVehicleEntity vehicleEntity,int type){
        new PermissionUtils().getLocationPermission(getBaseFragmentActivity(), new PermissionUtils.PermissionCallBack() {
            @Override
            public void onHasPermission() {
                navigation(vehicleEntity, type);
            }

            @Override
            public void onNoPermission(Context context, String msg) {
            }

        });
    }
    /**
     * 导航到某处 type: 0 车 1 地标
     */
    private void navigation(HomeVehicleEntity vehicleEntity,int type) {
        List<String> mapNames = new ArrayList<>();
        mapNames.add("百度地图");
        mapNames.add("高德地图");
        mapNames.add("腾讯地图");
        MapPopAdapter mapPopAdapter = new MapPopAdapter(mapNames);
        String address = vehicleEntity.getLocatedAddress();
        SpannableString title;
        if (type == 0){
            title = new SpannableString("导航到" + vehicleEntity.getLicensePlate());
            title.setSpan(new ForegroundColorSpan(Color.BLUE), 3, 3 + vehicleEntity.getLicensePlate().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            title = new SpannableString("导航到" + vehicleEntity.getLandMarkName());
            title.setSpan(new ForegroundColorSpan(Color.BLUE), 3, 3 + vehicleEntity.getLandMarkName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        MapPopup popupWindow = new MapPopup(getBaseFragmentActivity(), mapPopAdapter, title, address);
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        popupWindow.showPopupWindow();
        mapPopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The point is checked only when an app is chosen, so a vehicle without a point
                // still shows the popup but gives a toast on tap.
                if (vehicleEntity == null || vehicleEntity.getPoint() == null) {
                    Toast.makeText(getBaseFragmentActivity(), "车辆定位错误,请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                double lat = vehicleEntity.getPoint().latitude;
                double lng = vehicleEntity.getPoint().longitude;
                // The first app gets the original point unchanged. The other two get it converted
                // with GpsToBaidu.bd2gcj.
                double[] ddLatLng = GpsToBaidu.bd2gcj(lat, lng);
                lat = ddLatLng[0];
                lng = ddLatLng[1];
                switch (position) {
                    case 0:
                        MapUtil.openBaiDuNavi(getBaseFragmentActivity(), vehicleEntity.getPoint().latitude, vehicleEntity.getPoint().longitude, address);
                        break;
                    case 1:
                        MapUtil.openGaoDeNavi(getBaseFragmentActivity(), lat, lng, address);

                        break;
                    case 2:
                        MapUtil.openTencentNavi(getBaseFragmentActivity(), lat, lng, address);
                        break;
                }
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Cluster renderer that keeps vehicles as single markers until 30 or more fall into one
     * cluster. Each marker it renders carries an IMEI in its extra info.
     */
    public class MyClusterRenderer extends DefaultClusterRenderer<HomeVehicleEntity> {

        private int MIN_CLUSTER_SIZE = 30;

        public MyClusterRenderer(Context context, BaiduMap baiduMap, ClusterManager<HomeVehicleEntity> clusterManager) {
            super(context, baiduMap, clusterManager);
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster<HomeVehicleEntity> cluster) {
            // Groups of up to 29 vehicles render as separate markers; 30 or more render as one
            // cluster icon.
            return cluster.getSize() >= MIN_CLUSTER_SIZE;
        }

        @Override
        protected void onBeforeClusterItemRendered(HomeVehicleEntity homeVehicleEntity, MarkerOptions markerOptions) {
            super.onBeforeClusterItemRendered(homeVehicleEntity, markerOptions);
            // The IMEI bundle lets the vehicle-detail observer find and move this vehicle's marker
            // through the marker collection.
            Bundle bundle = new Bundle();
            bundle.putString("imei", homeVehicleEntity.getImei());
            markerOptions.extraInfo(bundle);
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<HomeVehicleEntity> cluster, MarkerOptions markerOptions) {
            super.onBeforeClusterRendered(cluster, markerOptions);
            // A cluster marker carries the IMEI of whichever item its collection returns first.
            if (!cluster.getItems().isEmpty()) {
                HomeVehicleEntity vehicleEntity = cluster.getItems().iterator().next();
                Bundle bundle = new Bundle();
                bundle.putString("imei", vehicleEntity.getImei());
                markerOptions.extraInfo(bundle);
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Location updates stop whenever the fragment stops. onResume and onHiddenChanged restart
     * them.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mUserLocationHelper != null)
            mUserLocationHelper.stop();

    }

    /**
     * Cancels pending API calls and stops the conversion thread. It then destroys every GeoCoder
     * and the location helper, turns off the location layer, clears overlays, and destroys the
     * MapView. Observers and callbacks that touch these objects must not run after this.
     */
    @Override
    public void onDestroy() {
        RxApiManager.get().removeAll();
        threadPool.shutdownNow();
        for (GeoCoder geoCoder : vehicleIdAndGeoCoderMap.values()) {
            geoCoder.destroy();
        }
        vehicleIdAndGeoCoderMap.clear();
        if (landmarkGeoCoder != null)
            landmarkGeoCoder.destroy();
        if (mUserLocationHelper != null)
            mUserLocationHelper.destroy();

        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        if (mMapView != null) {
            // 关闭百度PaaS自定义底图样式资源
            mMapView.setMapCustomStyleEnable(false);
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    /**
     * Holds the four child views of a pooled marker view, so addMark can set them without a lookup
     * for each vehicle.
     */
    private static class MarkerViewHolder {
        TextView pltTv;
        ImageView carImg;
        ImageView accImg;
        TextView expiredTv;

        MarkerViewHolder(View view) {
            pltTv = view.findViewById(R.id.markTxt);
            carImg = view.findViewById(R.id.markImg);
            accImg = view.findViewById(R.id.acc_img);
            expiredTv = view.findViewById(R.id.tv_expired);
        }
    }

    /**
     * Static pool of inflated marker views shared by every instance of the fragment. getView
     * reuses a cached view or inflates a new one with its holder attached; recycleView clears the
     * car image and returns the view to the end of the queue.
     */
    private static class MarkerViewPool {
        private static final MarkerViewPool INSTANCE = new MarkerViewPool();
        private final LinkedList<View> cacheViews = new LinkedList<>();

        static MarkerViewPool getInstance() {
            return INSTANCE;
        }

        View getView(Activity activity) {
            if (cacheViews.isEmpty()) {
                View view = activity.getLayoutInflater().inflate(R.layout.marker, null);
                view.setTag(new MarkerViewHolder(view));
                return view;
            } else {
                return cacheViews.removeFirst();
            }
        }

        void recycleView(View view) {
            MarkerViewHolder tag = (MarkerViewHolder) view.getTag();
            // The car image is cleared so the next vehicle never shows the previous vehicle's icon
            // while its own is loading.
            tag.carImg.setImageDrawable(null);
            cacheViews.addLast(view);
        }

    }


}
