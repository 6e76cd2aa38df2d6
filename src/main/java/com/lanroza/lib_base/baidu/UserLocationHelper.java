/*
 * Shows the user's own position on a BaiduMap by acting as the LocationCallBack of a
 * BDMapLocationHelper that it creates in start or startOnce. Each GPS or network fix updates the
 * map's location layer, stores selfPosition and notifies the optional PositionListener. locate
 * marks that the next accepted fix should recenter the map. In startOnce mode, location stops
 * after the first accepted fix. destroy unregisters the underlying helper's listeners.
 */
package com.lanroza.lib_base.baidu;

import androidx.fragment.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class UserLocationHelper extends BDMapLocationHelper.LocationCallBack{

    private FragmentActivity mActivity;
    private BaiduMap mBaiduMap;
    private BDMapLocationHelper mBDMapLocationHelper;
    /**
     * Set by locate and cleared once the next accepted fix has moved the camera, so each request
     * recenters only once.
     */
    private boolean needLocate = false;
    private LatLng selfPosition;
    /**
     * When true, onReceiveLocation stops location after the first accepted fix.
     */
    private boolean onlyOnce = false;

    private PositionListener positionListener;

    public UserLocationHelper(FragmentActivity activity, BaiduMap baiduMap, boolean isLocationLayerEnabled) {
        mActivity = activity;
        mBaiduMap = baiduMap;
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // NORMAL mode with direction disabled and a null icon, so the layer uses its default
        // marker.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, null));
        mBaiduMap.setMyLocationEnabled(isLocationLayerEnabled);
    }

    public interface PositionListener {
        void selfPosition(LatLng latLng);
    }

    /**
     * Runs two animations in sequence, first panning to selfPosition and then zooming to level 16;
     * does nothing before any fix has been stored.
     */
    private void moveToMine() {
        if (selfPosition != null) {
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(selfPosition);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
            mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Builds a new helper with the builder's coordinate type and its default scan span, then
     * starts continuous location.
     */
    public void start() {
        LocationClientOption clientOption = LocationClientOptionBuilder.builder()
                .setCoorType()
                .build();
        mBDMapLocationHelper = BDMapLocationHelper.create(mActivity, clientOption, this);
        mBDMapLocationHelper.startLocation();
        onlyOnce = false;
    }

    public void startOnce() {
        LocationClientOption clientOption = LocationClientOptionBuilder.builder()
                .setCoorType()
                .build();
        // A scan span of 0 turns off periodic requests in the option; onlyOnce then stops the
        // client after the first accepted fix.
        clientOption.setScanSpan(0);
        mBDMapLocationHelper = BDMapLocationHelper.create(mActivity, clientOption, this);
        mBDMapLocationHelper.startLocation();
        onlyOnce = true;
    }

    public void locate(){
        needLocate = true;
        // Before start or startOnce has run, only the flag is set, so the recenter waits for a
        // later fix.
        if (mBDMapLocationHelper != null) {
            if (mBDMapLocationHelper.isStart()) {
                mBDMapLocationHelper.getLocation();
            } else {
                // A stopped client is restarted, and its next accepted fix performs the recenter.
                mBDMapLocationHelper.reStart();
                needLocate = true;
            }
        }
    }

    public void reStart() {
        if (mBDMapLocationHelper != null) {
            if (mBDMapLocationHelper.isStart()) {
                mBDMapLocationHelper.getLocation();
            } else {
                mBDMapLocationHelper.reStart();
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only GPS and network fix types are used; any other type is ignored and leaves needLocate
        // and onlyOnce pending.
        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
            selfPosition = new LatLng(location.getLatitude(), location.getLongitude());
            if (positionListener != null) {
                positionListener.selfPosition(selfPosition);
            }
            if (needLocate) {
                moveToMine();
                needLocate = false;
            }
            // Stopping here, after the fix has been applied, lets the single locate finish before
            // the client is halted.
            if (onlyOnce) {
                stop();
            }
        }
    }

    public void setPositionListener(PositionListener locationListener) {
        this.positionListener = locationListener;
    }

    public LatLng getSelfPosition() {
        return selfPosition;
    }

    public void stop() {
        if (mBDMapLocationHelper != null) {
            mBDMapLocationHelper.stopLocation();
        }
    }

    /**
     * Detaches the helper's location and foreground listeners; location itself is halted
     * separately by stop.
     */
    public void destroy() {
        if (mBDMapLocationHelper != null) {
            mBDMapLocationHelper.unRegister();
        }
    }

}
