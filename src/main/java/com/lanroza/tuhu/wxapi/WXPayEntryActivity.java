/*
 * Receives WeChat open SDK callbacks delivered by intent and lets the SDK parse them into onReq or
 * onResp, then closes at once without an exit animation. Payment responses are forwarded to the
 * listener held by PayUtil, business-view responses are shown as a toast, and requests are
 * ignored.
 */
package com.lanroza.tuhu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanroza.lib_base.pay.PayUtil;
import com.lanroza.lib_base.utils.ToastUtils;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The api is created only here, and onNewIntent relies on it already being set.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        // Finishing straight after handleIntent keeps this activity from staying on screen;
        // passing 0, 0 after finish suppresses the exit animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes any later getIntent call see this newest callback
        // rather than the one that started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Payment results go to whichever listener PayUtil currently holds for this context.
            PayUtil.getInstance(this).getOnRespListener().onWxRespListener(resp);
        } else if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
            // The cast holds because the type check above has matched the business-view command.
            WXOpenBusinessView.Resp businessViewResp = (WXOpenBusinessView.Resp) resp;
            ToastUtils.show(this, String.format("nextMsg=%snerrStr=%snbusinessType=%s",
                    businessViewResp.extMsg, businessViewResp.errStr, businessViewResp.businessType));
        }
    }
}
