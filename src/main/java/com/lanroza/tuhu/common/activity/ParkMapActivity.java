/*
 * Displays one location on a Baidu map. A marker is built from an inflated layout that shows the
 * address, plus the duration when one was given, and is placed at the injected coordinate. The
 * camera then recentres there and zooms to level 16. The map view's lifecycle is forwarded from
 * the activity's resume, pause and destroy callbacks.
 */
package com.lanroza.tuhu.common.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;

public class ParkMapActivity extends BaseFragmentActivity {

    String mAddress;

    /**
     * Serves as both the marker position and the camera target, so it must be set before
     * initMapView runs.
     */
    LatLng mLatLng;

    String mDuration;

    private MapView mMapView;

    private BaiduMap mBaiduMap;

    private CommonToolbar mToolbar;

    @Override
    protected void initViewId() {
        mToolbar = (CommonToolbar) findViewById(R.id.toolbar);
        mMapView = (MapView) findViewById(R.id.textureMapView);
        // Hides the built-in zoom buttons; the zoom level is set in code instead.
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        initTopBar();
        initMapView();
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_park_map;
    }

    private void initMapView() {
        // Inflated with a null parent because the view is rendered into a bitmap rather than added
        // to the window.
        View view = getLayoutInflater().inflate(R.layout.location_marker, null);
        TextView tvMarkerAddress = (TextView) view.findViewById(R.id.tv_marker_address);
        // A null duration shows the bare address; otherwise two lines are shown, e.g. address A
        // and duration 2h give 位置：A, then 时长：2h.
        if (mDuration == null) {
            tvMarkerAddress.setText(mAddress);
        } else {
            tvMarkerAddress.setText("位置：" + mAddress + "\n时长：" + mDuration);
        }
        // 将标记视图生成Bitmap，作为Marker图标
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions options = new MarkerOptions().flat(true)
                .anchor(0.5f, 0.5f)
                .icon(icon)
                .position(mLatLng);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(options);
        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLng(mLatLng);
        mBaiduMap.animateMapStatus(mapStatus);
        // Issued right after the recentre request, so the map moves to the point and is zoomed to
        // 16.
        MapStatusUpdate newMapStatus = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.animateMapStatus(newMapStatus);
    }


    protected void initTopBar() {
        mToolbar.setMainTitle("定位信息");
        mToolbar.setMainTitleColor(ContextCompat.getColor(this, com.lanroza.lib_base.R.color.c_ff333333));
        mToolbar.setBackImg(R.mipmap.icon_black_left_arrow);
        mToolbar.setLeftTitleClickListener(v -> {
            finish();
        });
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
        // The map view is destroyed and its overlays are cleared before super.onDestroy; the field
        // is then nulled, so nothing may touch mMapView afterwards.
        mMapView.onDestroy();
        mBaiduMap.clear();
        mMapView = null;
        super.onDestroy();
    }
}
