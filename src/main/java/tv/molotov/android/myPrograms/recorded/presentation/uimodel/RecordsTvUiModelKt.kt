/*
 * Turns a RecordsEntity into the TV screen model. Each entity section becomes a horizontal
 * carousel of program posters, and the empty view, schedule and header-actions flag are added
 * beside it. Data moves from toRecordsTvUiModel to toSectionListUiModel for each section, then to
 * toBookmarkTvPosterUiModel for each program. The clock is read in milliseconds and divided by
 * 1000 before every VideoDataUtils and BookmarkStyleMapper call, because those calls take seconds.
 * The callbacks are not invoked during mapping; they are captured in the poster models and fire
 * later, on click or focus.
 */
package tv.molotov.android.myPrograms.recorded.presentation.uimodel

import tv.molotov.android.shared.presentation.uimodel.toEmptyViewSectionUiModel
import tv.molotov.android.shared.presentation.uimodel.toEmptyViewUiModel
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.carousel.LayoutManagerType
import tv.molotov.designSystem.header.HeaderUiModel
import tv.molotov.designSystem.poster.PosterUiModel
import unnamed.BookmarkStyleMapper
import unnamed.CarouselDefaults
import unnamed.EmptyPosterItem
import unnamed.EmptyPosterListAdapter
import unnamed.EmptyViewIcons
import unnamed.EmptyViewUniversalAdapter
import unnamed.PosterProgress
import unnamed.RecordsEntity
import tv.molotov.android.myPrograms.recorded.presentation.uimodel.RecordsTvUiModel
import unnamed.ScheduleEntity
import tv.molotov.model.container.SectionContext
import unnamed.SectionListItem
import tv.molotov.android.shared.presentation.uimodel.SectionListUiModel
import unnamed.SectionUiModel
import unnamed.VideoDataUtils
import unnamed.toSectionItem

/**
 * Null sections give an empty item list, and a null scheduleEntity gives a null schedule; the
 * callbacks and adapters are only passed through.
 */
fun RecordsEntity.toRecordsTvUiModel(
    onClickItem: (ItemEntity) -> Unit,
    onItemFocus: ((ItemEntity, SectionContext?) -> Unit)?,
    onFocusAction: (ItemEntity) -> Unit,
    onEmptyViewButtonClick: (BackendActionEntity) -> Unit,
    onEmptyViewPosterClick: (ItemEntity) -> Unit,
    onViewMoreClickAction: (BackendActionEntity) -> Unit,
    isHeaderActionsVisible: Boolean,
    scheduleEntity: ScheduleEntity?,
    appInfos: AppInfos,
    recordedItemIds: List<String>,
    emptyViewUniversalAdapter: EmptyViewUniversalAdapter,
    emptyPosterListAdapter: EmptyPosterListAdapter
): RecordsTvUiModel {
    return RecordsTvUiModel(
        items = mutableListOf<SectionListItem>().apply {
            // System.currentTimeMillis() is read once per section inside the map, so posters in
            // two sections can be judged against slightly different times.
            sections?.let { entities ->
                addAll(entities.map { section ->
                    section.toSectionListUiModel(
                        currentTime = System.currentTimeMillis(),
                        onClickItem = onClickItem,
                        onItemFocus = onItemFocus,
                        onFocusAction = onFocusAction
                    ).toSectionItem()
                })
            }
        }.let {
            SectionListUiModel(
                items = it
            )
        },
        emptyView = if (emptyViewEntity?.section == null && emptyViewEntity != null) {
            emptyViewEntity!!.toEmptyViewUiModel(
                emptyViewClickAction = onEmptyViewButtonClick
            )
        } else null,
        emptyViewSection = if (emptyViewEntity?.section != null) {
            // The section form uses the record icon, one placeholder EmptyPosterItem, and both
            // adapters handed in by the caller.
            emptyViewEntity!!.toEmptyViewSectionUiModel(
                iconResId = EmptyViewIcons.record,
                onItemClick = onEmptyViewPosterClick,
                onViewMoreClickAction = onViewMoreClickAction,
                appInfos = appInfos,
                posterItems = listOf(EmptyPosterItem()),
                recordedItemIds = recordedItemIds,
                emptyViewAdapter = emptyViewUniversalAdapter,
                emptyViewPosterListAdapter = emptyPosterListAdapter
            )
        } else null,
        schedule = scheduleEntity?.toScheduleUiModel(),
        isHeaderActionsVisible = isHeaderActionsVisible
    )
}

/**
 * A null title becomes an empty header title, and the carousel is built with isLoading false and
 * horizontal spacing from CarouselDefaults.
 */
private fun SectionEntity.toSectionListUiModel(
    currentTime: Long,
    onClickItem: (items: ItemEntity) -> Unit,
    onItemFocus: ((item: ItemEntity, sectionContext: SectionContext?) -> Unit)?,
    onFocusAction: (program: ItemEntity.Program) -> Unit,
): SectionUiModel.Carousel {
    // Only ItemEntity.Program items that have a poster survive mapNotNull; every other item kind,
    // and any posterless program, is dropped from the carousel.
    return SectionUiModel.Carousel(
        id = id,
        header = HeaderUiModel(
            title = title ?: ""
        ),
        items =
        items.mapNotNull { item ->
            when (item) {
                is ItemEntity.Program -> item.toBookmarkTvPosterUiModel(
                    currentTime = currentTime,
                    sectionContext = sectionContext,
                    onClickAction = onClickItem,
                    onItemFocus = onItemFocus,
                    onFocusAction = onFocusAction
                )

                else -> null
            }
        },
        layoutManagerType = LayoutManagerType.Horizontal(CarouselDefaults.spacing),
        isLoading = false,
    )
}

/**
 * Returns null when posterUrl is missing, which removes the program from its carousel.
 */
private fun ItemEntity.Program.toBookmarkTvPosterUiModel(
    currentTime: Long,
    sectionContext: SectionContext?,
    onClickAction: (ItemEntity) -> Unit,
    onItemFocus: ((ItemEntity, SectionContext?) -> Unit)?,
    onFocusAction: (ItemEntity.Program) -> Unit
): PosterUiModel.BookmarkTvPosterUiModel? {

    val poster = posterUrl ?: return null

    // Seconds based
    val formatEntityData = sectionContext?.format
    // A bookmark style is computed only when the section context and its format both exist; for
    // example, 90500 ms is passed as 90 s.
    val bookmarkStyleTitle = if (sectionContext != null && formatEntityData != null) {
        BookmarkStyleMapper.map(formatEntityData, videoData, currentTime / 1000)
    } else null

    // Viewed if the video data counts as viewed at the current second, or if the section context
    // marks it watched; a missing videoData counts as not viewed from the data side.
    val isViewed = videoData?.let { vd ->
        VideoDataUtils.isViewed(
            videoData = vd,
            currentDateInSec = currentTime / 1000
        )
    } == true || sectionContext?.isWatched == true

    // Progress is null when there is no videoData; isAvailable feeds both this progress and
    // ctaState.
    val targetProgram = PosterProgress(
        progress = videoData?.let { vd ->
            VideoDataUtils.progress(
                videoData = vd,
                currentDateInSec = currentTime / 1000
            )
        },
        isViewed = isViewed,
        isAvailable = isAvailable
    )

    // A viewed program is never flagged live, even if its video data is still within the live
    // window.
    val isLive = videoData?.let { vd ->
        VideoDataUtils.isLive(
            videoData = vd,
            currentDateInSec = currentTime / 1000
        )
    } == true && !isViewed

    val originUrl = poster

    val friendRecommendationVisible = isFriendRecommended

    val locked = isLocked
    // This flag only checks the entity's own bookmarkStyle field, independent of the
    // bookmarkStyleTitle computed above.
    val hasBookmarkStyle = bookmarkStyle != null

    val rating = metadata.rating
    val ctaState = isAvailable

    // The click and focus lambdas capture this program; onFocus stays null when no onItemFocus is
    // given, and elevation is fixed at 0.
    return PosterUiModel.BookmarkTvPosterUiModel(
        id = id,
        originUrl = originUrl,
        targetProgram = targetProgram,
        title = title,
        elevation = 0f,
        isViewed = isViewed,
        isLive = isLive,
        locked = locked,
        hasBookmarkStyle = hasBookmarkStyle,
        friendRecommendationVisible = friendRecommendationVisible,
        onItemClick = { onClickAction(this) },
        onFocus = onItemFocus?.let { { it(this, sectionContext) } },
        bookmarkStyle = bookmarkStyleTitle,
        rating = rating,
        ctaState = ctaState,
        onFocusAction = { onFocusAction(this) }
    )
}
