package tv.molotov.android.player.owner

import android.content.Intent
import android.media.AudioManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.BasePlayerController
import tv.molotov.android.player.owner.tv.BroadcastHdmiWatcher
import tv.molotov.android.player.owner.tv.PlayerHdmiCallback
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.PlayRequest

/** Playing from the TV home: a channel's play action (the home tiles') loads the channel's asset and the TV player prepares its stream; a channel outside the offer is refused. */
@Config(qualifiers = "television")
class PlayerTvActivityTest : StandInScreens(tv = true) {
    @Test
    fun aChannelsPlayActionOpensThePlayerOnTheChannelsStream() {
        signIn()
        open(MainActivity::class.java)
        settle(2_000)

        // The play action of the stand-in's home tile for channel 1, as the home's click hands it to the resolver.
        GlobalContext.get().get<ActionResolver>().resolveActions(listOf(PlayRequest("${standIn.baseUrl()}v2/me/assets/live/1", PlayRequest.Type.PLAY)))
        val player = settle()!!

        assertEquals(PlayerTvActivity::class.java.name, player.component!!.className)
        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/live/1 -> 200" in standIn.requests())
        val screen = open(PlayerTvActivity::class.java, player)
        settle(2_000)
        val exo = (screen.presenter.controller as BasePlayerController).getPlayer()!!
        assertEquals("${standIn.baseUrl()}streams/1/live.mpd?user=1001", exo.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun aChannelOutsideTheAccountsOfferShowsTheApisMessageAndOpensNoPlayer() {
        signIn()
        open(MainActivity::class.java)
        settle(2_000)
        // Channel 4 is in a bundle the stand-in's account lacks.
        GlobalContext.get().get<ActionResolver>().resolveActions(listOf(PlayRequest("${standIn.baseUrl()}v2/me/assets/live/4", PlayRequest.Type.PLAY)))

        assertEquals(null, settle(3_000))
        assertTrue(standIn.requests().toString(), "GET /v2/me/assets/live/4 -> 403" in standIn.requests())
        // The API's error carries its messages: the user's shows as a toast (the shared API error handling).
        assertEquals("This channel is not part of your offer", ShadowToast.getTextOfLatestToast())
    }

    /** The HDMI plug broadcast (the TV player's watcher below Android 6) reports the plug state that it carries, a plugged one while plugged too. */
    @Test
    fun anHdmiPlugBroadcastReportsThePlugStateThatItCarries() {
        val reported = mutableListOf<String>()
        val watcher = BroadcastHdmiWatcher(object : PlayerHdmiCallback {
            override fun onHdmiPlugged() { reported += "plugged" }
            override fun onHdmiUnplugged() { reported += "unplugged" }
        })
        watcher.start(app, MainScope())
        for (state in listOf(1, 1, 0)) {
            LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG).putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, state))
            idle()
        }
        watcher.stop(app)
        assertEquals(listOf("plugged", "plugged", "unplugged"), reported)
    }

    /** As a person starts: the splash (the configuration, the references), then the TV sign-in form with the stand-in's account, on to the home. */
    private fun signIn() {
        assertEquals(standIn.requests().toString(), HOME, signInByForm()?.component?.className)
    }
}
