/*
 * Groups one section's optional slug and title, its items, a nested-enum type, a required context,
 * and optional view-more and tile entries.
 */
package tv.molotov.core.shared.domain.model

import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.SectionContextEntity
import unnamed.ViewMoreEntity

/**
 * Only items is a var; because equals and hashCode include it, reassigning items changes both.
 */
data class SectionEntity(
    val slug: String?,
    val title: String?,
    var items: List<ItemEntity>,
    val type: Type,
    val sectionContext: SectionContextEntity,
    val viewMoreEntity: ViewMoreEntity? = null,
    val tile: ItemEntity? = null
) {

    /**
     * Seventeen section kinds, separate from DisplayTypeEntity even where names match.
     */
    enum class Type {
        CHANNEL,
        POSTER,
        RESUME,
        LANDSCAPE,
        TRADE_MARKETING,
        MINI_TRADE_MARKETING,
        WIDE_TRADE_MARKETING,
        CATEGORY,
        AVATAR,
        CARD,
        CUSTOMIZE_BUTTON,
        PRODUCT,
        ADVERTISING,
        SEARCH_SUGGESTIONS,
        TAG,
        GAUGE,
        PROGRAM
    }
}
