/*
 * Lets a user reset a password by phone verification. initView prefills the phone field from
 * stored preferences and wires two buttons. The code button calls getCode and starts a 60-second
 * countdown on itself. The next-step button validates every field in a fixed order before
 * resetPassword posts the phone, code and new password. Both requests are JSON bodies enqueued
 * asynchronously through Retrofit, their callbacks report results as toasts, and a confirmed reset
 * leaves the screen through the host activity's back handling.
 */
package com.lanroza.tuhu.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.CountDownTimerUtils;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqResetPwd;
import com.lanroza.tuhu.network.model.Request.RequestRegisterCode;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResRegisterCode;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPwdFragment extends BaseBackFragment {
    /**
     * Views bound in initView; they stay null until onCreateView has run, and both click handlers
     * read them.
     */
    EditText phoneEt;
    EditText pwd,pwd_confirm;
    EditText smsCode;
    TextView getCode;
    Button next_step;

    /**
     * Creates the fragment with an empty arguments bundle; the phone number comes from preferences
     * instead.
     */
    public static ResetPwdFragment newInstance() {
        Bundle args = new Bundle();

        ResetPwdFragment fragment = new ResetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_pwd, container, false);
        initView(view);
        // The inflated layout is returned through the base class's attachToSwipeBack rather than
        // directly.
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        // Reads the value stored under the "USER" key, defaulting to an empty string, and uses it
        // only to prefill the phone field, which stays editable.
        String phone = PreferencesUtil.getString(_mActivity, "USER", "");
        next_step = view.findViewById(R.id.next_step);
        getCode = view.findViewById(R.id.getcode);
        smsCode = view.findViewById(R.id.smsCode);
        phoneEt = view.findViewById(R.id.phone);
        phoneEt.setText(phone);
        pwd = view.findViewById(R.id.pwd);
        pwd_confirm = view.findViewById(R.id.pwd_confirm);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only phone shows a toast and returns before any request or
                // countdown starts.
                if (phoneEt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(_mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                getCode(phoneEt.getText().toString().trim());
                // The countdown starts right after the request is enqueued, not when it answers,
                // so the button counts down 60 seconds in 1-second steps whatever the outcome.
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(getCode, 60 * 1000, 1000);
                countDownTimerUtils.start();
            }
        });
        next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: phone, code, password, password length,
                // confirmation, confirmation length, then equality. The first failure shows a
                // toast, moves focus to that field and returns, so one tap shows at most one
                // message.
                String phone = phoneEt.getText().toString().trim();
                if (phone.isEmpty()) {
                    Toast.makeText(_mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
                    phoneEt.setFocusable(true);
                    phoneEt.requestFocus();
                    return;
                }
                String smsCodeStr = smsCode.getText().toString().trim();
                if (smsCodeStr.isEmpty()) {
                    Toast.makeText(_mActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
                    smsCode.setFocusable(true);
                    smsCode.requestFocus();
                    return;
                }
                String pwdStr = pwd.getText().toString().trim();
                if (pwdStr.isEmpty()) {
                    Toast.makeText(_mActivity, "请输入密码", Toast.LENGTH_SHORT).show();
                    pwd.setFocusable(true);
                    pwd.requestFocus();
                    return;
                }
                // Length is counted after trimming: a 5-character password is rejected here, while
                // one of 6 characters passes.
                if (pwdStr.length()<6) {
                    Toast.makeText(_mActivity, "密码需大于6位", Toast.LENGTH_SHORT).show();
                    pwd.setFocusable(true);
                    pwd.requestFocus();
                    return;
                }
                String pwdConfirmStr=pwd_confirm.getText().toString().trim();
                if (pwdConfirmStr.isEmpty()){
                    Toast.makeText(_mActivity, "请确认密码", Toast.LENGTH_SHORT).show();
                    pwd_confirm.setFocusable(true);
                    pwd_confirm.requestFocus();
                    return;
                }
                if (pwdConfirmStr.length()<6) {
                    Toast.makeText(_mActivity, "密码需大于6位", Toast.LENGTH_SHORT).show();
                    pwd_confirm.setFocusable(true);
                    pwd_confirm.requestFocus();
                    return;
                }
                // The comparison uses the trimmed strings, so " abc123" and "abc123 " count as
                // equal.
                if (!pwdStr.equals(pwdConfirmStr)){
                    Toast.makeText(_mActivity, "两次密码不统一", Toast.LENGTH_SHORT).show();
                    pwd_confirm.setFocusable(true);
                    pwd_confirm.requestFocus();
                    return;
                }
                // Both strings are equal here, so passing the confirmation as the new password is
                // the same as passing pwdStr.
                resetPassword(smsCodeStr,phone,pwdConfirmStr);
            }
        });
    }

    /**
     * Asks the server to send a verification code to the given phone; the outcome is only shown as
     * a toast, and nothing here stores the code.
     */
    private void getCode(String phone) {
        RequestRegisterCode requestRegisterCode = new RequestRegisterCode();
        requestRegisterCode.setPhone(phone);
        // The mode is always sent as the fixed string "2".
        requestRegisterCode.setSmsMode("2");
        Gson gson = new Gson();
        String route = gson.toJson(requestRegisterCode);
        // The Gson output is sent as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);
        try {
            // enqueue returns at once and delivers the callback later; the catch only sees
            // exceptions thrown while building or enqueueing the call, not failures reported
            // through onFailure.
            ApiFactory.getRequest().getCode(body).enqueue(new Callback<ResRegisterCode>() {
                @Override
                public void onResponse(Call<ResRegisterCode> call, Response<ResRegisterCode> response) {
                    if (response.isSuccessful()) {
                        // An HTTP success still needs the body's own code to equal 200; any other
                        // code shows the server's message, and a non-successful HTTP status shows
                        // nothing.
                        if (response.body().getCode() == 200) {
                            Toast.makeText(_mActivity, "成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResRegisterCode> call, Throwable t) {
                    Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises the phone, SMS code and new password with Gson and posts them the same way
     * getCode does.
     */
    private void resetPassword(String code, String phone,String pwd) {
        ReqResetPwd resetPwd = new ReqResetPwd();
        resetPwd.setCode(code);
        resetPwd.setPhone(phone);
        resetPwd.setNewPassword(pwd);
        Gson gson = new Gson();
        String route = gson.toJson(resetPwd);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);


        ApiFactory.getRequest().ResetPwd(body).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        Toast.makeText(_mActivity, "成功", Toast.LENGTH_SHORT).show();
                        // Only after a body code of 200 does the screen close through the
                        // activity's back handling; other outcomes leave the user on this screen.
                        _mActivity.onBackPressed();
                    } else {
                        Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
