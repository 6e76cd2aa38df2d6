// Stand-in for the Aliyun push SDK's MessageReceiver (not served by any registry here). A push is
// delivered by sending this receiver (or AliyunMessageIntentService) an intent with one of these
// actions; onReceive turns it into the callback:
//   ACTION_NOTIFICATION_RECEIVED "com.alibaba.push2.action.NOTIFICATION_RECEIVED": onNotification,
//       or onNotificationReceivedInApp when showNotificationNow returns false
//   ACTION_NOTIFICATION_RECEIVED_IN_APP "com.alibaba.push2.action.NOTIFICATION_RECEIVED_IN_APP":
//       onNotificationReceivedInApp
//   ACTION_NOTIFICATION_OPENED "com.alibaba.push2.action.NOTIFICATION_OPENED": onNotificationOpened
//   ACTION_NOTIFICATION_CLICKED_WITH_NO_ACTION
//       "com.alibaba.push2.action.NOTIFICATION_CLICKED_WITH_NO_ACTION": onNotificationClickedWithNoAction
//   ACTION_NOTIFICATION_REMOVED "com.alibaba.push2.action.NOTIFICATION_REMOVED": onNotificationRemoved
//   ACTION_MESSAGE_RECEIVED "com.alibaba.push2.action.MESSAGE_RECEIVED": onMessage
// Extras: "title", "summary", "extraMap" (a JSON object of strings, passed on as a String or as a
// Map), "messageId", "appId", "content" (message body), "openType" (int), "openActivity", "openUrl".
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_RECEIVED = "com.alibaba.push2.action.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED_IN_APP = "com.alibaba.push2.action.NOTIFICATION_RECEIVED_IN_APP";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_CLICKED_WITH_NO_ACTION = "com.alibaba.push2.action.NOTIFICATION_CLICKED_WITH_NO_ACTION";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String ACTION_MESSAGE_RECEIVED = "com.alibaba.push2.action.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_OPEN_TYPE = "openType";
    public static final String EXTRA_OPEN_ACTIVITY = "openActivity";
    public static final String EXTRA_OPEN_URL = "openUrl";

    @Override
    public void onReceive(Context context, Intent intent) {
        AmsGlobalHolder.setAppContext(context);
        String action = String.valueOf(intent.getAction());
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        switch (action) {
            case ACTION_NOTIFICATION_RECEIVED:
                if (showNotificationNow(context, extraMap(intent))) {
                    onNotification(context, title, summary, extraMap(intent));
                    break;
                }
                // fall through: the app shows it itself
            case ACTION_NOTIFICATION_RECEIVED_IN_APP:
                onNotificationReceivedInApp(context, title, summary, extraMap(intent),
                        intent.getIntExtra(EXTRA_OPEN_TYPE, 0), intent.getStringExtra(EXTRA_OPEN_ACTIVITY),
                        intent.getStringExtra(EXTRA_OPEN_URL));
                break;
            case ACTION_NOTIFICATION_OPENED:
                onNotificationOpened(context, title, summary, extraJson(intent));
                break;
            case ACTION_NOTIFICATION_CLICKED_WITH_NO_ACTION:
                onNotificationClickedWithNoAction(context, title, summary, extraJson(intent));
                break;
            case ACTION_NOTIFICATION_REMOVED:
                onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
                break;
            case ACTION_MESSAGE_RECEIVED:
                onMessage(context, message(intent));
                break;
            default:
        }
    }

    /** Returning false hands a received notification to onNotificationReceivedInApp. */
    protected boolean showNotificationNow(Context context, Map<String, String> extraMap) {
        return true;
    }

    protected abstract void onNotification(Context context, String title, String summary,
                                           Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary,
                                                 String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title,
                                                              String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    static CPushMessage message(Intent intent) {
        return new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getStringExtra(EXTRA_APP_ID),
                intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT));
    }

    /** The "extraMap" extra as a JSON string ("{}" when absent). */
    @SuppressWarnings("unchecked")
    static String extraJson(Intent intent) {
        Object extra = intent.getExtras() == null ? null : intent.getExtras().get(EXTRA_MAP);
        if (extra instanceof Map) return new JSONObject((Map<String, String>) extra).toString();
        return extra == null ? "{}" : extra.toString();
    }

    /** The "extraMap" extra as a map (empty when absent or not a JSON object). */
    static Map<String, String> extraMap(Intent intent) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(extraJson(intent));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }
}
