package tv.molotov.android.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.ui.tv.home.CustomChannelsFragment
import tv.molotov.android.ui.tv.home.CustomLiveGridFragment
import unnamed.R
import unnamed.TileAdapter

/**
 * The home's top menu, which the home binds on a tablet, and the bottom bar, which it binds on the
 * other faces, against the API stand-in: their entries open the graph's pages.
 */
class HomeMenuTest : StandInScreens(tv = false) {
    @Test
    @Config(qualifiers = "sw600dp")
    fun liveAndChannelsOpenTheirPagesWithTheStandInsChannels() {
        // Signed in by the form: the legacy API client, which the pages load through, takes the session it opens.
        val home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }

        val live = select(home, "Live")
        assertEquals(CustomLiveGridFragment::class.java, live.javaClass)
        // The account's bundle's channels, each titled with its programme on air.
        assertEquals(listOf("Mountain Rescue", "The Last Train", "Evening News"), titles(live))

        val channels = select(home, "Channels")
        assertEquals(CustomChannelsFragment::class.java, channels.javaClass)
        // Every channel, from the configuration's channel list link.
        assertEquals(listOf("Channel One", "Channel Two", "News Now", "Kids Corner"), titles(channels))
    }

    @Test
    fun thePhonesBottomBarTabsOpenTheirPages() {
        val home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
        val bar = home.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!

        val live = tap(home, bar, R.id.nav_live)
        assertEquals(CustomLiveGridFragment::class.java, live.javaClass)
        assertEquals(listOf("Mountain Rescue", "The Last Train", "Evening News"), titles(live))
        // The other tabs (the ad removal tab is not offered): each opens its page.
        for (tab in listOf(R.id.nav_my_programs, R.id.nav_store, R.id.nav_home)) {
            tap(home, bar, tab)
            assertEquals(tab, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        }
    }

    /** Taps the bottom bar's tab, then the page that the home shows. */
    private fun tap(home: MainActivity, bar: BottomNavigationView, tab: Int): Fragment {
        bar.findViewById<View>(tab)!!.performClick()
        idle()
        return shownPage(home)
    }

    /** The titles of the tiles that the page's grid shows. */
    private fun titles(page: Fragment): List<String?> {
        val grid = all(page.requireView()).first { it.id == tv.molotov.android.R.id.listGrid }
        assertEquals(standIn.requests().filter { "whats-up" in it || "remote" in it }.toString(), View.VISIBLE, grid.visibility)
        val adapter = (grid as androidx.recyclerview.widget.RecyclerView).adapter as TileAdapter
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it).tile?.title }
    }
}
