package tv.molotov.android.player.owner

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.StandInScreens
import tv.molotov.android.player.BasePlayerController
import unnamed.R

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

    /** The overlay's start-over button asks for the programme from its start and plays that stream. */
    @Test
    fun theStartOverButtonPlaysTheProgrammeFromItsStart() {
        val screen = playChannelOne()

        val startOver = screen.findViewById<View>(R.id.overlayContainer)!!.findViewById<View>(R.id.btn_start_over)!!
        assertEquals(View.VISIBLE, startOver.visibility)
        startOver.performClick()
        settle(2_000)

        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/start-over/1 -> 200" in standIn.requests())
        assertEquals("${standIn.baseUrl()}streams/1/start-over.mpd?user=1001", exo(screen).currentMediaItem!!.localConfiguration!!.uri.toString())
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

    private fun exo(screen: PlayerMobileActivity) = (screen.presenter.controller as BasePlayerController).getPlayer()!!
}
