package com.lanroza.tuhu.login.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;

/**
 * The launcher: with a stored token it opens the home screen, else it hosts the login graph
 * (login, register, forgot password) and the captcha client those screens share.
 */
public class NewUserActivity extends BaseFragmentActivity {

    private AlicomCaptcha4Client client;
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loggedIn = !TextUtils.isEmpty(AppDataManager.INSTANCE.getToken());
        super.onCreate(savedInstanceState);
        if (loggedIn) {
            ARouterManager.startHomeActivity();
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return loggedIn ? 0 : R.layout.activity_newuser;
    }

    @Override
    protected void initViewId() {
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected int getContextViewId() {
        return R.id.nav_host_fragment;
    }

    public AlicomCaptcha4Client getClient() {
        if (client == null) {
            client = AlicomCaptcha4Client.getClient(this);
            client.init("YOUR_CAPTCHA_ID");
        }
        return client;
    }
}
