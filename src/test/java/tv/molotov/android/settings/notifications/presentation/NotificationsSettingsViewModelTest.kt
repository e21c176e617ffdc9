package tv.molotov.android.settings.notifications.presentation

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.authentication.domain.usecase.LoginWithEmailUseCase
import tv.molotov.core.notification.domain.model.preferences.NotificationPreferenceItemTypeEntity
import tv.molotov.core.notification.domain.model.updatepreferences.UpdateNotificationPreferenceTypeEntity
import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity
import tv.molotov.core.TestSession
import tv.molotov.core.startStandInKoin
import tv.molotov.standin.ApiStandIn
import unnamed.FeedbackMessage
import unnamed.NotificationModules
import unnamed.NotificationsUiModel
import unnamed.Result
import unnamed.SettingsModule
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

    private val session = TestSession()

    private fun koin(): Koin = startStandInKoin(
        standIn, session, NotificationModules.modules + SettingsModule.module + serviceUiModule
    )

    /** Runs the main looper until [done] holds (the requests go to the stand-in on other threads). */
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        // At most 250 rounds of 20 ms, about 5 s. If done never holds, the last read is returned
        // and the caller's assertion fails on it.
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
        // The empty collector keeps the preferences flow subscribed for the scope's life while the
        // test reads its value.
        scope.launch { viewModel.uiNotificationsPreferencesFlow.collect {} }
        viewModel.fetchNotification()
        return viewModel to await({ viewModel.uiNotificationsPreferencesFlow.value }) { it != null && done(it) }
    }

    /**
     * Throws when the page has no preference with that id or no channel of that type.
     */
    private fun NotificationsUiModel.isOn(id: String, type: NotificationPreferenceItemTypeEntity) =
        preferences.first { it.id == id }.channels.first { it.type == type }.enabled

    @Test
    fun thePageIsShownAndASavedChangeComesBackOnTheNextFetch() {
        val koin = koin()
        // The cast throws if sign-in fails, which stops the test before any fetch.
        runBlocking { koin.get<LoginWithEmailUseCase>()(ApiStandIn.EMAIL, ApiStandIn.PASSWORD) as Result.Success }
        val feedback = mutableListOf<FeedbackMessage>()
        scope.launch { koin.get<FeedbackManager>().getFeedbackFlow().collect { feedback += it } }

        // Accepts the first non-null page.
        val (viewModel, page) = open(koin) { true }
        assertEquals(listOf("new_programs", "offers"), page!!.preferences.map { it.id })
        assertEquals(false, page.isOn("offers", NotificationPreferenceItemTypeEntity.PUSH))
        val saved = mutableListOf<NotificationsSettingsViewModel.UiEvent>()
        scope.launch { viewModel.uiEvents.collect { saved += it } }

        page.onToggleChanged("offers", UpdateNotificationPreferenceTypeEntity.PUSH, true)
        page.onToggleChanged("new_programs", UpdateNotificationPreferenceTypeEntity.EMAIL, false)
        // Waits until the UI model shows the first toggle before validating, so the save carries
        // both changes.
        await({ viewModel.uiNotificationsPreferencesFlow.value!! }) { it.isOn("offers", NotificationPreferenceItemTypeEntity.PUSH) }
        viewModel.uiNotificationsPreferencesFlow.value!!.onValidate()
        await({ saved }) { it.isNotEmpty() }
        assertEquals(listOf(NotificationsSettingsViewModel.UiEvent.SaveSucceeded), saved)
        assertTrue(feedback.single() is FeedbackMessage.Success)

        // A new view model from Koin fetches again, and the wait holds until the fetched page
        // shows the saved push toggle.
        val (_, again) = open(koin) { it.isOn("offers", NotificationPreferenceItemTypeEntity.PUSH) }
        assertEquals(true, again!!.isOn("offers", NotificationPreferenceItemTypeEntity.PUSH))
        // The channels that were not toggled keep their values, so the save changed only the two
        // that were.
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
        // Waits on feedback rather than on UiEvents, since a refused save is expected to emit no
        // UiEvent.
        await({ feedback }) { it.isNotEmpty() }

        assertTrue(feedback.single() is FeedbackMessage.Error)
        assertTrue(standIn.requests().any { it.startsWith("POST /v2/me/notifications/preferences -> 401") })
        // No SaveSucceeded event follows the refusal.
        assertEquals(emptyList<Any>(), saved)
    }
}
