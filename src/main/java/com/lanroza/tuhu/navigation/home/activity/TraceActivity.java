/*
 * Shows a vehicle's latest position on a Baidu map with a rotated car marker, a blue trail segment
 * between successive fixes, a reverse-geocoded address and a street panorama of the first fix, and
 * lets the user share a time-limited location link. Each onResume asks ShareViewModel for the
 * location of imei. The location observer feeds updateUI, which converts the coordinates, hands
 * marker and trail drawing to a single-thread executor, and starts a reverse geocode whose
 * listener fills the address row. Sharing runs from the share button through ShareDialog to a
 * share-info request; only a 200 reply opens the popup with the url built beforehand. prePoint,
 * mMarker, url and isFirst carry state between these callbacks.
 */
package com.lanroza.tuhu.navigation.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.pano.panoramaview.PanoramaView;
import com.lanroza.lib_base.baidu.GpsToBaidu;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.DialogUtils;
import com.lanroza.lib_base.utils.MyLog;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.dialog.ShareDialog;
import com.lanroza.tuhu.common.dialog.SharePopup;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.common.utils.MD5Util;
import com.lanroza.tuhu.http.response.GetVehicleLocationResponse;
import com.lanroza.tuhu.http.response.ShareInfoResponse;
import com.lanroza.tuhu.navigation.home.viewmodel.ShareViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TraceActivity extends BaseFragmentActivity {


    private CommonToolbar mToolbar;
    private MapView mMapView;
    private String plt;
    private BaiduMap mBaiduMap;
    private String imei;
    private TextView mile_tv;
    private TextView speed_tv;
    private TextView time_tv;
    private TextView address_tv;
    private TextView share_tv;
    private GeoCoder geoCoder;
    private ShareViewModel mShareViewModel;
    private PanoramaView panoramaView;
    private SharePopup mSharePopup;
    private Marker mMarker;
    /**
     * A single worker thread runs the drawing tasks one after another, in the order the fixes
     * arrive, so prePoint and mMarker are updated in sequence.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    BitmapDescriptor bitmapDescriptor;
    /**
     * Becomes false after the first location, so the panorama is positioned only once per activity
     * instance.
     */
    private boolean isFirst = true;
    /**
     * url is built in showLimitedPop before the share-info request is sent and is read by share()
     * when the 200 response arrives.
     */
    private String url;
    /**
     * prePoint is the last point drawn; it stays null until the first fix, so no trail segment is
     * drawn for that fix.
     */
    private LatLng prePoint;

    @Override
    protected void initViewId() {
        Intent intent = getIntent();
        // plt only labels the title; imei keys both the location query and the share link.
        plt = intent.getStringExtra("plt");
        imei = intent.getStringExtra("imei");

        initView();

        // initMap needs mMapView, so it must run after initView has bound the views.
        initMap();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(18f);
        mBaiduMap.animateMapStatus(zoomTo);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if(result!=null){
                    // The address row joins the formatted address and the semantic description
                    // with no separator between them.
                    String locationDescribe = result.getAddress()+result.getSematicDescription();  // 获取周边位置
                    address_tv.setText("地址:"+locationDescribe);
                }
            }
        });
    }

    @Override
    protected void initViewModel() {
        mShareViewModel = getViewModel(ShareViewModel.class, this);
        setViewLiveData();
    }

    private void setViewLiveData() {
        //获取最后位置回调
        mShareViewModel.getResGetVehicleLocationMutableLiveData().observe(this, new Observer<GetVehicleLocationResponse>() {
            @Override
            public void onChanged(GetVehicleLocationResponse getVehicleLocationResponse) {
                // A null response or a response without data is ignored; a non-200 response that
                // still carries data recenters the map on (0, 0) at zoom 18 and toasts the server
                // message.
                if (getVehicleLocationResponse != null && getVehicleLocationResponse.getData()!=null) {
                    if (getVehicleLocationResponse.getCode() == 200) {
                        updateUI(getVehicleLocationResponse.getData());
                    } else {
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(0, 0));
                        mBaiduMap.animateMapStatus(mapStatusUpdate);
                        MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(18f);
                        mBaiduMap.animateMapStatus(zoomTo);
                        Toast.makeText(TraceActivity.this, getVehicleLocationResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //获取分享信息回调
        mShareViewModel.getBaseResponseMutableLiveData().observe(this, new Observer<ShareInfoResponse>() {
            @Override
            public void onChanged(ShareInfoResponse shareInfoResponse) {
                // Only a 200 share-info reply opens the popup; other codes close the flow without
                // feedback.
                if (shareInfoResponse.getCode() == 200) {
                    share();
                }
            }
        });
    }

    /**
     * 分享
     */
    private void share() {
        mSharePopup = new SharePopup(this);
        mSharePopup.setPopupGravity(Gravity.BOTTOM);
        mSharePopup.show("我的实时位置",
                "查看我的位置",
                url);
    }

    /**
     * 更新UI
     */
    private void updateUI(GetVehicleLocationResponse.DataBean dataBean) {
        mile_tv.setText("里程:" + dataBean.getDayMileage() + " km");
        time_tv.setText("时间:" + dataBean.getLocationTime());
        speed_tv.setText("速度:" + dataBean.getSpeed() + " km/h");

        // The raw integer coordinates are divided by 1800000 before the WGS-to-BD conversion; for
        // example a raw latitude of 72000000 becomes 40.0. Latitude is passed first, and the
        // result is read as [lat, lng].
        double[] bdPoint = GpsToBaidu.wgs2bd(((double) dataBean.getLatitude() / 1800000), ((double) dataBean.getLongitude() / 1800000));

        final LatLng endPoint = new LatLng(bdPoint[0], bdPoint[1]);
        // Drawing is queued on the executor, and the reverse geocode returns through the listener
        // set in initMap, so both finish after updateUI has returned.
        drawMarkerAndPlayTrace(dataBean, endPoint);
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(endPoint);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);

        if (isFirst) {
            panoramaView.enableFastMove(true);
            panoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionHigh);
            // setPanorama takes longitude before latitude, the reverse of the LatLng order used
            // elsewhere.
            panoramaView.setPanorama(endPoint.longitude, endPoint.latitude, 2);
            isFirst = false;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trace;
    }

    private void initView() {
        mToolbar = (CommonToolbar) findViewById(R.id.toolbar);
        mMapView = (MapView) findViewById(R.id.bmapView);
        time_tv = (TextView) findViewById(R.id.tv_date);
        mile_tv = (TextView) findViewById(R.id.tv_mile);
        speed_tv = (TextView) findViewById(R.id.tv_speed);
        address_tv = (TextView) findViewById(R.id.tv_address);
        share_tv = (TextView) findViewById(R.id.tv_share);
        panoramaView = (PanoramaView) findViewById(R.id.panoramaView);
        ImageView iv_tip = (ImageView) findViewById(R.id.iv_tip);

        initQMUITopBarLayout(mToolbar,"实景("+plt+")");
        iv_tip.setOnClickListener(v -> DialogUtils.showTips(TraceActivity.this,"提示","如遇黑屏问题，可尝试熄灭屏幕再打开"));

        share_tv.setOnClickListener(v -> showLimitedPop());
    }

    private void showLimitedPop() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show(new ShareDialog.shareCallback() {
            @Override
            public void share(Long time) {
                String realName = AppDataManager.INSTANCE.getUserInfo().getRealName();
                // The token is the MD5 of "imei&time&realName". The same token, time and name go
                // into both the share url and the request parameters, so the two always match.
                String token = MD5Util.MD5Encode(imei + "&" + time + "&" + realName, "");
                url = "https://share.vehicle.example/#/sharedSingleVehicle?imei=" + imei + "&expireTime=" + time + "&username=" + realName + "&token=" + token;

                HashMap<String, Object> params = new HashMap<>();
                params.put("imei", imei);
                params.put("expireTime", time);
                params.put("username", realName);
                params.put("token", token);
                mShareViewModel.queryShareInfo(params);
            }
        });
    }

    /**
     * 画标记并移动画轨迹
     */
    private void drawMarkerAndPlayTrace(GetVehicleLocationResponse.DataBean dataBean, LatLng endPoint) {
        // A fix whose coordinates exactly equal the previous one returns early, so repeated polls
        // of a parked vehicle neither pan the map nor add a zero-length segment.
        if(prePoint!=null && prePoint.latitude ==endPoint.latitude && prePoint.longitude == endPoint.longitude){
            return;
        }
        singleThreadExecutor.execute(() -> {
            try {
                if (mMarker == null) {
                    // The marker is rotated by 360 minus the GPS direction, e.g. a direction of 90
                    // gives 270. It is set only when the marker is created; later fixes only move
                    // the marker.
                    float rotate = 360 - dataBean.getGpsDirectionValue();
                    // The vehicle type icon is loaded, with R.drawable.car as the fallback image;
                    // this local descriptor shadows the field of the same name.
                    BitmapDescriptor bitmapDescriptor = ImageManager.getBitmapDescriptor(TraceActivity.this, dataBean.getVehicleTypeIcon(), R.drawable.car, 60, 100);
                    MarkerOptions option = new MarkerOptions()
                            .flat(true)
                            .anchor(0.5f, 0.5f)
                            .icon(bitmapDescriptor)
                            .position(endPoint)
                            .rotate(rotate);
                    mMarker = (Marker) mBaiduMap.addOverlay(option);
                } else {
                    mMarker.setPosition(endPoint);
                }
            } catch (Exception e) {
                // A failure while building or moving the marker is only logged; the camera move
                // and trail segment below still run.
                MyLog.e(e.toString());
            }
            MapStatusUpdate status2 = MapStatusUpdateFactory.newLatLng(endPoint);
            mBaiduMap.animateMapStatus(status2);
            // The segment is drawn from the old prePoint before it is replaced; swapping these two
            // lines would draw a zero-length segment on every fix.
            drawPolyLine(prePoint,endPoint);
            prePoint=new LatLng(endPoint.latitude,endPoint.longitude);

        });
    }

    /**
     * 画线
     */
    private void drawPolyLine(LatLng startPoint, LatLng endPoint) {
        // A null start point occurs on the first fix and draws nothing.
        if(startPoint==null ||endPoint==null){
            return;
        }
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        points.add(endPoint);
        PolylineOptions mOverlay = new PolylineOptions()
                .points(points)
                .width(4)
                .color(Color.argb(255, 0, 0, 255));
        // Each fix adds its own two-point polyline overlay; these build up on the map until
        // mBaiduMap.clear() in onDestroy.
        mBaiduMap.addOverlay(mOverlay);
    }

    @Override
    public void onResume() {
        super.onResume();

        panoramaView.onResume();

        if (mMapView == null) {
            // mMapView is set to null in onDestroy, so it is looked up again if it is missing
            // here.
            mMapView = (MapView) findViewById(R.id.bmapView);
        }

        mMapView.onResume();

        // Every resume sends a fresh location query, so returning to the screen refreshes the
        // position and may extend the trail.
        mShareViewModel.queryTraceInfo(imei);

    }
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        panoramaView.onPause();
    }
    @Override
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        // clear() removes the marker and every trail segment from the map.
        mBaiduMap.clear();

        if(geoCoder!=null){
            geoCoder.destroy();
        }

        if(bitmapDescriptor!=null){
            bitmapDescriptor.recycle();
        }
        // shutdown() accepts no new tasks but lets queued drawing tasks finish.
        singleThreadExecutor.shutdown();

        super.onDestroy();
    }

}
