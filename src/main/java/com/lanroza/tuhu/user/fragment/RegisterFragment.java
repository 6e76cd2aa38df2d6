/*
 * First registration step. The user enters a phone number, requests an SMS code, ticks the
 * agreement box and submits the code for checking. Requesting a code sends the phone with SMS mode
 * 1 and starts a countdown on the get-code text. A code the server accepts opens
 * RegisterFinishFragment with the phone and code, so the final request can include them. The
 * agreement and privacy links open ProtocolFragment with 1 and 2.
 */
package com.lanroza.tuhu.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.ProtocolFragment;
import com.lanroza.tuhu.common.utils.CountDownTimerUtils;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqCheckCode;
import com.lanroza.tuhu.network.model.Request.RequestRegisterCode;
import com.lanroza.tuhu.network.model.Response.ResRegisterCode;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 注册
public class RegisterFragment extends BaseBackFragment {
    Button next_step;
    CheckBox check;
    TextView getCode;
    EditText smsCode;
    EditText phoneEt;
    TextView agreement;
    TextView privacyPolicy;

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        next_step = (Button) view.findViewById(R.id.next_step);
        check = (CheckBox) view.findViewById(R.id.check);
        getCode = (TextView) view.findViewById(R.id.getcode);
        smsCode = (EditText) view.findViewById(R.id.smsCode);
        phoneEt = (EditText) view.findViewById(R.id.phone);

        // The get-code tap checks only that a phone number was typed; the 11-character check is
        // applied at the next step. The countdown starts right after the request is queued,
        // whatever the server later answers.
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneStr = phoneEt.getText().toString().trim();
                if (phoneStr.isEmpty()) {
                    Toast.makeText(_mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                getCode(phoneEt.getText().toString().trim());

                // 60000 and 1000 are passed as the total and the tick, in milliseconds: sixty
                // one-second ticks on the get-code text.
                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(getCode, 60000, 1000);
                mCountDownTimerUtils.start();
            }
        });

        view.findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ProtocolFragment is pushed onto this fragment stack, so Back returns to the
                // filled form.
                start( ProtocolFragment.newInstance( 1 ) );
            }
        });
        view.findViewById(R.id.privacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start( ProtocolFragment.newInstance( 2 ) );
            }
        });

        // Checks run in order and stop at the first failure, moving focus to the field: agreement
        // ticked, phone present, phone exactly 11 characters, SMS code present. Example:
        // "1380013800" has 10 characters and is rejected. The length check counts characters only,
        // not whether they are digits.
        next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!check.isChecked()) {
                    Toast.makeText(_mActivity, "请同意用户协议", Toast.LENGTH_SHORT).show();
                    check.setFocusable(true);
                    check.requestFocus();
                    return;
                }
                String phoneStr = phoneEt.getText().toString().trim();
                if (phoneStr.isEmpty()) {
                    Toast.makeText(_mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
                    phoneEt.setFocusable(true);
                    phoneEt.requestFocus();
                    return;
                }
                if (phoneStr.length() != 11) {
                    Toast.makeText(_mActivity, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    phoneEt.setFocusable(true);
                    phoneEt.requestFocus();
                    return;
                }
                final String smsCodeStr = smsCode.getText().toString().trim();
                if (smsCodeStr.isEmpty()) {
                    Toast.makeText(_mActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
                    smsCode.setFocusable(true);
                    smsCode.requestFocus();
                    return;
                }

                // The code is checked on the server before the next screen opens, so
                // RegisterFinishFragment receives only a pair the server accepted.
                CheckCode(phoneStr, smsCodeStr);
            }
        });
    }

    /**
     * Asks the server to send a code to the phone, with smsMode "1". A body code of 200 shows a
     * success toast; any other code shows the server's message. A network failure shows a generic
     * toast, and the countdown keeps running in every case.
     */
    private void getCode(String phone) {
        RequestRegisterCode requestRegisterCode = new RequestRegisterCode();
        requestRegisterCode.setPhone(phone);
        requestRegisterCode.setSmsMode("1");
        Gson gson = new Gson();
        String jsonRegisterCode = gson.toJson(requestRegisterCode);
        final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody bodyRegisterCode = RequestBody.create(JSON, jsonRegisterCode);
        try {
            Call<ResRegisterCode> registerCodeCall = ApiFactory.getRequest().getCode(bodyRegisterCode);
            registerCodeCall.enqueue(new Callback<ResRegisterCode>() {
                @Override
                public void onResponse(Call<ResRegisterCode> call, Response<ResRegisterCode> response) {
                    if (response.isSuccessful()) {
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
     * Sends the phone and code for checking. The final copies are what the anonymous callback
     * reads. Only body code 200 opens RegisterFinishFragment, passing both values through its
     * argument bundle; any other code shows the server's message and stays on this screen.
     */
    private void CheckCode(String phone, String smsCode) {
        final String codeSms = smsCode;
        final String phoneStr = phone;
        ReqCheckCode checkRequest = new ReqCheckCode();
        checkRequest.setPhone(phoneStr);
        checkRequest.setSmsCode(codeSms);
        Gson gson = new Gson();
        String jsonCheck = gson.toJson(checkRequest);
        final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody bodyRegisterCode = RequestBody.create(JSON, jsonCheck);
        try {
            Call<ResRegisterCode> checkCall = ApiFactory.getRequest().checkCode(bodyRegisterCode);
            checkCall.enqueue(new Callback<ResRegisterCode>() {
                @Override
                public void onResponse(Call<ResRegisterCode> call, Response<ResRegisterCode> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            start(RegisterFinishFragment.newInstance(phoneStr, codeSms));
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
}
