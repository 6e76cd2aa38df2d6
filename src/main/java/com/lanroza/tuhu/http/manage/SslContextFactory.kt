/*
 * Builds a TLS socket factory whose context is set up with a CustomTrustManager. It returns null
 * if any step throws, and HttpClient then keeps OkHttp's default TLS setup.
 */
package com.lanroza.tuhu.http.manage

import com.lanroza.lib_base.utils.LogUtils
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

/**
 * SSLSocket工厂
 */

object SslContextFactory {

    fun getSSLSocketFactory(): SSLSocketFactory? {
        try {
            // 创建 TLS 上下文
            val sslContext = SSLContext.getInstance("TLS")
            // 获取TrustManager
            val trustManager = CustomTrustManager()
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            return sslContext.socketFactory
        } catch (e: java.lang.Exception) {
            // The exception is logged and swallowed, so callers only see a null result.
            LogUtils.e(SslContextFactory::class.java, e)
        }
        return null
    }
}
