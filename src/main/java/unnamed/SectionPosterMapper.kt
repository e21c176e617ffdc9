/*
 * Builds the favorites screen state. Each section becomes a grid poster section, flattened into
 * view items for the list adapter. The empty-view entity becomes either an action button or an
 * empty view with its own section. Only program items with a poster URL become posters.
 * Time-dependent poster flags use the current clock, read once per section while the state is
 * built.
 */
package unnamed

import tv.molotov.androidcore.AppInfos
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.carousel.LayoutManagerType
import tv.molotov.designSystem.poster.PosterUiModel

/**
 * Items that are not programs, and programs without a poster URL, map to null and are filtered
 * out, so a section may end up empty. A null title gives an empty header.
 */
private fun SectionEntity.toSectionUiModel(
    currentTimeMs: Long,
    onClickAction: (ItemEntity, SectionContextEntity?) -> Unit,
    onLongClickAction: (ItemEntity, SectionContextEntity?) -> Unit,
    onFocusAction: () -> Unit
) = CarouselSection.PosterSection(
    id = slug,
    header = HeaderUiModel(title = title.orEmpty()),
    items = items.mapIndexed { _, item ->
        (item as? ItemEntity.Program)?.toPosterUiModel(
            currentTimeMs = currentTimeMs,
            sectionContext = sectionContext,
            onClickAction = onClickAction,
            onLongClickAction = onLongClickAction,
            onFocusAction = onFocusAction
        )
    }.filterNotNull(),
    layoutManagerType = LayoutManagerType.Grid()
)

private fun ItemEntity.Program.toPosterUiModel(
    currentTimeMs: Long,
    sectionContext: SectionContextEntity?,
    onClickAction: (ItemEntity, SectionContextEntity?) -> Unit,
    onLongClickAction: (ItemEntity, SectionContextEntity?) -> Unit,
    onFocusAction: () -> Unit
): PosterUiModel.FavoritesPosterUiModel? {
    // A missing poster URL returns null, which removes the item from its section.
    val uiPosterUrl = posterUrl ?: return null
    // Integer division truncates, so 1999 ms becomes 1 second.
    val currentTimeSeconds = currentTimeMs.div(1000)
    // Play is offered when the time is inside the video window or the section is live. The same
    // flag drives the live progress colour and the live state, and the forthcoming badge shows
    // only when the end is still ahead and play is not offered.
    val playIsAvailable = videoData?.isWithinWindow(currentTimeSeconds) == true || (
            sectionContext?.isLive == true)
    // The click callbacks capture this program and its section context, so the screen-level
    // handlers receive both. Progress percent is null when there is no video data, and the star
    // rating is fixed at 0. For example, a non-live section whose video is outside its window but
    // ends in the future shows as forthcoming, not live.
    return PosterUiModel.FavoritesPosterUiModel(
        id = id,
        imageUrl = uiPosterUrl,
        progress = ProgressUiModel(
            percent = videoData?.progressPercent(currentTimeSeconds),
            isLive = playIsAvailable
        ),
        description = description,
        starsRating = 0f,
        isLive = playIsAvailable,
        isForthcoming = videoData?.isEndInFuture(currentTimeSeconds) == true && !playIsAvailable,
        isLocked = isLocked,
        isRecord = isRecord,
        bookmarkStyle = bookmarkStyle?.toBookmarkStyle(),
        isRecommended = isRecommended,
        sectionTimeFormatter = sectionContext?.titleFormat?.let {
            // Only computed when the section context carries a title format; otherwise the time
            // text stays null.
            it.toFormatState(videoData, currentTimeSeconds)
        },
        isAvailable = isAvailable,
        onClickAction = { onClickAction.invoke(this, sectionContext) },
        onLongClickAction = { onLongClickAction.invoke(this, sectionContext) },
        onFocusAction = { onFocusAction.invoke() }
    )
}

/**
 * The empty-view entity goes to emptyViewUim when it has no section and to emptyViewWithSectionUim
 * when it has one, so at most one of them is set. The universal adapter for the empty view is
 * passed only on tablets. The filter header state is null when there is no filter information.
 */
fun FavoritesEntity.toFavoritesScreenState(
    listAdapter: ContentListAdapter,
    onClickItem: (ItemEntity, SectionContextEntity?) -> Unit,
    onLongClickItem: (ItemEntity, SectionContextEntity?) -> Unit,
    onFilterHeaderClickAction: () -> Unit,
    onFocusAction: () -> Unit,
    isLoading: Boolean,
    onEmptyViewPosterClick: (ItemEntity) -> Unit,
    appInfos: AppInfos,
    favoritesItemIds: List<String>,
    emptyViewUniversalAdapter: ContentListAdapter,
    emptyPosterListAdapter: PosterListAdapter,
): SectionsUiState =
    SectionsUiState(
        adapter = listAdapter,
        sections = SectionItemFlattener(
            sections.map { section ->
                section.toSectionUiModel(
                    currentTimeMs = System.currentTimeMillis(),
                    onClickAction = onClickItem,
                    onLongClickAction = onLongClickItem,
                    onFocusAction = onFocusAction
                ).toViewItem()
            },
        ),
        emptyViewUim =
            emptyViewEntity
                ?.takeIf { it.section == null }
                ?.toActionButton { actionId -> },
        emptyViewWithSectionUim =
            emptyViewEntity
                ?.takeIf { it.section != null }
                ?.toEmptyViewWithSectionUiModel(
                    layoutId = R.layout.item_universal_favorites_empty_view_header,
                    onClickAction = onEmptyViewPosterClick,
                    onViewMoreClickAction = { _ -> },
                    appInfos = appInfos,
                    itemDecorations = listOf(
                        SectionHeaderItemDecoration()
                    ),
                    selectedItemIds = favoritesItemIds,
                    emptyViewUniversalAdapter = if (appInfos.deviceInfos.isTablet) emptyViewUniversalAdapter else null,
                    posterListAdapter = emptyPosterListAdapter
                ),
        selectedSortFilterHeaderUim = filterInformationEntity?.toFilterHeaderState(),
        onFilterHeaderClickAction = onFilterHeaderClickAction,
        isLoading = isLoading
    )
