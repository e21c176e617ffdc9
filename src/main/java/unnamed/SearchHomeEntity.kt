package unnamed

import tv.molotov.core.shared.domain.model.SectionEntity

/**
 * Advertising is nullable, while suggestions must always be supplied.
 */
data class SearchHomeEntity(
        val suggestions: SectionEntity,
        val advertising: StickyAdModel?
)
