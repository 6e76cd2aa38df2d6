// Stand-in for the Aliyun push SDK's AliyunMessageIntentService (not served by any registry here):
// an IntentService that turns a delivered push intent into the callbacks, with the actions and
// extras listed in MessageReceiver (ACTION_NOTIFICATION_RECEIVED always calls onNotification).
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        AmsGlobalHolder.setAppContext(this);
        String title = intent.getStringExtra(MessageReceiver.EXTRA_TITLE);
        String summary = intent.getStringExtra(MessageReceiver.EXTRA_SUMMARY);
        switch (String.valueOf(intent.getAction())) {
            case MessageReceiver.ACTION_NOTIFICATION_RECEIVED:
                onNotification(this, title, summary, MessageReceiver.extraMap(intent));
                break;
            case MessageReceiver.ACTION_NOTIFICATION_RECEIVED_IN_APP:
                onNotificationReceivedInApp(this, title, summary, MessageReceiver.extraMap(intent),
                        intent.getIntExtra(MessageReceiver.EXTRA_OPEN_TYPE, 0),
                        intent.getStringExtra(MessageReceiver.EXTRA_OPEN_ACTIVITY),
                        intent.getStringExtra(MessageReceiver.EXTRA_OPEN_URL));
                break;
            case MessageReceiver.ACTION_NOTIFICATION_OPENED:
                onNotificationOpened(this, title, summary, MessageReceiver.extraJson(intent));
                break;
            case MessageReceiver.ACTION_NOTIFICATION_CLICKED_WITH_NO_ACTION:
                onNotificationClickedWithNoAction(this, title, summary, MessageReceiver.extraJson(intent));
                break;
            case MessageReceiver.ACTION_NOTIFICATION_REMOVED:
                onNotificationRemoved(this, intent.getStringExtra(MessageReceiver.EXTRA_MESSAGE_ID));
                break;
            case MessageReceiver.ACTION_MESSAGE_RECEIVED:
                onMessage(this, MessageReceiver.message(intent));
                break;
            default:
        }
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
}
