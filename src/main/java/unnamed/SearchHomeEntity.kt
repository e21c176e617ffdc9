package unnamed

import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * Advertising is nullable, while suggestions must always be supplied.
 */
data class SearchHomeEntity(
        val suggestions: SectionEntity,
        val advertising: StickyAdModel?
)

/**
 * The search home as the suggestions list shows it: its section keeps only the search suggestions.
 */
fun prepareSuggestions(entity: SearchHomeEntity): SearchHomeEntity =
    entity.copy(
        suggestions = entity.suggestions.copy(
            items = entity.suggestions.items.filterIsInstance<ItemEntity.SearchSuggestion>()
        )
    )
