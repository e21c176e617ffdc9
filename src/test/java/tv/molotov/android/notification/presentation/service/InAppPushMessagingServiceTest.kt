package tv.molotov.android.notification.presentation.service

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.deleteadvertising.presentation.DeleteAdvertisingFragment
import tv.molotov.android.grid.presentation.GridFragment
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity
import tv.molotov.designSystem.poster.PosterUiModel
import unnamed.R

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

    /** A message whose action opens a section page (template section): its label opens the section's grid. */
    @Test
    fun aSectionMessagesLabelOpensTheSectionsGrid() {
        val home = openPushedPage("section", "v3/sections/tonight")

        val grid = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.primaryNavigationFragment as GridFragment
        val items = grid.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(listOf("601", "602", "603", "604"), (items.adapter as ListAdapter<*, *>).currentList.map { (it as PosterUiModel).id })
    }

    /** A message whose action opens the ad removal page (template delete_advertising): its label opens the page, which loads its offer from its own path. */
    @Test
    fun anAdRemovalMessagesLabelOpensTheOfferPage() {
        val home = openPushedPage("delete_advertising", "v3/me/advertising")

        assertTrue(standIn.requests().toString(), "GET /v1/me/delete-advertising -> 200" in standIn.requests())
        val page = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DeleteAdvertisingFragment>().single().requireView()
        assertEquals("Watch without ads", page.findViewById<TextView>(R.id.title_text)!!.text.toString())
    }

    /** The home, signed in, shown a message whose action opens the page of [template] at [path], its label tapped. */
    private fun openPushedPage(template: String, path: String): MainActivity {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val action = """{"type":"navigation","template":"$template","url":"${standIn.baseUrl()}$path"}"""
        receive("Tonight", "A new page", """{"action":$action,"label":"Open"}""")
        assertEquals("Tonight\nA new page", shownMessage(home.window.decorView))
        all(home.window.decorView).first { it.id == com.google.android.material.R.id.snackbar_action }.performClick()
        settle(3_000)
        return home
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
