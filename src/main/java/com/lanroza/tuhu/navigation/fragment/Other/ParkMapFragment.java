/*
 * Shows one point on a Baidu map as a centered marker and moves the camera there at zoom level 16.
 * The point arrives as a parcelable LatLng argument. Drawing is posted through a Handler 10 ms
 * after lazy init, and the pending post is removed on destroy. The fragment passes resume, pause
 * and destroy on to the map view, and it owns that view together with the marker bitmap.
 */
package com.lanroza.tuhu.navigation.fragment.Other;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.view.SimpleToolbar;

/**
 * 停车点
 */

public class ParkMapFragment extends BaseBackFragment {
    private SimpleToolbar mToolbar;
    private LatLng position;
    private BaiduMap mBaiduMap;
    private TextureMapView mMapView;
    /**
     * Loaded when the fragment object is created and recycled in onDestroy.
     */
    private BitmapDescriptor mbitmap = BitmapDescriptorFactory.fromResource(R.drawable.park);
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            initMap();
        }
    };

    public static ParkMapFragment newInstance(LatLng position) {
        Bundle args = new Bundle();
        ParkMapFragment fragment = new ParkMapFragment();
        args.putParcelable("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getParcelable("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_map, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initMap runs 10 ms later on this thread's looper rather than right away.
        mHandler.postDelayed(mRunnable, 10);
    }

    private void initView(View view) {
        mToolbar = (SimpleToolbar) view.findViewById(R.id.toolbar);
        mMapView = (TextureMapView) view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mToolbar.setMainTitle("定位信息");
        mToolbar.setRightVisibility(View.GONE);
        mToolbar.setRightImgVisibility(View.GONE);
        initToolbarNav(mToolbar);
    }

    private void initMap() {
        // An anchor of 0.5, 0.5 puts the icon's center on the point. The map is first centered on
        // the point and then zoomed to level 16 as a second animation.
        OverlayOptions option_1 = new MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(mbitmap)
                .position(position);
        mBaiduMap.addOverlay(option_1);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(position);
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        //设置缩放比例
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16f);
        mBaiduMap.animateMapStatus(u);
    }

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

    @Override
    public void onDestroy() {
        // The map view is destroyed first; then overlays are cleared, the bitmap is recycled and
        // any pending draw is removed, so initMap cannot run after teardown.
        mMapView.onDestroy();
        mBaiduMap.clear();
        mbitmap.recycle();
        mHandler.removeCallbacks(mRunnable);
        mMapView = null;
        super.onDestroy();
    }
}
