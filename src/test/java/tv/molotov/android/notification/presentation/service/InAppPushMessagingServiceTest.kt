package tv.molotov.android.notification.presentation.service

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity

/**
 * In-app push messages (phone): a message that Firebase hands to the app's messaging service shows on
 * the home, and its label runs the message's action.
 */
class InAppPushMessagingServiceTest : StandInScreens(tv = false) {
    @Test
    fun aPushMessageShowsOnTheHomeAndItsLabelOpensTheProgrammesPage() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        while (shadowOf(app).nextStartedActivity != null) Unit

        val action = """{"type":"navigation","template":"program_detail","url":"${standIn.baseUrl()}v2/programs/801"}"""
        receive("Tonight", "A new film", """{"action":$action,"label":"Watch"}""")

        assertEquals("Tonight\nA new film", shownMessage(home.window.decorView))
        val button = all(home.window.decorView).first { it.id == com.google.android.material.R.id.snackbar_action }
        button.performClick()
        assertEquals(DetailTemplateActivity::class.java.name, settle(3_000)?.component?.className)
    }

    /** A message without a title is dropped; one whose action the app cannot convert (a play) shows with its label, which opens nothing. */
    @Test
    fun aMessageWithoutTitleIsDroppedAndAnActionThatDoesNotConvertOpensNothing() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        while (shadowOf(app).nextStartedActivity != null) Unit

        receive(null, "No title", null)
        assertNull(shownMessage(home.window.decorView))

        receive("Live", "Channel 1", """{"action":{"type":"play","url":"${standIn.baseUrl()}v2/me/assets/live/1"},"label":"Play"}""")
        assertEquals("Live\nChannel 1", shownMessage(home.window.decorView))
        all(home.window.decorView).first { it.id == com.google.android.material.R.id.snackbar_action }.performClick()
        assertNull(settle(2_000))
    }

    /** During playback the player shows the message's text. */
    @Test
    fun aPushMessageShowsOverThePlayer() {
        val player = playChannelOne()

        receive("Tonight", "A new film", null)

        assertEquals("A new film", shownMessage(player.window.decorView))
    }

    /** Hands the service a message as Firebase does: its notification part and its data. */
    private fun receive(title: String?, body: String, payload: String?) {
        val bundle = Bundle().apply {
            putString("gcm.notification.e", "1")
            title?.let { putString("gcm.notification.title", it) }
            putString("gcm.notification.body", body)
            payload?.let { putString("payload", it) }
        }
        Robolectric.buildService(InAppPushMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }
}
