/*
 * Splash screen that signs in again with the user name and password stored in preferences, then
 * routes either to the main screen or to the login activity. The steps are chained: fetch a
 * captcha code and key, send them with the stored credentials as a JSON login request, store the
 * returned token and profile, and register the push device id. Every outcome posts a delayed
 * message to the handler, what 1 after a successful login and 2 otherwise. The handler picks the
 * destination one second later. autoLogin starts from onCreateView, so the requests begin while
 * the layout is inflated.
 */
package com.lanroza.tuhu.navigation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.ReqUpdatePushDeiviceId;
import com.lanroza.tuhu.network.model.Request.RequestLoginPwd;
import com.lanroza.tuhu.network.model.Response.BaseResponse;
import com.lanroza.tuhu.network.model.Response.ResGetLoginCode;
import com.lanroza.tuhu.network.model.Response.ResLoginPwd;
import com.lanroza.tuhu.user.activity.UserActivity;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashFragment extends SupportFragment {

    public static SplashFragment newInstance( ) {

        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 1：进入主页，其他：跳转登录页
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A message that comes after the user left the splash screen has nowhere to go.
            if (!isAdded()) return false;
            if (msg.what == 1){
                startWithPop(MainFragment.newInstance());
            }else {
                // For any value other than 1, the app goes to the login activity. Finishing the
                // current activity keeps back navigation from returning to the splash.
                Intent intent = new Intent(_mActivity, UserActivity.class);
                startActivity(intent);
                _mActivity.finish();
            }
            return false;
        }
    });


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        autoLogin();//自动登录
        // 加载启动页
        View root = inflater.inflate(R.layout.fragment_splash,container,false);

        return root;
    }

    private void autoLogin() {
        String savedUserName = PreferencesUtil.getString(_mActivity, "USER");
        String savedPassWord = PreferencesUtil.getString(_mActivity,"PASSWD");
        // Sign-in is attempted only when both stored values are non-null; empty strings still go
        // through. Otherwise the login page follows after the one-second delay.
        if (savedUserName != null && savedPassWord != null){
            getLoginCode(savedUserName,savedPassWord);
        }else {
            handler.sendEmptyMessageDelayed(2, 1000);
        }


    }

    /**
     * Fetches the code and key that the login request needs. A non-200 code, an HTTP error, a
     * network failure or an exception while enqueuing all fall back to message 2.
     */
    private void getLoginCode(String phone, String password) {
        try {
            ApiFactory.getRequest().getLoginCode().enqueue(new Callback<ResGetLoginCode>() {
                @Override
                public void onResponse(Call<ResGetLoginCode> call, Response<ResGetLoginCode> response) {
                    if (response.isSuccessful()){
                        switch (response.body().getCode()){
                            case 200://请求成功
                                // The returned code and key are passed on as captcha and check
                                // key, so the login needs no user input.
                                login(phone,password,response.body().getResult().getCode(),response.body().getResult().getKey());
                                break;
                            default:
                                handler.sendEmptyMessageDelayed(2, 1000);
                                break;
                        }
                    }else {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                }

                @Override
                public void onFailure(Call<ResGetLoginCode> call, Throwable t) {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            });
        }catch (Exception e){
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    private void login(String userName, String passWord, String code, String key) {
        RequestLoginPwd requestLoginPwd = new RequestLoginPwd();
        requestLoginPwd.setPhone(userName);
        requestLoginPwd.setPassword(passWord);
        requestLoginPwd.setCaptcha(code);
        requestLoginPwd.setCheckKey(key);

        Gson gson = new Gson();
        String json = gson.toJson(requestLoginPwd);
        // The request object is serialized with Gson and sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        try {
            ApiFactory.getRequest().loginFromPwd(body).enqueue(new Callback<ResLoginPwd>() {
                @Override
                public void onResponse(Call<ResLoginPwd> call, Response<ResLoginPwd> response) {
                    if (response.isSuccessful()){
                        switch (response.body().getCode()){
                            case 200://请求成功
                                // On code 200, the credentials are written back, and the token and
                                // profile fields are stored under fixed keys. For example, TOKEN
                                // is the value SceneFragment later sends as its X-Access-Token
                                // header.
                                PreferencesUtil.putString(_mActivity,"USER",userName);
                                PreferencesUtil.putString(_mActivity,"PASSWD",passWord);
                                PreferencesUtil.putString(_mActivity,"TOKEN",response.body().getResult().getToken());
                                PreferencesUtil.putString(_mActivity,"USERNAME",response.body().getResult().getUserInfo().getUsername());
                                PreferencesUtil.putString(_mActivity,"REALNAME",response.body().getResult().getUserInfo().getRealname());
                                PreferencesUtil.putString(_mActivity,"AVATAR",response.body().getResult().getUserInfo().getAvatar());
                                PreferencesUtil.putString(_mActivity,"COMPANYNAME",response.body().getResult().getUserInfo().getCompanyName());
                                PreferencesUtil.putString(_mActivity,"USERGROUP",response.body().getResult().getUserInfo().getGroupName());
                                PreferencesUtil.putString(_mActivity,"id",response.body().getResult().getUserInfo().getId());
                                // UNREADNEWS is true for any nonzero unread count and false only
                                // for zero.
                                if (response.body().getResult().getUserInfo().getUnreadInfoNumber() == 0){
                                    PreferencesUtil.putBoolean(_mActivity,"UNREADNEWS",false);
                                }else {
                                    PreferencesUtil.putBoolean(_mActivity,"UNREADNEWS",true);
                                }
                                // Device registration is not awaited. The switch to the main
                                // screen is queued whether or not registration succeeds.
                                UpdatePushDeiviceId(response.body().getResult().getToken());
                                handler.sendEmptyMessageDelayed(1, 1000);
                                break;
                            default:
                                handler.sendEmptyMessageDelayed(2, 1000);
                                break;
                        }
                    }else {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                }

                @Override
                public void onFailure(Call<ResLoginPwd> call, Throwable t) {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            });


        }catch (Exception e){
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    private void UpdatePushDeiviceId(String token) {
        try {
            Map<String, String> getMaps = new HashMap<>();
            getMaps.put("X-Access-Token", token);

                // The push service's device id is sent under the new token together with the value
                // 1. Both the response and a failure are ignored.
                String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
                ReqUpdatePushDeiviceId deviceIdId = new ReqUpdatePushDeiviceId(1,deviceId);

                Gson gson = new Gson();
                String json = gson.toJson(deviceIdId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);

                ApiFactory.getRequest().UpdatePushDeiviceId(getMaps,body).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                    }
                });
        }catch (Exception e){
            // An exception while building or enqueuing the request shows its text in a toast
            // instead of changing the navigation outcome.
            Toast.makeText(_mActivity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
