// Stand-in for the Aliyun push SDK's CPushMessage (not served by any registry here): a delivered
// message (not a notification).
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String messageId, appId, title, content;

    public CPushMessage(String messageId, String appId, String title, String content) {
        this.messageId = messageId;
        this.appId = appId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() { return messageId; }

    public String getAppId() { return appId; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    @Override
    public String toString() {
        return "CPushMessage{messageId=" + messageId + ", appId=" + appId + ", title=" + title
                + ", content=" + content + "}";
    }
}
