// Stand-in for the Baidu Map SDK's SDKInitializer (not served by any registry here): keeps the
// application context, which BitmapDescriptorFactory uses to load resource bitmaps. Privacy consent
// and coordinate type change nothing here: the stand-ins send nothing anywhere and take the
// coordinates they are given as they are.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static Context context;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
    }

    /** The context given to initialize, or null before it was called. */
    public static Context getContext() {
        return context;
    }
}
