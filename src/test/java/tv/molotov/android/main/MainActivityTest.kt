package tv.molotov.android.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import tv.molotov.StandInScreens
import tv.molotov.android.ui.tv.home.CustomChannelsFragment
import tv.molotov.android.notification.domain.usecase.OnMessageReceivedUseCase
import io.didomi.sdk.Didomi
import kotlin.concurrent.thread
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import unnamed.PushMessageEntity

/**
 * The home as the Application (the manifest's, against the API stand-in) starts it, on the TV face
 * (the phone's adds the mini cast controller, which needs App's cast manager): what reaches it while
 * it is shown, and where its top menu leads.
 */
@Config(qualifiers = "television")
class MainActivityTest : StandInScreens(tv = true) {
    @Test
    fun aPushMessageShowsAsASnackbarOnTheHome() {
        val activity = openHome()

        runBlocking {
            GlobalContext.get().get<OnMessageReceivedUseCase>()(PushMessageEntity("New episode", "Season 2 is out", null, null))
        }
        idle()

        val texts = shown(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.any { it.contains("New episode") && it.contains("Season 2 is out") })
    }

    @Test
    fun aConsentActionThatNoResolverHandlesShowsTheConsentNotice() {
        openHome()
        ShadowLog.clear()

        // Straight to the resolver under the stepper, whose queue the start's own actions may hold.
        runBlocking {
            GlobalContext.get().get<SimpleActionResolver>().resolveAction(BackendActionEntity.ShowConsent(null, null), {}) {}
        }
        idle()

        assertTrue("Didomi ready: ${Didomi.getInstance().isReady()}", ShadowLog.getLogsForTag("Didomi").any { it.msg == "notice shown" })
    }

    /** Two actions handed to the home's resolver before it reaches the first: each result goes to the caller that handed its action. */
    @Test
    fun twoActionsResolvedBackToBackReportToTheirOwnCallers() {
        openHome()
        val results = mutableListOf<String>()

        val resolver = GlobalContext.get().get<ActionResolver>()
        // Off the main thread (as a use case's coroutine), so both are queued before the home's resolver runs.
        thread {
            resolver.resolveAction(BackendActionEntity.Feedback(null, "Added")) { results += "first" }
            resolver.resolveAction(BackendActionEntity.Feedback(null, "Removed")) { results += "second" }
        }.join()
        settle(2_000)

        assertEquals(listOf("first", "second"), results)
    }

    @Test
    fun theTopMenusChannelsEntryOpensTheChannelsPage() {
        val home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }

        assertEquals(CustomChannelsFragment::class.java, select(home, "Channels").javaClass)
    }

    private fun openHome(): MainActivity = open(MainActivity::class.java).also { idle() }

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList() else
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) } else emptyList()
}
