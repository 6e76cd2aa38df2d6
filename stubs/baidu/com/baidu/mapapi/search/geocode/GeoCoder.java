// Stand-in for the Baidu Map SDK's GeoCoder (not served by any registry here): answers on the main
// thread from what it is given, as no map server is reachable. A reverse geocode answers the
// point's formatted coordinates ("lat, lng") as its address; a geocode resolves an address written
// as such coordinates and answers RESULT_NOT_FOUND for any other.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeoCoder {
    private static final Pattern COORDINATES = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*[,，]\\s*(-?\\d+(?:\\.\\d+)?)\\s*");
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    static String format(LatLng p) {
        return String.format(Locale.ROOT, "%.6f, %.6f", p.latitude, p.longitude);
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) return false;
        LatLng p = option.location;
        boolean valid = p != null && Math.abs(p.latitude) <= 90 && Math.abs(p.longitude) <= 180;
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(p, valid ? format(p) : null);
        main.post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null) return false;
        Matcher m = COORDINATES.matcher(option.address == null ? "" : option.address);
        LatLng p = null;
        if (m.matches()) {
            double lat = Double.parseDouble(m.group(1)), lng = Double.parseDouble(m.group(2));
            if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) p = new LatLng(lat, lng);
        }
        GeoCodeResult result = new GeoCodeResult(p);
        main.post(() -> {
            if (listener != null) listener.onGetGeoCodeResult(result);
        });
        return true;
    }

    /** Answers still pending are dropped. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
