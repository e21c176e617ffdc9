package tv.molotov.network.api

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the platform trusts and, beside it, what the app's own CA signs: a server chain that
 * the platform refuses is checked again against the app's trust manager.
 */
class CombinedTrustManager(
    private val systemTrustManager: X509TrustManager,
    private val appTrustManager: X509TrustManager
) : X509TrustManager {

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        systemTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            systemTrustManager.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            appTrustManager.checkServerTrusted(chain, authType)
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> =
        systemTrustManager.acceptedIssuers + appTrustManager.acceptedIssuers
}
