/*
 * Loads the URL from the intent's "url" extra into a WebView with JavaScript enabled. An empty or
 * missing URL finishes the activity and returns before the WebView is set up.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;

/**
 * @Description: 视频直播
 */
public class VideoViewActivity extends BaseFragmentActivity {
    private Intent mIntent;
    private String mUrl;

    @Override
    protected void initViewId() {
        mIntent = getIntent();
        if (mIntent != null) {
            mUrl = mIntent.getStringExtra("url");
            // finish() does not end this method, so return to skip setting up the WebView below.
            if (TextUtils.isEmpty(mUrl)) {
                finish();
                return;
            }
        }

        WebView wvLiveBroadcast = findViewById(R.id.wv_video);
        WebSettings settings = wvLiveBroadcast.getSettings();
        //打开js支持
        settings.setJavaScriptEnabled(true);
        // With its own WebViewClient set, the WebView loads pages and links inside itself rather
        // than passing them to another app.
        wvLiveBroadcast.setWebViewClient(new WebViewClient());
        wvLiveBroadcast.loadUrl(mUrl);

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoview;
    }

}
