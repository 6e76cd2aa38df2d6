/*
 * Builds one shared OkHttpClient per enum instance. It keeps cookies in SharedPreferences through
 * a persistent cookie jar. It sets 25-second connect and read timeouts, retries on connection
 * failure and installs MyInterceptor for 500 responses. Both the cookie persistor and the
 * interceptor rely on AppApplication.getInstance().
 */
package com.lanroza.tuhu.network.controller.utils;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.lanroza.tuhu.app.AppApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public enum OKHttpFactory {
    INSTANCE;
    /**
     * 超时时间
     */
    private static final int TIMEOUT_CONNECTION = 25;
    /**
     * Both timeouts are in seconds, as given by TimeUnit.SECONDS in the builder.
     */
    private static final int TIMEOUT_READ = 25;

    //cookie管理器，持久化保存cookie
    ClearableCookieJar cookieJar =
            new PersistentCookieJar(new SetCookieCache(),
                    new SharedPrefsCookiePersistor(AppApplication.getInstance()));

    /**
     * Fields initialise in declaration order, so cookieJar must stay above this line or the
     * builder would receive null.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .retryOnConnectionFailure(true) //尝试重连
            .cookieJar(cookieJar)
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .addInterceptor(MyInterceptor.create())//服务器返回500时处理令牌失效
            .build();


    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

}
