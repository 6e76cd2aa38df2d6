// Stand-in for the Aliyun push SDK's PushServiceFactory (not served by any registry here): init
// records the application context, getCloudPushService returns the one CloudPushService.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    public static void init(Context context) {
        AmsGlobalHolder.setAppContext(context);
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
