package unnamed

import kotlin.math.roundToInt
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

fun BookmarkCategoryEntity.toUiModel(
    onClick: (BookmarkCategoryEntity) -> Unit
) = CategoryUiModel(
    title = title,
    subtitle = subtitle,
    count = "$count",
    onClick = { onClick(this) }
)

/**
 * The ratio is scaled by 1000 and rounded, e.g. 0.4567 gives 457.
 */
fun BookmarkGaugeEntity.toProgressModel() = BookmarkProgressUiModel(
    title = title,
    description = description,
    progressValue = (ratio * 1000).roundToInt()
)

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
    // containsAll on an empty list is true, so a missing or empty card section hides the card,
    // just as when every card id has been closed.
    val cardSection = if (closedCardIds.containsAll(cardItemIds)) {
        null
    } else {
        cardSection?.toChannelSection(
            currentTimeMs = currentTimeMs,
            onClick = onPosterClick,
            onCloseCardAction = onCloseCardAction
        )
    }

    val carouselSection = latestBookmarks?.toChannelSection(
        currentTimeMs = currentTimeMs,
        onClick = onPosterClick,
        onLongClick = onLongClick,
        onViewMoreClick = onViewMoreClickAction
    )

    val categories = categories?.map { it.toUiModel(onCategoryClick) } ?: listOf()

    // Records keep a fixed order: gutter card, carousel, categories in source order, then the
    // progress gauge. Absent parts are skipped.
    val records = mutableListOf<RecordSectionItem>()

    // Only a gutter-item card becomes a record; any other section type from toChannelSection is
    // dropped.
    if (cardSection is CarouselSection.GenericSection.GutterItemSection) {
        records.add(
            RecordSectionItem.GutterItem(
                section = cardSection as CarouselSection.GenericSection.GutterItemSection
            )
        )
    }

    if (carouselSection != null) {
        records.add(RecordSectionItem.CarouselItem(section = carouselSection))
    }

    for (category in categories) {
        records.add(RecordSectionItem.CategoryItem(category = category))
    }

    gauge?.toProgressModel()?.let {
        records.add(RecordSectionItem.ProgressItem(progress = it))
    }

    // At most one empty view is built: a plain button when the entity has no section, the poster
    // section otherwise. Both are null when emptyViewEntity is null.
    val emptyViewUim = emptyViewEntity?.takeIf { it.section == null }?.toActionButton(
        onEmptyViewButtonClick
    )

    val emptyViewWithSectionUiModel = emptyViewEntity?.takeIf { it.section != null }?.toEmptyViewWithSectionUiModel(
        uiConfig = RecordedLayoutIds.POSTER,
        onClick = onEmptyViewPosterClick,
        onViewMoreClick = onViewMoreClickAction,
        appInfos = appInfos,
        filters = listOf(PosterFilterEntity()),
        recordedItemIds = recordedItemIds,
        null,
        emptyPosterListAdapter = emptyPosterListAdapter
    )

    return RecordsUiModel(
        records = records,
        emptyView = emptyViewUim,
        emptyViewWithSectionUiModel = emptyViewWithSectionUiModel
    )
}
