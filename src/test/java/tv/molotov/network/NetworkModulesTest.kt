package tv.molotov.network

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.DeviceRating
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import unnamed.AdjustTokens
import unnamed.DeviceCapabilities
import unnamed.DeviceInformations
import unnamed.EnvironmentEntity
import unnamed.ErrorInfo
import unnamed.NetworkModules
import unnamed.Result
import java.lang.reflect.Proxy

/** The authenticated client that the network modules give the program, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkModulesTest {
    /**
     * Synchronized because the server's handler runs on the server's own thread while the test
     * reads the list.
     */
    private val seen = Collections.synchronizedList(mutableListOf<Pair<String?, String?>>())
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val auth = exchange.requestHeaders.getFirst("Authorization")
            seen += auth to exchange.requestHeaders.getFirst("X-Molotov-Agent")
            val code = if (auth == "Bearer fresh") 200 else 401
            // The length 2 matches the two-byte body "{}".
            exchange.sendResponseHeaders(code, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        start()
    }

    // Closed after each test: the modules' singletons live in the module objects that other tests load too.
    private var koinApp: KoinApplication? = null

    @After
    fun stop() {
        server.stop(0)
        koinApp?.close()
    }

    /**
     * Starts with the stale token; refresh either stores and returns the given token or, when none
     * was given, fails with ErrorInfo.
     */
    private class Session(private val refreshed: SessionTokenEntity?) : SessionRepository {
        override var token = SessionTokenEntity("stale", 0, "refresh")
        override val sessionExpiredFlow = MutableStateFlow(false)
        override var remoteCastConnectAccessToken: String? = null
        override suspend fun refresh(): Result<ErrorInfo, SessionTokenEntity> =
            refreshed?.let { token = it; Result.Success(it) } ?: Result.Failure(ErrorInfo("refused"))
        override suspend fun clear() = Unit
        override suspend fun setToken(accessToken: SessionTokenEntity) { token = accessToken }
    }

    private fun client(session: SessionRepository): OkHttpClient {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Only the base url, pointed at the local server, and a few client names are filled in;
        // the other strings are empty.
        val environment = EnvironmentEntity(
            "http://127.0.0.1:${server.address.port}/", "test", "", "", "", "", "", "mobile-app", "tv-app", "", "",
            "", "", "", "", "", AdjustTokens("", "", ""), "", "", ""
        )
        val device = DeviceInformations(DeviceCapabilities(2.0, DeviceRating.HIGH, false, true), "device-id", DeviceType.PHONE)
        // Any AppInfos method not listed below answers the string "x".
        val appInfos = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppInfos::class.java)) { _, method, _ ->
            when (method.name) {
                "getEnvironment" -> environment
                "getDeviceInfos" -> device
                "getStore" -> AppInfos.Store.HUAWEI
                "getVersionCode" -> 1
                "isDebug", "isAccessibilityEnabled" -> false
                else -> "x"
            }
        } as AppInfos
        // A standalone koinApplication rather than a global start, so the modules stay local to
        // this test and close in stop releases them.
        val koin = koinApplication {
            modules(NetworkModules.modules(NetworkFlipperPlugin()) + module {
                single<Context> { app }
                single { appInfos }
                single<SessionRepository> { session }
            })
        }.also { koinApp = it }.koin
        // The authenticated client is looked up by its qualifier name from the loaded modules.
        return koin.get(named("AUTH_RETROFIT"))
    }

    @Test
    fun anExpiredSessionIsRefreshedAndTheRequestSentAgainWithTheNewToken() {
        val response = client(Session(SessionTokenEntity("fresh", 0, "next")))
            .newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/v2/me").build()).execute()

        assertEquals(200, response.code)
        // The server saw two requests: the first, with the stale token, got 401, and the retry
        // with the refreshed token got 200.
        assertEquals(listOf("Bearer stale", "Bearer fresh"), seen.map { it.first })
        // The agent lists the supported features; the Google Play purchases are left out of a Huawei build.
        val agent = seen[0].second!!
        assertTrue(agent.contains("\"store\":\"huawei\"") && agent.contains("armageddon"))
        assertFalse(agent.contains("use_google_play_iap"))
    }

    @Test
    fun aFailedRefreshHandsBackTheUnauthorizedAnswer() {
        val response = client(Session(null))
            .newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/v2/me").build()).execute()

        assertEquals(401, response.code)
        // Only the first request reached the server; no retry followed the refused refresh.
        assertEquals(1, seen.size)
    }
}
