/*
 * Builds one "on-air" section holding tiles 602 (channel 1) and 603 (channel 2), passes it through
 * updateSections with a live event that carries tile 604 on channel 1, and reads back the
 * section's ids. Each case changes only the event's target, its operation or the section's live
 * flag, so every assert isolates one condition of the replacement.
 */
package unnamed

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.molotov.android.home.domain.model.LiveEventTypeEntity
import tv.molotov.android.home.domain.model.OperationEntity
import tv.molotov.core.shared.domain.model.LayoutTypeEntity
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.shared.domain.model.items.VideoTypeEntity
import tv.molotov.core.user.domain.model.UserTypeEntity

/** The rules by which the home's live pipeline applies a live event to its sections (updateSections). */
class LiveSectionUpdateTest {
    /**
     * The channel goes both into the video's first field and near its end; the asserts below treat
     * tiles that share it as the same stream.
     */
    private fun tile(id: String, channel: String) = ItemEntity.Program.Trailer(id, null, null, null,
        VideoInfoEntity(channel, VideoTypeEntity.CHANNEL, id, null, null, null, null, null, null, null, null, channel, false, false), true)
    /**
     * The first boolean of the context is the section's live flag, which the last assert turns
     * off.
     */
    private fun section(live: Boolean) = SectionEntity("on-air", null, listOf(tile("602", "1"), tile("603", "2")), SectionEntity.Type.POSTER,
        SectionContextEntity(live, false, false, null, null, null, false, false, false, false, LayoutTypeEntity.CAROUSEL))
    private val references = References(Date(0), emptyList(), LegalEntity("t", "p", "c", "T", "P", "C"), emptyList(), emptyList(), emptyList(), emptyList())
    private val user = UserEntity("1001", "viewer@example.com", "Alex", 0, true, null, UserTypeEntity.FREE, false, null)

    /** The ids shown after an event whose tile (604, on channel 1's stream) targets [target] with [operation]. */
    private fun after(target: String?, operation: OperationEntity, live: Boolean = true): List<String?> {
        val event = LiveEvent(LiveEventTypeEntity.EPG_BROADCAST_START, "public-live", tile("604", "1"), listOf(OperationTarget("home", target, operation)))
        // single() fails the test unless exactly one section comes back.
        return listOf(section(live)).updateSections(Result.Success(event), references, user, null).single().items.map { it.id }
    }

    @Test
    fun onlyAnUpdateOfWhatsNewReplacesTheTileOfTheSameStreamInALiveSection() {
        // 604 shares channel 1 with 602, so it takes 602's slot at the front while 603, on channel
        // 2, keeps its place.
        assertEquals(listOf("604", "603"), after("whats_new", OperationEntity.UPDATE))
        // An ADD on the same target leaves the section unchanged.
        assertEquals(listOf("602", "603"), after("whats_new", OperationEntity.ADD))
        assertEquals(listOf("602", "603"), after("tonight", OperationEntity.UPDATE))
        // The same UPDATE on a section that isn't live changes nothing.
        assertEquals(listOf("602", "603"), after("whats_new", OperationEntity.UPDATE, live = false))
    }
}
