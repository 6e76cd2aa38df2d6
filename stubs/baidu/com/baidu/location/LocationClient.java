// Stand-in for the Baidu Location SDK's LocationClient (not served by any registry here): hands on
// to Android's LocationManager. start() and requestLocation() report the newest last known fix of
// the chosen providers (none is reported when none is known); with a scan span of 1000 ms or more it
// also reports the providers' updates at that interval. Listeners are called on the main thread.
// Missing location permission means no fixes.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener updates = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /** The context is only kept here: apps build clients in field initializers, before attach. */
    public LocationClient(Context context) {
        this.context = context;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Nothing is sent anywhere, so consent changes nothing. */
    public static void setAgreePrivacy(boolean agree) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
        if (started) restart();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void registerNotifyLocationListener(BDLocationListener listener) {
        registerLocationListener(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        if (option.scanSpan >= 1000) {
            for (String provider : providers()) {
                try {
                    manager().requestLocationUpdates(provider, option.scanSpan, 0f, updates, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException ignored) {
                }
            }
        }
        requestLocation();
    }

    public void stop() {
        started = false;
        manager().removeUpdates(updates);
    }

    public void restart() {
        stop();
        start();
    }

    /** Returns 0 when a report was asked for, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        Location best = null;
        for (String provider : providers()) {
            try {
                Location l = manager().getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        if (best != null) {
            Location fix = best;
            main.post(() -> report(fix));
        }
        return 0;
    }

    private void report(Location l) {
        if (!started) return;
        BDLocation location = new BDLocation(l, option.coorType);
        for (BDLocationListener listener : listeners) listener.onReceiveLocation(location);
    }

    /** GPS for Device_Sensors, network for Battery_Saving, both for Hight_Accuracy (GPS if opened). */
    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        LocationClientOption.LocationMode mode = option.mode;
        if (mode == LocationClientOption.LocationMode.Device_Sensors
                || (mode == LocationClientOption.LocationMode.Hight_Accuracy && option.openGps)) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != LocationClientOption.LocationMode.Device_Sensors) wanted.add(LocationManager.NETWORK_PROVIDER);
        wanted.retainAll(manager().getAllProviders());
        return wanted;
    }
}
