package tv.molotov.android.player.owner

import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.BasePlayerController
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.transformToTabsResponse
import unnamed.R
import unnamed.TileAdapter
import unnamed.TimeFormatter

/** The phone player overlay's controls, on channel 1 played from its page. */
class PlayerOverlayControlsTest : StandInScreens(tv = false) {
    /** On the live channel, the live button brings a stream that was rewound back to the live edge (which moves on as time passes). */
    @Test
    fun theLiveButtonGoesBackToTheLiveEdge() {
        val screen = playChannelOne()
        control(screen, R.id.rewindButton).performClick()
        settle(300)
        val rewound = position(screen)

        control(screen, R.id.btn_live).performClick()
        assertEquals(live(screen), position(screen))
        assertTrue("$rewound", position(screen) > rewound)
    }

    /** Rewind seeks one step (10 s on a phone) back, forward one step ahead but no further than the live edge; presses 300 ms apart. */
    @Test
    fun rewindAndForwardSeekByTheStep() {
        val screen = playChannelOne()
        val rewind = control(screen, R.id.rewindButton)
        val forward = control(screen, R.id.forwardButton)
        var before = position(screen)
        rewind.performClick()
        assertEquals(before - 10_000, position(screen))
        settle(300)
        rewind.performClick()
        settle(300)

        before = position(screen)
        forward.performClick()
        assertEquals(before + 10_000, position(screen))
        settle(300)
        forward.performClick()
        assertEquals(live(screen), position(screen))
    }

    /** On the live programme the seek bar stands at the position within the programme's hour (its label that time), and a drag to a quarter of it seeks there. */
    @Test
    fun theSeekBarShowsTheProgrammesTimeAndADragSeeksToThePointDraggedTo() {
        val screen = playChannelOne()
        val bar = control(screen, R.id.seekbar) as SeekBar
        val start = screen.presenter.controller.startOffset
        assertEquals(3_600_000, bar.max)
        // The live position moves on a little after the bar's last update (it stands 10 s behind the live edge).
        assertEquals((position(screen) - start).toDouble(), bar.progress.toDouble(), 2_000.0)
        assertEquals(TimeFormatter.formatMillis(bar.progress.toLong()), (control(screen, R.id.seekbar_position) as TextView).text.toString())

        // From the thumb to a quarter of the track; one pixel of the track is the precision.
        val track = bar.width - bar.paddingLeft - bar.paddingRight
        val thumb = bar.paddingLeft + track * bar.progress / bar.max.toFloat()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to thumb, MotionEvent.ACTION_MOVE to bar.paddingLeft + track / 4f, MotionEvent.ACTION_UP to bar.paddingLeft + track / 4f)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
        }
        assertEquals(900_000.0, bar.progress.toDouble(), bar.max / track.toDouble())
        assertEquals(start + bar.progress, position(screen))
    }

    /** The tracks button lists the channel's versions; the one chosen is the one checked when the dialog opens again. */
    @Test
    fun theTracksDialogOffersTheChannelsVersionsAndKeepsTheChoice() {
        val screen = playChannelOne()
        val button = control(screen, R.id.trackButton)
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(listOf("Version française", "Version originale sous-titrée"), (0 until list.count).map { list.adapter.getItem(it).toString() })
        assertEquals(0, list.checkedItemPosition)
        list.performItemClick(list.getChildAt(1), 1, 1)
        settle(300)

        button.performClick()
        assertEquals(1, (ShadowDialog.getLatestDialog() as AlertDialog).listView.checkedItemPosition)
    }

    /** The aspect ratio button zooms the picture to fill the screen's height (a portrait-shaped test screen), then fits it again. */
    @Test
    fun theAspectRatioButtonTogglesZoomAndFit() {
        val screen = playChannelOne()
        val frame = screen.findViewById<AspectRatioFrameLayout>(R.id.contentFrame)!!
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, frame.resizeMode)

        control(screen, R.id.aspectRatioButton).performClick()
        assertEquals("${(frame.parent as View).width}x${(frame.parent as View).height}", AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, frame.resizeMode)
        control(screen, R.id.aspectRatioButton).performClick()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, frame.resizeMode)
    }

    /** The picture-in-picture button puts the player in a small window, which its manifest entry allows. */
    @Test
    fun thePipButtonEntersPictureInPicture() {
        val screen = playChannelOne()
        assertFalse(screen.isInPictureInPictureMode)

        control(screen, R.id.btn_pip).performClick()
        assertTrue(screen.isInPictureInPictureMode)
        assertTrue(screen.packageManager.getActivityInfo(screen.componentName, 0).flags and ActivityInfo.FLAG_SUPPORTS_PICTURE_IN_PICTURE != 0)
    }

    /** Online, the programmes button opens the programmes on air of the account's channels beside the player (its own channel's first); the one chosen plays its channel. */
    @Test
    fun theProgrammesButtonListsTheChannelsOnAirAndAChosenOnePlaysItsChannel() {
        val list = openSidePanel(R.id.btn_open_remote)
        val adapter = list.adapter as TileAdapter
        val programmes = (0 until adapter.itemCount).filter { adapter.getItem(it).tile != null }
        assertEquals(listOf("1", "2", "3"), programmes.map { adapter.getItem(it).tile!!.video.channelId })
        list.findViewHolderForAdapterPosition(programmes[1])!!.itemView.performClick()

        val player = open(PlayerMobileActivity::class.java, settle()!!).also { settle(2_000) }
        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/live/2 -> 200" in standIn.requests())
        assertEquals("${standIn.baseUrl()}streams/2/live.mpd?user=1001", exo(player).currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    /** A programmes list of two sections gives the side panel a tab for each. */
    @Test
    fun eachSectionOfTheProgrammesListIsATabOfThePanel() {
        val list = Gson().fromJson("""{"sections":[{"slug":"a","items":[{"id":"1"}]},{"slug":"b","items":[{"id":"2"}]}]}""", SectionMapResponse::class.java)
        assertEquals(2, list.transformToTabsResponse()!!.tabs!!.size)
    }

    /** Online, the reverse guide button opens the channel's earlier programmes beside the player; the one chosen plays that programme (its episode's asset, which offers the next episode). */
    @Test
    fun theReverseGuideButtonListsTheChannelsEarlierProgrammesAndAChosenOnePlays() {
        val list = openSidePanel(R.id.btn_open_reverse)
        val adapter = list.adapter as TileAdapter
        val programme = (0 until adapter.itemCount).first { adapter.getItem(it).tile != null }
        val tile = adapter.getItem(programme).tile!!
        assertEquals("1", tile.video.channelId)
        val asked = standIn.requests().count { it == "GET /v2/me/assets -> 200" }
        list.findViewHolderForAdapterPosition(programme)!!.itemView.performClick()

        val player = open(PlayerMobileActivity::class.java, settle()!!).also { settle(2_000) }
        assertEquals(asked + 1, standIn.requests().count { it == "GET /v2/me/assets -> 200" })
        assertEquals("${tile.title}: episode 2", player.dataRepository.watchNextEpisode?.title)
    }

    /**
     * Online, the favourite button adds the programme on air (the channel's, on the stand-in's schedule) to the account's
     * favourites; played again, the player shows it as one, and a tap removes it.
     */
    @Test
    fun theFavouriteButtonAddsTheProgrammeOnAirAndRemovesIt() {
        var screen = playChannelOneOnline()
        val programme = screen.dataRepository.playerOverlay!!.video.programId
        for ((method, favourite) in listOf("POST" to true, "DELETE" to false)) {
            val button = control(screen, R.id.favorite_btn)
            assertTrue(button.isShown)
            assertEquals(!favourite, button.isSelected)
            button.performClick()
            settle(2_000)
            assertTrue(standIn.requests().toString(), "$method /v3/me/favorites/programs/$programme -> 200" in standIn.requests())
            assertEquals(favourite, button.isSelected)
            if (favourite) screen = playChannelOne(open(MainActivity::class.java))
        }
    }

    /** Online, plays channel 1 and taps the overlay's button [id]: the list of the side panel that it opens. */
    private fun openSidePanel(id: Int): RecyclerView {
        val screen = playChannelOneOnline()
        val button = control(screen, id)
        assertTrue(button.isShown)

        button.performClick()
        settle(2_000)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.side_panel)!!.visibility)
        return all(screen.findViewById(R.id.side_panel)!!).filterIsInstance<RecyclerView>().first()
    }

    /** With a network that reaches the internet, plays channel 1. */
    private fun playChannelOneOnline(): PlayerMobileActivity {
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        return playChannelOne()
    }

    private fun control(screen: PlayerMobileActivity, id: Int) = screen.findViewById<View>(R.id.overlayContainer)!!.findViewById<View>(id)!!

    private fun position(screen: PlayerMobileActivity) = screen.presenter.controller.position

    private fun live(screen: PlayerMobileActivity) = (screen.presenter.controller as BasePlayerController).getLivePosition()

    private fun exo(screen: PlayerMobileActivity) = (screen.presenter.controller as BasePlayerController).getPlayer()!!
}
