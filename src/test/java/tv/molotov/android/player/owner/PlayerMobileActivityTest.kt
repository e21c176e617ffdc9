package tv.molotov.android.player.owner

import android.media.AudioManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import tv.molotov.StandInScreens
import tv.molotov.android.player.BasePlayerController
import tv.molotov.android.player.overlay.WatchNextOverlay
import tv.molotov.android.ui.mobile.detail.DetailTemplateActivity
import tv.molotov.android.ui.mobile.detail.VideoHeaderView
import unnamed.R
import unnamed.ResourceIds
import unnamed.TileAdapter

/** Playing on the phone: the home's channel opens its page, whose on-air row's play button plays the channel's live stream. */
class PlayerMobileActivityTest : StandInScreens(tv = false) {
    @Test
    fun theChannelPagesPlayButtonOpensThePlayerOnTheChannelsStream() {
        val screen = playChannelOne()

        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/live/1 -> 200" in standIn.requests())
        // The overlay shows the asset's title.
        assertEquals("Channel One", screen.findViewById<View>(R.id.overlayContainer)!!.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("${standIn.baseUrl()}streams/1/live.mpd?user=1001", exo(screen).currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun theOverlaysPlayPauseButtonPausesTheStreamAndPlaysItAgain() {
        val screen = playChannelOne()
        val button = screen.findViewById<View>(R.id.overlayContainer)!!.findViewById<View>(R.id.btn_play_pause)!!
        assertTrue(exo(screen).playWhenReady)

        button.performClick()
        assertFalse(exo(screen).playWhenReady)
        button.performClick()
        assertTrue(exo(screen).playWhenReady)
    }

    /** The overlay's start-over button asks for the programme from its start and plays that stream; the live button then goes back to the live edge. */
    @Test
    fun theStartOverButtonPlaysTheProgrammeFromItsStart() {
        val screen = playChannelOne()

        val startOver = screen.findViewById<View>(R.id.overlayContainer)!!.findViewById<View>(R.id.btn_start_over)!!
        assertEquals(View.VISIBLE, startOver.visibility)
        startOver.performClick()
        val played = { exo(screen).currentMediaItem!!.localConfiguration!!.uri.toString() }
        repeat(60) { if (!played().endsWith("start-over.mpd?user=1001")) settle(250) }
        settle(2_000)

        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/start-over/1 -> 200" in standIn.requests())
        assertEquals("${standIn.baseUrl()}streams/1/start-over.mpd?user=1001", played())
        assertEquals(null, exo(screen).playerError)
        screen.findViewById<View>(R.id.overlayContainer)!!.findViewById<View>(R.id.btn_live)!!.performClick()
        val controller = screen.presenter.controller as BasePlayerController
        assertEquals(controller.getLivePosition(), controller.position)
    }

    /** The overlay's lock hides the controls behind the unlock button (the gestures are then ignored); unlock shows them again. */
    @Test
    fun theLockButtonHidesTheControlsUntilUnlocked() {
        val overlay = playChannelOne().findViewById<View>(R.id.overlayContainer)!!
        val controls = overlay.findViewById<View>(R.id.overlay_constraintLayout)!!
        val unlock = overlay.findViewById<View>(R.id.vg_unlock)!!

        overlay.findViewById<View>(R.id.lockButton)!!.performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(controls.visibility, unlock.visibility))
        overlay.findViewById<View>(R.id.unlockButton)!!.performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(controls.visibility, unlock.visibility))
    }

    /** One tap asks for the asset once and opens one player (the action that no resolver handles is handled once). */
    @Test
    fun onePlayTapOpensOnePlayer() {
        val asked = { standIn.requests().count { it == "GET /v2/me/assets/live/1 -> 200" } }
        val before = asked()
        playChannelOne()

        assertEquals(null, settle(2_000))
        assertEquals(before + 1, asked())
    }

    /** An episode's play button (on its page, opened from its programme's) plays it; the player offers the next episode, whose button plays that one (which offers the one after). */
    @Test
    @Config(qualifiers = "h1200dp")
    fun theNextEpisodeButtonPlaysTheNextEpisode() {
        val screen = playEpisodeOne()
        val asked = standIn.requests().count { it == "GET /v2/me/assets -> 200" }

        val offer = screen.supportFragmentManager.fragments.filterIsInstance<WatchNextOverlay>().single().binding
        assertEquals("Morning Show: episode 2", offer.titleText.text.toString())
        offer.watchNextButton.performClick()
        settle(2_000)

        assertEquals(asked + 1, standIn.requests().count { it == "GET /v2/me/assets -> 200" })
        assertEquals("Morning Show: episode 3", screen.dataRepository.watchNextEpisode?.title)
    }

    /** A scroll up on the left half raises the volume by steps from the stream's own volume (90 px = 3 steps). */
    @Test
    fun aScrollUpOnTheLeftRaisesTheVolumeFromTheStreamsVolume() {
        val screen = playChannelOne()
        val audio = screen.getSystemService(AudioManager::class.java)!!
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0)
        val gestures = screen.findViewById<View>(R.id.gesture_view)!!
        val (x, y) = gestures.width / 4f to gestures.height / 2f

        val down = SystemClock.uptimeMillis()
        for ((action, dy) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 90f, MotionEvent.ACTION_UP to 90f)) {
            gestures.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, action, x, y - dy, 0))
        }

        assertEquals(13, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    /** A tap beside the next episode's offer, while the episode plays, puts the offer away. */
    @Test
    @Config(qualifiers = "h1200dp")
    fun aTapBesideTheNextEpisodesOfferPutsItAway() {
        val offer = playEpisodeOne().supportFragmentManager.fragments.filterIsInstance<WatchNextOverlay>().single()
        offer.binding.root.performClick()

        assertTrue(offer.dismissed)
    }

    /** Left (stopped) and come back to, the player goes on with the episode where it was. */
    @Test
    @Config(qualifiers = "h1200dp")
    fun aPlayerLeftAndComeBackToGoesOnWhereItWas() {
        val screen = playEpisodeOne()
        exo(screen).seekTo(120_000)
        settle(1_000)
        returnTo(screen)
        settle(2_000)

        assertEquals(120_000.0, exo(screen).currentPosition.toDouble(), 5_000.0)
    }

    /** Opens the programme Morning Show's page, then its first episode's, and taps its play button: the player, settled. */
    private fun playEpisodeOne(): PlayerMobileActivity {
        val program = openProgramPage(DetailTemplateActivity::class.java, "801")
        val list = program.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = list.adapter as TileAdapter
        list.findViewHolderForAdapterPosition((0 until adapter.itemCount).first { adapter.getItem(it).tile?.title == "Morning Show: episode 1" })!!.itemView.performClick()
        val episode = open(DetailTemplateActivity::class.java, settle()!!).also { settle(2_000) }
        episode.findViewById<VideoHeaderView>(R.id.video)!!.findViewById<View>(ResourceIds.playButton)!!.performClick()
        return open(PlayerMobileActivity::class.java, settle()!!).also { settle(2_000) }
    }

    private fun exo(screen: PlayerMobileActivity) = (screen.presenter.controller as BasePlayerController).getPlayer()!!
}
