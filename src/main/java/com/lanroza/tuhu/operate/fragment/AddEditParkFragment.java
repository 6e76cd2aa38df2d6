/*
 * Lets the user create or edit a parking fence on a Baidu map: a centre point, a radius and a
 * name, which are saved to the server as JSON. The centre comes from the stored park, a device
 * location fix, an address search or a map tap. Fixes, searches and taps all end in a reverse
 * geocode, whose handler redraws the marker and circle, fills in the address and recenters the
 * map. mCurrentPoint holds the chosen centre and mCircle the drawn circle, which the seek bar
 * resizes; the seek bar's progress plus 200 gives the radius in meters. Saving posts an add
 * request, or an edit request when the passed park has an id, and closes the page on success.
 */
package com.lanroza.tuhu.operate.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.FenceNameInputPop;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqEditPark;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResParkList;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own map click and seek bar listener, both wired in initView.
 */
public class AddEditParkFragment extends BaseBackFragment implements BaiduMap.OnMapClickListener, SeekBar.OnSeekBarChangeListener {
    private TextureMapView mMapView;
    private LocationClient mLocationClient;
    private LinearLayout edit_fence_name;
    private EditText fence_name_et, search_et;
    private TextView tv_address, fence_name, save_tv, search_tv;
    private ImageView location_iv;
    /**
     * One request object lives for the whole fragment and is refilled on each save, so fields set
     * earlier, such as the id, stay set.
     */
    private ReqEditPark reqEditPark = new ReqEditPark();
    private BaiduMap mBaiduMap;
    private FenceNameInputPop fenceNameInputPop;
    private GeoCoder geoCoder;
    private SeekBar seek_radius;
    /**
     * Centre of the fence. It stays null until a fix, search, tap or stored park sets it, and
     * saving refuses while it is null.
     */
    private LatLng mCurrentPoint;
    /**
     * Marker icon shared by every redraw of the centre marker.
     */
    private BitmapDescriptor mbitmap = BitmapDescriptorFactory.fromResource(R.drawable.fence);
    /**
     * Replaced each time overlays are redrawn, because clear() removes the old circle;
     * onProgressChanged resizes whichever circle this points at.
     */
    private Circle mCircle;   // 已添加的圆
    /**
     * Park passed in for editing. It is null when the page is opened through the no-argument
     * newInstance, which puts the page in add mode.
     */
    private ResParkList.ResultBean mParkData;

    /**
     * Opens the page on an existing park; the bean is stored in the arguments under the key that
     * onCreate reads back.
     */
    public static AddEditParkFragment newInstance(ResParkList.ResultBean bean) {

        Bundle args = new Bundle();
        AddEditParkFragment fragment = new AddEditParkFragment();
        args.putSerializable("ParkData", bean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the page for a new park; the empty arguments leave mParkData null.
     */
    public static AddEditParkFragment newInstance() {

        Bundle args = new Bundle();
        AddEditParkFragment fragment = new AddEditParkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mParkData = (ResParkList.ResultBean) args.getSerializable("ParkData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate
        View view = inflater.inflate(R.layout.fragment_add_edit_park, container, false);
        // Looks up the views and wires the search, locate and back buttons; the geocoder created
        // there is used by every later lookup.
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mMapView = view.findViewById(R.id.bmapView);
        tv_address = view.findViewById(R.id.tv_address);
        location_iv = view.findViewById(R.id.location_iv);
        save_tv = view.findViewById(R.id.save_tv);
        fence_name = view.findViewById(R.id.fence_name);
        edit_fence_name = view.findViewById(R.id.edit_fence_name);
        search_tv = view.findViewById(R.id.search_tv);
        seek_radius = view.findViewById(R.id.seek_radius);
        search_et = view.findViewById(R.id.search_et);
        seek_radius.setOnSeekBarChangeListener(this);
        mBaiduMap = mMapView.getMap();
        // Created here and destroyed in onDestroy; its result listener is attached later, in
        // parseGeocoder.
        geoCoder = GeoCoder.newInstance();
        mBaiduMap.setOnMapClickListener(this);
        view.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = search_et.getText().toString().trim();
                // Only the typed text is sent. A found address reaches onGetGeoCodeResult, and a
                // miss shows a toast there.
                geoCoder.geocode(new GeoCodeOption().city("").address(address));
            }
        });
        location_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location();
            }
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The result listener is attached before any lookup starts, so the reverse geocode from
        // the first location fix has a handler.
        parseGeocoder();
        // A stored park is drawn only when both coordinates are present. Otherwise the page
        // locates the device even if the park has an id, and saving still sends an edit.
        if (mParkData != null && mParkData.getLatitude() != null && mParkData.getLongitude() != null) {
            initCarsPopup();
        } else {
            location();
        }
        initFenceNameInputPop();
        saveFence();
    }

    private void saveFence() {
        save_tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The id is copied on every save so the request targets the existing park; add
                // mode never sets it.
                if (mParkData != null && mParkData.getId() != null) {
                    reqEditPark.setId(mParkData.getId());
                }
                String name = fence_name.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(_mActivity, "请输入名称", Toast.LENGTH_SHORT).show();
                } else if (mCurrentPoint == null) {
                    Toast.makeText(_mActivity, "请选择位置", Toast.LENGTH_SHORT).show();
                } else {
                    reqEditPark.setAddress(tv_address.getText().toString().trim());
                    // mCurrentPoint is set by a location fix, a geocode, a map click or the stored
                    // park. Without it nothing is saved.
                    reqEditPark.setLatitude(String.valueOf(mCurrentPoint.latitude));
                    reqEditPark.setLongitude(String.valueOf(mCurrentPoint.longitude));
                    // The seek bar covers radii from 200 meters upward: progress 0 saves 200, and
                    // progress 600 saves 800.
                    reqEditPark.setLimits(seek_radius.getProgress() + 200);
                    reqEditPark.setVehicleParkName(name);
                    // The stored token is sent as the X-Access-Token header on both add and edit
                    // calls.
                    String token = PreferencesUtil.getString(_mActivity, "TOKEN");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("X-Access-Token", token);
                    String json = new Gson().toJson(reqEditPark);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
                    // Add or edit is chosen by the same id test as above, so a park without an id
                    // is posted as new.
                    if (mParkData == null || mParkData.getId() == null) {
                        ApiFactory.getRequest().AddVehiclePack(map, requestBody)
                                .enqueue(new Callback<BaseResponse>() {
                                    @Override
                                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                        // Only a body code of 200 closes the page. Other codes
                                        // show the server message and onFailure shows a network
                                        // error, while HTTP errors show nothing.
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
                                        Toast.makeText(_mActivity, "网络错误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        // Handles responses the same way as the add call.
                        ApiFactory.getRequest().EditVehiclePack(map, requestBody)
                                .enqueue(new Callback<BaseResponse>() {
                                    @Override
                                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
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
                                        Toast.makeText(_mActivity, "网络错误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }

                }
            }
        });
    }

    private void location() {
        // This runs on start when there is no stored point, and again from the locate button. Each
        // call stops any previous client, then creates and starts a new one.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(_mActivity.getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll returns coordinates in the Baidu map's own system, so fixes can be drawn and
        // geocoded without conversion.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // 5 * 60 * 1000 ms is a five-minute Wi-Fi cache timeout.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setNeedDeviceDirect(true);
        // The location layer stays off; the fix is shown by the marker and circle that the reverse
        // geocode draws.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // 设置是否允许定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // 设置定位参数
        mLocationClient.setLocOption(option);
        // 注册位置监听器
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        // Fixes arrive in MyLocationListener, which sets mCurrentPoint and starts a reverse
        // geocode.
        mLocationClient.start();
    }

    /**
     * Recenters on the point at zoom 16 and resets the radius to 200 meters. If progress was not
     * already 0, resetting the seek bar fires onProgressChanged, which resizes mCircle and
     * animates its own zoom before the zoom to 16 is queued.
     */
    private void navigateTo(LatLng point) {
        seek_radius.setProgress(0);

        // 将地图移到地址位置
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.animateMapStatus(update);
        update = MapStatusUpdateFactory.zoomTo(16f);
        mBaiduMap.animateMapStatus(update);

        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(point.latitude);
        builder.longitude(point.longitude);
        MyLocationData locationData = builder.build();
        mBaiduMap.setMyLocationData(locationData);
    }

    private void parseGeocoder() {
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A failed search shows a toast and leaves the map and the current point
                // untouched.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(_mActivity, "没有该地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clears earlier overlays before drawing the found point. The reverse geocode
                // started below will clear and redraw them again at its own location.
                mBaiduMap.clear();
                // 获取经纬度
                LatLng temp = result.getLocation();
                mCurrentPoint = temp;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(temp));
                // 创建 MarkOptions 对象
                MarkerOptions mMarkerOptions = new MarkerOptions().position(temp).icon(mbitmap);
                // 在地图上添加Marker, 并显示
                mBaiduMap.addOverlay(mMarkerOptions);
                // 添加圆
                CircleOptions ooCircle = new CircleOptions().fillColor(Color.argb(100, 0, 255, 127))
                        .center(temp).stroke(new Stroke(2, Color.argb(200, 60, 179, 113))).radius(200);

                // Kept so the seek bar can resize this circle until the next redraw.
                mCircle = (Circle) mBaiduMap.addOverlay(ooCircle);

                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(temp);
                mBaiduMap.animateMapStatus(update);
                navigateTo(temp);

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A failed reverse lookup leaves the map, the address and the point as they were.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) return;
                mBaiduMap.clear();
                // The address text shown here is what saving sends as the park address.
                String s = result.getAddress() + result.getSematicDescription();
                tv_address.setText(s);

                // The point is taken from the result and replaces whatever the tap, fix or search
                // set.
                LatLng temp = result.getLocation();
                mCurrentPoint = temp;

                MarkerOptions mMarkerOptions = new MarkerOptions().position(temp).icon(mbitmap);
                mBaiduMap.addOverlay(mMarkerOptions);

                CircleOptions ooCircle = new CircleOptions().fillColor(Color.argb(100, 0, 255, 127))
                        .center(temp).stroke(new Stroke(2, Color.argb(200, 60, 179, 113))).radius(200);
                mCircle = (Circle) mBaiduMap.addOverlay(ooCircle);

                navigateTo(temp);
            }
        });
    }

    private void initFenceNameInputPop() {
        fenceNameInputPop = new FenceNameInputPop(this);
        fenceNameInputPop.setPopupGravity(Gravity.CENTER);
        fence_name_et = fenceNameInputPop.findViewById(R.id.fence_name_et);
        fenceNameInputPop.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fenceNameInputPop.dismiss();
            }
        });
        fenceNameInputPop.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fence_name.setText(fence_name_et.getText().toString().trim());
                fenceNameInputPop.dismiss();
            }
        });

        edit_fence_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fenceNameInputPop.showPopupWindow();
            }
        });
    }

    /**
     * Shows the park being edited. The seek bar is set before any circle exists, so
     * onProgressChanged zooms but has no circle to resize, and the circle is drawn with the stored
     * radius instead: limits 800 gives progress 600, zoom 18 - 800/600 = 17 and an 800-meter
     * circle.
     */
    private void initCarsPopup() {
        tv_address.setText(mParkData.getAddress());
        fence_name.setText(mParkData.getVehicleParkName());
        seek_radius.setProgress((int) mParkData.getLimits() - 200);
        // Stored coordinates are strings; Double.valueOf throws if either is not a number.
        LatLng latLng = new LatLng(Double.valueOf(mParkData.getLatitude()), Double.valueOf(mParkData.getLongitude()));

        mBaiduMap.clear();
        mCurrentPoint = latLng;

        MarkerOptions mMarkerOptions = new MarkerOptions().position(latLng).icon(mbitmap);
        mBaiduMap.addOverlay(mMarkerOptions);

        CircleOptions ooCircle = new CircleOptions().fillColor(Color.argb(100, 0, 255, 127))
                .center(latLng).stroke(new Stroke(2, Color.argb(200, 60, 179, 113))).radius((int) mParkData.getLimits());
        mCircle = (Circle) mBaiduMap.addOverlay(ooCircle);

        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(update);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The tapped point is kept even if the reverse lookup fails, so saving still works without
        // a new address.
        mCurrentPoint = latLng;
        // Resets the radius to 200 meters before the lookup redraws the circle.
        seek_radius.setProgress(0);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts progress to the radius in meters. The zoom uses integer division: a radius of
        // 200 to 599 gives zoom 18, 600 to 1199 gives 17, and 1200 to 1799 gives 16.
        progress += 200;
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(18 - progress / 600);
        mBaiduMap.animateMapStatus(update);
        // No circle exists until a point has been drawn.
        if (mCircle != null) {
            mCircle.setRadius(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped before the geocoder and the map are released.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        geoCoder.destroy();
        mBaiduMap.clear();
        mMapView.onDestroy();
    }

    /**
     * Receives fixes from the client started in location().
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS and network fixes are used. Other result types are ignored, so a failed fix
            // leaves the current point unchanged.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(location.getRadius()).direction(location.getDirection())
                        .latitude(location.getLatitude()).longitude(location.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(locationData);

                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                mCurrentPoint = ll;
                // The reverse geocode handler then draws the marker and circle and fills in the
                // address.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
            }
        }
    }
}
