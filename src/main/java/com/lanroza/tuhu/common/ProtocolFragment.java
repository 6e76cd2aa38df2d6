/*
 * Shows either the user agreement or the privacy policy in a WebView, chosen by an int that
 * newInstance stores in the fragment arguments. onCreate reads that argument before onCreateView
 * builds the page, so initView already knows which title and URL to use. The returned view is
 * wrapped for swipe-back.
 */
package com.lanroza.tuhu.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.view.SimpleToolbar;

public class ProtocolFragment extends BaseBackFragment {
    /**
     * Defaults to 1 (user agreement) and keeps that value when no arguments bundle is set.
     */
    private int type = 1;

    public static ProtocolFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ProtocolFragment fragment = new ProtocolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // getInt returns 0 when the key is missing from a present bundle, and 0 selects the
            // privacy policy.
            type = bundle.getInt("type");
        }
    }

    private WebView protocol;
    private SimpleToolbar mToolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_protocol, container, false);
        initView(view);
        // attachToSwipeBack wraps the inflated view so the fragment can be dismissed by swiping.
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setRightVisibility(View.GONE);
        initToolbarNav(mToolbar);
        protocol = (WebView) view.findViewById(R.id.protocol);
        protocol.getSettings().setSavePassword(false);
        protocol.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        protocol.setWebViewClient(new WebViewClient());
        // Any value other than 1, including 0, shows the privacy policy.
        if (type == 1) {
            mToolbar.setMainTitle("用户协议");
            String url = "http://docs.example/UserAgreement.html";
            protocol.loadUrl(url);
        } else {
            mToolbar.setMainTitle("隐私政策");
            String urlSecret = "http://docs.example/secret.html";
            protocol.loadUrl(urlSecret);
        }
    }
}
