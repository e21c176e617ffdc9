/*
 * Bundles a channel item with its sections and an optional sticky ad.
 */
package unnamed

import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

data class ChannelDetailsEntity(
    val channel: ItemEntity.Channel,
    val sections: List<SectionEntity>,
    val advertising: StickyAdModel?
)
