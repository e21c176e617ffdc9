package unnamed

import android.content.Intent
import android.media.tv.TvContract
import androidx.preference.Preference
import androidx.preference.PreferenceFragment
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.work.WorkManager
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import tv.molotov.DeviceTvProvider
import tv.molotov.StandInScreens
import tv.molotov.android.App
import tv.molotov.android.main.MainActivity
import tv.molotov.android.player.BasePlayerController
import tv.molotov.android.player.owner.PlayerTvActivity
import tv.molotov.android.ui.tv.settings.SettingsActivity
import tv.molotov.android.ui.tv.settings.SettingsFragment
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity.PlayRequest

/**
 * The TV home screen's recommendations: a watch session's stop in the player (its tracked
 * stop_session, which TrackerSetup takes) refreshes them; the recommendation work fetches them and
 * publishes their channels and programmes in the TV provider, the channel just played in "watch next"; a programme
 * that the viewer removes from the home screen is deleted on the server (RecommendationChannelsReceiver). The TV
 * settings' "TV home screen" entry lists the bookmarks channel it published.
 */
@Config(qualifiers = "television")
class TvRecommendationsTest : StandInScreens(tv = true) {
    @Test
    fun aLiveSessionsStopPublishesTheRecommendationsWithTheChannelInWatchNext() {
        val tvHome = endALiveSession()

        val featured = tvHome.rows("channel").single { it.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME) == "Featured" }.getAsLong("_id")
        val programs = tvHome.rows("preview_program").filter { it.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID) == featured }
        assertEquals(listOf("Ocean Worlds", "The Night Desk", "Little Explorers"), programs.map { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) })
        val watchNext = tvHome.rows("watch_next_program").filter { it.getAsInteger(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE) == TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE }
        assertEquals(listOf("Channel One"), watchNext.map { it.getAsString(TvContract.WatchNextPrograms.COLUMN_TITLE) })

        // The viewer removes a featured programme from the TV home screen: the system's broadcast has its recommendation deleted on the server.
        val ocean = programs.first { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) == "Ocean Worlds" }.getAsLong("_id")
        app.sendBroadcast(Intent(TvContract.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED).putExtra(TvContract.EXTRA_PREVIEW_PROGRAM_ID, ocean).setPackage(app.packageName))
        val end = System.currentTimeMillis() + 5_000
        while ("DELETE /v4/shelfs/android/501 -> 200" !in standIn.requests()) {
            assertTrue(standIn.requests().toString(), System.currentTimeMillis() < end)
            settle(100)
        }
    }

    /** The TV settings' "TV home screen" entry lists the bookmarks channel that the refresh published; its tap asks the system to show it. */
    @Test
    fun theTvHomeScreenEntryAsksTheSystemToShowThePublishedBookmarksChannel() {
        val tvHome = endALiveSession()
        val bookmarks = tvHome.rows("channel").single { it.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME) == "My recordings" }.getAsLong("_id")

        App.getCrashReporter().openSettings(open(MainActivity::class.java))
        val settings = open(SettingsActivity::class.java, settle()!!).also { settle(2_000) }
        assertEquals(null, click(settings, "TV home screen"))
        val request = click(settings, "My bookmarks")!!

        assertEquals(TvContract.ACTION_REQUEST_CHANNEL_BROWSABLE, request.action)
        assertEquals(bookmarks, request.getLongExtra(TvContract.EXTRA_CHANNEL_ID, -1))
    }

    /**
     * Signs in by the TV form, plays channel 1 from the home's play action, then the live programme's stream ends
     * (the player's own listener; the stand-in's live streams are endless): the player restarts it and tracks the
     * session's stop. Returns the TV provider once the refresh is over.
     */
    private fun endALiveSession(): DeviceTvProvider {
        assertEquals(standIn.requests().toString(), HOME, signInByForm()?.component?.className)
        open(MainActivity::class.java)
        settle(2_000)
        val tvHome = DeviceTvProvider.install()
        // A TV whose home screen has none of the app's channels yet: the app's record of them (a database that
        // outlives a test) forgets those that earlier tests' refreshes published elsewhere.
        Thread { App.database.recommendationChannelDao().deleteAll(); App.database.recommendationItemDao().deleteAll() }.apply { start(); join() }
        GlobalContext.get().get<ActionResolver>().resolveActions(listOf(PlayRequest("${standIn.baseUrl()}v2/me/assets/live/1", PlayRequest.Type.PLAY)))
        val screen = Robolectric.buildActivity(PlayerTvActivity::class.java, settle()!!).setup()
        val player = screen.get()
        settle(2_000)
        val shelves = shelves()

        val controller = player.presenter.controller as BasePlayerController
        val listener = BasePlayerController::class.java.getDeclaredField("playerListener").apply { isAccessible = true }.get(controller) as Player.Listener
        @Suppress("DEPRECATION")
        listener.onPlayerStateChanged(true, Player.STATE_ENDED)
        screen.pause().stop().destroy()
        synced(shelves + 1)
        return tvHome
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

    /** Clicks the settings' shown entry with that title and returns the screen it opens, if any. */
    @Suppress("DEPRECATION")
    private fun click(settings: SettingsActivity, title: String): Intent? {
        val screen = settings.fragmentManager.fragments.filterIsInstance<SettingsFragment>().single().childFragmentManager.fragments.last() as PreferenceFragment
        val position = (screen.listView.adapter as PreferenceGroupAdapter).getPreferenceAdapterPosition(prefs(screen.preferenceScreen).first { it.title == title })
        screen.listView.scrollToPosition(position)
        settle(200)
        screen.listView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return settle(3_000)
    }

    private fun prefs(group: PreferenceGroup): List<Preference> =
        (0 until group.preferenceCount).flatMap { group.getPreference(it).let { p -> listOf(p) + if (p is PreferenceGroup) prefs(p) else emptyList() } }
}
