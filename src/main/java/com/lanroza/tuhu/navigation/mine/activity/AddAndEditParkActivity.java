/*
 * Lets the user pick a parking location on a Baidu map, set a radius with a seek bar, and save it
 * as a new or an edited park through AddParkViewModel. With no injected ParkInfoBean it requests
 * location permission and starts from the device position; with one, it fills the form, marker and
 * circle from the bean. A chosen point flows from location, a map tap or a typed address into the
 * GeoCoder's reverse lookup. That lookup clears the map, redraws the marker and a 200 m circle,
 * writes the address label and sets mCurrentPoint. The seek bar holds the radius minus 200 metres.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.Manifest;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanroza.lib_base.baidu.UserLocationHelper;
import com.lanroza.lib_base.bean.ParkInfoBean;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.lib_base.utils.SizeUtils;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.ClearEditText;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.rxjava.LogicObserver;
import com.lanroza.tuhu.consts.LogicTaskId;
import com.lanroza.tuhu.http.request.AddAndEditParkRequest;
import com.lanroza.tuhu.navigation.mine.viewmodel.AddParkViewModel;

public class AddAndEditParkActivity extends BaseFragmentActivity implements SeekBar.OnSeekBarChangeListener,
        BaiduMap.OnMapClickListener {

    private ImageView mIvBack;
    private ClearEditText mEtSearch;
    private TextView mTvSearch;
    private TextView mTvParkAddress;
    private EditText mEtParkName;
    private SeekBar mSeekBar;
    private Button mBtnSave;
    private MapView mBmapView;
    /**
     * Last chosen coordinate. Location, map taps, reverse geocoding and initData write it; save
     * reads it.
     */
    private LatLng mCurrentPoint;
    private UserLocationHelper mUserLocationHelper;
    /**
     * Circle overlay of the current point; onProgressChanged resizes it. It is null until the
     * first circle is drawn.
     */
    private Circle mCircle;
    private BitmapDescriptor mBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker);
    private GeoCoder geoCoder;
    private LinearLayout mLlLayout;
    private AddParkViewModel mAddParkViewModel;
    private BaiduMap mBaiduMap;
    /**
     * Package-private so the generated ARouter injector can assign it; null means adding, non-null
     * means editing.
     */
    ParkInfoBean mParkInfoBean;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {
        mAddParkViewModel = getViewModel(AddParkViewModel.class, this);
        mAddParkViewModel.getEditParkResponseMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Only code 200 shows success and closes the screen; any other code leaves the
                // form open.
                if (baseResponse.getCode() == 200) {
                    ToastUtils.showByBackAtWhere(AddAndEditParkActivity.this, "设置成功");
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_and_edit_park;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mEtSearch = findViewById(R.id.et_search);
        mTvSearch = findViewById(R.id.tv_search);
        mTvParkAddress = findViewById(R.id.tv_park_address);
        mEtParkName = findViewById(R.id.et_park_name);
        mSeekBar = findViewById(R.id.seekBar);
        mBtnSave = findViewById(R.id.btn_save);
        mBmapView = findViewById(R.id.bmapView);
        mLlLayout = findViewById(R.id.ll_bottom);
        mBaiduMap = mBmapView.getMap();
        mBaiduMap.setOnMapClickListener(this);
        mSeekBar.setProgress(0);
        mSeekBar.setOnSeekBarChangeListener(this);
        mIvBack.setOnClickListener(v -> finish());
        mTvSearch.setOnClickListener(v -> {
            String address = mEtSearch.getText().toString().trim();
            // Forward geocode with an empty city; onGetGeoCodeResult handles the answer.
            geoCoder.geocode(new GeoCodeOption().city("").address(address));
        });

        mBtnSave.setOnClickListener(v -> {
            // The label is set only with a non-empty "地址：" prefix, so this check passes once any
            // address has been written.
            if (TextUtils.isEmpty(mTvParkAddress.getText().toString())) {
                ToastUtils.showByBackAtWhere(this, "请输入位置");
                return;
            }
            if (TextUtils.isEmpty(mEtParkName.getText().toString())) {
                ToastUtils.showByBackAtWhere(this, "请输入停车场名称");
                return;

            }
            AddAndEditParkRequest addAndEditParkRequest = new AddAndEditParkRequest();
            // A null id marks a new park, and the bean's id marks an edit.
            addAndEditParkRequest.setId(mParkInfoBean == null? null: mParkInfoBean.getId());
            // Converts the bar back to metres: progress 300 saves a limit of 500.
            addAndEditParkRequest.setLimits(mSeekBar.getProgress()+200);
            addAndEditParkRequest.setLongitude(String.valueOf(mCurrentPoint.longitude));
            addAndEditParkRequest.setLatitude(String.valueOf(mCurrentPoint.latitude));
            addAndEditParkRequest.setVehicleParkName(mEtParkName.getText().toString());
            // Splits on the first full-width colon and keeps the rest. For example, "地址：A：B"
            // yields "A：B", stripping the prefix that initData and the reverse geocoder add.
            addAndEditParkRequest.setAddress(mTvParkAddress.getText().toString().split("：", 2)[1]);
            // Second argument is true only in edit mode.
            mAddParkViewModel.editPark(addAndEditParkRequest, mParkInfoBean== null ?false:true);
        });
        adjustSoftKeyboard();
        // Must run before location() or any search, because their callbacks call geoCoder.
        parseGeocoder();
        if (mParkInfoBean == null) {
            new RxPermissions(this)
                    .requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new LogicObserver<Permission>(LogicTaskId.TASK_ID_LACATION_REQUEST) {
                        @Override
                        public void success(Permission permission) {
                            // requestEachCombined emits one combined result, granted only when
                            // both location permissions are granted.
                            if (permission.granted) {
                                location();
                            }
                        }
                    });
        } else {
            initData();
        }

    }

    private void adjustSoftKeyboard() {
        // Negative, so the bottom layout moves up by 200 dp, converted to pixels.
        float translationY = -SizeUtils.dp2px(200);
        mEtParkName.setOnTouchListener(new View.OnTouchListener() {
            long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = TimeUtils.getLongTime();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a tap shorter than 350 ms lifts the layout; a longer press or drag
                        // leaves it in place.
                        if (TimeUtils.getLongTime() - downTime < 350) {
                            mLlLayout.animate().translationY(translationY).setDuration(200).start();
                        }
                        break;
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor work as usual.
                return false;
            }
        });
        mLlLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Exact equality holds only once the lift animation has finished. The next layout
                // pass after that animates the layout back to 0.
                if (mLlLayout.getTranslationY() == translationY) {
                    mLlLayout.animate().translationY(0).setDuration(200).start();
                }
            }
        });
    }

    private void initData() {
        mTvParkAddress.setText("地址："+ mParkInfoBean.getAddress());
        mEtParkName.setText(mParkInfoBean.getVehicleParkName());
        // setProgress fires onProgressChanged, which re-zooms the map; mCircle here may still be
        // the previous circle or null. The bar holds the radius less its 200 m minimum.
        mSeekBar.setProgress((int) mParkInfoBean.getLimits() - 200);
        // Latitude and longitude are stored as strings and parsed here.
        LatLng point = new LatLng(Double.valueOf(mParkInfoBean.getLatitude()), Double.valueOf(mParkInfoBean.getLongitude()));
        // Removes any earlier overlays before drawing this park's marker and circle.
        mBaiduMap.clear();
        mCurrentPoint = point;
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(mBitmap);
        mBaiduMap.addOverlay(option);
        // 画圆
        OverlayOptions circleOptions = new CircleOptions()
                .fillColor(Color.argb(100, 0, 255, 127))
                .center(point)
                .stroke(new Stroke(2, Color.argb(200, 60, 179, 113)))
                .radius((int) mParkInfoBean.getLimits());
        mCircle = (Circle) mBaiduMap.addOverlay(circleOptions);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.animateMapStatus(update);
    }

    private void location() {

        new PermissionUtils().getLocationPermission(this, new PermissionUtils.PermissionCallBack() {
            @Override
            public void onHasPermission() {
                mUserLocationHelper = new UserLocationHelper(AddAndEditParkActivity.this, mBaiduMap, false);
                // The lambda parameter shadows the field, hence the qualified assignment on the
                // next line.
                mUserLocationHelper.setPositionListener(mCurrentPoint -> {
                    AddAndEditParkActivity.this.mCurrentPoint = mCurrentPoint;
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(AddAndEditParkActivity.this.mCurrentPoint));
                });
                // Gets one position fix; its listener hands the point to the reverse geocoder,
                // which draws it.
                mUserLocationHelper.startOnce();
            }
        });

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int radius = progress + 200;
        // Larger radius gives a wider view. Radius 200 zooms to 18.6 and radius 700 to 17.6.
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(19.0f - radius / 500f);
        mBaiduMap.animateMapStatus(status);
        // Before any circle exists, only the zoom changes.
        if (mCircle != null) {
            mCircle.setRadius(radius);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        mCurrentPoint = latLng;
        // Resets the bar to 0 (radius 200) so it matches the 200 m circle the reverse lookup will
        // draw.
        mSeekBar.setProgress(0);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    private void navigateTo(LatLng ll) {
        // Same reset as a map tap; the later reverse lookup also redraws a 200 m circle.
        mSeekBar.setProgress(0);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
        // Zoom 16 is a wider first view; the reverse lookup result then zooms in to 19.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.animateMapStatus(msu);
    }

    private void parseGeocoder() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    LatLng latLng = geoCodeResult.getLocation();
                    // Forward results only give a coordinate, so a reverse lookup follows to get
                    // the address text and redraw the overlays.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                    navigateTo(latLng);
                } else {
                    ToastUtils.showByBackAtWhere(AddAndEditParkActivity.this, "不存在该地址");
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    //获取点击的坐标地址
                    mBaiduMap.clear();
                    // Label shows the address followed by the semantic description, behind the
                    // "地址：" prefix that save strips.
                    String address = reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription();
                    mTvParkAddress.setText("地址：" + address);
                    LatLng point = reverseGeoCodeResult.getLocation();
                    mCurrentPoint = point;
                    OverlayOptions option = new MarkerOptions()
                            .position(point)
                            .icon(mBitmap);
                    mBaiduMap.addOverlay(option);
                    // 画圆
                    OverlayOptions circleOptions = new CircleOptions()
                            .fillColor(Color.argb(100, 0, 255, 127))
                            .center(point)
                            .stroke(new Stroke(2, Color.argb(200, 60, 179, 113)))
                            .radius(200);
                    // Replaces mCircle with this new circle, so seek bar changes resize it.
                    mCircle = (Circle) mBaiduMap.addOverlay(circleOptions);
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
                    mBaiduMap.animateMapStatus(update);
                    MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(19.0f);
                    mBaiduMap.animateMapStatus(msu);

                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume and pause forwarded to it.
        mBmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBmapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location updates while the screen is not visible; null when permission was never
        // granted or the screen is in edit mode.
        if (mUserLocationHelper != null) mUserLocationHelper.stop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserLocationHelper != null) mUserLocationHelper.destroy();
        if (geoCoder != null) geoCoder.destroy();
        // Overlays are cleared before the map view is destroyed, after the geocoder and location
        // helper are released.
        mBaiduMap.clear();
        mBmapView.onDestroy();

    }
}
