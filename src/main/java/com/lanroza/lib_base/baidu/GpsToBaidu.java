/*
 * Converts a point between WGS-84, GCJ-02 and BD-09. wgs2bd chains wgs2gcj and then gcj2bd. The
 * GCJ step works out a metre offset from two polynomial-and-sine series of the point's distance
 * from 105°E, 35°N, then turns it into degrees using the ellipsoid's radii of curvature at that
 * latitude. The BD step treats the point in polar form, nudges its radius and angle, and shifts
 * it; bd2gcj reverses those steps, but only approximately.
 */
package com.lanroza.lib_base.baidu;

/**
 * Coordinate conversions between GPS (WGS-84), the Chinese national offset (GCJ-02, used by Gaode
 * and Tencent maps) and Baidu's own (BD-09). Each result is {latitude, longitude}. Positions
 * outside China are not offset by GCJ-02.
 */
public class GpsToBaidu {

    private static final double PI = Math.PI;
    /**
     * X_PI is used only as the frequency of the small BD-09 radius and angle nudges.
     */
    private static final double X_PI = PI * 3000.0 / 180.0;
    // Krasovsky 1940 ellipsoid, which GCJ-02 is defined on.
    private static final double A = 6378245.0;
    /**
     * EE is the ellipsoid's first eccentricity squared.
     */
    private static final double EE = 0.00669342162296594323;

    public static double[] wgs2bd(double lat, double lng) {
        double[] gcj = wgs2gcj(lat, lng);
        return gcj2bd(gcj[0], gcj[1]);
    }

    public static double[] wgs2gcj(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // Both series take x as the longitude offset and y as the latitude offset from 105°E,
        // 35°N, each in degrees, and return metres.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The metre offset becomes degrees through the meridian radius of curvature M =
        // A(1−EE)/(1−EE·sin²φ)^1.5.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        // The metre offset becomes degrees through the prime-vertical radius N = A/√(1−EE·sin²φ),
        // scaled by cos φ for the parallel's circle.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    public static double[] gcj2bd(double lat, double lng) {
        // The point (lng, lat) is taken as a plane vector. Its length and angle get tiny
        // position-dependent nudges, and then latitude gains 0.006 and longitude gains 0.0065.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static double[] bd2gcj(double lat, double lng) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        // The nudges are evaluated at the shifted point rather than the original one, so gcj2bd
        // followed by bd2gcj gives the start back only to within a tiny error.
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static boolean outOfChina(double lat, double lng) {
        // This is a rectangle with inclusive bounds, not a border test, so any point inside the
        // box gets offset.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
