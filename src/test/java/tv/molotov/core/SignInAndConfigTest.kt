package tv.molotov.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.android.environment.domain.model.Environment
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.DeviceRating
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.authentication.domain.usecase.LoginWithEmailUseCase
import tv.molotov.core.config.domain.GetConfigUseCase
import tv.molotov.core.config.domain.repo.ConfigRepository
import tv.molotov.core.legacy.LegacyAuthManager
import tv.molotov.core.user.domain.usecase.UserFlow
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import tv.molotov.standin.ApiStandIn
import unnamed.AppCoreModule
import unnamed.AuthenticationModule
import unnamed.DataSourceModules
import unnamed.DeviceCapabilities
import unnamed.DeviceInformations
import unnamed.ErrorInfo
import unnamed.NetworkModules
import unnamed.Result
import unnamed.SessionState
import unnamed.UserModule
import tv.molotov.persistence.persistenceModule

/**
 * Sign-in and the config, through the Koin modules that MolotovApplication loads (the real
 * repositories, network data sources and Room databases), against the API stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInAndConfigTest {
    private val standIn = ApiStandIn.start()

    @After
    fun stop() {
        // Stopped after each test: the modules' singletons live in the module objects that other tests load too.
        stopKoin()
        standIn.close()
    }

    private val session = object : SessionRepository {
        override var token = SessionTokenEntity("none", 0, "none")
        override val sessionExpiredFlow = MutableStateFlow(false)
        override var remoteCastConnectAccessToken: String? = null
        override suspend fun refresh(): Result<ErrorInfo, SessionTokenEntity> = Result.Failure(ErrorInfo("none"))
        override suspend fun clear() = Unit
        override suspend fun setToken(accessToken: SessionTokenEntity) { token = accessToken }
    }

    /**
     * The built modules that MolotovApplication loads for these jobs; the app's AppInfos, session
     * repository and legacy manager are not built yet, so the test binds its own (the legacy one unused here).
     */
    private fun koin(): Koin {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val environment = Environment.PROD.entity.copy(baseApiUrl = standIn.baseUrl(), envName = "stand-in")
        val device = DeviceInformations(DeviceCapabilities(2.0, DeviceRating.HIGH, false, true), "device-id", DeviceType.PHONE)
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
        val legacy = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LegacyAuthManager::class.java)) { _, _, _ ->
            error("not on this path")
        } as LegacyAuthManager
        // Global: the user repository's refresher resolves through the global context.
        return startKoin {
            androidContext(app)
            modules(
                AppCoreModule.modules + NetworkModules.modules(SessionState()) + persistenceModule + DataSourceModules.modules +
                    AuthenticationModule.modules + UserModule.module + module {
                        single { appInfos }
                        single<SessionRepository> { session }
                        single { legacy }
                    }
            )
        }.koin
    }

    @Test
    fun theStandInAccountSignsInAndIsStoredWhileAWrongPasswordGivesTheError() {
        val koin = koin()
        val login = koin.get<LoginWithEmailUseCase>()
        runBlocking {
            val refused = login(ApiStandIn.EMAIL, "wrong-password")
            assertTrue(refused.toString(), refused is Result.Failure)

            val signedIn = login(ApiStandIn.EMAIL, ApiStandIn.PASSWORD)
            val user = (signedIn as Result.Success).value
            assertEquals(ApiStandIn.EMAIL, user.email)
            assertNotEquals("none", session.token.accessToken)
            // Read back from the user database.
            assertEquals(user, koin.get<UserFlow>().first())
        }
    }

    @Test
    fun theConfigIsFetchedOnceStoredAndReadBack() {
        val koin = koin()
        runBlocking {
            val config = (koin.get<GetConfigUseCase>()() as Result.Success).value
            assertEquals(standIn.baseUrl() + "v3/me/home/sections", config.homeUrl)
            assertEquals("standin", config.castAppId)
            // Read back from the config database; asked again, the stored config is served without a request.
            assertEquals(config, koin.get<ConfigRepository>().configFlow.first())
            assertEquals(config, (koin.get<GetConfigUseCase>()() as Result.Success).value)
            assertEquals(1, standIn.requests().count { it.contains("v2/config") })
        }
    }
}
