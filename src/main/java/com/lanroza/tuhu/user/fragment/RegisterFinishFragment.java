/*
 * Final registration step. It collects a password, its confirmation and a company name, then
 * registers the account. The phone number and SMS code accepted on the previous screen arrive in
 * the argument bundle and are sent with the typed values. On success it shows the server's message
 * and starts the login activity as a fresh task.
 */
package com.lanroza.tuhu.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.utils.NoDoubleClickListener;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqRegister;
import com.lanroza.tuhu.network.model.Response.ResRegister;
import com.lanroza.tuhu.login.activity.NewUserActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 注册最后一步：设置密码和公司名称
public class RegisterFinishFragment extends BaseBackFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same strings for the phone
     * and code to arrive.
     */
    private static final String ARG_PHONE = "arg_phone";
    private static final String ARG_SMSCODE = "arg_smscode";
    EditText pwd;
    EditText pwd_confirm;
    EditText company;
    Button register;
    String phone;
    String smsCode;

    /**
     * Only way this fragment receives the phone and SMS code that the register request needs.
     */
    public static RegisterFinishFragment newInstance(String phone, String smsCode) {
        Bundle args = new Bundle();
        RegisterFinishFragment fragment = new RegisterFinishFragment();
        args.putString(ARG_PHONE, phone);
        args.putString(ARG_SMSCODE, smsCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bundle, phone and smsCode stay null and are put into the register request as
        // they are.
        Bundle args = getArguments();
        if (args != null) {
            phone = args.getString(ARG_PHONE);
            smsCode = args.getString(ARG_SMSCODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_finish, container, false);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        pwd = (EditText) view.findViewById(R.id.pwd);
        pwd_confirm = (EditText) view.findViewById(R.id.pwd_confirm);
        company = (EditText) view.findViewById(R.id.company);
        register = (Button) view.findViewById(R.id.register);

        // Checks run in order and stop at the first problem, moving focus to that field: empty
        // password, empty confirmation, mismatch, empty company. Every value is trimmed first, so
        // a password of only spaces counts as empty.
        register.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String pwdStr = pwd.getText().toString().trim();
                if (pwdStr.isEmpty()) {
                    Toast.makeText(_mActivity, "请输入密码", Toast.LENGTH_SHORT).show();
                    pwd.setFocusable(true);
                    pwd.requestFocus();
                    return;
                }
                String pwdConfrmStr = pwd_confirm.getText().toString().trim();
                if (pwdConfrmStr.isEmpty()) {
                    Toast.makeText(_mActivity, "请确认密码", Toast.LENGTH_SHORT).show();
                    pwd_confirm.setFocusable(true);
                    pwd_confirm.requestFocus();
                    return;
                }
                // The comparison runs on trimmed text, so "abc123 " and "abc123" count as the same
                // password.
                if (!pwdStr.equals(pwdConfrmStr)) {
                    Toast.makeText(_mActivity, "两次密码不统一", Toast.LENGTH_SHORT).show();
                    pwd_confirm.setFocusable(true);
                    pwd_confirm.requestFocus();
                    return;
                }
                String companyStr = company.getText().toString().trim();
                if (companyStr.isEmpty()) {
                    Toast.makeText(_mActivity, "请输入公司名称", Toast.LENGTH_SHORT).show();
                    company.setFocusable(true);
                    company.requestFocus();
                    return;
                }
                // Only values that passed every check above reach the request, already trimmed.
                Register(pwdStr, companyStr);
            }
        });
    }

    /**
     * Sends the phone, SMS code, password and company name as a JSON body, with the company name
     * in the username field. Only an HTTP success with body code 200 moves on. A code other than
     * 200 shows the server's message, and a network failure shows a generic toast; both leave the
     * form filled so the user can retry.
     */
    private void Register(String pwd, String company) {
        ReqRegister requestRegister = new ReqRegister();
        requestRegister.setPhone(phone);
        requestRegister.setSmscode(smsCode);
        requestRegister.setPassword(pwd);
        requestRegister.setUsername(company);

        Gson gson = new Gson();
        String jsonRegisterCode = gson.toJson(requestRegister);
        final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody bodyRegisterCode = RequestBody.create(JSON, jsonRegisterCode);
        try {
            Call<ResRegister> registerCall = ApiFactory.getRequest().register(bodyRegisterCode);
            registerCall.enqueue(new Callback<ResRegister>() {
                @Override
                public void onResponse(Call<ResRegister> call, Response<ResRegister> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // the login host: the older UserActivity is not built (its layout is absent)
                            Intent intent = new Intent(_mActivity, NewUserActivity.class);
                            // NEW_TASK with CLEAR_TASK removes the registration screens from the
                            // back stack, so Back from login cannot return to them.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                            _mActivity.startActivity(intent);
                        } else {
                            Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResRegister> call, Throwable t) {
                    Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
