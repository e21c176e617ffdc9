package tv.molotov.android.ui.tv.search.v3.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.HorizontalGridView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.tv.FragmentHolderActivity
import tv.molotov.android.ui.tv.SearchActivity
import tv.molotov.android.ui.tv.detail.DetailTemplateActivity
import tv.molotov.model.business.Tile
import unnamed.SectionRow
import unnamed.R

/** The TV search, signed in, opened from the home as its search entry does, typed with its own keyboard. */
@Config(qualifiers = "television")
class SearchFragmentTvTest : StandInScreens(tv = true) {
    // One sign-in a test class: a second Application in the same JVM opens the crash screen after signing in.
    @Test
    fun aQueryTypedWithTheKeyboardShowsTheMatchingProgrammesAndChannelsAndNoMatchTheEmptyState() {
        val search = openSearch()
        assertEquals(listOf("Channels"), rows(search).map { it.section.title })

        type(search, "news")
        until { rows(search).size == 2 }
        val rows = rows(search)
        assertEquals(listOf(search.getString(R.string.search_results_title), "Channels"), rows.map { it.section.title })
        assertEquals(listOf(listOf("Morning News"), listOf("News Now")), rows.map { row -> row.section.items!!.map { (it as Tile).title } })
        assertTrue(search.findViewById<View>(R.id.results_layout)!!.isShown)
        assertTrue(standIn.requests().toString(), "POST /v2/me/search -> 200" in standIn.requests())

        type(search, "x")
        until { rows(search).isEmpty() }
        assertTrue(search.findViewById<View>(R.id.empty_container)!!.isShown)
        assertEquals(View.INVISIBLE, search.findViewById<View>(R.id.results_layout)!!.visibility)
    }

    /** The start (config), the sign-in with the stand-in's account, the home, then its top menu's search entry. */
    private fun openSearch(): FragmentActivity {
        assertEquals(HOME, signInByForm()?.component?.className)
        val home = open(MainActivity::class.java)
        settle(2_000)
        // The top menu's first entry, its search icon.
        home.findViewById<View>(R.id.id_topMenuFragment)!!.findViewById<ViewGroup>(R.id.container)!!.getChildAt(0).performClick()
        // Past what the home itself opened meanwhile, the screen the search entry opens.
        val intent = generateSequence { settle() }.first { it.component?.className != HOME }
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        return open(SearchActivity::class.java, intent).also { until { rows(it).isNotEmpty() } }
    }

    private fun type(activity: FragmentActivity, text: String) {
        val keyboard = activity.findViewById<ViewGroup>(R.id.filter_container)!!
        text.forEach { char ->
            views(keyboard).filterIsInstance<TextView>().single { it !is EditText && it.isShown && it.text.toString() == "$char" }.performClick()
        }
    }

    /** Lets the main thread and the network work until [done], for 10 s at most. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) settle(100)
    }

    private fun rows(activity: FragmentActivity): List<SectionRow<*>> {
        val adapter = activity.supportFragmentManager.fragments.filterIsInstance<RowsSupportFragment>().single().adapter!!
        return (0 until adapter.size()).map { adapter.get(it) as SectionRow<*> }
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** A programme and a channel chosen in the results (tiles without an action: opened by their id) open their pages. */
    @Test
    fun aProgrammeAndAChannelChosenInTheResultsOpenTheirPages() {
        val search = openSearch()
        type(search, "news")
        until { rows(search).size == 2 }

        choose(search, 0)
        val program = open(DetailTemplateActivity::class.java, settle()!!).also { settle(2_000) }
        assertTrue(standIn.requests().toString(), "GET /v2/programs/101 -> 200" in standIn.requests())
        assertTrue(texts(program).toString(), "Morning News: episode 1" in texts(program))

        choose(search, 1)
        val channel = open(FragmentHolderActivity::class.java, settle()!!).also { settle(2_000) }
        assertTrue(standIn.requests().toString(), "GET /v2/channels/3 -> 200" in standIn.requests())
        assertTrue(texts(channel).toString(), "On News Now" in texts(channel))
    }

    /** Clicks the first tile of the results' row [row], as the D-pad's centre does. */
    private fun choose(activity: FragmentActivity, row: Int) {
        val rows = activity.supportFragmentManager.fragments.filterIsInstance<RowsSupportFragment>().single()
        rows.setSelectedPosition(row, false)
        settle(300)
        val tile = views(rows.getRowViewHolder(row)!!.view).filterIsInstance<HorizontalGridView>().single().getChildAt(0)!!
        views(tile).first { it.hasOnClickListeners() }.performClick()
    }

    private fun texts(activity: FragmentActivity) = views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
}
