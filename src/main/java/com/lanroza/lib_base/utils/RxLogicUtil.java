/*
 * Static shortcuts returning RxPermissions request streams for location, from an Activity or a
 * Fragment host, and for phone state; the system prompt appears only once the caller subscribes.
 */
package com.lanroza.lib_base.utils;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public class RxLogicUtil {
    public static Observable<Permission> requestLocation(Activity activity) {
        // The Activity must be a FragmentActivity, else the cast throws ClassCastException.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        // Emits one combined Permission, granted only when both location permissions are granted.
        return rxPermissions.requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static Observable<Permission> requestLocation(Fragment fragment) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        return rxPermissions.requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static Observable<Boolean> requestReadPhoneState(Activity activity) {
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        // Emits a single Boolean, true only if the permission is granted.
        return rxPermissions.request(Manifest.permission.READ_PHONE_STATE);
    }
}
