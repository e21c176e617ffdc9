package tv.molotov.android.ui.mobile.detail

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.designSystem.poster.PosterUiModel
import tv.molotov.model.action.Action
import tv.molotov.model.handle
import unnamed.R
import unnamed.RecordsFragment
import unnamed.ResourceIds

/** The phone programme page's record and like buttons, signed in with the stand-in's (free) account. */
class VideoHeaderViewTest : StandInScreens(tv = false) {
    /**
     * A tap asks the API to record the programme and the button shows it recorded; the recordings
     * page lists it; a second tap removes the recording (which leaves the account as it was).
     */
    @Test
    fun theRecordButtonRecordsTheProgramAndRemovesItAgain() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val record = headerButton(home, "801", ResourceIds.recordButton)
        assertFalse(record.isSelected)
        record.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "POST /v3.2/me/actions/schedule-record -> 200" in standIn.requests())
        assertTrue(record.isSelected)

        home.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById<View>(R.id.nav_my_programs)!!.performClick()
        settle(3_000)
        home.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        settle(3_000)
        val recordings = fragments(home.supportFragmentManager).filterIsInstance<RecordsFragment>().single { it.isResumed }
        assertTrue("801" in all(recordings.requireView()).filterIsInstance<RecyclerView>()
            .flatMap { (it.adapter as? ListAdapter<*, *>)?.currentList.orEmpty() }.mapNotNull { (it as? PosterUiModel)?.id })

        val again = headerButton(home, "801", ResourceIds.recordButton)
        assertTrue(again.isSelected)
        again.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v3.2/me/actions/schedule-record -> 200" in standIn.requests())
        assertFalse(again.isSelected)
    }

    /** A programme of a channel outside the account's offer can't be recorded: a tap asks nothing of the API. */
    @Test
    fun aProgramOfAChannelOutsideTheOfferIsNotRecorded() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val record = headerButton(home, "806", ResourceIds.recordButton)
        val before = standIn.requests().size
        record.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/programs/806 -> 200" in standIn.requests())
        assertFalse(standIn.requests().toString(), standIn.requests().drop(before).any { "/actions/schedule-record" in it })
        assertFalse(record.isSelected)
    }

    /**
     * A tap likes the programme (the API finds it by the body's channel_id and program_id) and the
     * button shows it liked, also on the page opened again; a second tap removes the like.
     */
    @Test
    fun theLikeButtonLikesTheProgramAndUnlikesIt() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val like = headerButton(home, "802", ResourceIds.likeButton)
        assertFalse(like.isSelected)
        like.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "POST /v2/me/actions/like -> 200" in standIn.requests())
        assertTrue(like.isSelected)

        val again = headerButton(home, "802", ResourceIds.likeButton)
        assertTrue(again.isSelected)
        again.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v2/me/actions/like -> 200" in standIn.requests())
        assertFalse(again.isSelected)
    }

    /**
     * The account's like and recording are the API's: after a log-out and a new sign-in (which loads
     * the account's user data into the app's store) the page shows the programme liked and recorded.
     */
    @Test
    fun aNewSignInShowsTheAccountsLikeAndRecording() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val like = headerButton(home, "803", ResourceIds.likeButton)
        like.performClick()
        settle(2_000)
        like.rootView.findViewById<View>(ResourceIds.recordButton)!!.performClick()
        settle(2_000)

        Action("logout", "").handle(home)
        settle(3_000)
        // The sign-in's user data is loaded while the home starts (started twice here, which ends settle at once): all of it first.
        val again = headerButton(open(MainActivity::class.java, signInByForm()!!).also { settle(3_000); idle() }, "803", ResourceIds.likeButton)
        val record = again.rootView.findViewById<View>(ResourceIds.recordButton)!!
        assertTrue(standIn.requests().toString(), again.isSelected)
        assertTrue(record.isSelected)
        // Both undone: the account is left as it was (a settle that another start ends: wait for both answers).
        val sent = standIn.requests().size
        again.performClick()
        record.performClick()
        repeat(60) { if (standIn.requests().drop(sent).count { it.startsWith("DELETE") } < 2) settle(50) }
    }

    /** A like that the API refuses (the programme left the catalogue after its page opened) shows the API's message; the programme stays unliked. */
    @Test
    fun aRefusedLikeShowsTheMessageAndLeavesTheProgramUnliked() {
        val like = tapWithdrawn(ResourceIds.likeButton)
        assertTrue(standIn.requests().toString(), "POST /v2/me/actions/like -> 404" in standIn.requests())
        assertEquals("This programme is not available", ShadowToast.getTextOfLatestToast())
        assertFalse(like.isSelected)
    }

    /** A recording that the API refuses shows the API's message; the programme stays unrecorded. */
    @Test
    fun aRefusedRecordingShowsTheMessageAndLeavesTheProgramUnrecorded() {
        val record = tapWithdrawn(ResourceIds.recordButton)
        assertTrue(standIn.requests().toString(), "POST /v3.2/me/actions/schedule-record -> 404" in standIn.requests())
        assertEquals("This programme is not available", ShadowToast.getTextOfLatestToast())
        assertFalse(record.isSelected)
    }

    /** Signs in, opens the page of the programme 805, takes it out of the stand-in's catalogue, taps the header's button [buttonId], puts 805 back; returns the button. */
    private fun tapWithdrawn(buttonId: Int): View {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(2_000)
        val button = headerButton(home, "805", buttonId)
        standIn.withdraw("805", true)
        button.performClick()
        settle(2_000)
        standIn.withdraw("805", false)
        return button
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Opens the page of the channel pages' programme [id] from [home], and returns its header's button [buttonId] once the page is loaded. */
    private fun headerButton(home: MainActivity, id: String, buttonId: Int): View {
        val header = open(DetailTemplateActivity::class.java, programPage(home, id)).findViewById<VideoHeaderView>(R.id.video)!!
        // Each home still resumed (here a signed-out one stays so; a device resumes only the top screen) starts the page too,
        // which ends a settle at once: the page's title shows that its header is bound.
        repeat(60) { if (header.findViewById<TextView>(R.id.title)!!.text.isEmpty()) settle(50) }
        return header.findViewById<View>(buttonId)!!
    }
}
