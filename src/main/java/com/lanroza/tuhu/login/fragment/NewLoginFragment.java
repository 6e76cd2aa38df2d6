/*
 * Drives the login screen: password login, SMS-code login, a demo account and a WeChat entry, plus
 * navigation to password reset and registration. Taps store the phone number, code and login type
 * in fields and then call UserViewModel. The observers registered in observerDataChanged react to
 * its LiveData. A login reply with a token saves it and opens home; a reply with code 9001 opens
 * an SMS activation dialog; a registration reply immediately logs in with the stored phone and
 * code. SMS sending goes through the activity's captcha client, whose success listener reads
 * mPhoneNumber and smsMode.
 */
package com.lanroza.tuhu.login.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.lib_base.utils.StringUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.view.CustomTitleView;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.common.bean.UserInfo;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.utils.DialogUtil;
import com.lanroza.tuhu.common.utils.PrivacyUtil;
import com.lanroza.tuhu.common.view.SuperEditText;
import com.lanroza.tuhu.http.response.ActivateResponse;
import com.lanroza.tuhu.http.response.LoginResponse;
import com.lanroza.tuhu.http.response.RegisterResponse;
import com.lanroza.tuhu.http.response.SmsCodeResponse;
import com.lanroza.tuhu.login.activity.NewUserActivity;
import com.lanroza.tuhu.login.viewmodel.UserViewModel;

public class NewLoginFragment extends BaseFragment {

    private EditText mEtAccount, mEtPassword, mEtCode;
    private ImageButton mBtnWeChatLogin;
    private Button mBtnLogin;
    private TextView mTvRegister, mTvForgetPassword, mTvDemo, mTvSms;
    private TextView mTvAgreement;
    private CheckBox mCbAgreement;
    private UserViewModel mUserViewModel;
    private CustomTitleView mCustomTitleView;
    /**
     * 0 for password login, 1 for SMS-code login. Set on the login tap and read by the login
     * observer to decide whether to save credentials and what to pass to the activation dialog.
     */
    private int loginType = 0;
    /**
     * Mode string sent with every SMS request from this fragment. It starts as "0", and the
     * activation dialog sets it to "0" again before sending.
     */
    private String smsMode = "0";
    /**
     * Static, so the value outlives this fragment instance and is readable from other classes. The
     * demo tap sets it true; the login and WeChat taps set it false.
     */
    public static boolean isDemo;
    /**
     * Tracks the selected title tab; the login button uses it to choose between SMS and password
     * login.
     */
    private boolean isPwdLogin = true;
    private AlicomCaptcha4Client client;
    /**
     * Phone number of the current request, captured on the SMS or login tap. The captcha listener,
     * checkLogin, register and the post-registration login all read it, so it must be set before
     * any of them run.
     */
    private String mPhoneNumber;
    /**
     * Code typed for the last SMS login. It is reused by register and by the login that follows a
     * successful registration.
     */
    private String smsCode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_login;
    }

    @Override
    public void initViewId(View view) {
        mEtAccount = view.findViewById(R.id.et_phone);
        mEtPassword = view.findViewById(R.id.et_password);
        mBtnLogin = view.findViewById(R.id.btnLogin);
        mTvRegister = view.findViewById(R.id.tv_register);
        mTvForgetPassword = view.findViewById(R.id.tv_forget_password);
        mTvDemo = view.findViewById(R.id.tv_demo);
        mBtnWeChatLogin = view.findViewById(R.id.weChat_login);
        mTvSms = view.findViewById(R.id.tv_send_message);
        mEtCode = view.findViewById(R.id.et_code);
        mCbAgreement = view.findViewById(R.id.cb_agreement);
        mTvAgreement = view.findViewById(R.id.tv_agreement);
        mCustomTitleView = view.findViewById(R.id.ctv_login_type);

        initView(view);

        // As on the reset page, only a passed captcha sends an SMS. The phone and mode are read
        // from fields when the captcha succeeds, not when it was started.
        client = ((NewUserActivity) getActivity()).getClient();
        client.addOnSuccessListener((passed, result) -> {
            if (passed) {
                mUserViewModel.sendMessageCode(result, mPhoneNumber, smsMode);
            }
        });
    }

    @Override
    public void initViewModel() {
        mUserViewModel = getViewModel(UserViewModel.class, this);
        observerDataChanged();
    }

    private void observerDataChanged() {
        mUserViewModel.getLoginResponseMutableLiveData().observe(this, new Observer<LoginResponse>() {
            @Override
            public void onChanged(LoginResponse loginResponse) {
                // A non-empty access token means success; the token is stored as type, space,
                // token, e.g. "Bearer abc".
                if (!TextUtils.isEmpty(loginResponse.getAccess_token())) {
                    AppDataManager appDataManager = AppDataManager.INSTANCE;
                    String account = mEtAccount.getText().toString();
                    String demoAccount = appDataManager.getDemoAccount();
                    // The token is set on every successful login. Phone and password are saved to
                    // UserInfo only for password login, which is what initView prefills from next
                    // time.
                    appDataManager.setToken(loginResponse.getToken_type() + " " + loginResponse.getAccess_token());
                    //不是体验账户才保存
                    if (loginType == 0 && !demoAccount.equals(account)) {
                        UserInfo userInfo = appDataManager.getUserInfo();
                        userInfo.setPhone(account);
                        userInfo.setPassword(mEtPassword.getText().toString());
                        appDataManager.saveUserInfo(userInfo);
                    }
                    ARouterManager.startHomeActivity();
                } else {
                    // Code 9001 opens the SMS dialog instead of a toast. For SMS login the
                    // password field's trimmed text is passed to it, otherwise null. Any other
                    // failure shows the server message.
                    if (loginResponse.getCode() == 9001) {
                        String pwd = null;
                        if (loginType == 1) {
                            pwd = mEtPassword.getText().toString().trim();
                        }
                        DialogUtil.getInstance().sendMessageDialog(getBaseFragmentActivity(), mEtAccount.getText().toString().trim(), pwd);
                        // The dialog's send action reuses the captcha flow with mode "0". Its
                        // activate action requires a non-empty code before asking the view model
                        // to activate the typed account.
                        DialogUtil.getInstance().setOnViewClickEvent(new DialogUtil.OnViewClickEvent() {
                            @Override
                            public void sendMessage(String phoneNumber, TextView textView) {
                                mPhoneNumber = phoneNumber;
                                smsMode = "0";
                                client.verifyWithCaptcha();
                            }

                            @Override
                            public void activeAccount(String code) {
                                if (TextUtils.isEmpty(code)) {
                                    ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), getString(R.string.module_login_input_sms_tip));
                                    return;
                                }
                                mUserViewModel.activeAccount(mEtAccount.getText().toString().trim(), code);
                            }
                        });
                    } else {
                        String msg = loginResponse.getMsg();
                        ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), msg);
                    }
                }
            }
        });
        mUserViewModel.getSmsCodeResponseMutableLiveData().observe(this, new Observer<SmsCodeResponse>() {
            @Override
            public void onChanged(SmsCodeResponse smsCodeResponse) {
                if (smsCodeResponse.getCode() == 200) {
                    mUserViewModel.countdown(mTvSms);
                    ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), R.string.module_login_send_message_success);
                } else {
                    ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), TextUtils.isEmpty(smsCodeResponse.getMsg()) ? "发送失败" : smsCodeResponse.getMsg());
                }
            }
        });
        // Any activation response is treated as success: the dialog is dismissed and the user is
        // told to log in.
        mUserViewModel.getActiveAccountResponseMutableLiveData().observe(this, new Observer<ActivateResponse>() {
            @Override
            public void onChanged(ActivateResponse activateResponse) {
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "激活成功，请登录");
                DialogUtil.getInstance().dismiss();
            }
        });
        // After registration the user is logged in as SMS login (type 1), using the phone and code
        // stored before registering.
        mUserViewModel.getRegisterResponseMutableLiveData().observe(this, new Observer<RegisterResponse>() {
            @Override
            public void onChanged(RegisterResponse registerResponse) {
                mUserViewModel.login(mPhoneNumber, smsCode, 1);
            }
        });
    }

    /**
     * 设置密码
     */
    private void dialogPwdSet() {
        // Builds a non-cancelable dialog, so back presses and outside taps do not close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_password_set, null);
        builder.setView(view);
        builder.setCancelable(false);
        SuperEditText etPassword = view.findViewById(R.id.et_password);
        SuperEditText etPasswordConfirm = view.findViewById(R.id.et_password_confirm);
        Button button = view.findViewById(R.id.btn_confirm);
        // Checks run empty, then length, then match, and a 6-character password passes.
        // Registration uses mPhoneNumber and smsCode, which must already hold values from an
        // earlier SMS step.
        button.setOnClickListener(v -> {
            String pwd = etPassword.getText().toString();
            String confirm = etPasswordConfirm.getText().toString();
            if (pwd.isEmpty()) {
                ToastUtils.showByBackAtWhere(getContext(), "密码不能为空");
                return;
            }
            if (pwd.length() < 6) {
                ToastUtils.showByBackAtWhere(getActivity(), "密码需大于6位");
                return;
            }
            if (!pwd.equals(confirm)) {
                ToastUtils.showByBackAtWhere(getContext(), "两次密码不统一");
                return;
            }
            mUserViewModel.register(mPhoneNumber, smsCode, pwd, null);
        });
        builder.show();
    }

    /**
     * Validates mPhoneNumber rather than the account field, so the caller must copy the field into
     * it first, as the login button does. It then checks phone format and a non-empty trimmed
     * password; password length is not checked here.
     */
    public boolean checkLogin() {
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtils.show(getContext(), getString(R.string.module_login_input_phone_tip));
            return false;
        }
        if (!StringUtil.checkPhoneNumber(mPhoneNumber)) {
            ToastUtils.show(getContext(), "手机号格式错误");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getContext(), getString(R.string.module_login_input_password_tip));
            return false;
        }
        return true;
    }

    private void initView(View view) {
        AppDataManager appDataManager = AppDataManager.INSTANCE;
        UserInfo userInfo = appDataManager.getUserInfo();
        // Prefills from the saved UserInfo, which the login observer updates after each non-demo
        // password login.
        mEtAccount.setText(userInfo.getPhone());
        mEtPassword.setText(userInfo.getPassword());
        //隐私政策条款
        PrivacyUtil.readPrivacyAndPolicy(mCbAgreement, mTvAgreement, getContext());
        mTvRegister.setText(SpannableStringUtils.getBuilder("没有账号？")
                .setForegroundColor(getResources().getColor(R.color.c_ff333333))
                .append("立即注册")
                .setForegroundColor(getResources().getColor(R.color.c_ff1677ff))
                .create());

        mCustomTitleView.setTitle("密码登录", "验证码登录");
        // The tabs only swap visibility. INVISIBLE keeps the hidden views' space in the layout,
        // and switching tabs keeps the text already typed.
        mCustomTitleView.setOnItemSelectedListener(new CustomTitleView.OnItemSelectedListener() {
            @Override
            public void onLeftClick() {
                isPwdLogin = true;
                mEtPassword.setVisibility(View.VISIBLE);
                mEtCode.setVisibility(View.INVISIBLE);
                mTvSms.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRightClick() {
                isPwdLogin = false;
                mEtPassword.setVisibility(View.INVISIBLE);
                mEtCode.setVisibility(View.VISIBLE);
                mTvSms.setVisibility(View.VISIBLE);
            }
        });
        mTvSms.setOnClickListener(v -> {
            // Stores the untrimmed account text and only checks that it is non-empty. The SMS
            // request itself is sent from the captcha success listener.
            mPhoneNumber = mEtAccount.getText().toString();
            if (mPhoneNumber.isEmpty()) {
                ToastUtils.show(getContext(), "手机号不能为空");
                return;
            }
            client.verifyWithCaptcha();

        });

        // SMS login sends the trimmed code with no local checks, while password login goes through
        // checkLogin first. loginType is set before the request so the observer knows which path
        // produced the reply.
        mBtnLogin.setOnClickListener(v -> {
            if (isCheckConceal(mCbAgreement)) {
                isDemo = false;
                mPhoneNumber = mEtAccount.getText().toString().trim();
                if (!isPwdLogin) {
                    loginType = 1;
                    smsCode = mEtCode.getText().toString().trim();
                    mUserViewModel.login(mPhoneNumber, smsCode, loginType);
                } else {
                    if (checkLogin()) {
                        loginType = 0;
                        String password = mEtPassword.getText().toString().trim();
                        mUserViewModel.login(mPhoneNumber, password, loginType);
                    }
                }
            }
        });
        mTvForgetPassword.setOnClickListener(v -> {
            mEtAccount.clearFocus();
            mEtPassword.clearFocus();
            Navigation.findNavController(view).navigate(R.id.action_login_to_forget_password);
        });
        mTvRegister.setOnClickListener(v -> {
            mEtAccount.clearFocus();
            mEtPassword.clearFocus();
            Navigation.findNavController(view).navigate(R.id.action_login_to_register);
        });
        // The demo tap sets isDemo and asks the view model for the demo account info. The WeChat
        // tap clears the flag and opens the WeChat login screen.
        mTvDemo.setOnClickListener(v -> {
            if (isCheckConceal(mCbAgreement)) {
                isDemo = true;
                mUserViewModel.getDemoAccountInfo();
            }
        });
        mBtnWeChatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckConceal(mCbAgreement)) {
                    isDemo = false;
                    ARouterManager.startLoginWXActivity();
                }
            }
        });
    }

    /**
     * Shows the privacy reminder and returns false when the box is unchecked. The login, demo and
     * WeChat taps call this before doing anything else.
     */
    private boolean isCheckConceal(CheckBox checkBox) {
        if (!checkBox.isChecked()) {
            ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), getResources().getString(R.string.module_login_warm_privacy));
            return false;
        }
        return true;
    }
}
