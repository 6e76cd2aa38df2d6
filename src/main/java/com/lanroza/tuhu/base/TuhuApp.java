package com.lanroza.tuhu.base;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.lanroza.lib_base.BaseAPP;
import com.lanroza.lib_base.utils.ARouterUtils;
import com.lanroza.lib_base.utils.AppForegroundMonitor;

/**
 * The application: routes and foreground tracking at start; the map, location and push SDKs only
 * once the user has agreed to the privacy terms (the callers decide when).
 */
public class TuhuApp extends BaseAPP {

    private static boolean otherSdkReady;
    private static boolean pushSdkReady;

    public static TuhuApp getInstance() {
        return (TuhuApp) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ARouterUtils.getInstance().init(false, this);
        registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
        PushServiceFactory.init(this);
    }

    /**
     * The SDKs that may start only after the privacy terms were accepted. Runs once.
     */
    public static synchronized void initOtherSdk() {
        if (otherSdkReady) {
            return;
        }
        SDKInitializer.setAgreePrivacy(instance, true);
        SDKInitializer.initialize(instance);
        LocationClient.setAgreePrivacy(true);
        otherSdkReady = true;
    }

    /**
     * Registers this device with the push service. Runs once.
     */
    public static synchronized void initPushSdk() {
        if (pushSdkReady) {
            return;
        }
        PushServiceFactory.getCloudPushService().register(instance, null);
        pushSdkReady = true;
    }
}
