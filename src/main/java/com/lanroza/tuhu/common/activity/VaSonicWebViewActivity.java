/*
 * Opens the URL from the web_view_param_url extra in a WebView, titled with web_view_param_title.
 * JavaScript, wide viewport, overview zoom-out and pinch zoom without on-screen buttons are
 * enabled. An empty or missing URL stops setup before the title is set, and nothing loads. Links
 * clicked in the page load in the same WebView.
 */
package com.lanroza.tuhu.common.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;

/**
 * @description: 自定义WebView
 */
public class VaSonicWebViewActivity extends BaseFragmentActivity {
    private WebView mWebView;
    private CommonToolbar mTopBar;
    /**
     * Read from the intent in initView rather than injected.
     */
    String mUrl;
    String mTitle;

    @Override
    protected void initViewId() {
        initView();
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vasonic_web_view;
    }


    private void initView() {
        mWebView = (WebView) findViewById(R.id.webView);
        mTopBar = (CommonToolbar) findViewById(R.id.topBar);
        mTopBar.setRightVisibility(View.GONE);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("web_view_param_url");
        mTitle = intent.getStringExtra("web_view_param_title");
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        initQMUITopBarLayout(mTopBar,mTitle);
        initVaSonic();
    }

    private void initVaSonic() {
        WebSettings webSettings = mWebView.getSettings();
        // js 支持
        webSettings.setJavaScriptEnabled(true);
        //支持viewport
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // Keeps the WebView from offering to store form passwords.
        webSettings.setSavePassword(false);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(mUrl);
        // This client replaces the one set above; loading the URL itself and returning true tells
        // the WebView the navigation has been handled.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
