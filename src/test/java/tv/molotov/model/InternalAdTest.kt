/*
 * Parses ad-server JSON into EgenyAd with Gson and checks the InternalAd built from it. The checks
 * cover whether the ad is valid, which stream is chosen, the times in milliseconds and the
 * tracking beacons with their tags.
 */
package tv.molotov.model

import android.app.Application
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.molotov.model.player.ad.EgenyAd

/** An ad of the ad server's answer, read as the API reads it, becomes the ad that the player runs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InternalAdTest {
    private val gson = GsonBuilder().create()

    @Test
    fun playsTheSupportedSourceOfHighestBitrateAndPlacesItsBeacons() {
        val ad = gson.fromJson(
            """{"id":"a1","agency_name":"Agency","duration":40,"skippable_at":5,
               "sources":[{"url":"low.mp4","type":"video/mp4","bitrate":800},
                          {"url":"high.webm","type":"video/webm","bitrate":3000},
                          {"url":"high.mp4","type":"video/mp4","bitrate":1200}],
               "impression":["imp"],
               "tracking":{"start":["s"],"midpoint":["m"],"complete":["c"]}}""",
            EgenyAd::class.java
        )

        val internalAd = InternalAd(ad)

        assertTrue(internalAd.isValid)
        // Of the two mp4 sources the 1200 one wins; the 3000 webm source has a higher bitrate but
        // is expected to be passed over.
        assertEquals("high.mp4", internalAd.streamUrl)
        // Seconds become milliseconds: duration 40 gives 40_000, and skippable_at 5 gives 5_000.
        assertEquals(40_000L, internalAd.duration)
        assertEquals(5_000L, internalAd.skippableAtMs)
        // Impression and start beacons sit at 0, midpoint at half of 40_000, that is 20_000, and
        // complete at 40_000, in that order.
        assertEquals(listOf(0L, 0L, 20_000L, 40_000L), internalAd.beacons.map { it.timestamp })
        assertEquals(listOf("imp", "s", "m", "c"), internalAd.beacons.map { it.tags.single() })
    }

    @Test
    fun anAdWithoutAPlayableSourceIsNotValid() {
        val ad = gson.fromJson(
            """{"id":"a2","duration":10,"sources":[{"url":"x.webm","type":"video/webm","bitrate":900}]}""",
            EgenyAd::class.java
        )

        // The only source is webm, so no source is left to play and the ad is invalid.
        assertFalse(InternalAd(ad).isValid)
    }
}
