/*
 * Runs a punch screen that gets the device position from the Baidu location client, centres a
 * Baidu map on it, turns it into an address label by reverse geocoding, and sends a sign-in or
 * sign-out request for a chosen vehicle through PunchInViewModel. initViewModel starts location
 * and fires three queries whose LiveData observers fill the UI: the status observer sets the
 * action button's label and then asks for today's record list, the status-info observer picks the
 * vehicle from the last clock entry, and the plate observer fills the choices for the bottom
 * sheet. The shared fields selfPosition, mLicensePlate and mVehicleId gate the punch button. A
 * request is built only after the user confirms a dialog, and its result observer queries the
 * status again, which in turn reloads the list.
 */
package com.lanroza.tuhu.navigation.scene.clock.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.entity.CommonEntity;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.CommonBottomSheetDialog;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.http.request.PunchRequest;
import com.lanroza.tuhu.http.response.PunchInDetailResponse;
import com.lanroza.tuhu.http.response.PunchInStatusResponse;
import com.lanroza.tuhu.http.response.PunchStatusInfoResponse;
import com.lanroza.tuhu.http.response.QueryLicensePlateResponse;
import com.lanroza.tuhu.navigation.scene.clock.adapter.PunchInAdapter;
import com.lanroza.tuhu.navigation.scene.clock.viewmodel.PunchInViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds the punch state across callbacks: location fixes write selfPosition, the status-info
 * observer and the plate picker write mVehicleId and mLicensePlate, and punchIn reads all three
 * into mPunchRequest.
 */
public class PunchInActivity extends BaseFragmentActivity {

    private TextView                                                               mTvPunchAddress;
    private TextView                                                               mTvPunchLicense;
    private TextView                                                               mTvPunchDriverName;
    private TextView                                                               mTvPunchIn;
    private RecyclerView                                                           mRecyclerView;
    private PunchInAdapter                                                         mPunchInAdapter;
    private EditText                                                               mEtRemark;
    private PunchInViewModel                                                       mPunchInViewModel;
    /**
     * One request object is reused for every punch; before each send, punchIn sets latitude,
     * longitude, plate, vehicle id, status and remark on it.
     */
    private PunchRequest                                                           mPunchRequest = new PunchRequest();
    private List<PunchStatusInfoResponse.DataBean.ClockInfosBean>                  mData         = new ArrayList<>();
    private String                                                                 mVehicleId;
    private String                                                                 mLicensePlate;
    private BaiduMap                                                               mBaiduMap;
    /**
     * mMapView is set in initView to the same view as mMapview; mBaiduMap is taken from mMapview,
     * while the lifecycle callbacks go through mMapView, which onDestroy sets to null.
     */
    private MapView                                                                mMapview;
    private MapView                                                                mMapView;
    private LocationClient                                                         mLocationClient;
    /**
     * Created once with the activity and reused for the marker added on each successful reverse
     * geocode.
     */
    private final BitmapDescriptor                                                 mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker);
    private GeoCoder                                                               geoCoder;
    private CommonToolbar                                                          mToolbar;
    /**
     * Choices for the plate bottom sheet, each a CommonEntity of plate text and vehicle id;
     * rebuilt only when a plate query returns a non-empty list.
     */
    private ArrayList<CommonEntity>                                                mLicenseBeanList  = new ArrayList<>();
    /**
     * Last GPS or network fix in bd09ll coordinates; it stays null until the first such fix, and
     * while null the punch button only shows a toast.
     */
    LatLng                                                                         selfPosition;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        // The view model is obtained before the queries run and the observers are attached;
        // LiveData hands an observer the current value when it starts observing, so results set
        // before observeDataChanged still reach the UI.
        mPunchInViewModel = getViewModel(PunchInViewModel.class, this);
        location();
        mPunchInViewModel.queryPunchInfo();
        mPunchInViewModel.queryPunchStatus();
        mPunchInViewModel.queryLicense();
        observeDataChanged();
    }

    private void observeDataChanged() {
        mPunchInViewModel.getPunchInStatusResponseMutableLiveData().observe(this, (PunchInStatusResponse response) -> {
            // A data value of 1 sets the label to 签退, which punchIn sends as status 2; any other
            // value, 0 included, sets 签到, sent as status 1.
            if (response.getData() == 1) {
                mTvPunchIn.setText("签退");
            } else {
                mTvPunchIn.setText("签到");
            }
            // Each status result reloads today's records, so this is also how the list refreshes
            // after a successful punch.
            showPunchList();
        });
        mPunchInViewModel.getPunchInDetailResponseMutableLiveData().observe(this, (PunchInDetailResponse response) -> {
            List<PunchInDetailResponse.DataBean.ClockRecordVoListBean> data = response.getData().getClockRecordVoList();
            // The adapter's whole list is replaced with the day's records, not appended to.
            mPunchInAdapter.setNewInstance(data);
            mPunchInAdapter.notifyDataSetChanged();
        });
        mPunchInViewModel.getPunchStatusInfoResponseMutableLiveData().observe(this, new Observer<PunchStatusInfoResponse>() {
            @Override
            public void onChanged(PunchStatusInfoResponse response
            ) {
                // A missing or empty clock list returns early and keeps whatever plate and vehicle
                // were chosen before.
                if (response == null
                    || response.getData() == null
                    ||response.getData().getClockInfos()== null
                    ||response.getData().getClockInfos().isEmpty()
                ){
                    return;
                }
                List<PunchStatusInfoResponse.DataBean.ClockInfosBean> clockInfos = response.getData().getClockInfos();
                // The last entry supplies the vehicle; with three entries, index 2 gives the id
                // and plate, so the plate is filled in without the user picking one.
                PunchStatusInfoResponse.DataBean.ClockInfosBean clockInfosBean = clockInfos.get(clockInfos.size() - 1);
                mVehicleId = clockInfosBean.getVehicleId();
                mLicensePlate = clockInfosBean.getLicensePlate();
                mTvPunchLicense.setText(mLicensePlate);
            }
        });
        mPunchInViewModel.getPunchInResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse){
                // On code 200 only the status is queried again, and its observer then refreshes
                // the record list. On 9101 the vehicle and plate info are also queried again and
                // the server message is shown. Any other code says the punch failed.
                if (baseResponse.getCode() == 200){
                    mPunchInViewModel.queryPunchStatus();
                }else if (baseResponse.getCode() == 9101){
                    mPunchInViewModel.queryPunchInfo();
                    mPunchInViewModel.queryPunchStatus();
                    ToastUtils.showAtWhereLong(PunchInActivity.this,baseResponse.getMsg(), Gravity.CENTER);
                } else {
                    ToastUtils.show(PunchInActivity.this, "打卡失败");
                }
            }

        });
        mPunchInViewModel.getQueryLicensePlateResponseMutableLiveData().observe(this, new Observer<QueryLicensePlateResponse>() {
            @Override
            public void onChanged(QueryLicensePlateResponse queryLicensePlateResponse) {
                if(queryLicensePlateResponse == null||queryLicensePlateResponse.getData() == null||queryLicensePlateResponse.getData().isEmpty()){
                    return;
                }
                // Cleared before refilling, so repeated queries replace the plates instead of
                // adding duplicates.
                mLicenseBeanList.clear();
                for (QueryLicensePlateResponse.DataBean dataBean : queryLicensePlateResponse.getData()) {
                    mLicenseBeanList.add(new CommonEntity(dataBean.getLicense_plate(),dataBean.getId()));
                }
            }
        });
    }

    /**
     * Opens a searchable bottom sheet over mLicenseBeanList; picking an item replaces the plate
     * and vehicle id that the status-info observer filled in.
     */
    private void selLicensePlate() {

        final CommonBottomSheetDialog eventBottomSheetDialog = new CommonBottomSheetDialog(PunchInActivity.this,"选择车牌号",
                mLicenseBeanList);
        eventBottomSheetDialog.showSearchBar(true);
        eventBottomSheetDialog.setOnSearchItemClickListener(data ->{
            mVehicleId = data.getId();
            mLicensePlate = data.getName().toString();
            mTvPunchLicense.setText(mLicensePlate);
            eventBottomSheetDialog.dismiss();}
        );

        eventBottomSheetDialog.show();
    }

    /**
     * label is drawn in grey (c_ff999) and value in dark (c_ff333333). Here "this" is never null,
     * so requireNonNull never throws.
     */
    private void setFontColor(TextView textView, CharSequence label, CharSequence value) {
        int ints_999 = ContextCompat.getColor(Objects.requireNonNull(this), R.color.c_ff999);
        int ints_333 = ContextCompat.getColor(Objects.requireNonNull(this), R.color.c_ff333333);
        textView.setText(SpannableStringUtils.getBuilder(label).setForegroundColor(ints_999)
                .append(value).setForegroundColor(ints_333)
                .create());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_in;
    }

    private void initView() {
        mMapview = findViewById(R.id.mapview);
        // Both fields now point to the same map view.
        mMapView = mMapview;
        mToolbar = findViewById(R.id.toolbar);
        mTvPunchAddress = findViewById(R.id.tv_punch_address);
        mTvPunchLicense = findViewById(R.id.tv_punch_license);
        mTvPunchDriverName = findViewById(R.id.tv_punch_driver_name);
        mTvPunchIn = findViewById(R.id.tv_punch_in);
        mRecyclerView = findViewById(R.id.recyclerView);
        mEtRemark = findViewById(R.id.et_remark);
        LinearLayout llPunchIn = findViewById(R.id.ll_punch_in);
        TextView mTvSelectLicense = findViewById(R.id.tv_select_license);

        initQMUITopBarLayout(mToolbar, "签到");
        // The right-hand toolbar action opens the punch detail screen.
        mToolbar.setRightTitleText("明细");
        mToolbar.setRightVisibility(View.VISIBLE);
        mToolbar.setRightTitleClickListener(view -> {
            startActivity(new Intent(PunchInActivity.this, PunchInDetailActivity.class));
        });

        // The driver name comes from the user info held by AppDataManager and is drawn after a
        // grey label.
        String realName = AppDataManager.INSTANCE.getUserInfo().getRealName();
        setFontColor(mTvPunchDriverName, "打卡人  ", realName);

        initRecyclerView();

        mBaiduMap = mMapview.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // Starting zoom is 18; navigateTo changes it to 16 once a fix arrives.
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18f);
        mBaiduMap.animateMapStatus(update);
        mTvSelectLicense.setOnClickListener((v)->selLicensePlate());
        llPunchIn.setOnClickListener((view2) -> {
            // Checks run in order: a location fix first, then a chosen plate; only after both pass
            // is the confirmation dialog shown, and only its positive button sends the punch.
            if (selfPosition==null){
                Toast.makeText(this,"未获取到定位信息,请前往设置手动获取权限",Toast.LENGTH_SHORT).show();
                return;
            }
            if (mLicensePlate == null){
                Toast.makeText(this,"请选择车牌号",Toast.LENGTH_SHORT).show();
                return;
            }
            new AlertDialog.Builder(this).setTitle("确定签到或签退").setPositiveButton("确定",(inf,val)->{
                // Coordinates go out as the decimal strings of the fix, so a latitude of 39.915 is
                // sent as "39.915".
                punchIn(String.valueOf(selfPosition.latitude),String.valueOf(selfPosition.longitude));
            }).setNegativeButton("取消",null).show();
        });
    }

    private void initRecyclerView() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts empty and is filled by the detail observer.
        mPunchInAdapter = new PunchInAdapter(R.layout.item_punch_in);
        mRecyclerView.setAdapter(mPunchInAdapter);
    }

    private void location() {
        try {
            mLocationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll yields coordinates in the system the Baidu map uses, so fixes are drawn without
        // conversion.
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix for each start, not periodic updates.
        option.setScanSpan(0);
        // The fix includes an address, but the label is filled from the reverse geocoder instead.
        option.setIsNeedAddress(true);
        // The Wi-Fi permission result sets only the location mode: high accuracy with a 5 × 60 ×
        // 1000 = 300000 ms Wi-Fi cache when granted, device sensors when denied.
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
        option.setNeedDeviceDirect(true);//设置是否需要设备方向结果
        // The options and the listener are registered before the client is started below.
        mLocationClient.setLocOption(option);
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        // The client starts only when location permission is granted; without it selfPosition
        // stays null and every tap on the punch button shows the permission toast.
        new PermissionUtils().getLocationPermission(this, new PermissionUtils.PermissionCallBack() {
            @Override
            public void onHasPermission() {
                mLocationClient.start();
            }
        });
    }

    private void navigateTo(BDLocation location) {
        // selfPosition is assigned again inside the call, to the same point the listener just set;
        // the map then pans there, zooms to 16, and the location dot is moved to the same fix.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(selfPosition = new LatLng(location.getLatitude(), location.getLongitude()));
        mBaiduMap.animateMapStatus(update);
        update = MapStatusUpdateFactory.zoomTo(16f);
        mBaiduMap.animateMapStatus(update);
        MyLocationData.Builder locationBuilder = new MyLocationData.Builder();
        locationBuilder.latitude(location.getLatitude());
        locationBuilder.longitude(location.getLongitude());
        mBaiduMap.setMyLocationData(locationBuilder.build());
    }

    /**
     * 经纬度转换成地址
     */
    private void geoCoderAddress(LatLng latLng) {
        // Each call creates a new GeoCoder and keeps it in the field, so onDestroy releases the
        // one made last.
        geoCoder = GeoCoder.newInstance();
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng);

        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // On success a marker is placed at the geocoded point, and the label shows the
                    // formatted address followed directly by the semantic description, with no
                    // separator.
                    MarkerOptions markerOptions = new MarkerOptions().position(result.getLocation()).icon(mBitmapDescriptor);
                    mBaiduMap.addOverlay(markerOptions);
                    String address = result.getAddress() + result.getSematicDescription();
                    setFontColor(mTvPunchAddress, "位置  ", address);
                } else {
                    // A null result or any error code shows the no-location text instead of an
                    // address.
                    mTvPunchAddress.setText("没有获取到定位");
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        geoCoder.reverseGeoCode(option);
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS and network fix types update the position; all other types fall through the
            // switch, leaving selfPosition and the map as they were.
            int locType = location.getLocType();
            switch (locType) {
                case BDLocation.TypeNetWorkLocation:
                case BDLocation.TypeGpsLocation:
                    selfPosition = new LatLng(location.getLatitude(), location.getLongitude());
                    geoCoderAddress(selfPosition);
                    navigateTo(location);
                    break;
            }
        }
    }

    private void punchIn(String lat, String lng) {
        mPunchRequest.setLatitude(lat);
        mPunchRequest.setLongitude(lng);
        mPunchRequest.setLicensePlate(mLicensePlate);
        mPunchRequest.setVehicleId(mVehicleId);

        // The status sent comes from the button label. "签到" sends 1 and "签退" sends 2, so the
        // label set by the status observer is the only record of which action comes next. Before
        // that observer has set it, nothing is sent.
        String state = mTvPunchIn.getText().toString();
        if (!"签到".equals(state) && !"签退".equals(state)) {
            ToastUtils.show(this, "未获取到打卡状态");
            return;
        }
        mPunchRequest.setStatus("签到".equals(state) ? 1 : 2);
        String remark = mEtRemark.getText().toString();
        // length counts UTF-16 units, so a remark of 200 common Chinese characters passes and 201
        // is refused; on refusal nothing is sent.
        if (remark != null && remark.length() > 200) { //最大200字
            ToastUtils.show(this, "备注最多不能超过200字");
            return;
        }
        mPunchRequest.setRemark(remark);
        mPunchInViewModel.punchIn(mPunchRequest);
    }

    /**
     * 签到明细
     */
    private void showPunchList() {
        // Today's date, formatted by TimeUtils from the current time, selects which records are
        // loaded.
        mPunchInViewModel.punchInDetail(TimeUtils.millisecondToYYMMDD(System.currentTimeMillis()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle, and the location dot is enabled only while
        // the screen is resumed.
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location stops when the screen is hidden; onResume resumes the map but does not start
        // the client again.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown stops the client, destroys the last GeoCoder, clears the map overlays, destroys
        // the map view and sets mMapView to null, so the null checks in the other callbacks skip
        // it.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mMapView != null) {
            mMapView.getMap().clear();
            mMapView.onDestroy();
            mMapView = null;
        }
    }
}
