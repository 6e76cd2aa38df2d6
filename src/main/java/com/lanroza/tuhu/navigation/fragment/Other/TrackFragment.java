/*
 * Shows one vehicle's position on a Baidu map and in a street panorama, polling the server every 9
 * seconds. Each successful fetch converts the GPS fix to Baidu coordinates, fills the time and
 * speed labels, points the panorama at the spot and recenters the map. It then starts a reverse
 * geocode, whose listener writes the address label. The first fix is passed to a background
 * handler thread, which downloads the car image and adds a rotated marker; later fixes go through
 * MarkTransformation, which moves that marker and draws a segment from the previous point.
 * isFirstPosition, prePoint and mMarker carry state between fetches, and onDestroy stops the
 * polling and releases the map, panorama, geocoder and icon.
 */
package com.lanroza.tuhu.navigation.fragment.Other;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.AnglePointData;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.GpsToBaidu;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.SimpleToolbar;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Response.ResGetVehicleLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackFragment extends BaseBackFragment {

    private SimpleToolbar mToolbar;
    private PanoramaView mPanoView;
    private String plt;
    /**
     * The thread's looper runs handler, so the blocking image download in initMarker stays off the
     * thread that delivers the network callbacks.
     */
    private HandlerThread myHandlerThread;
    private Handler handler;
    /**
     * Set on the handler thread by initMarker; until then movePoints only draws segments and
     * cannot move a marker.
     */
    private Marker mMarker;
    /**
     * Last point handed to MarkTransformation, the start of the next trail segment; null until the
     * second successful fix.
     */
    private LatLng prePoint;
    /**
     * Cleared by the first successful fetch, so only one marker is ever requested.
     */
    private boolean isFirstPosition =true;
    private String carBitMap;
    /**
     * Kept as a field so onDestroy can recycle the icon built in initMarker.
     */
    BitmapDescriptor bitmapDescriptor;
    private TextView time_tv,speed_tv,address_tv;
    private GeoCoder geoCoder;

    private BaiduMap mBaiduMap;
    private TextureMapView mMapView;


    /**
     * The bundle keys "plt" and "carimg" must match the ones onCreate reads back.
     */
    public static TrackFragment newInstance(String plate, String carBitMap) {
        Bundle args = new Bundle();
        TrackFragment fragment = new TrackFragment();
        args.putString("plt", plate);
        args.putString("carimg",carBitMap);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, plt and carBitMap stay null, and null is then used as the plate and
        // in the image path.
        Bundle args = getArguments();
        if (args != null) {
            plt = args.getString("plt");
            carBitMap = args.getString("carimg");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track, container, false);
        initView(view);

        return attachToSwipeBack(view);
    }

    private void initView(View view) {

        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        mMapView = (TextureMapView) view.findViewById(R.id.bmapView);
        mPanoView = (PanoramaView) view.findViewById(R.id.panorama);
        time_tv = (TextView)view.findViewById(R.id.time_tv);
        speed_tv = (TextView)view.findViewById(R.id.speed_tv);
        address_tv = (TextView)view.findViewById(R.id.address_tv);
        mBaiduMap = mMapView.getMap();
        mToolbar.setMainTitle("实景(" + plt + ")");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }



    /**
     * Only what 1 is handled: its obj must be an AnglePointData, and other codes are ignored.
     */
    private void initThread() {
        handler = new Handler(myHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1){
                    AnglePointData object = (AnglePointData) msg.obj;
                    initMarker(object);
                }
            }
        };
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        geoCoder = GeoCoder.newInstance();
        // The fetch is enqueued before handler exists, and its first response posts to handler, so
        // initThread must be called in this method.
        getVehicleLocation(plt);
        myHandlerThread = new HandlerThread("handler-thread");
        myHandlerThread.start();
        initThread();
        // The first poll is delayed 9000 ms because the fetch above already covers the initial
        // load; mRunnable then reschedules itself.
        mHandler.postDelayed(mRunnable, 9000);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null or failed result leaves the previous address on screen.
                if (null == reverseGeoCodeResult
                        || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){

                }else {
                    String add = reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription();
                    address_tv.setText("地址:" + add);
                }
            }
        });

        mPanoView.setPanoramaViewListener(new PanoramaViewListener() {
            @Override
            public void onLoadPanoramaBegin() {
                // Panorama start to load
            }

            @Override
            public void onLoadPanoramaError(String s) {
                // Panorama loading error
            }

            @Override
            public void onDescriptionLoadEnd(String s) {
                // Description for panorama is ready
            }

            @Override
            public void onMessage(String s, int i) {
                // Notification to show errors
            }

            @Override
            public void onLoadPanoramaEnd(String s) {
                // Panorama finished loading
            }

            @Override
            public void onCustomMarkerClick(String s) {
                // Marker clicked
            }

            @Override

            public void onMoveStart() {
                // Panorama start to move
            }



            @Override
            public void onMoveEnd() {
                // Panorama end to move
            }
        });

    }

    /**
     * The first call only records point, because prePoint is still null and there is nothing to
     * draw from. A fix equal to the previous one returns early and leaves both prePoint and the
     * marker's rotation unchanged.
     */
    private void MarkTransformation(float angle, LatLng point) {
        if (null != prePoint){
            if (prePoint.latitude == point.latitude && prePoint.longitude == point.longitude){
                return;
            }else {
                movePoints(angle, prePoint,point);
            }
        }
        prePoint = point;

    }


    /**
     * Runs on the handler thread, because FutureTarget.get() blocks until Glide has loaded the
     * image, resized to 60 by 100.
     */
    private void initMarker(AnglePointData object) {
        FutureTarget<Bitmap> futureTarget =
                Glide.with(this)
                        .asBitmap()
                        .load("http://fleet-server.example:8180/carps-boot/sys/common/view/"+carBitMap)
                        .override(60, 100)
                        .submit();
        try {
            // A failed or interrupted load only prints the trace, so no marker is created, and
            // isFirstPosition is already false, so no later fix retries.
            Bitmap bitmap = futureTarget.get();
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            MarkerOptions options = new MarkerOptions();
            // A flat marker anchored at its centre turns around the vehicle's point by the
            // mirrored angle.
            options.flat(true)
                    .anchor(0.5f, 0.5f)
                    .icon(bitmapDescriptor)
                    .position(object.getPoint())
                    .rotate(object.getAngle());
            mMarker = (Marker) mBaiduMap.addOverlay(options);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void getVehicleLocation(String plate) {
        try {
            // The stored token is sent as the X-Access-Token header. The surrounding catch only
            // covers building and enqueueing the call, not the callback.
            String token = PreferencesUtil.getString(_mActivity, "TOKEN");
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Access-Token", token);
            Call<ResGetVehicleLocation> call = ApiFactory.getRequest().getVehicleLocation(map,plate);
            call.enqueue(new Callback<ResGetVehicleLocation>() {
                @Override
                public void onResponse(Call<ResGetVehicleLocation> call, Response<ResGetVehicleLocation> response) {
                    if (response.isSuccessful()){
                        int code = response.body().getCode();
                        if (code == 200){
                            double lats=0;
                            double lngs=0;
                            float angle = 0;
                            ResGetVehicleLocation.ResultBean.GpsInfoBean gpsInfo = response.body().getResult().getGpsInfo();
                            // Without gpsInfo, lats, lngs and angle stay 0, and that point is
                            // still converted and shown.
                            if (gpsInfo != null){
                                // The raw integer coordinates are divided by 1800000.0; for
                                // example, 54000000 becomes 30.0 degrees.
                                lats = gpsInfo.getLatitude() / 1800000.0;
                                lngs = gpsInfo.getLongitude() / 1800000.0;
                                angle = gpsInfo.getGpsDirectionValue();
                                time_tv.setText("时间:" + gpsInfo.getDeviceRecordTime());
                                speed_tv.setText("速度:" + gpsInfo.getSpeed() + " km/h");
                            }

                            // The result is read as latitude then longitude, the LatLng
                            // constructor order.
                            double[] doubles = GpsToBaidu.wgs2bd(lats, lngs);
                            LatLng point = new LatLng(doubles[0],doubles[1]);
                            mPanoView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
                            // setPanorama receives longitude first, the reverse of LatLng's order.
                            mPanoView.setPanorama(point.longitude, point.latitude, 2);

                            // Only the first fix creates the marker. Later fixes move it. Every
                            // fix uses the angle mirrored, so 90 becomes 270.
                            angle = 360 - angle;
                            if (isFirstPosition){
                                isFirstPosition = false;
                                Message message = handler.obtainMessage(1, new AnglePointData(point, angle));
                                message.sendToTarget();
                            }else {
                                // Later fixes come here, so the trail starts only from the second
                                // point MarkTransformation receives.
                                MarkTransformation(angle,point);
                            }
                            // The map is recentred on every successful fetch, with zoom reset to
                            // 18, even when the point has not changed.
                            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
                            mBaiduMap.animateMapStatus(msu);
                            MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(18f);
                            mBaiduMap.animateMapStatus(msu1);
                            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
                        }else {
                            // Any code other than 200 recentres the map on (0,0) and shows the
                            // server's message.
                            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(0,0));
                            mBaiduMap.animateMapStatus(msu);
                            MapStatusUpdate msu1 = MapStatusUpdateFactory.zoomTo(18f);
                            mBaiduMap.animateMapStatus(msu1);
                            Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(_mActivity, "获取失败"+response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetVehicleLocation> call, Throwable t) {
                    Toast.makeText(_mActivity, "获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call also adds a new polyline, so the trail keeps growing until mBaiduMap.clear() in
     * onDestroy.
     */
    private void movePoints(float rotate, LatLng point, LatLng point1) {
        Marker marker = mMarker;
        if (marker != null) {
            marker.setPosition(point1);
            marker.setRotate(rotate);
        }
        drawPolyLine(point, point1);
    }


    /**
     * A two-point opaque blue segment, 4 wide, from the previous fix to the new one.
     */
    private void drawPolyLine(LatLng from, LatLng to) {
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(from);
        points.add(to);

        PolylineOptions ooPolyline = new PolylineOptions().points(points).width(4)
                .color(Color.argb(255, 0, 0, 255));
        mBaiduMap.addOverlay(ooPolyline);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        mPanoView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        mPanoView.onPause();
    }

    @Override
    public void onDestroy() {
        mPanoView.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mBaiduMap.clear();
        // Stops the 9-second polling so no further fetch starts after teardown.
        mHandler.removeCallbacks(mRunnable);
        handler.removeCallbacks(myHandlerThread);
        // quit() ends the looper and drops any pending marker message.
        myHandlerThread.quit();
        mMapView = null;
        if (geoCoder != null){
            geoCoder.destroy();
        }
        if (null != bitmapDescriptor){
            bitmapDescriptor.recycle();
        }
        super.onDestroy();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler();

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getVehicleLocation(plt);
            // Reposting from inside run keeps the poll going every 9000 ms until onDestroy removes
            // it.
            mHandler.postDelayed(this, 9000);
        }
    };
}
