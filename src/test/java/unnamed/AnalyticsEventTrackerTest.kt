/*
 * Feeds three events through Tracker to an AnalyticsEventTracker and reads what the analytics
 * client logged. Each event carries a session id and, for play and pause, a session age. Play and
 * pause must log as watch started and watch stopped, the second with a duration. The ad event,
 * tagged with the advertising content type under the Player category, must log nothing, leaving
 * two entries.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.android.cyrillx.tracker.TrackingEvent

/** Tracked events reach the analytics SDK renamed, with the duration of a watch session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsEventTrackerTest {
    /**
     * session_age is added only when age is given, so the ad event carries just the session id.
     */
    private fun event(category: String, name: String, age: Long? = null) = TrackingEvent.Builder()
        .setCategory(category).setName(name)
        .putCustomAttribute("session_id", "s1")
        .apply { if (age != null) putCustomAttribute("session_age", age) }
        .build()

    @Test
    fun watchSessionIsRenamedAndTimedAndAdsOutsideTheMainCategoriesAreDropped() {
        // init() runs before addTracker, so the tracker is registered on a set-up Tracker before
        // the first event.
        Tracker.init()
        Tracker.addTracker(AnalyticsEventTracker(ApplicationProvider.getApplicationContext(), "test"))

        Tracker.track(event("User action", "action_play", 4_000L))
        Tracker.track(event("User action", "action_pause", 10_000L))
        Tracker.track(event("Player", "player_did_not_play_ad").apply { putCustomAttributeValue("content_type", "advertising") })

        val logged = AnalyticsClient.getInstance(ApplicationProvider.getApplicationContext()).logged
        assertEquals(2, logged.size)
        assertTrue(logged[0], logged[0].startsWith("event watch_started"))
        // The session ages differ by 6_000 and the logged duration is 6, a division by 1000.
        assertTrue(logged[1], logged[1].startsWith("event watch_stopped") && logged[1].contains("duration=6"))
    }
}
