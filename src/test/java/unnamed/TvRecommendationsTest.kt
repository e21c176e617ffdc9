package unnamed

import android.media.tv.TvContract
import androidx.work.WorkManager
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import tv.molotov.DeviceTvProvider
import tv.molotov.StandInScreens
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.BasePlayerController
import tv.molotov.android.player.owner.PlayerTvActivity
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.PlayRequest

/**
 * The TV home screen's recommendations: a watch session's stop in the player (its tracked
 * stop_session, which TrackerSetup takes) refreshes them; the recommendation work fetches them and
 * publishes their channels and programmes in the TV provider, the channel just played in "watch next".
 */
@Config(qualifiers = "television")
class TvRecommendationsTest : StandInScreens(tv = true) {
    @Test
    fun aLiveSessionsStopPublishesTheRecommendationsWithTheChannelInWatchNext() {
        assertEquals(standIn.requests().toString(), HOME, signInByForm()?.component?.className)
        open(MainActivity::class.java)
        settle(2_000)
        val tvHome = DeviceTvProvider.install()
        GlobalContext.get().get<ActionResolver>().resolveActions(listOf(PlayRequest("${standIn.baseUrl()}v2/me/assets/live/1", PlayRequest.Type.PLAY)))
        val player = open(PlayerTvActivity::class.java, settle()!!)
        settle(2_000)
        val shelves = shelves()

        // The live programme's stream ends (the player's own listener; the stand-in's live streams are endless):
        // the player restarts it and tracks the session's stop.
        val controller = player.presenter.controller as BasePlayerController
        val listener = BasePlayerController::class.java.getDeclaredField("playerListener").apply { isAccessible = true }.get(controller) as Player.Listener
        @Suppress("DEPRECATION")
        listener.onPlayerStateChanged(true, Player.STATE_ENDED)
        synced(shelves + 1)

        val featured = tvHome.rows("channel").single { it.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME) == "Featured" }.getAsLong("_id")
        val programs = tvHome.rows("preview_program").filter { it.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID) == featured }
        assertEquals(listOf("Ocean Worlds", "The Night Desk", "Little Explorers"), programs.map { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) })
        val watchNext = tvHome.rows("watch_next_program").filter { it.getAsInteger(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE) == TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE }
        assertEquals(listOf("Channel One"), watchNext.map { it.getAsString(TvContract.WatchNextPrograms.COLUMN_TITLE) })
    }

    private fun shelves() = standIn.requests().count { it == "GET /v4/shelfs/android -> 200" }

    /** Waits until the stand-in has answered [count] recommendation pages and the last sync is over. */
    private fun synced(count: Int) {
        val work = WorkManager.getInstance(app)
        val end = System.currentTimeMillis() + 15_000
        while (!(shelves() >= count && work.getWorkInfosForUniqueWork("recommendations_sync").get().all { it.state.isFinished })) {
            assertTrue(standIn.requests().toString(), System.currentTimeMillis() < end)
            settle(100)
        }
    }
}
