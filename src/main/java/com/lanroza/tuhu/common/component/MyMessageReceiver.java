/*
 * The broadcast-receiver side of push handling. It logs the flag of in-app notifications and each
 * pass-through message. On a notification tap it opens MainTuHuActivity in a new task, with a type
 * extra taken from the JSON extras, or "alarm" when that key is empty. showNotificationNow returns
 * true for every map, so the SDK is told to show each notification at once.
 */
package com.lanroza.tuhu.common.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.lanroza.tuhu.main.MainTuHuActivity;

import java.util.Map;

import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    private static final String TAG = "MyMessageReceiver";
    // 应用内通知的回调接口
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // String.valueOf turns a missing flag into the text "null" instead of failing on the null
        // value.
        Log.e("qqq",String.valueOf(extraMap.get("flag")));
    }
    // 消息接收的回调接口
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("qqq",cPushMessage.toString());
    }
    // 通知接收的回调接口
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }
    // 通知点击的回调接口
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The new-task flag is needed because a receiver context has no activity task for the new
        // activity to join.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Replacing the component keeps the launch intent's package but makes every tap land on
        // MainTuHuActivity.
        intent.setClass(context, MainTuHuActivity.class);
        try {
            // Bad JSON skips the extra, but the activity still starts.
            JSONObject jsonObject = new JSONObject(extraMap);
            // A missing key gives "" from optString: {"type":"fence"} sends fence and {} sends
            // alarm.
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
    // 通知的关闭回调接口
    @Override
    public void onNotificationRemoved(Context context, String messageId) {

    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    @Override
    public boolean showNotificationNow(Context context, Map<String, String> map) {
        // The answer does not depend on the map's contents.
        return true;
    }
}
