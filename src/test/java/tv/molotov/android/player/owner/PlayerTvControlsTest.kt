package tv.molotov.android.player.owner

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.R
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.BasePlayerController
import unnamed.TileAdapter

/** The TV player's own controls on Channel One, played from the home's Live page: start over, the overlay's programme rows, the remote's channel keys. */
@Config(qualifiers = "television")
class PlayerTvControlsTest : StandInScreens(tv = true) {
    /** The start-over button plays the channel's start-over stream from the programme's start (the live window's). */
    @Test
    fun startOverPlaysTheProgrammeFromItsStart() {
        val player = playFromTheLiveGrid()
        player.findViewById<View>(R.id.previous_button)!!.performClick()
        repeat(60) { if ("GET /streams/1/start-over.mpd -> 200" !in standIn.requests()) settle(250) }
        settle(3_000)

        assertTrue(standIn.requests().toString(), "GET /streams/1/start-over.mpd -> 200" in standIn.requests())
        assertEquals("${standIn.baseUrl()}streams/1/start-over.mpd?user=1001", exo(player).currentMediaItem!!.localConfiguration!!.uri.toString())
        // From the programme's start on, plus the few seconds played since.
        val controller = player.presenter.controller
        assertEquals(controller.startOffset.toDouble(), controller.position.toDouble(), 5_000.0)
    }

    /** The overlay's rows show the channel's programmes: its next ones (the one on air first) and its past ones. */
    @Test
    fun theOverlayShowsTheChannelsProgrammes() {
        val player = playFromTheLiveGrid()
        val titles = { list: Int -> all(player.findViewById(list)!!).filter { it.id == R.id.program_title }.map { (it as TextView).text.toString() } }

        assertEquals("Next on Channel One", player.findViewById<TextView>(R.id.remoteProgramsTitle)!!.text.toString())
        assertEquals("Earlier on Channel One", player.findViewById<TextView>(R.id.epgProgramsTitle)!!.text.toString())
        // Channel One airs Mountain Rescue and Deep Blue in turn, one an hour.
        val programmes = setOf("Mountain Rescue", "Deep Blue")
        assertEquals(programmes, titles(R.id.remoteProgramsList).toSet())
        val past = titles(R.id.epgProgramsList)
        assertTrue(past.toString(), past.isNotEmpty() && programmes.containsAll(past))
    }

    /** The remote's channel up key plays the next channel live, and channel down brings the previous one back. */
    @Test
    fun theChannelKeysPlayTheNextAndPreviousChannel() {
        val player = playFromTheLiveGrid()
        for ((key, channel) in listOf(KeyEvent.KEYCODE_CHANNEL_UP to 2, KeyEvent.KEYCODE_CHANNEL_DOWN to 1)) {
            player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
            val stream = "${standIn.baseUrl()}streams/$channel/live.mpd?user=1001"
            // The player is made anew for the channel's stream.
            repeat(50) { if (played(player) != stream) settle(100) }
            assertEquals(standIn.requests().toString(), stream, played(player))
            settle(2_000)
        }
    }

    /** The overlay's favourite button adds the programme on air (the channel's, on the stand-in's schedule) to the account's favourites, and a second press removes it. */
    @Test
    fun theFavouriteButtonAddsTheProgrammeOnAirAndRemovesIt() {
        val player = playFromTheLiveGrid()
        val button = player.findViewById<View>(R.id.favorite_button)!!
        assertEquals(View.VISIBLE, button.visibility)
        val programme = player.dataRepository.playerOverlay!!.video.programId
        for ((method, favourite) in listOf("POST" to true, "DELETE" to false)) {
            button.performClick()
            settle(2_000)
            assertTrue(standIn.requests().toString(), "$method /v3/me/favorites/programs/$programme -> 200" in standIn.requests())
            assertEquals(favourite, button.isSelected)
        }
    }

    /** Signs in by the form, opens the home's Live page and taps its first tile (Channel One): the TV player that opens, settled. */
    private fun playFromTheLiveGrid(): PlayerTvActivity {
        val home = open(MainActivity::class.java, signInByForm()!!).also { settle(2_000) }
        val grid = all(select(home, "Live").requireView()).first { it.id == R.id.listGrid } as RecyclerView
        val tiles = grid.adapter as TileAdapter
        val first = (0 until tiles.itemCount).first { tiles.getItem(it).tile != null }
        assertEquals("1", tiles.getItem(first).tile!!.id)
        grid.findViewHolderForAdapterPosition(first)!!.itemView.performClick()
        return open(PlayerTvActivity::class.java, settle()!!).also { settle(2_000) }
    }

    private fun exo(player: PlayerTvActivity) = (player.presenter.controller as BasePlayerController).getPlayer()!!

    private fun played(player: PlayerTvActivity) = (player.presenter.controller as BasePlayerController).getPlayer()?.currentMediaItem?.localConfiguration?.uri?.toString()
}
