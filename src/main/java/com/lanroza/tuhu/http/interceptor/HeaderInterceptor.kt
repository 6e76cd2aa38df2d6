/*
 * Adds headers to every outgoing request and may rewrite its URL. It picks the Authorization value
 * by matching the URL: no header for a fixed list of endpoints, a fixed Basic value for the token
 * endpoint, and the stored token for everything else. When VITE_IS_MICRO is false, it moves the
 * path under an admin prefix on SERVER_URL. All changes collect on one builder, and only the final
 * built request goes down the chain.
 */
package com.lanroza.tuhu.http.interceptor

import android.app.Application
import com.lanroza.lib_base.BaseAPP
import com.lanroza.lib_base.utils.AppUtils
import com.lanroza.tuhu.common.manager.AppDataManager
import com.lanroza.tuhu.consts.AppConstants
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class HeaderInterceptor : Interceptor {
    /**
     * Read once when the interceptor is constructed, so the application must already exist by
     * then.
     */
    private val context: Application = BaseAPP.getBaseApplication()
    private val versionName: String = AppUtils.getVersionName(context)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        val builder = request.newBuilder()
        var authorization: String
        // The checks are plain substring matches on the full URL string, and the first matching
        // branch wins; requests that match this list get no Authorization header.
        if (url.toString().contains("app/appmobile/smsCaptcha")
            || url.toString().contains("app/appuser/register")
            || url.toString().contains("app/phone/updatePhonePassword")
            || url.toString()
                .contains("app/api/v1/login/thirdPartyLogin/verifyBindingPhoneNum")
            || url.toString().contains("app/phone/activateUserNew")
            || url.toString().contains("app/api/v1/login/getDemoAccountInfo")
        ) {// 这些接口不带 Authorization 头

        } else if (url.toString().contains("auth/oauth2/token")) {
            // The body is written into a local buffer and read as UTF-8 only to look for APP-SMS;
            // a null body leaves the buffer empty, so the second Basic value is used.
            val buffer = Buffer()
            request.body()?.writeTo(buffer)
            authorization = if (buffer.readUtf8().contains("APP-SMS")) {
                "Basic YXBwOmFwcA=="
            } else {
                "Basic bWluaTptaW5p"
            }
            builder.addHeader("Authorization", authorization)
        } else {
            // The stored token is sent exactly as returned, with no prefix added here.
            authorization = AppDataManager.getToken()
            builder.addHeader("Authorization", authorization)
        }
        if (!AppConstants.VITE_IS_MICRO) {
            // 去掉网关地址前缀
            var path = url.toString().substring(AppConstants.SERVER_URL.length - 1)
            path = path.split("/").drop(1).joinToString("/")
            // The !! throws if the rebuilt string does not parse as a URL.
            builder.url(HttpUrl.parse("${AppConstants.SERVER_URL}admin/$path")!!)
        }

        // These three headers are added on every branch, including requests that had no
        // Authorization header.
        builder.addHeader("CLIENT-TOC", "Y")
            .addHeader("app-version", versionName)
            .addHeader("platform", "android")

        return chain.proceed(builder.build())
    }
}
