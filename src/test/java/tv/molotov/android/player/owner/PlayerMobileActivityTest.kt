package tv.molotov.android.player.owner

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.StandInScreens
import tv.molotov.android.libs.design_system.databinding.ItemChannelBinding
import tv.molotov.android.libs.design_system.databinding.ItemChannelLiveBinding
import tv.molotov.android.libs.design_system.databinding.ItemUniversalSectionLiveBinding
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.BasePlayerController
import unnamed.BindingViewHolder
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

    /** Signs in, taps the home's first channel (channel 1), then its page's on-air play button: the player that opens. */
    private fun playChannelOne(): PlayerMobileActivity {
        signIn()
        val home = open(MainActivity::class.java)
        settle(3_000)
        val channels = home.findViewById<RecyclerView>(R.id.sectionListBinding)!!
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recycler_view)!!
        ((channels.getChildViewHolder(channels.getChildAt(0)!!) as BindingViewHolder<*>).binding as ItemChannelBinding).card.performClick()
        settle(3_000)

        val page = home.supportFragmentManager.findFragmentById(R.id.id_nav_host_dialogs)!!.childFragmentManager.fragments.last()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.carousel)!!
        val onAir = rows.adapter!!.itemCount - 1
        rows.scrollToPosition(onAir)
        settle(500)
        val live = DataBindingUtil.getBinding<ItemUniversalSectionLiveBinding>(rows.findViewHolderForAdapterPosition(onAir)!!.itemView)!!.list
        DataBindingUtil.getBinding<ItemChannelLiveBinding>(live.getChildAt(0)!!)!!.playButton.performClick()
        val player = settle()!!

        assertEquals(PlayerMobileActivity::class.java.name, player.component!!.className)
        return open(PlayerMobileActivity::class.java, player).also { settle(2_000) }
    }

    /** As a person starts: the splash (the configuration), the landing's log-in, the form with the stand-in's account, on to the home. */
    private fun signIn() {
        assertEquals(standIn.requests().toString(), HOME, signInByForm()?.component?.className)
    }
}
