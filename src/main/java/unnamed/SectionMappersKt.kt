/*
 * Turns a catalog's sections into the UI state for a carousel list, wiring the given click, follow
 * and ad callbacks into every section.
 */
package unnamed

import android.widget.FrameLayout
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

fun Catalog.buildSectionList(
    adapter: ContentListAdapter,
    currentTimeMs: Long,
    onClickAction: (ItemEntity) -> Unit,
    onLongClickAction: ((ItemEntity, SectionContextEntity?) -> Unit)?,
    onFollow: (ItemEntity.Person, Boolean) -> Unit,
    onViewMoreClickAction: (BackendActionEntity) -> Unit,
    onAdLoadRequested: ((ItemEntity.Advertising, FrameLayout) -> Unit)?,
): CatalogUiState {
    // Indices come from the original list before filtering, so if section 1 of three maps to null
    // or has no items, the kept carousels carry indices 0 and 2.
    val sectionList: List<CarouselSection> = sections.mapIndexedNotNull { index, section ->
        section.toSectionUiModel(
            sectionIndex = index,
            currentTimeMs = currentTimeMs,
            onClickAction = onClickAction,
            onViewMoreClickAction = onViewMoreClickAction,
            onLongClickAction = onLongClickAction,
            onFollow = onFollow,
            onAdLoadRequested = onAdLoadRequested
        )
    }.filter { it.items.isNotEmpty() }
    val viewItems = sectionList.map { carousel -> carousel.toViewItem() }
    val flattener = SectionItemFlattener(viewItems)

    // The state keeps the caller's adapter untouched; only the title and the flattened items come
    // from the catalog.
    return CatalogUiState(
        title = title,
        sectionItems = flattener,
        adapter = adapter
    )
}
