/*
 * Turns favorites domain data into the screen model for the favorites list. The public extension
 * at the end maps each section through toSectionUiModel, which keeps only program items and turns
 * each into a poster via toFavoritesPosterUiModel. The click, long-click and focus callbacks pass
 * down these layers unchanged and end up captured in each poster's lambdas. The empty-view state
 * goes to one of two fields depending on whether the empty view has an action label.
 */
package tv.molotov.android.myPrograms.favorites.presentation.uimodel

import tv.molotov.android.myPrograms.favorites.domain.model.toUiModel
import tv.molotov.android.shared.presentation.uimodel.toEmptyViewSectionUiModel
import tv.molotov.android.shared.presentation.uimodel.toEmptyViewUiModel
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.carousel.LayoutManagerType
import tv.molotov.designSystem.header.HeaderUiModel
import tv.molotov.designSystem.poster.PosterUiModel
import unnamed.EmptyViewDefaults
import unnamed.FavoritesEmptyItemUiModel
import unnamed.FavoritesEntity
import tv.molotov.android.myPrograms.favorites.presentation.uimodel.FavoritesUiModel
import unnamed.LayoutConstants
import unnamed.PosterListAdapter
import unnamed.PosterStatusUiModel
import unnamed.ProgressMapper
import tv.molotov.model.container.SectionContext
import unnamed.SectionListUiModel
import unnamed.SectionUiModel
import unnamed.UniversalAdapter
import unnamed.getProgress
import unnamed.isExpiring
import unnamed.isLive
import unnamed.toSectionItem

/**
 * Only ItemEntity.Program entries that have a poster URL survive filterNotNull, so a section of
 * five items with one non-program and one posterless program shows three posters. All of them sit
 * in a grid whose column count is LayoutConstants.spanCount.
 */
private fun toSectionUiModel(
    sectionEntity: SectionEntity,
    timeStamp: Long,
    onClickAction: (ItemEntity, SectionContext?) -> Unit,
    onLongClickAction: (ItemEntity, SectionContext?) -> Unit,
    onFocusAction: () -> Unit,
): SectionUiModel.Section = SectionUiModel.Section(
    sectionId = sectionEntity.id,
    header = HeaderUiModel(title = sectionEntity.title.orEmpty()),
    items = sectionEntity.items.map { entity ->
        when (entity) {
            is ItemEntity.Program -> toFavoritesPosterUiModel(entity, timeStamp, sectionEntity.sectionContext, onClickAction, onLongClickAction, onFocusAction)
            else -> null
        }
    }.filterNotNull(),
    layoutManagerType = LayoutManagerType.Grid(spanCount = LayoutConstants.spanCount)
)

/**
 * isLive is true when the video data reports live at the given time or the section is a friend
 * section. isExpiring also requires that isLive is false, so a poster never has both flags set.
 * Each click lambda captures this item and its sectionContext for the caller's handler.
 */
private fun toFavoritesPosterUiModel(
    item: ItemEntity.Program,
    timeStamp: Long,
    sectionContext: SectionContext?,
    onClickAction: (ItemEntity, SectionContext?) -> Unit,
    onLongClickAction: (ItemEntity, SectionContext?) -> Unit,
    onFocusAction: () -> Unit,
): PosterUiModel.FavoritesPosterUiModel? {
    // A null here makes toSectionUiModel drop the item.
    val posterUrl = item.posterUrl ?: return null
    // Converts epoch milliseconds to seconds for the video-data helpers; integer division
    // truncates, so 1_500_999 ms becomes 1500 s.
    val timeInSeconds = timeStamp / 1000L
    return PosterUiModel.FavoritesPosterUiModel(
        id = item.id,
        posterUrl = posterUrl,
        posterStatusUiModel = PosterStatusUiModel(
            progress = item.videoData?.let { getProgress(it, timeInSeconds) },
            isLive = item.videoData?.let { isLive(it, timeInSeconds) } == true || (sectionContext?.isFriendSection == true),
            isAvailable = item.isAvailable
        ),
        title = item.title,
        0f,
        isLive = item.videoData?.let { isLive(it, timeInSeconds) } == true || (sectionContext?.isFriendSection == true),
        isExpiring = item.videoData?.let { isExpiring(it, timeInSeconds) } == true && !(item.videoData?.let { isLive(it, timeInSeconds) } == true ||
                (sectionContext?.isFriendSection == true)),
        isLocked = item.isLocked,
        isBookmarked = item.bookmarkStyle != null,
        isFriendRecommended = item.isFriendRecommended,
        onClick = { onClickAction.invoke(item, sectionContext) },
        onLongClick = { onLongClickAction.invoke(item, sectionContext) },
        countdownProgress = sectionContext?.format?.let {
            // A countdown is built only when the section context carries a format; the video data
            // handed over here may be null.
            ProgressMapper.create(it, item.videoData, timeInSeconds)
        },
        contentDescription = item.metadata.label,
        isAvailable = item.isAvailable,
        onFocus = { onFocusAction.invoke() }
    )
}

/**
 * System.currentTimeMillis is read once per section, so sections can get slightly different
 * timestamps. The empty view goes to emptyViewUiModel when its actionLabel is null and to
 * emptyViewSection otherwise. At most one of the two is set, and both are null when there is no
 * empty view.
 */
fun FavoritesEntity.toUiModel(
    listAdapter: UniversalAdapter,
    onClickItem: (ItemEntity, SectionContext?) -> Unit,
    onLongClickItem: (ItemEntity, SectionContext?) -> Unit,
    onFilterHeaderClickAction: () -> Unit,
    onFocusAction: () -> Unit,
    isLeftMenuEnabled: Boolean,
    onEmptyViewPosterClick: (item: ItemEntity) -> Unit,
    appInfos: AppInfos,
    favoritesItemIds: List<String>,
    emptyViewUniversalAdapter: UniversalAdapter,
    emptyPosterListAdapter: PosterListAdapter,
): FavoritesUiModel = FavoritesUiModel(
    adapter = listAdapter,
    sectionList = SectionListUiModel(
        sections = sections.map { section ->
            toSectionItem(
                toSectionUiModel(
                    section,
                    System.currentTimeMillis(),
                    onClickItem,
                    onLongClickItem,
                    onFocusAction
                )
            )
        }
    ),
    emptyViewUiModel = emptyView?.takeIf { it.actionLabel == null }?.let { emptyViewEntity ->
        toEmptyViewUiModel(emptyViewEntity) {}
    },
    emptyViewSection = emptyView?.takeIf { it.actionLabel != null }?.let {
        // The section has a single placeholder item, and its select action does nothing.
        toEmptyViewSectionUiModel(
            entity = it,
            icon = EmptyViewDefaults.DEFAULT_ICON,
            itemList = listOf(FavoritesEmptyItemUiModel()),
            onEmptyViewPosterClick = onEmptyViewPosterClick,
            onSelectAction = {},
            appInfos = appInfos,
            favoriteItemIds = favoritesItemIds,
            universalAdapter = emptyViewUniversalAdapter.takeIf {
                // The universal adapter is passed only on tablets; on other devices it is null.
                appInfos.deviceInfos.isTablet
            },
            posterListAdapter = emptyPosterListAdapter
        )
    },
    filterHeaderUiModel = sortFilter?.toUiModel(),
    onFilterHeaderClickAction = onFilterHeaderClickAction,
    isLeftMenuEnabled = isLeftMenuEnabled
)
