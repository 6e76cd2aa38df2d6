/*
 * Registration screen that checks the form, gets an SMS code after a captcha, and submits the new
 * account through UserViewModel. Flow for the code: sendSms checks the phone number and starts the
 * captcha. The captcha success listener set up in initViewId then asks the view model to send the
 * SMS. The SMS LiveData observer either starts the resend countdown or shows the error. The
 * confirm button runs checkNullOrEmpty before register. A register response shows a toast and
 * navigates back to login. A login response with an access token stores the token and opens the
 * home screen.
 */
package com.lanroza.tuhu.login.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.click.ClickFilter;
import com.lanroza.lib_base.utils.StringUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.utils.PrivacyUtil;
import com.lanroza.tuhu.common.view.SuperEditText;
import com.lanroza.tuhu.http.response.LoginResponse;
import com.lanroza.tuhu.http.response.RegisterResponse;
import com.lanroza.tuhu.http.response.SmsCodeResponse;
import com.lanroza.tuhu.login.activity.NewUserActivity;
import com.lanroza.tuhu.login.viewmodel.UserViewModel;

/**
 * @describe 注册界面
 */
public class NewRegisterFragment extends BaseFragment {
    private SuperEditText mEtPhoneNumber;
    private SuperEditText mEtVerifyCode;
    private SuperEditText mEtPassword;
    private SuperEditText mEtCompanyName;
    private SuperEditText mEtPasswordConfirm;
    private Button mBtnConfirm;
    private View view;
    private TextView mTvSendMessage, mTvUserAgreement, mTvSecret, mTvAgreement;
    private CheckBox mCbAgreement;
    private UserViewModel mUserViewModel;
    /**
     * Captcha client owned by the hosting activity and shared with it; the fragment only adds a
     * success listener and starts verification.
     */
    private AlicomCaptcha4Client client;

    @Override
    public void initViewId(View view) {
        this.view = view;
        initView(view);
        // The cast requires this fragment to be hosted by NewUserActivity; any other host fails
        // here with a ClassCastException.
        client = ((NewUserActivity) getActivity()).getClient();
        // The listener reads mUserViewModel, so initViewModel must have run before a captcha can
        // succeed. The phone number is read again at callback time, not when the captcha was
        // started. A failed captcha (status false) sends nothing.
        client.addOnSuccessListener((status, result) -> {
            if (status) {
                // The captcha result JSON is passed on unparsed; the view model pulls its fields
                // out. "1" is the SMS mode for this screen.
                mUserViewModel.sendMessageCode(result, mEtPhoneNumber.getTextTrimmed(), "1");
            }
        });
    }

    @Override
    public void initViewModel() {
        mUserViewModel = getViewModel(UserViewModel.class, this);
        observeDataChanged();

    }

    private void observeDataChanged() {

        mUserViewModel.getSmsCodeResponseMutableLiveData().observe(this, new Observer<SmsCodeResponse>() {
            @Override
            public void onChanged(SmsCodeResponse smsCodeResponse) {
                // Only code 200 counts as sent. Failures reach this observer too, because the view
                // model wraps an HTTP error as an SmsCodeResponse carrying the error's code and
                // message.
                if (smsCodeResponse.getCode() == 200) {
                    // Starts the countdown that disables the send label until it reaches zero,
                    // which blocks repeat requests.
                    mUserViewModel.countdown(mTvSendMessage);
                    ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), R.string.module_login_send_message_success);
                } else {
                    // Uses the server message when there is one, otherwise a fixed fallback text.
                    ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), TextUtils.isEmpty(smsCodeResponse.getMsg()) ? "发送失败" : smsCodeResponse.getMsg());
                }
            }
        });
        mUserViewModel.getRegisterResponseMutableLiveData().observe(this, new Observer<RegisterResponse>() {
            @Override
            public void onChanged(RegisterResponse registerResponse) {
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "注册成功");
                Navigation.findNavController(view).navigate(R.id.action_register_to_login);
            }
        });
        mUserViewModel.getLoginResponseMutableLiveData().observe(this, new Observer<LoginResponse>() {
            @Override
            public void onChanged(LoginResponse baseUserResult) {
                if (!TextUtils.isEmpty(baseUserResult.getAccess_token())) {
                    // Stored as "<token_type> <access_token>"; for example "Bearer" and "abc" give
                    // "Bearer abc".
                    AppDataManager.INSTANCE.setToken(baseUserResult.getToken_type() + " " + baseUserResult.getAccess_token());
                    ARouterManager.startHomeActivity();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_register;
    }

    private void initView(View view) {
        mEtPhoneNumber = view.findViewById(R.id.et_tel);
        mEtVerifyCode = view.findViewById(R.id.et_code);
        mTvSendMessage = view.findViewById(R.id.tv_send_message);
        mEtPassword = view.findViewById(R.id.et_password);
        mEtPasswordConfirm = view.findViewById(R.id.et_password_confirm);
        mEtCompanyName = view.findViewById(R.id.et_company_name);
        mCbAgreement = view.findViewById(R.id.cb_agreement);
        mTvAgreement = view.findViewById(R.id.tv_agreement);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);

        CommonToolbar commonToolbar = view.findViewById(R.id.common_toolbar);
        // The toolbar's left title uses the same navigation action as a successful registration,
        // so both return to the login screen.
        commonToolbar.setLeftTitleClickListener(view1 -> Navigation.findNavController(view).navigate(R.id.action_register_to_login));
        PrivacyUtil.readPrivacyAndPolicy(mCbAgreement, mTvAgreement, getContext());

        mTvSendMessage.setOnClickListener(v -> sendSms());

        mBtnConfirm.setOnClickListener(v -> {
            // Registration is sent only when every check passes. The confirmation password is
            // checked but not sent, since it has to equal the password.
            if (checkNullOrEmpty())
                mUserViewModel.register(mEtPhoneNumber.getTextTrimmed(), mEtVerifyCode.getTextTrimmed(),
                        mEtPassword.getTextTrimmed(), mEtCompanyName.getTextTrimmed());
        });
        ClickFilter.setFilter(mBtnConfirm);
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure. That failure's toast is the
     * only one shown, then it returns false. Order: code, password, confirmation, password length,
     * passwords match, phone format, agreement ticked.
     */
    private boolean checkNullOrEmpty() {
        if (TextUtils.isEmpty(mEtVerifyCode.getTextTrimmed())) {
            ToastUtils.showByBackAtWhere(getActivity(), "请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(mEtPassword.getTextTrimmed())) {
            ToastUtils.showByBackAtWhere(getActivity(), "请输入新密码");
            return false;
        }
        if (TextUtils.isEmpty(mEtPasswordConfirm.getTextTrimmed())) {
            ToastUtils.showByBackAtWhere(getActivity(), "请再次输入密码");
            return false;
        }

        if (mEtPassword.length() < 6) {
            ToastUtils.showByBackAtWhere(getActivity(), "密码需大于6位");
            return false;
        }

        if (!mEtPassword.getTextTrimmed().equals(mEtPasswordConfirm.getTextTrimmed())) {
            ToastUtils.showByBackAtWhere(getActivity(), "两次密码不统一");
            return false;
        }

        if (!StringUtil.checkPhoneNumber(mEtPhoneNumber.getTextTrimmed())) {
            ToastUtils.showByBackAtWhere(getActivity(), "请检查手机号码是否输入正确");
            return false;
        }
        if (!mCbAgreement.isChecked()) {
            ToastUtils.showByBackAtWhere(getActivity(), "请先阅读并同意相关政策");
            return false;
        }
        return true;
    }

    /**
     * 发送短信验证码
     */
    private void sendSms() {
        // Checks the phone before any captcha is shown, so an invalid number never reaches
        // verification or the SMS request.
        if (!StringUtil.checkPhoneNumber(mEtPhoneNumber.getTextTrimmed())) {
            ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "请检查手机号码是否输入正确");
            return;
        }
        client.verifyWithCaptcha();
    }

}
