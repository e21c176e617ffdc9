/*
 * Decodes a bookmark item from JSON with kotlinx.serialization and maps it with mapBookmarkItem.
 * The channel, program and episode ids must land in their own fields. The image must come from the
 * large poster-with-channel URL. Without an episode id, the mapping must fail.
 */
package unnamed

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.molotov.core.shared.api.model.items.ItemNetworkModel

/** A bookmark item from the API, as the bookmarks page maps it. */
class BookmarkMapperTest {

    /**
     * Keys in the sample that the network model does not declare are skipped instead of failing
     * the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Only the metadata varies between the two tests; id, title and image bundle are the same in
     * both.
     */
    private fun item(metadata: String) = json.decodeFromString(
        ItemNetworkModel.serializer(),
        """{"id": "b1", "title": "The show",
            "image_bundle": {"poster_with_channel": {"large": {"url": "https://img.test/p.jpg"}}},
            "metadata": $metadata}"""
    )

    @Test
    fun `a bookmark keeps its channel, program and episode ids apart`() {
        val result = item("""{"channel_id": "c1", "program_id": "p1", "episode_id": "e1"}""").mapBookmarkItem()

        val bookmark = (result as Result.Success).value
        assertEquals("c1", bookmark.channelId)
        assertEquals("p1", bookmark.programId)
        assertEquals("e1", bookmark.episodeId)
        assertEquals("https://img.test/p.jpg", bookmark.imageUrl)
    }

    @Test
    fun `a bookmark without its episode id is refused`() {
        val result = item("""{"channel_id": "c1", "program_id": "p1"}""").mapBookmarkItem()

        // The missing episode id gives a Failure rather than a bookmark or an exception.
        assertTrue(result is Result.Failure)
    }
}
