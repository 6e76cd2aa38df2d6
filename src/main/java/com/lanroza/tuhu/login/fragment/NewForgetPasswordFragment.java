/*
 * Lets a user reset a forgotten password using a phone number, an SMS code and a new password
 * typed twice. Tapping send checks the phone format and then runs the captcha client held by the
 * hosting NewUserActivity. Only a passed captcha asks UserViewModel to send the SMS, and a
 * successful SMS reply starts a countdown on the send text. Tapping confirm runs the local checks
 * before requesting the reset. The reset reply shows a toast and pops back to the previous
 * destination.
 */
package com.lanroza.tuhu.login.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.utils.StringUtil;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseFragment;
import com.lanroza.tuhu.base.BaseResponse;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.common.view.SuperEditText;
import com.lanroza.tuhu.http.response.LoginResponse;
import com.lanroza.tuhu.login.activity.NewUserActivity;
import com.lanroza.tuhu.login.viewmodel.UserViewModel;

/**
 * 重置密码页面
 */
public class NewForgetPasswordFragment extends BaseFragment {
    private SuperEditText mEtPhoneNumber, mEtPassword, mEtPasswordConfirm, mEtVerifyCode;
    private TextView mTvSendMessage;
    private Button mBtnConfirm;
    private View mView;
    private AlicomCaptcha4Client client;
    private UserViewModel mUserViewModel;

    @Override
    public void initViewId(View view) {
        mView = view;
        mEtPhoneNumber = view.findViewById(R.id.et_phone);
        mEtPassword = view.findViewById(R.id.et_password);
        mEtPasswordConfirm = view.findViewById(R.id.et_password_confirm);
        mEtVerifyCode = view.findViewById(R.id.et_code);
        mTvSendMessage = view.findViewById(R.id.tv_send_message);
        mBtnConfirm = view.findViewById(R.id.btn_confirm);
        CommonToolbar toolbar = view.findViewById(R.id.common_toolbar);
        toolbar.setLeftTitleClickListener(v ->
                Navigation.findNavController(view).navigate(R.id.action_forget_to_login));
        // Casts the host activity, so this fragment works only inside NewUserActivity; the captcha
        // client comes from there rather than being created here.
        client = ((NewUserActivity) getActivity()).getClient();
        // The lambda reads mUserViewModel and the phone field only when the captcha reports a
        // result. So initViewModel must have run by then, and the phone sent is whatever the field
        // holds at that moment. A failed captcha sends nothing.
        client.addOnSuccessListener((passed, result) -> {
            if (passed) {
                mUserViewModel.sendMessageCode(result, mEtPhoneNumber.getTextEx(), "2");
            }
        });
    }

    @Override
    public void initViewModel() {
        mUserViewModel = getViewModel(UserViewModel.class, this);
        observeDataChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_password;
    }

    @Override
    public void setCustomClickListener(View view) {
        // The reset request goes out only when every local check passes, with phone, code and new
        // password all trimmed.
        mBtnConfirm.setOnClickListener(v -> {
            if (checkNullOrEmpty()) {
                mUserViewModel.resetPassword(mEtPhoneNumber.getTextTrimmed(),
                        mEtVerifyCode.getTextTrimmed(), mEtPassword.getTextTrimmed());
            }
        });
        // The phone format is checked before the captcha so an invalid number never reaches it.
        // The SMS request itself is made in the client's success listener.
        mTvSendMessage.setOnClickListener(v -> {
            if (StringUtil.checkPhoneNumber(mEtPhoneNumber.getTextTrimmed())) {
                client.verifyWithCaptcha();
            } else {
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "请检查手机号码是否输入正确");
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: code,
     * password, confirmation, length, match, then phone. A length under 6 fails, so a 6-character
     * password passes. For example, "abc123" confirmed as "abc124" passes the length check and
     * fails on the match.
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
            ToastUtils.showByBackAtWhere(getActivity(), "手机号码不合法");
            return false;
        }
        return true;
    }

    private void observeDataChanged() {
        // A reply code of 200 counts as sent and starts the countdown. Any other code shows the
        // server message, or a fixed fallback when that message is empty.
        mUserViewModel.getSmsCodeResponseMutableLiveData().observe(this, smsCodeResponse -> {
            if (smsCodeResponse.getCode() == 200) {
                mUserViewModel.countdown(mTvSendMessage);
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),
                        R.string.module_login_send_message_success);
            } else {
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(),
                        TextUtils.isEmpty(smsCodeResponse.getMsg()) ? "发送失败" : smsCodeResponse.getMsg());
            }
        });
        // Any emitted reset response is treated as success. The toast and back-stack pop happen
        // without inspecting the response.
        mUserViewModel.getResetPasswordMutableLiveData().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                ToastUtils.showByBackAtWhere(getBaseFragmentActivity(), "重置成功");
                Navigation.findNavController(mView).popBackStack();
            }
        });
        // Stores the token as type, a space, then the access token. For example, type "Bearer" and
        // token "abc" give "Bearer abc", after which the home screen opens. An empty access token
        // leaves the page unchanged.
        mUserViewModel.getLoginResponseMutableLiveData().observe(this, new Observer<LoginResponse>() {
            @Override
            public void onChanged(LoginResponse response) {
                if (!TextUtils.isEmpty(response.getAccess_token())) {
                    AppDataManager appDataManager = AppDataManager.INSTANCE;
                    appDataManager.setToken(response.getToken_type() + " " + response.getAccess_token());
                    ARouterManager.startHomeActivity();
                }
            }
        });
    }
}
