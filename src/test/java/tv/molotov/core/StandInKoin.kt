package tv.molotov.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.molotov.android.environment.domain.model.Environment
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.DeviceRating
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.legacy.LegacyAuthManager
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import tv.molotov.persistence.persistenceModule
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

/** The session the tests bind: it keeps the token a sign-in stores and refreshes none. */
class TestSession : SessionRepository {
    override var token = SessionTokenEntity("none", 0, "none")
    override val sessionExpiredFlow = MutableStateFlow(false)
    override var remoteCastConnectAccessToken: String? = null
    override suspend fun refresh(): Result<ErrorInfo, SessionTokenEntity> = Result.Failure(ErrorInfo("none"))
    override suspend fun clear() = Unit
    override suspend fun setToken(accessToken: SessionTokenEntity) { token = accessToken }
}

/**
 * Starts Koin (global: the user repository's refresher resolves through the global context) with the
 * built modules that MolotovApplication loads for signing in and the API, at [standIn], plus [extra];
 * the app's AppInfos, session repository and legacy manager are not built yet, so the test binds its
 * own (the legacy one unused).
 */
fun startStandInKoin(standIn: ApiStandIn, session: SessionRepository, extra: List<Module> = emptyList()): Koin {
    val environment = Environment.PROD.entity.copy(baseApiUrl = standIn.baseUrl(), envName = "stand-in")
    val device = DeviceInformations(DeviceCapabilities(2.0, DeviceRating.HIGH, false, true), "device-id", DeviceType.PHONE)
    val appInfos = Proxy.newProxyInstance(AppInfos::class.java.classLoader, arrayOf(AppInfos::class.java)) { _, method, _ ->
        when (method.name) {
            "getEnvironment" -> environment
            "getDeviceInfos" -> device
            "getStore" -> AppInfos.Store.HUAWEI
            "getVersionCode" -> 1
            "isDebug", "isAccessibilityEnabled", "isOfflineMode" -> false
            else -> "x"
        }
    } as AppInfos
    val legacy = Proxy.newProxyInstance(LegacyAuthManager::class.java.classLoader, arrayOf(LegacyAuthManager::class.java)) { _, _, _ ->
        error("not on this path")
    } as LegacyAuthManager
    return startKoin {
        androidContext(ApplicationProvider.getApplicationContext<Application>())
        modules(
            AppCoreModule.modules + NetworkModules.modules(SessionState()) + persistenceModule + DataSourceModules.modules +
                AuthenticationModule.modules + UserModule.module + extra + module {
                    single { appInfos }
                    single<SessionRepository> { session }
                    single { legacy }
                }
        )
    }.koin
}
