/*
 * Runs on every response of the shared OkHttp client and only acts on HTTP 500. If the body says
 * the account is logged in elsewhere, it clears the stored token and opens the login screen in a
 * new task. For any other 500 it closes the first response, calls TokenUtil.getLoginCode and sends
 * the request once more with an X-Access-Token header. All other responses pass through unchanged.
 */
package com.lanroza.tuhu.network.controller.utils;

import android.content.Context;
import android.content.Intent;

import com.lanroza.tuhu.app.AppApplication;
import com.lanroza.tuhu.common.utils.PreferencesUtil;
import com.lanroza.tuhu.common.utils.TokenUtil;
import com.lanroza.tuhu.login.activity.NewUserActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if(response.code() == 500){
            Context context = AppApplication.getInstance();
            // peekBody copies the body without consuming it, so the returned response can still be
            // read downstream.
            if(response.peekBody(Long.MAX_VALUE).string().contains("当前账号在其他地方登录")){
                // An empty TOKEN marks the user as logged out for later reads of that preference.
                PreferencesUtil.putString(context, "TOKEN", "");
                // the login host: the older UserActivity is not built (its layout is absent)
                Intent intent = new Intent(context, NewUserActivity.class);
                intent.putExtra("USERSELECT", 1);
                // NEW_TASK is required to start an activity from the application context; with
                // CLEAR_TASK it also removes the task's existing activities.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            } else {
                // Releases the first response before the chain proceeds a second time.
                response.body().close();
                // The header below is read from preferences right after this call, so the retry
                // only carries a new token if this call has stored it by then.
                TokenUtil.getLoginCode(context);
                // addHeader appends rather than replaces, so an X-Access-Token already on the
                // request is kept alongside the new one.
                Request newRequest = chain.request().newBuilder()
                        .addHeader("X-Access-Token", PreferencesUtil.getString(AppApplication.getInstance(), "TOKEN"))
                        .build();
                // The retried response is returned whatever its code; there is no further retry.
                response = chain.proceed(newRequest);
            }

        }
        // In the login-elsewhere branch this is still the original 500 response.
        return response;
    }

    public static MyInterceptor create(){
        return new MyInterceptor();
    }
}
