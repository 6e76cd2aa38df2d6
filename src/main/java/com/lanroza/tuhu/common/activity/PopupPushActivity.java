/*
 * Handles a tapped push notification. It builds the app's launch intent, redirects it to
 * MainTuHuActivity in a new task with a type extra taken from the notification's extras, starts
 * it, and then closes itself.
 */
package com.lanroza.tuhu.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.lanroza.tuhu.main.MainTuHuActivity;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extras) {
        String type = extras.get("type");
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, MainTuHuActivity.class);
        // A missing or empty type falls back to alarm, so the main screen receives a type value in
        // every case.
        if (!TextUtils.isEmpty(type)){
            intent.putExtra("type", type);
        }else{
            intent.putExtra("type", "alarm");//默认为报警
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
