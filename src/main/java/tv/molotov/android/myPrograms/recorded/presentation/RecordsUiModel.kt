/*
 * Maps recorded-programs domain data into UI models and wires the given click and action handlers
 * into each item. toSectionUiModel builds the section list in a fixed order: trending, featured,
 * one entry per category, then timed info. It adds an empty-view header when emptyView is set. The
 * category and timed mappers supply entries for that list.
 */
package tv.molotov.android.myPrograms.recorded.presentation

import tv.molotov.android.shared.presentation.uimodel.toSectionListUiModel
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.BookmarkHome
import unnamed.CategoryUiModel
import unnamed.ItemAction
import unnamed.RecordCategory
import unnamed.RecordsListItem
import tv.molotov.android.myPrograms.recorded.presentation.RecordsUiModel
import unnamed.SectionUiModel
import unnamed.TimedInfo
import unnamed.TimedUiModel
import unnamed.s61
import unnamed.toEmptyViewUiModel

/**
 * Each category's click handler passes that same category back to the given onClick.
 */
fun RecordCategory.toUiModel(onClick: (RecordCategory) -> Unit) =
    CategoryUiModel(
        categoryName = categoryName,
        image = image,
        picture = picture.toString(),
        onClick = { onClick(this) },
    )

fun TimedInfo.toTimedUiModel() =
    TimedUiModel(
        containerCode = containerCode,
        formattedProgramDuration = formattedProgramDuration,
        progress = s61.c(progress * 1000),
    )

fun BookmarkHome.toSectionUiModel(
    timestamp: Long,
    onPosterClick: (ItemEntity) -> Unit,
    onCategoryClick: (RecordCategory) -> Unit,
    onItemAction: ((ItemEntity, ItemAction) -> Unit)?,
    onEmptyViewButtonClick: () -> Unit,
    onViewMoreClickAction: (BackendActionEntity) -> Unit,
    closedCardIds: List<String>,
    onCloseCardAction: (ItemEntity) -> Unit,
): RecordsUiModel {
    // Ids of the trending cards. They are null when there is no section or item list; then an
    // empty list is checked, containsAll is true and trending is hidden, as it is for an empty
    // item list. With closed ids [a, b, c], cards [a, b] are hidden while cards [a, d] stay.
    val sw =
        trendingSection?.items?.map {
            it.id
        }
    // The section is hidden once every one of its cards has been closed.
    val trending =
        trendingSection
            ?.takeIf { !closedCardIds.containsAll(sw ?: listOf()) }
            ?.let {
                it.toSectionListUiModel(
                    now = timestamp,
                    onClick = onPosterClick,
                    onClose = onCloseCardAction,
                )
            }

    val featuredItems =
        featuredSection?.let {
            it.toSectionListUiModel(
                now = timestamp,
                onClick = onPosterClick,
                onItemLongPressed = onItemAction,
                onAction = onViewMoreClickAction,
            )
        }

    // uhd holds one category UI model per category, in list order.
    val uhd = categories.map { it.toUiModel(onCategoryClick) }

    val sections =
        buildList {
            // Trending is added only when its mapper returned a closable carousel; any other
            // result is left out.
            if (trending is SectionUiModel.Carousel.Closable) {
                add(RecordsListItem.Section.Trending(trending))
            }

            featuredItems?.let {
                add(RecordsListItem.Section.Featured(it))
            }

            addAll(
                uhd.map { RecordsListItem.Section.Category(it) },
            )
            timedInfo?.let { add(RecordsListItem.Section.Timed(it.toTimedUiModel())) }
        }

    // The empty view's own action is passed along with the button click handler.
    val header = emptyView?.let { toEmptyViewUiModel(it, onEmptyViewButtonClick, it.action) }
    return RecordsUiModel(
        sections,
        header,
    )
}
