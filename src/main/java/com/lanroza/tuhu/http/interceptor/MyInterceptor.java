/*
 * Retries an OkHttp call with a renewed token when the server answers 424 or 429 with a
 * credential-expired message. It opens the login screen when the account is in use elsewhere or
 * renewal cannot go ahead. intercept calls the synchronized updateToken, polls every 100 ms until
 * the volatile isTokenUpdate is true, then resends with the Authorization value AppDataManager
 * holds. isTryAgain is set by a login attempt and cleared by intercept after its retry; while it
 * is set, another expiry with the current token goes straight to login.
 */
package com.lanroza.tuhu.http.interceptor;

import android.text.TextUtils;

import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.base.TuhuApp;
import com.lanroza.tuhu.common.bean.UserInfo;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.AppDataManager;
import com.lanroza.tuhu.http.IApi;
import com.lanroza.tuhu.http.manage.BaseApi;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyInterceptor implements Interceptor {


    /* 记录是否token已经更新。 */
    private volatile boolean isTokenUpdate = false;
    /* 记录是否已经重新登录过一次，再次过期时直接跳转登录页。 */
    private volatile boolean isTryAgain = false;

    /**
     * Shared singleton holding the current token and the stored user info that updateToken and
     * loginByPwd read and write.
     */
    private AppDataManager dataManager = AppDataManager.INSTANCE;

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // 获取响应
        Response response = chain.proceed(request);
        // Other statuses pass through untouched. Clearing isTokenUpdate makes the wait loop below
        // block until updateToken, loginByPwd or backToLogin sets it again.
        if (response.code() == 424 || response.code() == 429) {
            // 请求api过期的时候恢复isTokenUpdate标志
            isTokenUpdate = false;
            // peekBody copies at most 1 MiB without consuming the real body, so the response
            // returned below is still readable.
            String responseBody =
                    response.peekBody(1024 * 1024).string();
            // 说明账号在别的地方登录了
            if (responseBody.contains("当前账号在其他地方登录！")) {
                backToLogin("当前账号在其他地方登录！");
                // No retry on this path: the untouched original response goes back to the caller
                // after the login page is opened.
                return response;
            }
            // 说明需要更新token
            if (responseBody.contains("用户凭证已过期")) {
                // 调用更新token方法
                updateToken(request.header("Authorization"));
                // 等待token更新流程结束
                while (!isTokenUpdate) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and closes the first response before failing
                        // the call as an IOException.
                        Thread.currentThread().interrupt();
                        response.close();
                        throw new InterruptedIOException();
                    }
                }
                // 使用新的header值，重新包装request
                request = request.newBuilder().removeHeader("Authorization")
                        .addHeader("Authorization", dataManager.getToken())
                        .build();
                isTryAgain = false;
                // OkHttp needs the earlier response closed before proceed is called again on the
                // same chain.
                response.close();
                return chain.proceed(request);
            }
        }
        return response;
    }

    /**
     * Each call builds a new instance, so the two flags are shared only by calls going through
     * that instance.
     */
    public static MyInterceptor create() {
        return new MyInterceptor();
    }

    /**
     * 根据网络请求获取最新token. One caller at a time; the login finishes before the next caller
     * enters, and a caller whose request went out with a token that is no longer the current one
     * only retries with the current one.
     */
    private synchronized void updateToken(String expiredToken) {
        // Another caller already renewed the token. A request sent with token A while the store
        // holds B skips the login and just retries with B.
        if (!TextUtils.equals(expiredToken, dataManager.getToken())) {
            isTokenUpdate = true;
            return;
        }
        if (isTryAgain) { // 已经重试过了
            isTokenUpdate = true;
            ARouterManager.startLoginActivity();
            return;
        }
        UserInfo userInfo = dataManager.getUserInfo();
        String username = userInfo.getPhone();
        String password = userInfo.getPassword();
        // With no stored phone, password or current token there is nothing to log in with, so the
        // flag is set and the login page opened.
        if (TextUtils.isEmpty(username)
                || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(dataManager.getToken())){
            isTokenUpdate = true;
            ARouterManager.startLoginActivity();
            return;
        }
        // 根据用户名和密码登录获取最新token
        loginByPwd(username, password);
    }

    private void loginByPwd(String username, String password) {
        BaseApi api = new BaseApi();
        IApi iApi = api.getApiService(IApi.class);
        iApi.login(username, password, null, null, "password", "server")
                .subscribeOn(Schedulers.io())
                .blockingSubscribe(response -> {
                    if (response != null && response.getAccess_token() != null) {
                        // For token type bearer and access token x1, the stored value is bearer x1
                        // with one space between.
                        String token = response.getToken_type() + " " + response.getAccess_token();
                        dataManager.setToken(token); // 更新token
                        isTryAgain = true;
                        isTokenUpdate = true;
                    } else {
                        // A reply without an access token leaves isTryAgain unchanged, unlike the
                        // error branch below.
                        backToLogin("授权过期，请重新登录");
                    }
                }, throwable -> {
                    isTryAgain = true;
                    isTokenUpdate = true;
                    backToLogin("授权过期，请重新登录");
                });
    }

    /**
     * Setting isTokenUpdate here releases any intercept loop still waiting for a renewal.
     */
    private void backToLogin(String message) {
        dataManager.tokenExpired();
        isTokenUpdate = true;
        ToastUtils.showByBackAtWhere(TuhuApp.getBaseApplication(), message);
        ARouterManager.startLoginActivity();
    }
}
