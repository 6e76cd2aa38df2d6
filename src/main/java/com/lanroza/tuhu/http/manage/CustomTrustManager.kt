/*
 * Wraps the platform's default X509 trust manager so it can be passed where this type is expected;
 * each check is forwarded unchanged.
 */
package com.lanroza.tuhu.http.manage

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the system trusts: hands each check on to the platform's default trust manager.
 */
class CustomTrustManager : X509TrustManager {
    /**
     * init with a null KeyStore loads the system's trusted certificates; first() throws if the
     * factory returns no X509 manager.
     */
    private val system: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers.filterIsInstance<X509TrustManager>().first()

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
        system.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
        system.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> = system.acceptedIssuers
}
