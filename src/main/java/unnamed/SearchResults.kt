package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * A search's result as the result list shows it: each section mapped to its carousel (a section
 * of a type that no carousel shows is left out), on the given adapter.
 */
fun buildSearchResults(
    item: SearchResultModel,
    sectionListAdapter: SectionListAdapter,
    timestamp: Long,
    onClick: (ItemEntity) -> Unit,
    onLongClick: (ItemEntity, SectionContextEntity?) -> Unit,
    onFollowToggle: (ItemEntity.Person, Boolean) -> Unit,
    onViewMoreClick: (BackendActionEntity) -> Unit,
): SectionsState = SectionsState(
    adapter = sectionListAdapter,
    sections = item.sections.mapIndexedNotNull { index, section ->
        section.toSectionUiModel(
            sectionIndex = index,
            currentTimeMs = timestamp,
            onClickAction = onClick,
            onLongClickAction = onLongClick,
            onViewMoreClickAction = onViewMoreClick,
            onFollow = onFollowToggle,
        )
    },
)
