package unnamed

import android.content.pm.ShortcutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import tv.molotov.StandInScreens
import tv.molotov.android.player.owner.PlayerMobileActivity
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.PlayRequest

/**
 * The launcher's shortcuts: a live session's start in the player (its tracked start_session, which
 * LiveStreamChannelHandler takes) sets search, continue watching, recordings and the live channel's.
 */
class AppShortcutsTest : StandInScreens(tv = false) {
    @Test
    fun playingALiveChannelSetsTheShortcutsTheLiveOneOnThePlayedChannel() {
        playChannelOne()

        val labels = mapOf("shortcut_search" to "Search", "shortcut_continue_watching" to "Continue watching", "shortcut_bookmarks" to "Recordings", "shortcut_live" to "Channel One")
        assertEquals(labels, shortcuts().associate { it.id to it.shortLabel.toString() })
        assertEquals(listOf("Watch Channel One live", DeepLinkHelper.buildPlayLink("channel", "1")), live())

        // Another channel's play action (a home tile's, as its click hands it to the resolver): the live shortcut follows.
        GlobalContext.get().get<ActionResolver>().resolveActions(listOf(PlayRequest("${standIn.baseUrl()}v2/me/assets/live/2", PlayRequest.Type.PLAY)))
        open(PlayerMobileActivity::class.java, settle()!!)
        settle(2_000)

        assertEquals(listOf("Watch Channel Two live", DeepLinkHelper.buildPlayLink("channel", "2")), live())
    }

    private fun shortcuts() = app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts

    private fun live() = shortcuts().single { it.id == "shortcut_live" }.let { listOf(it.longLabel.toString(), it.intent!!.data.toString()) }
}
