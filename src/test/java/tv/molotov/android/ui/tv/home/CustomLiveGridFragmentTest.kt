package tv.molotov.android.ui.tv.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Response
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.model.response.TileSectionResponse
import unnamed.TileAdapter

/** The TV's live grid (the home's top menu's Live entry) against the API stand-in and its live socket. */
@Config(qualifiers = "television")
class CustomLiveGridFragmentTest : StandInScreens(tv = true) {
    @Test
    fun theLiveGridShowsTheBroadcastThatStarts() {
        val home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
        val page = select(home, "Live")
        val grid = all(page.requireView()).first { it.id == tv.molotov.android.R.id.listGrid } as RecyclerView
        val tiles = grid.adapter as TileAdapter
        // The grid's first tile (after its header): Channel One.
        val channelOne = { (0 until tiles.itemCount).firstNotNullOf { tiles.getItem(it).tile } }
        assertEquals("1", channelOne().id)

        standIn.endBroadcasts()
        settle(7_000) // the socket's event, then the grid's live refresh tick (every 5 s)

        // Channel One's tile is its broadcast that started (602 or 604, by the stand-in's hour), shown in the grid.
        val onAir = channelOne()
        assertTrue(onAir.id, onAir.id in listOf("602", "604"))
        assertTrue(all(grid).any { it is TextView && it.text.toString() == onAir.title })
    }

    /** A live page answered without its section shows an empty grid. */
    @Test
    fun aLivePageWithoutItsSectionShowsAnEmptyGrid() {
        val home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
        val page = select(home, "Live") as CustomLiveGridFragment
        val grid = all(page.requireView()).first { it.id == tv.molotov.android.R.id.listGrid } as RecyclerView

        @Suppress("UNCHECKED_CAST") val call = page.fetchLiveGrid() as Call<TileSectionResponse?>
        CustomLiveGridFragment.LiveGridLoadCallback(home, page, "live").onResponse(call, Response.success(TileSectionResponse()))
        settle(500)

        assertEquals(0, (0 until grid.adapter!!.itemCount).count { (grid.adapter as TileAdapter).getItem(it).tile != null })
    }
}
