// Stand-in for the Aliyun push SDK's AmsGlobalHolder (not served by any registry here): holds the
// application context. PushServiceFactory.init and the push receiver/service set it; before that
// it is taken from the running application (ActivityThread.currentApplication).
package com.alibaba.sdk.android.ams.common.global;

import android.content.Context;

public class AmsGlobalHolder {
    private static Context appContext;

    public static void setAppContext(Context context) {
        if (context != null) appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        if (appContext == null) {
            try {
                setAppContext((Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("PushServiceFactory.init(Context) was not called", e);
            }
        }
        return appContext;
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }
}
