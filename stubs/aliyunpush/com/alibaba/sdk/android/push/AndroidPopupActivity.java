// Stand-in for the Aliyun push SDK's AndroidPopupActivity (not served by any registry here): the
// activity a tapped system notification opens. onCreate reads the "title", "summary" and
// "extraMap" extras (see MessageReceiver) and calls onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSysNoticeOpened(getIntent().getStringExtra(MessageReceiver.EXTRA_TITLE),
                getIntent().getStringExtra(MessageReceiver.EXTRA_SUMMARY),
                MessageReceiver.extraMap(getIntent()));
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
