/*
 * Shows one vehicle, identified by the plate passed to newInstance, as a rotated car marker on a
 * Baidu TextureMapView. onLazyInitView loads the marker icon and requests the location. Each
 * successful reply clears the map's overlays, converts the raw coordinates, recentres and zooms to
 * 18, and adds the marker. The refresh button repeats the request and spins until a reply arrives,
 * while two other buttons toggle the map type and the traffic layer. The map view's resume, pause
 * and destroy calls follow the fragment's own lifecycle.
 */
package com.lanroza.tuhu.operate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.GpsToBaidu;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResGetVehicleLocation;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarParkInfoFragment extends BaseBackFragment implements View.OnClickListener {

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    ImageView mRefreshIv, traffic, layerSwitch,showCarNum;
    /**
     * Starts as an empty string, so the isEmpty check in onLazyInitView works even without
     * arguments.
     */
    private String plt = "";
    /**
     * Created in onLazyInitView and shared by every marker this fragment adds; recycled in
     * onDestroy.
     */
    private BitmapDescriptor bitmapDescriptor = null;

    public static CarParkInfoFragment newInstance(String plt) {

        Bundle args = new Bundle();
        // The plate travels in the arguments Bundle under "plt", which onCreate reads back.
        args.putString("plt",plt);
        CarParkInfoFragment fragment = new CarParkInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, plt keeps its empty default.
        if(args != null){
            plt = args.getString("plt");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_park_info, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }




    /**
     * With an empty plate no request is made; the marker icon is still created for a later
     * refresh.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.car);
        if(plt.isEmpty()) return;

        getVehicleLocation(plt);
    }

    /**
     * Forwarded so the map view resumes and pauses rendering together with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * The map is destroyed before super.onDestroy. The icon is recycled only if onLazyInitView got
     * far enough to create it.
     */
    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        if (bitmapDescriptor != null) {
            bitmapDescriptor.recycle();
        }
        super.onDestroy();
    }

    private void initView(View view) {
        mMapView = view.findViewById(R.id.bmapView);
        mRefreshIv = view.findViewById(R.id.refresh_iv);
        layerSwitch = view.findViewById(R.id.layer_switch_iv);
        traffic = view.findViewById(R.id.traffic_iv);
        showCarNum = view.findViewById(R.id.show_carplt_iv);
        layerSwitch.setOnClickListener(this);
        traffic.setOnClickListener(this);
        showCarNum.setOnClickListener(this);
        mRefreshIv.setOnClickListener(this);
        // mBaiduMap must be set before initialMap uses it and before any location reply arrives.
        mBaiduMap = mMapView.getMap();
        initialMap();
        //隐藏地图的第5个子控件
        View child = mMapView.getChildAt(4);
        // The null check covers a map view with fewer than five children, where getChildAt(4)
        // returns null.
        if (child != null) {
            child.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turns on the my-location layer and starts at zoom level 18, the same level each location
     * reply applies again.
     */
    private void initialMap() {
        mBaiduMap.setMyLocationEnabled(true);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
        mBaiduMap.animateMapStatus(msu);

    }

    //获取车辆位置
    private void getVehicleLocation(String plt){
        // Sends the plate with the stored TOKEN as the X-Access-Token header; the reply is handled
        // asynchronously in the callback below.
        try {
            //获取token
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> parames = new HashMap<>();
            parames.put("X-Access-Token", token);
            Call<ResGetVehicleLocation> getVehicleLocationCall = ApiFactory.getRequest().getVehicleLocation(parames, plt);
            getVehicleLocationCall.enqueue(new Callback<ResGetVehicleLocation>() {
                @Override
                public void onResponse(Call<ResGetVehicleLocation> call, Response<ResGetVehicleLocation> response) {
                    // Runs first, so the refresh icon stops spinning whatever the HTTP status of
                    // the reply.
                    mRefreshIv.clearAnimation();
                    if (response.isSuccessful()) {
                        // Both branches below place a new marker, so the previous one goes first.
                        mBaiduMap.clear();
                        //响应成功，解析Json
                        int code = response.body().getCode();
                        if (code == 200) {
                            ResGetVehicleLocation.ResultBean result = response.body().getResult();
                            ResGetVehicleLocation.ResultBean.GpsInfoBean mGpsInfo = result.getGpsInfo();
                            // When the result has no GPS info, lat, lng and dir stay 0, and those
                            // zeros still pass through the conversion below.
                            double lat = 0.0;
                            double lng = 0.0;
                            float dir = 0;
                            if (mGpsInfo != null) {
                                lat = mGpsInfo.getLatitude();
                                lng = mGpsInfo.getLongitude();
                                dir = (float) mGpsInfo.getGpsDirectionValue();
                            }

                            //车辆定位纠偏
                            lat = lat / 1800000.0;
                            // Both raw values are divided by 1800000.0 before conversion; for
                            // example, a raw latitude of 54000000 becomes 30.0.
                            lng = lng / 1800000.0;
                            // wgs2bd returns the converted pair as [latitude, longitude], which
                            // replace the values used for the camera and the marker.
                            double[] latlng_bd = GpsToBaidu.wgs2bd(lat, lng);
                            lat = latlng_bd[0];
                            lng = latlng_bd[1];
                            //移动地图视图
                            LatLng latLng = new LatLng(lat, lng);
                            // The camera moves to the vehicle and then zooms to 18, as two
                            // separate updates.
                            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                            mBaiduMap.animateMapStatus(msu);
                            msu = MapStatusUpdateFactory.zoomTo(18);
                            mBaiduMap.animateMapStatus(msu);
                            // Anchoring at the icon centre makes rotate(dir) turn the car about
                            // its middle, and flat keeps it lying on the map plane.
                            MarkerOptions option = new MarkerOptions()
                                    .flat(true)
                                    .anchor(0.5f, 0.5f)
                                    .icon(bitmapDescriptor)
                                    .position(latLng)
                                    .rotate(dir);
                            //在地图上添加Marker，并显示
                            mBaiduMap.addOverlay(option);
                        } else {
                            // For any code other than 200, the map centres on (0, 0), shows the
                            // server's message and places an unrotated car marker there.
                            LatLng latLng = new LatLng(0, 0);
                            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                            mBaiduMap.animateMapStatus(msu);
                            msu = MapStatusUpdateFactory.zoomTo(18);
                            mBaiduMap.animateMapStatus(msu);
                            Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            LatLng latLng2 = new LatLng(0, 0);
                            MarkerOptions option = new MarkerOptions()
                                    .flat(true)
                                    .anchor(0.5f, 0.5f)
                                    .icon(bitmapDescriptor)
                                    .position(latLng2)
                                    .rotate(0);

                            mBaiduMap.addOverlay(option);
                        }
                    } else {
                        // An unsuccessful HTTP status leaves the map's overlays as they were,
                        // since clearing happens only on success, and shows a toast with the
                        // status message.
                        Toast.makeText(_mActivity, "获取失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetVehicleLocation> call, Throwable t) {
                    // Network failures only show a toast; any marker already on the map stays.
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Exceptions while building or enqueuing the call are printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The request is enqueued before the animation starts. The reply arrives in a later
            // callback, so the clearAnimation in onResponse comes after this startAnimation.
            case R.id.refresh_iv:
                getVehicleLocation(plt);
                Animation animation = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate);
                //添加动画匀速进行
                LinearInterpolator interpolator = new LinearInterpolator();
                animation.setInterpolator(interpolator);
                mRefreshIv.startAnimation(animation);
                break;
            // traffic_iv switches from satellite to normal; any other map type goes to satellite.
            case R.id.traffic_iv:
                if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                } else {
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                }
                break;
            // layer_switch_iv flips the traffic overlay on or off.
            case R.id.layer_switch_iv:
                mBaiduMap.setTrafficEnabled(!mBaiduMap.isTrafficEnabled());
                break;
            default:
                break;
        }
    }


}
