package tv.molotov.android.settings.notifications.presentation

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.android.environment.domain.model.Environment
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.device.DeviceRating
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.authentication.domain.usecase.LoginWithEmailUseCase
import tv.molotov.core.legacy.LegacyAuthManager
import tv.molotov.core.notification.domain.model.preferences.NotificationPreferenceItemTypeEntity
import tv.molotov.core.notification.domain.model.updatepreferences.UpdateNotificationPreferenceTypeEntity
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import tv.molotov.network.phoenix.token.domain.repo.SessionRepository
import tv.molotov.standin.ApiStandIn
import unnamed.AppCoreModule
import unnamed.AuthenticationModule
import unnamed.DataSourceModules
import unnamed.DeviceCapabilities
import unnamed.DeviceInformations
import unnamed.ErrorInfo
import unnamed.FeedbackMessage
import unnamed.NetworkModules
import unnamed.NotificationModules
import unnamed.NotificationsUiModel
import unnamed.Result
import unnamed.SessionState
import unnamed.SettingsModule
import unnamed.UserModule
import unnamed.databaseModule
import unnamed.serviceUiModule

/**
 * The notification settings' view model, through the Koin modules that MolotovApplication loads,
 * against the API stand-in (as SignInAndConfigTest starts it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsSettingsViewModelTest {
    private val standIn = ApiStandIn.start()
    private val scope: CoroutineScope = MainScope()

    @After
    fun stop() {
        scope.cancel()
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

    private fun koin(): Koin {
        val environment = Environment.PROD.entity.copy(baseApiUrl = standIn.baseUrl(), envName = "stand-in")
        val device = DeviceInformations(DeviceCapabilities(2.0, DeviceRating.HIGH, false, true), "device-id", DeviceType.PHONE)
        val appInfos = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppInfos::class.java)) { _, method, _ ->
            when (method.name) {
                "getEnvironment" -> environment
                "getDeviceInfos" -> device
                "getStore" -> AppInfos.Store.HUAWEI
                "getVersionCode" -> 1
                "isDebug", "isAccessibilityEnabled", "isOfflineMode" -> false
                else -> "x"
            }
        } as AppInfos
        val legacy = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LegacyAuthManager::class.java)) { _, _, _ ->
            error("not on this path")
        } as LegacyAuthManager
        return startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(
                AppCoreModule.modules + NetworkModules.modules(SessionState()) + databaseModule + DataSourceModules.modules +
                    AuthenticationModule.modules + UserModule.module + NotificationModules.modules + SettingsModule.module +
                    serviceUiModule + module {
                        single { appInfos }
                        single<SessionRepository> { session }
                        single { legacy }
                    }
            )
        }.koin
    }

    /** Runs the main looper until [done] holds (the requests go to the stand-in on other threads). */
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (done(value)) return value
            Thread.sleep(20)
        }
        return read()
    }

    /** A fresh view model (as a screen gets it), fetched, with its UI model once it shows the page. */
    private fun open(koin: Koin, done: (NotificationsUiModel) -> Boolean): Pair<NotificationsSettingsViewModel, NotificationsUiModel?> {
        val viewModel = koin.get<NotificationsSettingsViewModel>()
        scope.launch { viewModel.uiNotificationsPreferencesFlow.collect {} }
        viewModel.fetchNotification()
        return viewModel to await({ viewModel.uiNotificationsPreferencesFlow.value }) { it != null && done(it) }
    }

    private fun NotificationsUiModel.isOn(id: String, type: NotificationPreferenceItemTypeEntity) =
        preferences.first { it.id == id }.channels.first { it.type == type }.enabled

    @Test
    fun thePageIsShownAndASavedChangeComesBackOnTheNextFetch() {
        val koin = koin()
        runBlocking { koin.get<LoginWithEmailUseCase>()(ApiStandIn.EMAIL, ApiStandIn.PASSWORD) as Result.Success }
        val feedback = mutableListOf<FeedbackMessage>()
        scope.launch { koin.get<FeedbackManager>().getFeedbackFlow().collect { feedback += it } }

        val (viewModel, page) = open(koin) { true }
        assertEquals(listOf("new_programs", "offers"), page!!.preferences.map { it.id })
        assertEquals(false, page.isOn("offers", NotificationPreferenceItemTypeEntity.PUSH))
        val saved = mutableListOf<NotificationsSettingsViewModel.UiEvent>()
        scope.launch { viewModel.uiEvents.collect { saved += it } }

        page.onToggleChanged("offers", UpdateNotificationPreferenceTypeEntity.PUSH, true)
        page.onToggleChanged("new_programs", UpdateNotificationPreferenceTypeEntity.EMAIL, false)
        await({ viewModel.uiNotificationsPreferencesFlow.value!! }) { it.isOn("offers", NotificationPreferenceItemTypeEntity.PUSH) }
        viewModel.uiNotificationsPreferencesFlow.value!!.onValidate()
        await({ saved }) { it.isNotEmpty() }
        assertEquals(listOf(NotificationsSettingsViewModel.UiEvent.SaveSucceeded), saved)
        assertTrue(feedback.single() is FeedbackMessage.Success)

        val (_, again) = open(koin) { it.isOn("offers", NotificationPreferenceItemTypeEntity.PUSH) }
        assertEquals(true, again!!.isOn("offers", NotificationPreferenceItemTypeEntity.PUSH))
        assertEquals(true, again.isOn("offers", NotificationPreferenceItemTypeEntity.EMAIL))
        assertEquals(false, again.isOn("new_programs", NotificationPreferenceItemTypeEntity.EMAIL))
        assertEquals(true, again.isOn("new_programs", NotificationPreferenceItemTypeEntity.PUSH))
    }

    @Test
    fun aSaveRefusedByTheApiShowsTheErrorAndNoSuccess() {
        val koin = koin()
        runBlocking { koin.get<LoginWithEmailUseCase>()(ApiStandIn.EMAIL, ApiStandIn.PASSWORD) as Result.Success }
        val feedback = mutableListOf<FeedbackMessage>()
        scope.launch { koin.get<FeedbackManager>().getFeedbackFlow().collect { feedback += it } }
        val (viewModel, page) = open(koin) { true }
        val saved = mutableListOf<NotificationsSettingsViewModel.UiEvent>()
        scope.launch { viewModel.uiEvents.collect { saved += it } }

        // The session is lost before the save: the stand-in refuses it.
        session.token = SessionTokenEntity("none", 0, "none")
        page!!.onValidate()
        await({ feedback }) { it.isNotEmpty() }

        assertTrue(feedback.single() is FeedbackMessage.Error)
        assertTrue(standIn.requests().any { it.startsWith("POST /v2/me/notifications/preferences -> 401") })
        assertEquals(emptyList<Any>(), saved)
    }
}
