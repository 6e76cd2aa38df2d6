/*
 * Static helpers: one checks whether an Activity context can still show a dialog, and two read the
 * app's version name and code through one shared package lookup.
 */
package com.lanroza.lib_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version, and whether a context can still show a window.
 */
public class AppUtils {

    public static boolean isValidActivityContext(Context context) {
        // Application, service and other non-Activity contexts return false, as do finishing or
        // destroyed activities.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns an empty string rather than null when the package info or its version name is
        // missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Asks for the app's own package with no extra flags. A failed lookup becomes null,
            // which the two callers turn into empty or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
