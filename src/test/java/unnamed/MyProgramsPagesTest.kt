package unnamed

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity
import tv.molotov.android.ui.mobile.detail.VideoHeaderView
import tv.molotov.designSystem.poster.PosterUiModel

/**
 * The my programs pages, opened from the phone home's third tab, signed in with the stand-in's
 * account: each page's rows show the account's favourites or recordings, and a favourite removed
 * from its tile's options is tracked and gone when the page is shown again.
 */
class MyProgramsPagesTest : StandInScreens(tv = false) {
    @Test
    fun theFavouritesPageShowsTheAccountsFavouritesAndARemovedOneIsGoneFromTheNextLoad() {
        val home = openMyPrograms()
        assertEquals(listOf("501", "503"), shownPosters(page<MyProgramsFavoritesFragment>(home)))

        // The unavailable favourite held, and its options' "Remove from favorites": removed, and the removal tracked.
        poster(page<MyProgramsFavoritesFragment>(home), "503").performLongClick()
        settle(2_000)
        val dialog = fragments(home.supportFragmentManager).filterIsInstance<ShortcutDialogFragment>().single()
        val before = standIn.requests().size
        (all(dialog.dialog!!.window!!.decorView).single { it is TextView && it.text.toString() == "Remove from favorites" }.parent as View).performClick()
        settle(2_000)
        // Sent once: the tap is handled by the one home shown.
        assertEquals(standIn.requests().toString(), 1, standIn.requests().drop(before).count { it == "DELETE /v3/me/favorites/programs/503 -> 200" })
        val removed = "favorite removed {\"page_name\":\"TV guide\"}"
        repeat(30) { if (removed !in standIn.events()) settle(100) }
        assertTrue(standIn.requests().toString() + standIn.events(), removed in standIn.events())
        assertTrue(standIn.requests().toString(), "POST /tracking/events -> 200" in standIn.requests())
        tab(home, R.id.nav_home)
        tab(home, R.id.nav_my_programs)
        assertEquals(listOf("501"), shownPosters(page<MyProgramsFavoritesFragment>(home)))
    }

    @Test
    fun theRecordingsPageShowsTheAccountsRecordings() {
        val home = openMyPrograms()
        home.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        settle(3_000)
        assertTrue(standIn.requests().toString(), "GET /v4/me/bookmarks/sections -> 200" in standIn.requests())
        assertEquals(listOf("502", "504"), shownPosters(page<RecordsFragment>(home)))
    }

    /** A tap on an available favourite (501) opens its programme's page. */
    @Test
    fun aFavouriteOpensItsProgrammesPage() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        tab(home, R.id.nav_my_programs)
        while (shadowOf(app).nextStartedActivity != null) Unit // the screens that the sign-in started
        poster(page<MyProgramsFavoritesFragment>(home), "501").performClick()

        val opened = settle(3_000) ?: throw AssertionError(standIn.requests().toString())
        open(DetailTemplateActivity::class.java, opened)
        settle(2_000)
        assertTrue(standIn.requests().toString(), "GET /v2/programs/501 -> 200" in standIn.requests())
    }

    /** A programme recorded from its page (801) is a record whose options (held) cancel its recording. */
    @Test
    fun aRecordHeldOffersItsRecordingsCancellation() {
        val home = open(MainActivity::class.java, signInByForm()!!)
        settle(3_000)
        val page = open(DetailTemplateActivity::class.java, programPage(home, "801"))
        settle(2_000)
        page.findViewById<VideoHeaderView>(R.id.video)!!.findViewById<View>(ResourceIds.recordButton)!!.performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "POST /v3.2/me/actions/schedule-record -> 200" in standIn.requests())

        tab(home, R.id.nav_my_programs)
        home.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        settle(3_000)
        poster(page<RecordsFragment>(home), "801").performLongClick()
        settle(2_000)
        val dialog = fragments(home.supportFragmentManager).filterIsInstance<ShortcutDialogFragment>().single()
        (all(dialog.dialog!!.window!!.decorView).single { it is TextView && it.text.toString() == "Cancel the recording" }.parent as View).performClick()
        settle(2_000)
        assertTrue(standIn.requests().toString(), "DELETE /v3.2/me/actions/schedule-record -> 200" in standIn.requests())
    }

    /** Signs in, opens the phone home and taps its bottom bar's third tab ("My programs"). */
    private fun openMyPrograms(): MainActivity {
        val home = openHomeSignedIn()
        tab(home, R.id.nav_my_programs)
        return home
    }

    private fun tab(home: MainActivity, id: Int) {
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById<View>(id)!!.performClick()
        settle(3_000)
    }

    private inline fun <reified T : Fragment> page(home: MainActivity): T =
        fragments(home.supportFragmentManager).filterIsInstance<T>().single { it.isResumed }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The shown poster [id] of the page's first row. */
    private fun poster(page: Fragment, id: String): View {
        val rows = all(page.requireView()).filterIsInstance<RecyclerView>().first { it.adapter is ContentListAdapter }
        val carousel = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        return carousel.getChildAt((carousel.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as? PosterUiModel)?.id == id })!!
    }

    /** The ids of the posters that the page's rows show, in order (each row's carousel, laid out). */
    private fun shownPosters(page: Fragment): List<String> {
        val rows = all(page.requireView()).filterIsInstance<RecyclerView>().first { it.adapter is ContentListAdapter }
        return (0 until rows.adapter!!.itemCount).flatMap { position ->
            rows.scrollToPosition(position)
            settle(300)
            // Rows without a carousel (the recordings' storage gauge) show no posters.
            val carousel = rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)
                ?: return@flatMap emptyList()
            assertTrue(carousel.childCount > 0)
            (carousel.adapter as ListAdapter<*, *>).currentList.mapNotNull { (it as? PosterUiModel)?.id }
        }
    }
}
