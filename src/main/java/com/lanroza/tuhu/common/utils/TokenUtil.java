/*
 * Fetches a captcha code and key from the login-code endpoint, then logs in with the phone number
 * and password stored in preferences and saves the returned token under "TOKEN". getLoginCode
 * starts the chain. login runs only from its success callback, so the two Retrofit calls happen in
 * sequence on asynchronous callbacks. A failure or a non-200 body in either step ends the chain
 * quietly, and no token is written.
 */
package com.lanroza.tuhu.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.lanroza.tuhu.network.controller.Interface.ApiFactory;
import com.lanroza.tuhu.network.model.Request.RequestLoginPwd;
import com.lanroza.tuhu.network.model.Response.ResGetLoginCode;
import com.lanroza.tuhu.network.model.Response.ResLoginPwd;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenUtil {

    /**
     * 首先需要获取验证码
     * @param context
     */
    public static void getLoginCode(final Context context) {
        try {
            // enqueue runs the request in the background, so getLoginCode returns before any
            // captcha arrives.
            ApiFactory.getRequest().getLoginCode().enqueue(new Callback<ResGetLoginCode>() {
                @Override
                public void onResponse(Call<ResGetLoginCode> call, Response<ResGetLoginCode> response) {
                    if(response.isSuccessful() && response.body().getCode() == 200){
                        // The server's captcha code and check key go straight into the login
                        // request, so no user input is needed for this login.
                        login(context,response.body().getResult().getCode(),response.body().getResult().getKey());
                    }
                }

                @Override
                public void onFailure(Call<ResGetLoginCode> call, Throwable t) {

                }
            });
        } catch (Exception e) { }
    }

    /**
     * 登录
     * @param context
     * @param code
     * @param key
     * @return
     */
    private  static String login(final Context context,String code,String key){

        // These keys must match the ones used when the phone and password were saved; if they
        // differ, the login request is sent with whatever PreferencesUtil returns for a missing
        // key.
        String user = PreferencesUtil.getString(context, "USER");    //存储的手机号
        String pwd = PreferencesUtil.getString(context, "PASSWD");   //存储的密码
        //封装对象
        RequestLoginPwd requestLoginPwd = new RequestLoginPwd();
        requestLoginPwd.setPhone(user);
        requestLoginPwd.setPassword(pwd);
        requestLoginPwd.setCaptcha(code);
        requestLoginPwd.setCheckKey(key);
        //转成json字符串
        Gson gson = new Gson();
        // The request object is turned into JSON so that it matches the JSON media type declared
        // for the body below.
        String strEntity = gson.toJson(requestLoginPwd);
        // 创建一个 RequestBody(参数1：数据类型 参数2：传递的json串)
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);

        try {
            ApiFactory.getRequest().loginFromPwd(body).enqueue(new Callback<ResLoginPwd>() {
                @Override
                public void onResponse(Call<ResLoginPwd> call, Response<ResLoginPwd> response) {
                    // Only an HTTP success whose body code is 200 stores a token; that token
                    // overwrites any earlier value under the same key.
                    if(response.isSuccessful() && response.body().getCode() == 200){
                        //记录token值
                        PreferencesUtil.putString(context, "TOKEN",response.body().getResult().getToken());

                    }
                }

                @Override
                public void onFailure(Call<ResLoginPwd> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取token值
     * @param context
     * @return
     */
    public static String getToken(Context context){


        return "";
    }
}
