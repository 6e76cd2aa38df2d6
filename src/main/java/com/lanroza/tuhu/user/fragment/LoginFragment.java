/*
 * Runs the phone-and-password login screen and the sign-in flow behind it. Each time the fragment
 * becomes visible it shows a privacy-agreement dialog, until the AGREEMENT preference is true;
 * declining finishes the activity. Login first fetches a captcha code and key, then posts them
 * with the entered phone and password. A 200 result stores the session in preferences, and a 9001
 * result opens an SMS activation popup that calls the activation endpoint. Both success paths then
 * register the push device id and start MainActivity in a cleared task.
 */
package com.lanroza.tuhu.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.BaseBackFragment;
import com.lanroza.tuhu.common.ProtocolFragment;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.view.ActiveUserPopup;
import com.lanroza.tuhu.common.view.PrivacyDialog;
import com.lanroza.tuhu.navigation.activity.MainActivity;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqCheckCode;
import com.lanroza.tuhu.network.model.Request.ReqUpdatePushDeiviceId;
import com.lanroza.tuhu.network.model.Request.RequestLoginPwd;
import com.lanroza.tuhu.network.model.Request.RequestRegisterCode;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResGetLoginCode;
import com.lanroza.tuhu.network.model.Response.ResLoginPwd;
import com.lanroza.tuhu.network.model.Response.ResRegisterCode;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends BaseBackFragment {

    /**
     * Bound in initView; register and loginBtn get their listeners only later, in initDelayView.
     */
    TextView register;
    EditText phone, pwd;
    Button loginBtn;
    /**
     * A new popup is created by each ActiveUser call, and Active dismisses it after a successful
     * activation.
     */
    ActiveUserPopup activeUserPopup;

    /**
     * Kept across visibility changes, so the same privacy dialog is shown again rather than
     * rebuilt while the user has not agreed.
     */
    private PrivacyDialog dialog;

    /**
     * The arguments bundle is empty, and this class reads none of it.
     */
    public static LoginFragment newInstance() {

        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Only the views and the forgot-password link are wired here; register and login taps do
        // nothing until the enter animation ends.
        initView(view);

        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The flag defaults to false, so a fresh install shows the dialog; only the agree button
        // sets it to true.
        boolean isXy = PreferencesUtil.getBoolean(_mActivity,"AGREEMENT",false);
        if (!isXy){
            // The first time, the dialog is built and wired; afterwards it is reused, for example
            // after returning from a protocol page that dismissed it.
            if (dialog == null){
                showXieYi();
            }else {
                dialog.show();
            }
        }
    }

    private void showXieYi(){
        // Builds and shows the privacy dialog, then styles two key phrases in the tips text as
        // colored, 18sp, non-underlined links that open protocol pages 1 and 2.
        dialog = new PrivacyDialog(_mActivity);
        TextView tv_tips =  dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit =  dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);
        dialog.show();
        //设置内容
        String tips = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        // indexOf returns -1 when a phrase is absent, and setSpan rejects a negative start, so
        // both key strings must occur inside privacy_tips.
        int index1 = tips.indexOf(key1);
        int index2 = tips.indexOf(key2);
        SpannableString spannableString = new SpannableString(tips);
        // Each span covers index to index plus length; for example, a 4-character key found at 10
        // covers characters 10 to 13, since the end is exclusive.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lcs)), index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lcs)), index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the protocol page and hides the dialog; AGREEMENT stays false, so
                // onSupportVisible shows the same dialog again on return.
                start(ProtocolFragment.newInstance(1));
                dialog.dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the link underline and sets no link color, so the foreground color
                // span above stays visible.
                ds.setUnderlineText(false);
            }
        }, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                start(ProtocolFragment.newInstance(2));
                dialog.dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight keeps a tapped phrase from flashing a background, and
        // LinkMovementMethod is what delivers taps to the clickable spans.
        tv_tips.setHighlightColor(0x00000000);//设置点击高亮色
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_tips.setText(spannableString);
        Display d = _mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Dialog width is 80 percent of the display width; for example, 1080 px gives 864.
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Declining writes false and closes the whole activity, so the login screen cannot
                // be used without agreeing.
                PreferencesUtil.putBoolean(_mActivity, "AGREEMENT", false);
                _mActivity.finish();
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // This is the only place AGREEMENT becomes true, and after it the dialog no longer
                // appears when the fragment becomes visible.
                PreferencesUtil.putBoolean(_mActivity, "AGREEMENT", true);
            }
        });
    }

    private void initView(View view) {
        register = view.findViewById(R.id.register);
        phone = view.findViewById(R.id.phone);
        pwd = view.findViewById(R.id.pwd);
        loginBtn = view.findViewById(R.id.loginBtn);
        View forgetPwd = view.findViewById(R.id.forgetpw);
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pushed onto the same fragment stack, so back returns to this login screen.
                start(ResetPwdFragment.newInstance());
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Listener setup waits for the end of the enter animation, so taps during the transition
        // are ignored.
        initDelayView();
    }

    private void initDelayView() {
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(RegisterFragment.newInstance());
            }
        });
//   点击登录之后调用网络请求方法

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login takes two requests: the captcha code and key come first, then login sends
                // them with the typed credentials.
                getLoginCode();

            }
        });
    }



    /**
     * 获取登录之前的验证码验证码
     */
    private void getLoginCode() {
        try {
            // The call is asynchronous, and the try catches only errors thrown while building or
            // enqueuing it, not those thrown inside the callbacks.
            ApiFactory.getRequest().getLoginCode().enqueue(new Callback<ResGetLoginCode>() {
                @Override
                public void onResponse(Call<ResGetLoginCode> call, Response<ResGetLoginCode> response) {
                    if (response.isSuccessful()) {
                        // Application success is code 200 in the body; an HTTP success with any
                        // other code shows the server message.
                        if (response.body().getCode() == 200) {
                            login(response.body().getResult().getCode(), response.body().getResult().getKey());
                        } else {
                            Toast.makeText(_mActivity, "登录失败" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_mActivity, "登录失败" + response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResGetLoginCode> call, Throwable t) {
                    Toast.makeText(_mActivity, "登录失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(_mActivity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests an SMS code for the phone with smsMode "0"; the result only produces a toast, and
     * ActiveUser does not wait for it.
     */
    private void getCode(String phone) {
        RequestRegisterCode phoneBody = new RequestRegisterCode();
        phoneBody.setPhone(phone);
        phoneBody.setSmsMode("0");

        String phoneStr = new Gson().toJson(phoneBody);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("application/json;charset=utf-8"),
                        phoneStr);

        try {
            ApiFactory.getRequest().getCode(body).enqueue(new Callback<ResRegisterCode>() {
                @Override
                public void onResponse(Call<ResRegisterCode> call, Response<ResRegisterCode> response) {
                    // A null body counts as failure, together with non-2xx responses and codes
                    // other than 200.
                    if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                        Toast.makeText(_mActivity, "成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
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

    private void ActiveUser(String PHONE, String PWD) {
        // Sends the SMS request and at once shows a centered activation popup; its button passes
        // the trimmed code, phone and password to Active.
        getCode(PHONE);
        activeUserPopup = new ActiveUserPopup(this);
        activeUserPopup.setPopupGravity(Gravity.CENTER);
        activeUserPopup.showPopupWindow();
        TextView smsCodeTv = (TextView) activeUserPopup.findViewById(R.id.smsCode);
        View activeSmsTv = activeUserPopup.findViewById(R.id.active_tv);
        activeSmsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsCode = smsCodeTv.getText().toString().trim();
                // An empty or whitespace-only entry is rejected locally, and no request is sent.
                if (smsCode.isEmpty()) {
                    Toast.makeText(_mActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    Active(PHONE, smsCode, PWD);
                }
            }
        });
    }

    private void Active(String PHONE, String smsCode, String PWD) {

        // Only the phone and SMS code go to the activation endpoint; the password is kept to be
        // stored on success.
        ReqCheckCode reqCheckCode = new ReqCheckCode();
        reqCheckCode.setPhone(PHONE);
        reqCheckCode.setSmsCode(smsCode);

        String jsonStr = new Gson().toJson(reqCheckCode);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("application/json;charset=utf-8"),
                        jsonStr);

        try {
            ApiFactory.getRequest().activateUser(body).enqueue(new Callback<ResLoginPwd>() {
                @Override
                public void onResponse(Call<ResLoginPwd> call, Response<ResLoginPwd> response) {

                    if (response.isSuccessful()) {

                        if (response.body().getCode() == 200) {
                            // Uses the same preference keys as a normal login, so later screens
                            // read one session format whichever path signed the user in.
                            PreferencesUtil.putString(_mActivity, "USER", PHONE);
                            PreferencesUtil.putString(_mActivity, "PASSWD", PWD);
                            PreferencesUtil.putString(_mActivity, "TOKEN", response.body().getResult().getToken());
                            PreferencesUtil.putString(_mActivity, "USERNAME", response.body().getResult().getUserInfo().getUsername());
                            PreferencesUtil.putString(_mActivity, "REALNAME", response.body().getResult().getUserInfo().getRealname());
                            PreferencesUtil.putString(_mActivity, "AVATAR", response.body().getResult().getUserInfo().getAvatar());
                            PreferencesUtil.putString(_mActivity, "COMPANYNAME", response.body().getResult().getUserInfo().getCompanyName());
                            PreferencesUtil.putString(_mActivity, "USERGROUP", response.body().getResult().getUserInfo().getGroupName());
                            PreferencesUtil.putString(_mActivity, "id", response.body().getResult().getUserInfo().getId());

                            //更新推送设备ID
                            UpdatePushDeiviceId(response.body().getResult().getToken());
                            // The push update has only been enqueued at this point, so the popup
                            // closes before MainActivity starts.
                            activeUserPopup.dismiss();
                        } else {
                            Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_mActivity, response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ResLoginPwd> call, Throwable t) {
                    Toast.makeText(_mActivity, "失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void login(final String captcha, final String checkKey) {

        // The fields are read when the captcha response arrives, not when the button was tapped,
        // so edits made in between are what get sent.
        final String phone = LoginFragment.this.phone.getText().toString().trim();
        final String password = pwd.getText().toString().trim();

        RequestLoginPwd requestBody = new RequestLoginPwd();
        requestBody.setPhone(phone);
        requestBody.setPassword(password);
        requestBody.setCaptcha(captcha);
        requestBody.setCheckKey(checkKey);

        String json = new Gson().toJson(requestBody);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("application/json;charset=utf-8"),
                        json);

        try {
            ApiFactory.getRequest().loginFromPwd(body).enqueue(new Callback<ResLoginPwd>() {
                @Override
                public void onResponse(Call<ResLoginPwd> call, Response<ResLoginPwd> response) {

                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            PreferencesUtil.putString(_mActivity, "USER", phone);
                            PreferencesUtil.putString(_mActivity, "PASSWD", password);
                            PreferencesUtil.putString(_mActivity, "TOKEN", response.body().getResult().getToken());
                            PreferencesUtil.putString(_mActivity, "USERNAME", response.body().getResult().getUserInfo().getUsername());
                            PreferencesUtil.putString(_mActivity, "REALNAME", response.body().getResult().getUserInfo().getRealname());
                            PreferencesUtil.putString(_mActivity, "AVATAR", response.body().getResult().getUserInfo().getAvatar());
                            PreferencesUtil.putString(_mActivity, "COMPANYNAME", response.body().getResult().getUserInfo().getCompanyName());
                            PreferencesUtil.putString(_mActivity, "USERGROUP", response.body().getResult().getUserInfo().getGroupName());
                            PreferencesUtil.putString(_mActivity, "id", response.body().getResult().getUserInfo().getId());


                            //更新推送设备ID
                            UpdatePushDeiviceId(response.body().getResult().getToken());

                        } else if(response.body().getCode() == 9001) {
                            // Code 9001 starts activation: the phone field is read again, and the
                            // password captured above goes to the popup flow.
                            Toast.makeText(_mActivity, "请输入验证码激活用户", Toast.LENGTH_SHORT).show();

                            String PHONE = LoginFragment.this.phone.getText().toString().trim();

                            //弹出验证码窗口
                            ActiveUser(PHONE, password);

                        }else {
                            // Any other body code shows the server message and leaves the user on
                            // this screen.
                            Toast.makeText(_mActivity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_mActivity, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResLoginPwd> call, Throwable t) {
                    Toast.makeText(_mActivity, "登录失败", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void UpdatePushDeiviceId(String TOKEN) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // The new token goes in the X-Access-Token header, with the push service's device id
            // in the JSON body.
            hashMap.put("X-Access-Token", TOKEN);
            String deiviceId = PushServiceFactory.getCloudPushService().getDeviceId();
            ReqUpdatePushDeiviceId reqUpdatePushDeiviceId = new ReqUpdatePushDeiviceId(1, deiviceId);
            String jsonbody = new Gson().toJson(reqUpdatePushDeiviceId);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json;charset=utf-8"), jsonbody
            );

            ApiFactory.getRequest().UpdatePushDeiviceId(hashMap, body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call call, Response response) {
                    // MainActivity starts on both response and failure, so a failed device-id
                    // update does not block sign-in; the flags clear the task, so back cannot
                    // return to login.
                    Intent intent = new Intent(_mActivity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    _mActivity.startActivity(intent);

                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Intent intent = new Intent(_mActivity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    _mActivity.startActivity(intent);
                }
            });

        } catch (Exception e) {
            // If building or enqueuing the request throws, only a toast is shown and MainActivity
            // is not started.
            Toast.makeText(_mActivity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /*
    * 启动同级Fragment
    * */
    public void startBrotherFragment(SupportFragment fragment) {
        // Public hook that pushes a sibling fragment onto the same stack as this one.
        start(fragment);
    }
}
