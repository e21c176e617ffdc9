/*
 * Turns domain sections into SectionUiModel values for the channel screen. toSectionUiModel picks
 * a builder by section type: MY_CHANNEL becomes a grid, the coming-soon and unavailable types
 * become a carousel, CARD becomes an action card, and any other type yields null. The grid and
 * carousel builders drop non-program items and pass each program through toMyChannelPosterUiModel,
 * which also yields null for a program without a poster URL. Click, toggle and backend callbacks
 * are only captured in lambdas here and run later from the UI.
 */
package tv.molotov.android.mychannel.core

import tv.molotov.android.shared.presentation.uimodel.toFormatterUiModel
import tv.molotov.android.shared.presentation.uimodel.toPosterViewMoreUiModel
import tv.molotov.core.shared.domain.model.LayoutTypeEntity
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.card.CardUiModel
import tv.molotov.designSystem.carousel.LayoutManagerType
import tv.molotov.designSystem.header.HeaderUiModel
import tv.molotov.designSystem.poster.PosterUiModel
import unnamed.CardDefaultDimens
import unnamed.DurationUiModel
import unnamed.SeasonEpisodeFormatter
import unnamed.SectionLayoutEntity
import unnamed.SectionUiModel
import unnamed.SpanCounts
import unnamed.VideoDataUtils

/**
 * This exhaustive when has no else branch, so a new domain bookmark style will not compile until
 * it is mapped here.
 */
private fun toBookmarkStyle(style: ItemEntity.Program.BookmarkStyle) = when (style) {
    ItemEntity.Program.BookmarkStyle.OVERQUOTA -> PosterUiModel.BookmarkStyle.OVERQUOTA
    ItemEntity.Program.BookmarkStyle.RECORDED -> PosterUiModel.BookmarkStyle.RECORDED
    ItemEntity.Program.BookmarkStyle.NORMAL -> PosterUiModel.BookmarkStyle.NORMAL
}

/**
 * Requires the section's first item to be a Card: first() throws on an empty list, the cast throws
 * for any other item type, and items after the first are ignored.
 */
internal fun toCardSectionUiModel(
    entity: SectionEntity,
    overquotaClickAction: () -> Unit
): SectionUiModel {
    val card = entity.items().first() as ItemEntity.Card
    // Title colour and background come from CardDefaultDimens, not from the entity; only the texts
    // and the click action vary.
    return SectionUiModel.Card.Action(
        id = entity.id(),
        model = CardUiModel(
            title = card.title,
            titleColor = CardDefaultDimens.titleColor,
            description = card.description,
            backgroundColor = CardDefaultDimens.backgroundColor,
            onMainAction = overquotaClickAction
        ),
        isLoading = false
    )
}

@Suppress("LongParameterList")
private fun toCarouselSectionUiModel(
    entity: SectionEntity,
    nowMillis: Long,
    isRecommendedSection: Boolean,
    onItemClickAction: (ItemEntity) -> Unit,
    onBackendAction: ((BackendActionEntity) -> Unit)?,
    onItemToggleAlertingAction: (ItemEntity.Program, Boolean) -> Unit
): SectionUiModel.Carousel {
    return SectionUiModel.Carousel(
        id = entity.id(),
        carouselLayoutType = when (entity.layout().layoutType()) {
            // Only the CAROUSEL layout type scrolls horizontally; every other layout type falls
            // back to a grid, which is wider when the section is the recommended one.
            LayoutTypeEntity.CAROUSEL -> LayoutManagerType.Carousel(SpanCounts.carousel)
            else -> LayoutManagerType.Grid(
                if (isRecommendedSection) SpanCounts.wideGrid else SpanCounts.grid
            )
        },
        header = HeaderUiModel(
            text = entity.title().orEmpty()
        ),
        models = entity.items().mapIndexed { index, item ->
            when (item) {
                // The last program links to the full list when the section has a more action
                is ItemEntity.Program -> if (entity.moreAction() != null && index == entity.items().lastIndex) {
                    // The !! holds because moreAction() was checked just above. With five programs
                    // and a more action, items 0–3 become normal posters and item 4 becomes the
                    // view-more poster.
                    toPosterViewMoreUiModel(
                        itemEntity = item,
                        moreAction = entity.moreAction()!!,
                        onBackendAction = onBackendAction
                    )
                } else {
                    // The section layout is passed as friendState, and its isLive() can mark every
                    // poster in the section as watching.
                    toMyChannelPosterUiModel(
                        item,
                        nowMillis,
                        entity.layout(),
                        onItemClickAction,
                        onItemToggleAlertingAction
                    )
                }

                else -> null
            }
        }.filterNotNull(),
        isLoading = false
    )
}

/**
 * Evaluates to null when posterUrl is null, and the callers then drop the program. Instants are
 * compared in seconds, so nowMillis 90_500 becomes nowSeconds 90 by integer division.
 */
internal fun toMyChannelPosterUiModel(
    program: ItemEntity.Program,
    nowMillis: Long,
    friendState: SectionLayoutEntity?,
    onClickAction: (ItemEntity.Program) -> Unit,
    onItemToggleAlertingAction: (ItemEntity.Program, Boolean) -> Unit
) = program.posterUrl?.let { posterUrl ->
    val nowSeconds = nowMillis / 1_000
    // Both duration wrappers are built even without videoData; they then carry null.
    val elapsedDuration = DurationUiModel.Elapsed(program.videoData?.elapsedDuration())
    val totalDuration = DurationUiModel.Total(program.videoData?.totalDuration())
    // A program with no videoData is never treated as live.
    val isLive = program.videoData?.let { VideoDataUtils.isLive(it, nowSeconds) } ?: false
    // Example: a program that is not live inside a section whose layout reports isLive() true is
    // still marked as watching. This upper-cases the season label and clears markAsPlayable.
    val isWatching = isLive || friendState?.isLive() == true
    // progress is fixed at 0 and markAsAlerting at false; the alert switch state comes from
    // toggled, read from userState.
    PosterUiModel.MyChannelPosterUiModel(
        id = program.id,
        posterUrl = posterUrl,
        seasonEpisodeFormatter = SeasonEpisodeFormatter(
            seasonNumber = program.videoData?.let { VideoDataUtils.getSeasonNumber(it, nowSeconds) },
            upperCased = isWatching
        ),
        title = program.title,
        progress = 0F,
        markAsWatching = isWatching,
        markAsPlayable = program.videoData?.let { VideoDataUtils.isPlayable(it, nowSeconds) } == true && !isWatching,
        markAsAlerting = false,
        markAsBookmarked = program.bookmarkStyle != null,
        bookmarkStyle = program.bookmarkStyle?.let { toBookmarkStyle(it) },
        friendState = program.isFriendRecommended,
        onClickAction = {
            onClickAction.invoke(program)
        },
        onCheckedListener = { isChecked ->
            onItemToggleAlertingAction.invoke(program, isChecked)
        },
        toggled = program.userState.isAlerting(),
        subtitleFormatter = program.subtitleFormatter?.let { toFormatterUiModel(it) },
        elapsedDuration = elapsedDuration,
        totalDuration = totalDuration,
        shouldShowFriendsWidget = program.videoData?.shouldShowFriendsWidget() ?: false,
        shouldShowNewEpisode = program.videoData?.shouldShowNewEpisode() ?: false,
        isStandalone = program is ItemEntity.Program.Standalone,
    )
}

/**
 * Unlike the carousel builder, this adds no view-more poster, and carouselLayoutType is a plain
 * span count here. Sort and filter are enabled in the header only for the recommended section, but
 * the label and both callbacks are passed in either case.
 */
@Suppress("LongParameterList")
internal fun toMyChannelGridSectionUiModel(
    entity: SectionEntity,
    nowMillis: Long,
    onItemClickAction: (ItemEntity) -> Unit,
    onItemToggleAlertingAction: (ItemEntity.Program, Boolean) -> Unit,
    onFilterAction: () -> Unit,
    onShuffleAction: () -> Unit,
    activeFilterLabel: String,
    isRecommendedSection: Boolean
): SectionUiModel.Grid {
    return SectionUiModel.Grid(
        id = entity.id(),
        models = entity.items().mapNotNull { item ->
            when (item) {
                is ItemEntity.Program -> toMyChannelPosterUiModel(
                    item,
                    nowMillis,
                    entity.layout(),
                    onItemClickAction,
                    onItemToggleAlertingAction
                )

                else -> null
            }
        },
        header = HeaderUiModel(
            text = entity.title().orEmpty(),
            isSortAndFilterEnabled = isRecommendedSection,
            sortAndFilterLabel = activeFilterLabel,
            onFilterActionClick = onFilterAction,
            onShuffleActionClick = onShuffleAction
        ),
        carouselLayoutType = if (isRecommendedSection) SpanCounts.wideGrid else SpanCounts.grid,
        isLoading = false
    )
}

/**
 * Returns null for any section type without a mapping, so callers must handle a missing UI model.
 */
@Suppress("LongParameterList")
internal fun toSectionUiModel(
    entity: SectionEntity,
    nowMillis: Long,
    onItemClickAction: (ItemEntity) -> Unit,
    onItemToggleAlertingAction: (ItemEntity.Program, Boolean) -> Unit,
    onBackendAction: ((BackendActionEntity) -> Unit)?,
    onFilterAction: () -> Unit,
    onShuffleAction: () -> Unit,
    overquotaClickAction: () -> Unit,
    activeFilterLabel: String,
    isRecommendedSection: Boolean
): SectionUiModel? =
    when (entity.type()) {
        // Only this branch receives the filter label and the filter and shuffle callbacks.
        SectionEntity.Type.MY_CHANNEL -> toMyChannelGridSectionUiModel(
            entity = entity,
            nowMillis = nowMillis,
            onItemClickAction = onItemClickAction,
            onItemToggleAlertingAction = onItemToggleAlertingAction,
            onFilterAction = onFilterAction,
            onShuffleAction = onShuffleAction,
            activeFilterLabel = activeFilterLabel,
            isRecommendedSection = isRecommendedSection
        )

        // Both types share one carousel builder; they differ only in the data the entity carries.
        SectionEntity.Type.MY_CHANNEL_COMING_SOON,
        SectionEntity.Type.MY_CHANNEL_UNAVAILABLE -> toCarouselSectionUiModel(
            entity = entity,
            nowMillis = nowMillis,
            onItemClickAction = onItemClickAction,
            onBackendAction = onBackendAction,
            onItemToggleAlertingAction = onItemToggleAlertingAction,
            isRecommendedSection = isRecommendedSection
        )

        // Only the overquota action is forwarded; item click, toggle and backend callbacks are not
        // used for cards.
        SectionEntity.Type.CARD -> toCardSectionUiModel(
            entity = entity,
            overquotaClickAction = overquotaClickAction
        )

        else -> null
    }
