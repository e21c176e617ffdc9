/*
 * Turns a HomeContent into the data a section list adapter needs. Card sections that hold a closed
 * card are dropped first. Each remaining section is then converted to a UI model wired to the
 * caller's callbacks, and at most one tooltip is attached across all sections. Sections left with
 * no items are removed, and the rest are mapped to view items and flattened for the adapter.
 */
package unnamed

import android.widget.FrameLayout
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

@Suppress("LongParameterList")
fun HomeContent.buildSectionAdapter(
    adapter: ContentListAdapter,
    currentTimeMs: Long,
    onClickAction: (ItemEntity) -> Unit,
    onLongClickAction: (ItemEntity, SectionContextEntity) -> Unit,
    onViewMoreClickAction: (BackendActionEntity) -> Unit,
    onFollow: (ItemEntity.Person, Boolean) -> Unit,
    onCloseCardAction: (ItemEntity.Card) -> Unit,
    closedCardsIds: List<String>,
    onCloseTooltipAction: (TooltipEntity) -> Unit,
    closedTooltipsIds: List<String>,
    onTrackTooltipDisplayed: (TooltipEntity) -> Unit,
    onTrackDisplayed: (ItemEntity) -> Unit,
    onAdLoadRequested: (ItemEntity.Advertising, FrameLayout) -> Unit
): SectionAdapterResult {
    val isAd = advertising != null

    // For example, a CARD section holding any item whose id is in closedCardsIds is removed, while
    // a non-card section holding that same item stays.
    val sections = this.sections.filter { section ->
        val isAnyOfItemsClosed = section.items.any { it.id in closedCardsIds }
        val isCardThatWasClosed = section.type == SectionEntity.Type.CARD && isAnyOfItemsClosed
        !isCardThatWasClosed
    }

    // Shared by every pass of the mapping lambda, so once one section gets a tooltip, later
    // sections with their own matching tooltip get none.
    var hasTooltipBeenMounted = false

    // mapNotNull drops any section whose conversion returns null.
    val carouselSections = sections.mapNotNull { section ->

        val tooltip = tooltips
            .filterNot { it.id in closedTooltipsIds }
            .firstOrNull { it.id == section.slug }

        // Only the first matching tooltip is rendered
        val toBeRenderedTooltip = if (tooltip != null && !hasTooltipBeenMounted && tooltip.id == section.slug) {
            hasTooltipBeenMounted = true
            tooltip
        } else {
            null
        }

        // Long clicks reach the caller only when a non-null section context comes with them.
        section.toSectionUiModel(
            currentTimeMs = currentTimeMs,
            onClickAction = onClickAction,
            onLongClickAction = { item, context -> context?.let { onLongClickAction(item, it) } },
            onViewMoreClickAction = onViewMoreClickAction,
            onFollow = onFollow,
            onCloseCardAction = onCloseCardAction,
            tooltip = toBeRenderedTooltip,
            onCloseTooltipAction = onCloseTooltipAction,
            onTrackTooltipDisplayed = onTrackTooltipDisplayed,
            onTrackDisplayed = onTrackDisplayed,
            onAdLoadRequested = onAdLoadRequested
        )
    }

    // Emptiness is checked on the converted models, so a section whose UI model ends up with no
    // items is removed here.
    val nonEmptySections = carouselSections.filter { it.items.isNotEmpty() }
    val viewItems = nonEmptySections.map { it.toViewItem() }
    val sectionItems = SectionItemFlattener(viewItems)

    return SectionAdapterResult(
        adapter = adapter,
        flattener = sectionItems,
        isAd = isAd
    )
}
