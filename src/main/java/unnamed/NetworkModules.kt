/*
 * Builds the Koin modules for networking: a JSON converter, two OkHttpClient and Retrofit pairs
 * (plain and authenticated), a trust manager that combines the platform store with a bundled CA,
 * and SharedPreferences. Both clients share the same timeouts, a logging interceptor and the same
 * trust manager, and Flipper's interceptor is added only when the debug flag is set. In each pair
 * the client and the Retrofit share one qualifier, and Koin tells them apart by type, so each
 * Retrofit resolves its own client.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.RawRes
import androidx.preference.PreferenceManager
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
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
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import tv.molotov.app.R
import tv.molotov.common.getJsonSerializer
import tv.molotov.network.api.CombinedTrustManager
import tv.molotov.network.phoenix.interceptors.TokenExpiredInterceptor
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.network.phoenix.token.domain.SessionTokenUseCase

/**
 * Registers only SharedPreferences, and getNetworkModules combines it with the Flipper module and
 * FeatureSupportedModules.
 */
private val networkModule = module {
    registerSharedPreferences()
}

object NetworkModules {
    fun modules(flipperPlugin: NetworkFlipperPlugin): List<Module> = getNetworkModules(flipperPlugin)
}

fun getNetworkModules(flipperPlugin: NetworkFlipperPlugin): List<Module> {
    return createFlipperModule(flipperPlugin) + networkModule + FeatureSupportedModules.modules
}

fun createFlipperModule(flipperPlugin: NetworkFlipperPlugin) = module {
    // This definition has no qualifier, so both Retrofit builders resolve it through a plain
    // get().
    single<Converter.Factory> { getJsonSerializer().asConverterFactory("application/json".toMediaType()) }

    // not authenticated retrofit
    single(named("NO_AUTH_RETROFIT")) { createOkHttpClient(flipperPlugin) }
    // Uses the same qualifier as the client above, but its type differs, so this definition does
    // not replace the OkHttpClient one.
    single(named("NO_AUTH_RETROFIT")) { createRetrofit() }

    // authenticated retrofit
    single(named("AUTH_RETROFIT")) { createAuthOkHttpClient(flipperPlugin) }
    single(named("AUTH_RETROFIT")) { createAuthRetrofit() }

    // As a single, the certificate is read once and both clients receive this same instance
    // through withTrustManager(get()).
    single { provideTrustManager() }

    single { provideDeviceType() }

    single { provideDynamicRetrofit() }

    // A factory, so every resolution builds a new SessionTokenUseCase.
    factory { createSessionTokenUseCase() }
}

// Trust manager that also trusts the bundled CA certificate
private fun Scope.provideTrustManager(): X509TrustManager =
    createTrustManager(get())

private fun Scope.provideDeviceType(): DeviceType =
    get<AppInfos>().deviceInfos.deviceType

private fun Scope.provideDynamicRetrofit(): DynamicRetrofit =
    DynamicRetrofit()

private fun Scope.createSessionTokenUseCase(): SessionTokenUseCase =
    sessionTokenUseCaseOf(get())

fun OkHttpClient.Builder.withTrustManager(customTrustManager: X509TrustManager) = apply {
    val sslContext = SSLContext.getInstance("TLS")
    // The null arguments leave key managers and the random source at their defaults, so only the
    // given trust manager decides which servers are accepted.
    sslContext.init(null, arrayOf<TrustManager>(customTrustManager), null)
    // OkHttp receives the same trust manager as the socket factory, so both apply the same trust
    // rules.
    sslSocketFactory(sslContext.socketFactory, (customTrustManager))
}

fun createTrustManager(context: Context): X509TrustManager {
    // If a logged exception stops setup before a manager is assigned, it stays null and the !! on
    // the return throws NullPointerException.
    var defaultTrustManager: X509TrustManager? = null
    var localTrustManager: X509TrustManager? = null
    try {
        // Create a TrustManager with the default KeyStore
        val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trusted CAs.
        tmf.init(null as KeyStore?)
        defaultTrustManager = tmf.trustManagers.firstOrNull { it is X509TrustManager } as X509TrustManager?

        // Load the local CA
        val cf: CertificateFactory = CertificateFactory.getInstance("X.509")
        val caCert = loadCertificate(context, cf, R.raw.ca_certificate)

        // Create a KeyStore containing our trusted CA
        val keyStoreType = KeyStore.getDefaultType()
        val keyStore = KeyStore.getInstance(keyStoreType)
        // load(null, null) creates an empty store, and a store must be loaded before entries can
        // be set.
        keyStore.load(null, null)
        keyStore.setCertificateEntry("caMolotov", caCert)

        // Then create a TrustManager that trusts the CA in our KeyStore
        val tmfLocal = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        tmfLocal.init(keyStore)

        val tmsLocal = tmfLocal.trustManagers
        // The local factory must return exactly one X509TrustManager; otherwise check throws
        // IllegalStateException, which the catch below logs.
        check(!(tmsLocal.size != 1 || tmsLocal[0] !is X509TrustManager)) { "Unexpected default trust managers:" + tmsLocal.contentToString() }
        localTrustManager = tmsLocal[0] as X509TrustManager
    } catch (e: Exception) {
        // Only these setup failures are logged and swallowed; any other exception is rethrown
        // unchanged.
        if (e is IllegalStateException || e is NoSuchAlgorithmException
            || e is KeyStoreException || e is IOException || e is CertificateException
        ) {
            Logger.logException(e)
        } else {
            throw e
        }
    }

    // Combine the default and the local TrustManager
    return CombinedTrustManager(defaultTrustManager!!, localTrustManager!!)
}

@Throws(IOException::class, CertificateException::class)
private fun loadCertificate(
    context: Context,
    certificateFactory: CertificateFactory,
    @RawRes certResRawId: Int
): Certificate {
    val certStream = context.resources.openRawResource(certResRawId)
    certStream.use {
        // use closes the raw resource stream even when parsing throws, and the return exits from
        // inside the block.
        return certificateFactory.generateCertificate(certStream)
    }
}

private fun Scope.createOkHttpClient(flipperPlugin: NetworkFlipperPlugin): OkHttpClient {
    // The debug flag sets the logging level and decides whether Flipper's interceptor is attached.
    val isDebug = get<AppInfos>().isDebug
    val builder = OkHttpClient.Builder()
        .applyTimeouts()
        .addLoggingInterceptor(isDebug)
        .withTrustManager(get())
        .addInterceptor(NoAuthInterceptor(get(), get(), get()))
        .run {
            // As a network interceptor, Flipper sees each request as it is sent on the wire.
            if (isDebug) addNetworkInterceptor(FlipperOkhttpInterceptor(flipperPlugin))
            else this
        }
    return builder.build()
}

private fun Scope.createAuthOkHttpClient(flipperPlugin: NetworkFlipperPlugin): OkHttpClient {
    val isDebug = get<AppInfos>().isDebug
    // Unlike the plain client, this one adds AuthInterceptor, a 30-second ping interval and
    // TokenExpiredInterceptor as the authenticator, which OkHttp calls when a response demands
    // authentication, such as a 401.
    val builder = OkHttpClient.Builder()
        .applyTimeouts()
        .addLoggingInterceptor(isDebug)
        .withTrustManager(get())
        .addInterceptor(AuthInterceptor(get(), get(), get(), get()))
        .pingInterval(30L, TimeUnit.SECONDS)
        .authenticator(TokenExpiredInterceptor(get()))
        .run {
            if (isDebug) addNetworkInterceptor(FlipperOkhttpInterceptor(flipperPlugin))
            else this
        }
    return builder.build()
}

private fun OkHttpClient.Builder.applyTimeouts(): OkHttpClient.Builder = apply {
    // Connecting may take 30 s and each read may wait 20 s; write and call timeouts keep OkHttp's
    // defaults.
    connectTimeout(30000L, TimeUnit.MILLISECONDS)
    readTimeout(20000L, TimeUnit.MILLISECONDS)
}

private fun OkHttpClient.Builder.addLoggingInterceptor(isDebug: Boolean): OkHttpClient.Builder = apply {
    interceptors().add(
        HttpLoggingInterceptor().apply {
            // The interceptor is added in every build; at NONE it logs nothing.
            level = if (isDebug) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
        }
    )
}

/**
 * The base URL is read once, when this single is created, so later environment changes do not
 * reach this instance.
 */
private fun Scope.createRetrofit(): Retrofit {
    return Retrofit.Builder()
        .baseUrl(get<AppInfos>().environment.baseApiUrl)
        .client(get(named("NO_AUTH_RETROFIT")))
        .addConverterFactory(get())
        .build()
}

private fun Scope.createAuthRetrofit(): Retrofit =
    Retrofit.Builder()
        .baseUrl(get<AppInfos>().environment.baseApiUrl)
        .client(get(named("AUTH_RETROFIT")))
        .addConverterFactory(get())
        .build()

private fun Module.registerSharedPreferences() {
    single<SharedPreferences> {
        // get() resolves a Context, which another module must provide.
        PreferenceManager.getDefaultSharedPreferences(get())
    }
}
