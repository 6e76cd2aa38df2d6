/*
 * Handles Aliyun push events in an intent service, where only opening a notification has any
 * effect. On open it takes the app's launch intent, points it at MainTuHuActivity in a new task
 * and adds a type extra read from the notification's JSON extras. The other callbacks are empty,
 * so messages, arrivals, removals and in-app notifications are ignored here.
 */
package com.lanroza.tuhu.common.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.lanroza.tuhu.main.MainTuHuActivity;

import java.util.Map;

import org.json.JSONObject;

public class MyMessageIntentService extends AliyunMessageIntentService {

    private static final String TAG = "MyMessageIntentService";

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {

    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {

    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        //点击通知后，默认打开启动页，该部分为自定义功能自写处理
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A new task is needed because the activity is started from a service context, which has
        // no activity task to join.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setClass overrides the launcher component, so a tap always opens MainTuHuActivity,
        // whatever the launcher activity is.
        intent.setClass(context, MainTuHuActivity.class);
        try {
            // If extraMap is not JSON, the exception is swallowed and the activity starts with no
            // type extra.
            JSONObject jsonObject = new JSONObject(extraMap);
            // optString gives an empty string for a missing key, which the check below turns into
            // the alarm default; for example {"type":"fence"} passes fence and {} passes alarm.
            String type = jsonObject.optString("type");
            if (!TextUtils.isEmpty(type)) {
                intent.putExtra("type", type);
            } else {
                // A missing or empty type falls back to "alarm".
                intent.putExtra("type", "alarm");
            }
            Log.e("qqq onNotificationOpened", type + "-");
        } catch (Exception e) {
        }
        context.startActivity(intent);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {

    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

    }
}
