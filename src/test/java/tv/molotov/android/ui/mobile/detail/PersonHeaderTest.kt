package tv.molotov.android.ui.mobile.detail

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ToggleButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.model.action.Action
import tv.molotov.model.handle
import unnamed.R

/**
 * The phone person page's header: its follow and record buttons send the person's actions, show the
 * answer's state and keep it for the page's next opening (a tall screen, as SeasonPersonPagesTest's).
 */
@Config(qualifiers = "h1200dp")
class PersonHeaderTest : StandInScreens(tv = false) {
    /** Follow sends the person's follow action; the answer's state is kept, so the page opened again shows it, and unfollows there. */
    @Test
    fun theFollowButtonFollowsThePerson() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val follow = personPage(home).findViewById<ToggleButton>(R.id.btnFollow)!!
        assertEquals(View.VISIBLE, follow.visibility)
        assertFalse(follow.isChecked)
        follow.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "POST /v2/me/actions/follow -> 200" in standIn.requests())
        assertTrue(follow.isChecked)

        val again = personPage(home).findViewById<ToggleButton>(R.id.btnFollow)!!
        assertTrue(again.isChecked)
        again.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v2/me/actions/follow -> 200" in standIn.requests())
        assertFalse(again.isChecked)
    }

    /** Record sends the person's record action and hides the first-time tooltip; the reloaded user data shows it on the next opening. */
    @Test
    fun theRecordButtonRecordsThePersonAndHidesItsTooltip() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val page = personPage(home)
        val tooltip = page.findViewById<View>(R.id.recordTooltip)!!
        assertEquals(View.VISIBLE, tooltip.visibility)
        val record = page.findViewById<ToggleButton>(R.id.btnRecord)!!
        assertFalse(record.isChecked)
        // The device is online: a recording reloads the user data only then.
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        record.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "POST /v2/me/actions/person-record -> 200" in standIn.requests())
        assertTrue(record.isChecked)
        assertEquals(View.GONE, tooltip.visibility)

        // The user data that the recording reloaded: the page opened again shows the person recorded.
        val again = personPage(home).findViewById<ToggleButton>(R.id.btnRecord)!!
        assertTrue(standIn.requests().toString(), again.isChecked)
        again.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v2/me/actions/person-record -> 200" in standIn.requests())
        assertFalse(again.isChecked)
    }

    /** A recording that the API refuses (the person left the catalogue after their page opened) shows its message; the person stays unrecorded. */
    @Test
    fun aRefusedRecordingShowsTheMessageAndLeavesThePersonUnrecorded() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val record = personPage(home).findViewById<ToggleButton>(R.id.btnRecord)!!
        standIn.withdraw("711", true)
        record.performClick()
        settle(2_000)
        standIn.withdraw("711", false)
        assertTrue(standIn.requests().toString(), "POST /v2/me/actions/person-record -> 404" in standIn.requests())
        assertEquals("This person is not available", ShadowToast.getTextOfLatestToast())
        assertFalse(record.isChecked)
    }

    /** The page of the person 711 that a cast tile's action (template person_detail) opens from [home]. */
    private fun personPage(home: Activity): Activity {
        while (shadowOf(app).nextStartedActivity != null) Unit
        Action("navigation", "", urlToCall = "${standIn.baseUrl()}v2/persons/711", template = "person_detail").handle(home)
        return open(DetailTemplateActivity::class.java, settle(3_000)!!).also { settle(2_000) }
    }
}
