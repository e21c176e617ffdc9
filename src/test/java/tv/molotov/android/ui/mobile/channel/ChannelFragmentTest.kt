package tv.molotov.android.ui.mobile.channel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.component.TileOptionsDialogFragment
import tv.molotov.android.main.MainActivity
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity
import unnamed.R
import unnamed.TileAdapter

/** A channel opened by its uid through the navigator: the legacy channel page over the home, its channel's tiles. */
class ChannelFragmentTest : StandInScreens(tv = false) {
    /** The options dialog of a programme page's season tile (a tall screen: the tile in view): its channel logo opens its channel's page. */
    @Test
    @Config(qualifiers = "h1200dp")
    fun theOptionsDialogsChannelLogoOpensTheChannelsPage() {
        val home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
        val program = open(DetailTemplateActivity::class.java, programPage(home, "802")).also { settle(2_000) }
        val list = program.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter as TileAdapter
        val season = (0 until adapter.itemCount).first { adapter.getItem(it).tile?.title == "Season 1" }
        list.scrollToPosition(season)
        settle(300)
        list.findViewHolderForAdapterPosition(season)!!.itemView.performLongClick()
        settle(2_000)
        program.supportFragmentManager.fragments.filterIsInstance<TileOptionsDialogFragment>().single()
            .requireView().findViewById<View>(R.id.channelLogo)!!.performClick()

        assertChannelOnesPage(home)
    }

    /** The tablet's channels page (top menu "Channels"): a logo tile's channel logo opens its channel's page. */
    @Test
    @Config(qualifiers = "sw600dp")
    fun aChannelsPageLogoTileOpensTheChannelsPage() {
        val home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
        val grid = all(select(home, "Channels").requireView()).first { it.id == tv.molotov.android.R.id.listGrid } as RecyclerView
        val holder = grid.findViewHolderForAdapterPosition((0 until grid.adapter!!.itemCount).first { (grid.adapter as TileAdapter).getItem(it).tile != null })
        (holder?.itemView?.findViewById<View>(R.id.channelLogo) ?: throw AssertionError("$holder")).performClick()

        assertChannelOnesPage(home)
    }

    private fun assertChannelOnesPage(home: MainActivity) {
        settle(3_000)
        assertTrue(standIn.requests().toString(), "GET /v2/channels/1 -> 200" in standIn.requests())
        val page = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last() as ChannelFragment
        val tiles = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as TileAdapter
        val titles = (0 until tiles.itemCount).mapNotNull { tiles.getItem(it).tile?.title }
        assertTrue(titles.toString(), titles.containsAll(listOf("Morning Show", "City Lights")))
    }
}
