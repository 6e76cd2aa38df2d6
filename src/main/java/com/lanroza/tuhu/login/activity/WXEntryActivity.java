/*
 * WeChat authorisation becomes an app login here, with a fallback that binds a phone number to the
 * account. initViewModel uses wxApi, so initViewId must run first. After wiring observers,
 * initViewModel either handles WeChat's answer or, for wx_type 1, sends an authorisation request.
 * A successful answer stores wxCode and logs in with it; a reply without an access token reveals
 * the binding form. On that form, a phone check and captcha come before the SMS request, and
 * confirm binds with phone, SMS code and wxCode. Either successful path stores the token, opens
 * home and finishes.
 */
package com.lanroza.tuhu.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.pay.PayConstant;
import com.lanroza.lib_base.utils.StringUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.rxjava.LogicObserver;
import com.lanroza.tuhu.common.rxjava.RxObservable;
import com.lanroza.tuhu.consts.LogicTaskId;
import com.lanroza.tuhu.http.request.SmsCodeRequest;
import com.lanroza.tuhu.login.viewmodel.WXLoginViewModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * WeChat login (route /app/activity/activity_wx, extra wx_type 1 = start a login). Asks WeChat for
 * an authorization code, logs in with it; a WeChat account with no phone yet is bound to one here
 * (phone + SMS code). WeChat answers through this activity too.
 */
public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

    /**
     * Value of the wx_type extra that starts a login. If the intent is not a WeChat answer and
     * carries any other value, or none (default 0), the screen only shows its empty form.
     */
    public static final int WX_TYPE_LOGIN = 1;

    private IWXAPI wxApi;
    private WXLoginViewModel mViewModel;
    /**
     * This activity's own captcha client, separate from the one NewUserActivity shares with its
     * screens.
     */
    private AlicomCaptcha4Client client;
    private View mBindingLayout;
    private EditText mEtTel, mEtCode;
    private TextView mTvSendMessage;
    /**
     * The authorization code WeChat gave, used for the login and for binding a phone.
     */
    private String wxCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    protected void initViewId() {
        CommonToolbar toolbar = findViewById(R.id.common_toolbar);
        if (toolbar != null) {
            initQMUITopBarLayout(toolbar, "微信登录");
        }
        mBindingLayout = findViewById(R.id.wx_binding_layout);
        mEtTel = findViewById(R.id.et_wx_tel);
        mEtCode = findViewById(R.id.et_wx_code);
        mTvSendMessage = findViewById(R.id.tv_send_message);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        // Hidden until a login reply without an access token shows that the account still needs a
        // phone.
        mBindingLayout.setVisibility(View.GONE);

        client = AlicomCaptcha4Client.getClient(this);
        client.init("YOUR_CAPTCHA_ID");
        // Only a passed captcha sends the SMS; the phone is read from the field when the callback
        // fires, not when the button was pressed.
        client.addOnSuccessListener((passed, result) -> {
            if (passed) {
                sendSmsCode(result, mEtTel.getText().toString().trim());
            }
        });
        // One filtered listener serves both views: anything that is not the send-code text is
        // treated as the confirm button.
        setOnClickAndClickFilter(v -> {
            if (v == mTvSendMessage) {
                // The number is checked first, so an invalid phone never opens the captcha.
                if (StringUtil.checkPhoneNumber(mEtTel.getText().toString().trim())) {
                    client.verifyWithCaptcha();
                } else {
                    ToastUtils.showByBackAtWhere(this, "请检查手机号码是否输入正确");
                }
            } else {
                bindPhone();
            }
        }, mTvSendMessage, btnConfirm);

        // The answer is later read from intents through this instance, so it must exist before
        // initViewModel calls handleIntent.
        wxApi = WXAPIFactory.createWXAPI(this, PayConstant.APP_ID, true);
        wxApi.registerApp(PayConstant.APP_ID);
    }

    @Override
    protected void initViewModel() {
        mViewModel = getViewModel(WXLoginViewModel.class, this);
        mViewModel.getWXLoginMutableLiveData().observe(this, response -> {
            // The presence of an access token decides between login and binding. Example:
            // token_type "Bearer" and access_token "abc" are stored as "Bearer abc".
            if (!TextUtils.isEmpty(response.getAccess_token())) {
                onLoggedIn(response.getToken_type() + " " + response.getAccess_token());
            } else {
                // No phone bound to this WeChat account yet: bind one.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showByBackAtWhere(this, response.getMsg());
                }
                mBindingLayout.setVisibility(View.VISIBLE);
            }
        });
        mViewModel.getWXBindingPhoneMutableLiveData().observe(this, response -> {
            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getToken())) {
                // The binding reply gives only a bare token, so the "Bearer " prefix is added here
                // to build the stored value.
                onLoggedIn("Bearer " + response.getData().getToken());
            } else {
                // Falls back to a fixed message when the server sends none; the form stays open so
                // the user can retry.
                ToastUtils.showByBackAtWhere(this, TextUtils.isEmpty(response.getMsg()) ? "绑定失败" : response.getMsg());
            }
        });
        mViewModel.getSmsCodeMutableLiveData().observe(this, response -> {
            // The countdown starts only on code 200, so after a failed send the button stays
            // usable for another try.
            if (response.getCode() == 200) {
                countdown();
                ToastUtils.showByBackAtWhere(this, getString(R.string.module_login_send_message_success));
            } else {
                ToastUtils.showByBackAtWhere(this, TextUtils.isEmpty(response.getMsg()) ? "发送失败" : response.getMsg());
            }
        });

        // Started by WeChat with its answer, or by the app to begin a login.
        if (!wxApi.handleIntent(getIntent(), this)
                && getIntent().getIntExtra("wx_type", 0) == WX_TYPE_LOGIN) {
            requestAuth();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    private void requestAuth() {
        // Without the WeChat app no request can be sent, so the screen tells the user and closes.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showByBackAtWhere(this, "未安装微信，请先安装微信或使用其他方式登录");
            finish();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info scope; state is a fixed tag sent with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        wxApi.sendReq(req);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any answer other than an authorisation response ends the screen.
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Kept in the field because bindPhone needs the same code later if the login reply
            // asks for a phone.
            wxCode = ((SendAuth.Resp) resp).code;
            mViewModel.loginByWX(wxCode);
        } else {
            // Cancel and every other error get different messages, but both close the screen.
            ToastUtils.showByBackAtWhere(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信登录" : "微信授权失败");
            finish();
        }
    }

    /**
     * Builds the SMS request from the captcha result JSON, copying lot_number, captcha_output,
     * pass_token and gen_time, then adds type "android", the phone and SMS mode "0".
     */
    private void sendSmsCode(String captchaResult, String phone) {
        SmsCodeRequest request = new SmsCodeRequest();
        try {
            JSONObject json = new JSONObject(captchaResult);
            request.setLotNumber(json.getString("lot_number"));
            request.setCaptchaOutput(json.getString("captcha_output"));
            request.setPassToken(json.getString("pass_token"));
            request.setGenTime(json.getString("gen_time"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setType("android");
        SmsCodeRequest.SmsModel smsModel = new SmsCodeRequest.SmsModel();
        smsModel.setPhone(phone);
        smsModel.setSmsMode("0");
        request.setSmsModel(smsModel);
        mViewModel.getMsgCode(request);
    }

    /**
     * Stops at the first failing check, phone format before an empty SMS code, and shows one
     * message; only when both pass does the request go out.
     */
    private void bindPhone() {
        String phone = mEtTel.getText().toString().trim();
        String smsCode = mEtCode.getText().toString().trim();
        if (!StringUtil.checkPhoneNumber(phone)) {
            ToastUtils.showByBackAtWhere(this, "请检查手机号码是否输入正确");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showByBackAtWhere(this, "请输入验证码");
            return;
        }
        // The server's parameters in order: phone, SMS code, third party 1 = WeChat, WeChat code, password.
        mViewModel.bindingPhoneByWX(phone, smsCode, wxCode, null);
    }

    private void countdown() {
        RxObservable.INSTANCE.countDown(0L, 120L).subscribe(new LogicObserver<Long>(LogicTaskId.TASK_ID_COUNT_DOWN) {
            @Override
            public void success(Long left) {
                // Receives the seconds left from the countdown: for example 45 disables the text
                // and shows "45s", and at 0 it is enabled again with the resend label.
                if (left == 0) {
                    mTvSendMessage.setEnabled(true);
                    mTvSendMessage.setText(R.string.module_login_get_message_again);
                } else {
                    mTvSendMessage.setEnabled(false);
                    mTvSendMessage.setText(left + "s");
                }
            }
        });
    }

    private void onLoggedIn(String token) {
        // The token is stored before home opens, so the home screen has it and NewUserActivity
        // finds it on the next launch and skips login.
        AppDataManager.INSTANCE.setToken(token);
        ARouterManager.startHomeActivity();
        finish();
    }
}
