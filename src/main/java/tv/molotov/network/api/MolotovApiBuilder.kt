/*
 * Builds the Retrofit client for MolotovApiCalls on an OkHttp client whose interceptors, timeouts
 * and TLS trust are set here. createApi reads the base URL from AppInfos and calls
 * createHttpClientBuilder, which passes one OkHttpClient.Builder through each add or apply helper
 * in turn. Each helper returns that same builder, so the nesting order is the order in which
 * interceptors are added. Context and AppInfos come lazily from Koin, so Koin must hold both
 * before createApi runs, and flipperNetworkPlugin must be assigned before then because the Flipper
 * step reads it.
 */
package tv.molotov.network.api

import android.content.Context
import com.google.gson.GsonBuilder
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import tv.molotov.androidcore.AppInfos
import tv.molotov.network.interceptor.MolotovApiRequestInterceptor
import tv.molotov.app.R
import timber.log.Timber
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import unnamed.ApiHeadersInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent

class MolotovApiBuilder : KoinComponent {

    // Dependencies resolved lazily from the Koin root scope
    private val contextLazy: Lazy<Context> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Context>()
    }
    private val appInfosLazy: Lazy<AppInfos> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AppInfos>()
    }

    val context: Context
        get() = contextLazy.value
    val appInfos: AppInfos
        get() = appInfosLazy.value

    private fun addLoggingInterceptor(httpBuilder: OkHttpClient.Builder) = httpBuilder.apply {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // With level NONE this interceptor logs nothing and only forwards the call.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        interceptors().add(httpLoggingInterceptor)
    }

    private fun addApiRequestInterceptor(httpBuilder: OkHttpClient.Builder) = httpBuilder.apply {
        // errorListener is read once, when the client is built, so a listener set on MolotovApi
        // after createApi does not reach this interceptor.
        interceptors().add(
            MolotovApiRequestInterceptor(MolotovApi.errorListener))
    }

    private fun addAppInterceptor(httpBuilder: OkHttpClient.Builder) = httpBuilder.apply { interceptors().add(ApiHeadersInterceptor.create(context, appInfos, null)) }

    private fun applyTimeouts(httpBuilder: OkHttpClient.Builder) = httpBuilder.apply {
        // The connect timeout is 30 s and the read timeout is 20 s; the write and call timeouts
        // keep OkHttp's defaults.
        connectTimeout(30000, TimeUnit.MILLISECONDS)
        readTimeout(20000, TimeUnit.MILLISECONDS)
    }

    private fun addFlipperInterceptor(httpBuilder: OkHttpClient.Builder) = httpBuilder.apply { interceptors().add(FlipperOkhttpInterceptor(flipperNetworkPlugin)) }

    /**
     * Adds our CA certificate to the trusted certificates, alongside the platform defaults.
     */
    private fun applySslSocketFactory(httpBuilder: OkHttpClient.Builder, context: Context) = httpBuilder.apply {
        val customTrustManager = createTrustManager(context)
        // Create an SSLContext that uses our TrustManager
        val sslContext = SSLContext.getInstance("TLS").apply {
            // Null key managers and a null random source make the context use its defaults, and
            // the combined manager is the only trust manager installed.
            init(null, arrayOf<TrustManager>(customTrustManager), null)
        }
        // The same manager is passed alongside the socket factory so OkHttp can build certificate
        // chains with it.
        sslSocketFactory(sslContext.socketFactory, customTrustManager)
    }

    private fun createTrustManager(context: Context): X509TrustManager {
        var customTrustManager: X509TrustManager? = null
        var systemDefaultTrustManager: X509TrustManager? = null
        try {
            // Get platform default trust managers
            val platformsTrustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }.trustManagers
            // This is the first X509TrustManager among the platform managers, or null if there is
            // none.
            systemDefaultTrustManager = platformsTrustManagers.find { it is X509TrustManager } as X509TrustManager?

            // Create custom X509TrustManager
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val cert = loadCertificate(context, certificateFactory, R.raw.ca_certificate)

            // Create a keystore containing our CA
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // Loading with a null stream creates an empty keystore, so the bundled CA under
                // the alias caMolotov is its only entry.
                load(null, null)
                setCertificateEntry("caMolotov", cert)
            }

            // Initialize the TrustManagerFactory with our KeyStore
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                    init(keyStore)
                }
            val customTrustManagers = trustManagerFactory.trustManagers
            // A factory initialised from this keystore must yield exactly one X509TrustManager;
            // any other result is thrown as IllegalStateException and then logged by the catch
            // below.
            if (customTrustManagers.size != 1 || customTrustManagers[0] !is X509TrustManager) {
                throw IllegalStateException(
                    "Unexpected default trust managers:" + Arrays.toString(customTrustManagers)
                )
            }
            customTrustManager = customTrustManagers[0] as X509TrustManager
        } catch (e: Exception) {
            // Only these setup errors are logged through Timber; any other exception is rethrown
            // unchanged.
            if (e is IllegalStateException || e is NoSuchAlgorithmException || e is KeyStoreException || e is IOException || e is CertificateException) {
                Timber.e(e)
            } else {
                throw e
            }
        }

        // After a logged setup failure one or both managers are still null, so the !! here throws
        // NullPointerException instead of returning.
        return CombinedTrustManager(
            systemDefaultTrustManager!!,
            customTrustManager!!
        )
    }

    private fun loadCertificate(
        context: Context,
        factory: CertificateFactory,
        resourceId: Int
    ): Certificate = context.resources.openRawResource(resourceId).use {
        // use closes the raw resource stream even when certificate parsing throws.
        factory.generateCertificate(it)
    }

    private fun createHttpClientBuilder(): OkHttpClient.Builder {
        // Sentry's interceptor is added first, so it wraps every later one, while Flipper, added
        // last, sees each request after the header and API interceptors have run.
        return applySslSocketFactory(
            addApiRequestInterceptor(
                addAppInterceptor(
                    addLoggingInterceptor(applyTimeouts(OkHttpClient.Builder().addInterceptor(SentryOkHttpInterceptor()))),
                ),
            ),
            context
        ).let {
            addFlipperInterceptor(it)
        }
    }

    fun createApi(): MolotovApiCalls {
        val retrofit = Retrofit.Builder()
            .baseUrl(appInfos.environment.baseApiUrl)
            .client(createHttpClientBuilder().build())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
        // Retrofit returns a generated implementation of the MolotovApiCalls interface backed by
        // the client above.
        return retrofit.create(MolotovApiCalls::class.java)
    }

    companion object {
        @JvmStatic
        lateinit var flipperNetworkPlugin: NetworkFlipperPlugin

        @JvmStatic
        var logMessage: String = ""
    }
}
