/*
 * Builds one Retrofit instance lazily on the first getRetrofit call and returns that same instance
 * afterwards. The OkHttp client runs the header, MyInterceptor and logging interceptors in that
 * order, so logging sees the headers and rewritten URL. If a socket factory can be built, it
 * installs a custom TLS socket factory.
 */
package com.lanroza.tuhu.http.manage

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.lanroza.lib_base.utils.CustomGson
import com.lanroza.tuhu.consts.AppConstants
import com.lanroza.tuhu.http.interceptor.HeaderInterceptor
import com.lanroza.tuhu.http.interceptor.LoggingInterceptor
import com.lanroza.tuhu.http.interceptor.MyInterceptor
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * OkHttp封装类
 */

class HttpClient {
    private lateinit var retrofit: Retrofit

    fun getRetrofit(): Retrofit {
        if (!::retrofit.isInitialized) {
            // Application interceptors run in the order they are added, and each receives the
            // request produced by the one before it.
            val builder = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(MyInterceptor())
                .addInterceptor(LoggingInterceptor())

            val sslSocketFactory = SslContextFactory.getSSLSocketFactory()
            // A null factory leaves OkHttp's default TLS setup and hostname checks in place.
            if (sslSocketFactory != null) {
                // The verifier only delegates to the platform's default HostnameVerifier.
                val hostnameVerifier =
                    HostnameVerifier { hostname: String?, session: SSLSession? ->
                        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                    }
                builder.sslSocketFactory(sslSocketFactory, CustomTrustManager())
                    .hostnameVerifier(hostnameVerifier)
            }
            val okHttpClient = builder.build()
            retrofit = Retrofit.Builder()
                .baseUrl(AppConstants.SERVER_URL)
                .client(okHttpClient)
                .addConverterFactory(StringConverter.create())
                .addConverterFactory(GsonConverterFactory.create(CustomGson.buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
        return retrofit
    }
}
