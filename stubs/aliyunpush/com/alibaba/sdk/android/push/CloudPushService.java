// Stand-in for the Aliyun push SDK's CloudPushService (not served by any registry here), the
// device's side of a push server: it keeps its state in the SharedPreferences file "aliyun_push".
// "deviceId" is a UUID made once per install; "account" is the bound account (removed by
// unbindAccount). Pushes are delivered by sending intents to MessageReceiver or
// AliyunMessageIntentService (see MessageReceiver). Callbacks may be null.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;

import java.util.UUID;

public class CloudPushService {
    public static final String PREFS = "aliyun_push";

    private SharedPreferences prefs() {
        return AmsGlobalHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void register(Context context, CommonCallback callback) {
        AmsGlobalHolder.setAppContext(context);
        String id = getDeviceId();
        if (callback != null) callback.onSuccess(id);
    }

    public String getDeviceId() {
        SharedPreferences prefs = prefs();
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (account == null || account.isEmpty()) {
            if (callback != null) callback.onFailed("INVALID_ACCOUNT", "account is empty");
            return;
        }
        prefs().edit().putString("account", account).apply();
        if (callback != null) callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        prefs().edit().remove("account").apply();
        if (callback != null) callback.onSuccess(null);
    }
}
