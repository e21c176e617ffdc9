/*
 * Turns the recordings home entity into a RecordsUiModel. The main mapper builds each optional
 * part with the row mappers above and other section mappers, then appends their view items in a
 * fixed order: card, latest bookmarks, categories, gauge. The empty view goes into one of two
 * exclusive fields, chosen by whether it carries a section.
 */
package unnamed

import kotlin.math.roundToInt
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * A category of recordings is a card row: its title, its subtitle or else its count, and its
 * action on a click.
 */
fun BookmarkCategoryEntity.toUiModel(
    onClick: (BookmarkCategoryEntity) -> Unit
) = CarouselSection.GenericSection.GutterItemSection(
    id = id,
    item = CardConfig(
        title = title,
        description = subtitle ?: "$count",
        formattedInteractions = null,
        onClickAction = { onClick(this) }
    )
)

/**
 * The recording storage gauge is a card row: its title and its description; the ratio is shown
 * as a share, e.g. 0.4567 gives 46 %.
 */
fun BookmarkGaugeEntity.toProgressModel() = CarouselSection.GenericSection.GutterItemSection(
    id = "bookmark_gauge",
    item = CardConfig(
        title = title,
        description = "$description ${(ratio * 100).roundToInt()} %",
        formattedInteractions = null
    )
)

/**
 * Absent parts are skipped rather than failing, and click callbacks are only wrapped and passed
 * on, never invoked here.
 */
fun BookmarkHomeEntity.toSectionUiModel(
    currentTimeMs: Long,
    onPosterClick: (ItemEntity) -> Unit,
    onEmptyViewPosterClick: (ItemEntity) -> Unit,
    onCategoryClick: (BookmarkCategoryEntity) -> Unit,
    onLongClick: ((ItemEntity, SectionContextEntity) -> Unit)?,
    onEmptyViewButtonClick: (BackendActionEntity) -> Unit,
    onViewMoreClickAction: (BackendActionEntity) -> Unit,
    closedCardIds: List<String>,
    onCloseCardAction: (ItemEntity) -> Unit,
    appInfos: AppInfos,
    recordedItemIds: List<String>,
    emptyPosterListAdapter: PosterListAdapter,
): RecordsUiModel {

    // If CARD sections are closed, don't show them, otherwise do show them.
    val cardItemIds = cardSection?.items?.map { it.id } ?: listOf()
    // containsAll is true for an empty list, so a missing card entity or one without items also
    // yields null; with closed ids [a, b], items [a] are hidden but [a, c] are shown.
    val cardSection = if (closedCardIds.containsAll(cardItemIds)) {
        null
    } else {
        cardSection?.toSectionUiModel(
            currentTimeMs = currentTimeMs,
            onClickAction = onPosterClick,
            onCloseCardAction = onCloseCardAction
        )
    }

    // The long-click wrapper forwards only when a section context is present; with no onLongClick
    // the carousel gets no handler.
    val carouselSection = latestBookmarks?.toSectionUiModel(
        currentTimeMs = currentTimeMs,
        onClickAction = onPosterClick,
        onLongClickAction = onLongClick?.let { longClick -> { item, context -> context?.let { longClick(item, it) } } },
        onViewMoreClickAction = onViewMoreClickAction
    )

    // This local shadows the entity's categories; a null list becomes empty and adds no rows.
    val categories = categories?.map { it.toUiModel(onCategoryClick) } ?: listOf()

    // The order of the adds below is the order of items in the returned model.
    val records = mutableListOf<SectionItem>()

    // Only a gutter-item card becomes a record; any other section type is dropped.
    if (cardSection is CarouselSection.GenericSection.GutterItemSection) {
        records.add(cardSection.toViewItem())
    }

    if (carouselSection != null) {
        records.add(carouselSection.toViewItem())
    }

    for (category in categories) {
        records.add(category.toViewItem())
    }

    // The gauge row, when present, always comes last.
    gauge?.toProgressModel()?.let {
        records.add(it.toViewItem())
    }

    // A section-less entity becomes an action button and one with a section becomes a poster
    // section, so at most one of the two fields is non-null.
    val emptyViewUim = emptyViewEntity?.takeIf { it.section == null }?.toActionButton(
        onEmptyViewButtonClick
    )

    val emptyViewWithSectionUiModel = emptyViewEntity?.takeIf { it.section != null }?.toEmptyViewWithSectionUiModel(
        layoutId = R.layout.item_section_empty_view,
        onClickAction = onEmptyViewPosterClick,
        onViewMoreClickAction = onViewMoreClickAction,
        appInfos = appInfos,
        itemDecorations = listOf(SectionHeaderItemDecoration()),
        selectedItemIds = recordedItemIds,
        emptyViewUniversalAdapter = null,
        posterListAdapter = emptyPosterListAdapter
    )

    return RecordsUiModel(
        items = records,
        emptyViewUim = emptyViewUim,
        emptyViewWithSectionUim = emptyViewWithSectionUiModel
    )
}
