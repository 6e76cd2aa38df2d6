/*
 * Wraps a Baidu LocationClient built by the create factory and forwards each non-null fix to a
 * caller-supplied LocationCallBack through the inner listener. The factory also registers an
 * anonymous listener with AppForegroundMonitor. That listener stops the client when the app goes
 * to the background. On return to the foreground it restarts the client only if it was running
 * before. Every client call is null-guarded, and its exceptions are caught and printed, so if
 * construction fails the helper's methods do nothing. unRegister detaches both the location
 * listener and the foreground listener.
 */
package com.lanroza.lib_base.baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanroza.lib_base.utils.AppForegroundMonitor;

/**
 * 【注意】本类在离开前台时会停止定位，回到前台时若之前在定位则重新开启
 */
public class BDMapLocationHelper {

    private LocationClient mLocationClient;
    private MyLocationListener myListener = new MyLocationListener();
    private LocationCallBack callBack;

    /**
     * Snapshot of isStarted, taken at each background transition; onForeground reads it to decide
     * whether to restart.
     */
    private boolean wasRunningBeforeBackground = false;
    private final AppForegroundMonitor.OnForegroundStateChangedListener foregroundListener;
    {
        foregroundListener = new AppForegroundMonitor.OnForegroundStateChangedListener() {
            @Override
            public void onForeground() {
                if (wasRunningBeforeBackground && mLocationClient != null) {
                    try {
                        mLocationClient.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onBackground() {
                if (mLocationClient != null) {
                    // Read before stop is called, so the flag reflects whether location was active
                    // rather than the stopped state.
                    wasRunningBeforeBackground = mLocationClient.isStarted();
                    try {
                        mLocationClient.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private BDMapLocationHelper(LocationCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * If the LocationClient constructor or option setup throws, mLocationClient stays null. The
     * foreground listener is still added and the helper is still returned.
     */
    public static BDMapLocationHelper create(Context context, LocationClientOption clientOption, LocationCallBack callBack) {
        BDMapLocationHelper bdMapLocationHelper = new BDMapLocationHelper(callBack);

        try {
            LocationClient locationClient = new LocationClient(context);
            locationClient.setLocOption(clientOption);
            locationClient.registerLocationListener(bdMapLocationHelper.myListener);
            bdMapLocationHelper.mLocationClient = locationClient;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 添加前后台监听
        AppForegroundMonitor.getInstance().addListener(bdMapLocationHelper.foregroundListener);
        return bdMapLocationHelper;
    }

    public void startLocation() {
        try {
            if (mLocationClient != null)
                mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动定位请求定位数据
     */
    public void getLocation() {
        try {
            if (mLocationClient != null)
                mLocationClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        try {
            if (mLocationClient != null)
                mLocationClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否开启定位
     */
    public boolean isStart() {
        // Returns false both when the client could not be created and when it is stopped.
        return mLocationClient != null && mLocationClient.isStarted();
    }

    /**
     * 重新开启定位
     */
    public void reStart() {
        try {
            if (mLocationClient != null)
                mLocationClient.restart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消事件注册
     */
    public void unRegister() {
        if (mLocationClient != null) {
            try {
                mLocationClient.unRegisterLocationListener(myListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 移除前后台监听
        AppForegroundMonitor.getInstance().removeListener(foregroundListener);
    }

    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    public static abstract class LocationCallBack {
        public abstract void onReceiveLocation(BDLocation bdLocation);
    }

    /**
     * Non-static inner class, so it can reach the enclosing helper's callBack.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        public MyLocationListener() {
            super();
        }

        /**
         *  回调定位信息
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are dropped instead of being forwarded.
            if (location == null) return;
            callBack.onReceiveLocation(location);
        }
    }

}
