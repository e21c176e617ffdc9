/*
 * Builds the dependency-injection modules that supply the app's HTTP stack: a JSON converter, two
 * OkHttp client and Retrofit pairs (one with NoAuthInterceptor, one with AuthInterceptor and
 * TokenExpiredInterceptor), a shared X509 trust manager and session-token use cases. Each client
 * is assembled by the same chain of builder extensions defined below, so timeouts, logging and TLS
 * setup match across both. Each Retrofit single looks up the OkHttpClient registered under its own
 * qualifier string. createModules merges these definitions with the preferences module and the
 * modules from getModules.
 */
package tv.molotov.network.phoenix

import android.content.Context
import androidx.preference.PreferenceManager
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.getDeviceType
import tv.molotov.common.getJsonSerializer
import tv.molotov.network.phoenix.interceptors.TokenExpiredInterceptor
import tv.molotov.network.phoenix.token.domain.SessionTokenUseCase
import tv.molotov.network.phoenix.util.feature.getModules
import unnamed.AuthInterceptor
import unnamed.ErrorLogger
import unnamed.NetworkComponent
import unnamed.NoAuthInterceptor
import unnamed.RawResources
import unnamed.SessionTokenUseCaseFactory
import unnamed.i41
import unnamed.kw1
import unnamed.nh1
import unnamed.oj0

private val repoModule = module(createdAtStart = false, override = false) {
    // Resolves a Context from the container and exposes its default SharedPreferences as one
    // shared instance.
    single { PreferenceManager.getDefaultSharedPreferences(get()) }
}

fun networkModule(flipperPlugin: nh1) = module(
    createdAtStart = false,
    override = false,
    moduleDeclaration = {
        single<Converter.Factory> {
            // Registered under the Converter.Factory type so both Retrofit definitions can fetch
            // it with a bare get() in addConverterFactory.
            i41.a(getJsonSerializer(), "application/json".toMediaType())
        }

        single(qualifier = kw1.b("NO_AUTH_RETROFIT")) {
            // Each client and its Retrofit share a qualifier string and are told apart by their
            // requested type, OkHttpClient or Retrofit.
            OkHttpClient.Builder()
                .a(SentryOkHttpInterceptor())
                .withDefaultTimeouts()
                .withLogging(get<AppInfos>().isDebug)
                .b(oj0(flipperPlugin))
                .withTrustManager(get())
                .a(NoAuthInterceptor(get(), get(), get()))
                .build()
        }
        single(qualifier = kw1.b("NO_AUTH_RETROFIT")) {
            Retrofit.Builder()
                .baseUrl(get<AppInfos>().environment.baseUrl())
                .f(get<OkHttpClient>(qualifier = kw1.b("NO_AUTH_RETROFIT")))
                .addConverterFactory(get())
                .build()
        }

        single(qualifier = kw1.b("AUTH_RETROFIT")) {
            // Built in the same order as the no-auth client, but with AuthInterceptor taking four
            // resolved dependencies, an extra L(30, SECONDS) setting and TokenExpiredInterceptor
            // added through c.
            OkHttpClient.Builder()
                .a(SentryOkHttpInterceptor())
                .withDefaultTimeouts()
                .withLogging(get<AppInfos>().isDebug)
                .b(oj0(flipperPlugin))
                .withTrustManager(get())
                .a(AuthInterceptor(get(), get(), get(), get()))
                .L(30, TimeUnit.SECONDS)
                .c(TokenExpiredInterceptor(get()))
                .build()
        }
        single(qualifier = kw1.b("AUTH_RETROFIT")) {
            Retrofit.Builder()
                .baseUrl(get<AppInfos>().environment.baseUrl())
                .f(get<OkHttpClient>(qualifier = kw1.b("AUTH_RETROFIT")))
                .addConverterFactory(get())
                .build()
        }

        single { createCaTrustManager(get()) }
        single { getDeviceType(get()) }
        single { NetworkComponent() }
        factory<SessionTokenUseCase> { SessionTokenUseCaseFactory.create(get()) }
    }
)

// Combines the platform's default trust manager with one that trusts the bundled CA certificate.
fun createCaTrustManager(context: Context): X509TrustManager {
    var defaultManager: X509TrustManager? = null
    var customManager: X509TrustManager? = null
    try {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trust anchors.
        factory.init(null as KeyStore?)

        // find returns the first X509TrustManager, or null if none is present.
        defaultManager = factory.trustManagers.find { it is X509TrustManager } as X509TrustManager?

        val certificateFactory = CertificateFactory.getInstance("X.509")
        // loadCertificate can throw IOException or CertificateException, and both are logged by
        // the catch below.
        val certificate = loadCertificate(context, certificateFactory, RawResources.caCertificate)

        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // The empty load call initializes the key store, which must happen before
            // setCertificateEntry can add the certificate.
            load(null, null)
            setCertificateEntry("caMolotov", certificate)
        }
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(keyStore)
        }.trustManagers
        // A failed check throws IllegalStateException, which lands in the logged branch of the
        // catch.
        check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
            "Unexpected default trust managers:" + trustManagers.contentToString()
        }
        customManager = trustManagers[0] as X509TrustManager
    } catch (exception: Exception) {
        // Only these five exception types are logged and swallowed; any other type is rethrown to
        // the caller.
        if (
            exception is IllegalStateException
            || exception is NoSuchAlgorithmException
            || exception is KeyStoreException
            || exception is IOException
            || exception is CertificateException
        ) {
            ErrorLogger.log(exception)
        } else {
            throw exception
        }
    }

    return CombinedTrustManager(defaultManager!!, customManager!!)
}

@Throws(IOException::class, CertificateException::class)
private fun loadCertificate(context: Context, certificateFactory: CertificateFactory, certResRawId: Int): Certificate =
    context.resources.openRawResource(certResRawId).use {
        certificateFactory.generateCertificate(it)
    }

fun createModules(flipperPlugin: nh1) = networkModule(flipperPlugin) + repoModule + getModules()

fun OkHttpClient.Builder.withTrustManager(customTrustManager: X509TrustManager): OkHttpClient.Builder {
    val sslContext = SSLContext.getInstance("TLS").apply {
        // The context holds only the given manager, so it alone judges server certificates; the
        // same manager goes to sslSocketFactory so both agree.
        init(null, arrayOf<TrustManager>(customTrustManager), null)
    }
    val socketFactory = sslContext.socketFactory
    sslSocketFactory(socketFactory, customTrustManager)

    return this
}

private fun OkHttpClient.Builder.withLogging(enabled: Boolean): OkHttpClient.Builder {
    K().add(
        HttpLoggingInterceptor().apply {
            // The interceptor is added in every case, but with NONE it logs nothing, so only debug
            // builds log requests at BASIC level.
            level = if (enabled) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
        }
    )
    return this
}

private fun OkHttpClient.Builder.withDefaultTimeouts() = apply {
    // 30000 ms and 20000 ms are 30 s and 20 s, applied to every client that uses this extension.
    e(30000, TimeUnit.MILLISECONDS)
    N(20000, TimeUnit.MILLISECONDS)
}
