/*
 * Opens a driving route to a destination in an installed navigation app. Each openXxxNavi method
 * builds that app's URI and passes it to open. open checks the package is installed and shows a
 * toast if it is not; otherwise it fires an ACTION_VIEW intent bound to that package. getDistance
 * works on its own, computing the haversine distance between two points.
 */
package com.lanroza.lib_base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.lanroza.lib_base.BaseAPP;

/**
 * Hands a destination on to an installed navigation app (Baidu, Gaode or Tencent maps) through
 * its URI scheme, and measures distances on the earth.
 */
public class MapUtil {

    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * Equatorial radius of the WGS-84 ellipsoid in metres, used as a sphere's radius.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The three installed checks use the application context, so they work without an activity.
     */
    public static boolean isBaiduMapInstalled() {
        return isInstalled(BaseAPP.getBaseApplication(), PN_BAIDU_MAP);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(BaseAPP.getBaseApplication(), PN_GAODE_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(BaseAPP.getBaseApplication(), PN_TENCENT_MAP);
    }

    /** Driving route in Baidu maps to a BD-09 position. */
    public static void openBaiDuNavi(Context context, double lat, double lng, String address) {
        // The address is URI-encoded so a name containing "|" or "&" cannot break the query.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + encode(address) + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName();
        open(context, PN_BAIDU_MAP, uri, "请先安装百度地图");
    }

    /** Driving route in Gaode maps to a GCJ-02 position. */
    public static void openGaoDeNavi(Context context, double lat, double lng, String address) {
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + encode(address) + "&dev=0&t=0";
        open(context, PN_GAODE_MAP, uri, "请先安装高德地图");
    }

    /** Driving route in Tencent maps to a GCJ-02 position. */
    public static void openTencentNavi(Context context, double lat, double lng, String address) {
        // The start is the app's current location, so only the destination comes from the caller.
        String uri = "qqmap://map/routeplan?type=drive&from=" + encode("我的位置") + "&fromcoord=CurrentLocation"
                + "&to=" + encode(address) + "&tocoord=" + lat + "," + lng + "&referer=" + context.getPackageName();
        open(context, PN_TENCENT_MAP, uri, "请先安装腾讯地图");
    }

    private static void open(Context context, String packageName, String uri, String notInstalled) {
        if (!isInstalled(context, packageName)) {
            ToastUtils.show(context, notInstalled);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Binding the intent to the package keeps another app that knows the same scheme from
        // handling it.
        intent.setPackage(packageName);
        // Needed because the context may be the application rather than an activity, and starting
        // an activity from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String encode(String text) {
        // A null address becomes an empty name instead of failing.
        return Uri.encode(text == null ? "" : text);
    }

    /** Great-circle distance in metres. */
    public static double getDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine formula. Two points one degree of latitude apart on the same meridian give a =
        // sin²(0.00873), so the distance is 6378137 × 0.017453, about 111,319 m. min(1, …) keeps
        // rounding from pushing asin's argument above 1.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
