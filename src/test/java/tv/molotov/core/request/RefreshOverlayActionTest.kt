/*
 * Builds a refresh_overlay ActionNetworkModel from a JSON payload and maps it with
 * unkeyedToBackendAction. When the video has start and end times, the overlay keeps its video,
 * channel and CSA rating. When the end time is missing, the mapping gives null.
 */
package tv.molotov.core.request

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tv.molotov.core.assets.domain.model.CsaRatingEntity
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.unkeyedToBackendAction
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/** A refresh-overlay action carries the live overlay that the player shows; one without live times is dropped. */
class RefreshOverlayActionTest {

    /**
     * The video text is spliced in just before the video object's closing brace, so each call adds
     * its own start_at and end_at keys.
     */
    private fun action(video: String) = ActionNetworkModel(
        type = "refresh_overlay",
        payload = Json.parseToJsonElement(
            """{"hide_player_controls":false,"is_unique":true,"metadata":{},"title":"News","ref_csa_id":"3",
            "channel":{"id":"c1","title":"One","image_bundle":{"logo_dark":{"small":{"url":"logo.png"}}},"start_at":5},
            "video":{"channel_id":"c1","episode_id":"e1","id":"v1","duration":60$video}}"""
        ) as JsonObject
    )

    @Test
    fun theOverlayKeepsItsVideoChannelAndRating() {
        val overlay = (action(""","start_at":100,"end_at":160""").unkeyedToBackendAction() as BackendActionEntity.RefreshOverlay).overlay

        assertEquals(listOf("c1", "e1", 60L, 100L, 160L), overlay.video.run { listOf(channelId, episodeId, duration, startAt, endAt) })
        // The channel name comes from its title, and the image url comes from
        // image_bundle.logo_dark.small.url.
        assertEquals(listOf("One", "logo.png", 5L), overlay.channel!!.run { listOf(name, imageUrl, startAt) })
        // The payload's ref_csa_id "3" is expected to become CSA_12.
        assertEquals(CsaRatingEntity.CSA_12, overlay.csaRating)
        // Only start_at is given here, with no end_at, and the mapping gives null instead of an
        // action.
        assertNull(action(""","start_at":100""").unkeyedToBackendAction())
    }
}
