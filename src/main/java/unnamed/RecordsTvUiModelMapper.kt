/*
 * Maps a bookmark home into the TV records model. The current time is read once and passed down,
 * so every poster in a single build judges live, forthcoming and progress against the same
 * instant. Each section becomes a carousel row that keeps its index. Items that are not programs,
 * and programs without a poster, are dropped from their row. The gauge's ratio is turned into a
 * whole percent.
 */
package unnamed

import kotlin.math.roundToInt
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.shared.domain.model.SectionEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.carousel.LayoutManagerType
import tv.molotov.designSystem.poster.PosterUiModel

/**
 * Builds the TV records screen: each of the home's sections becomes a row of record posters. At
 * most one empty view is set: the plain one when the empty-view entity has no section, the one
 * with suggestions otherwise.
 */
@Suppress("LongParameterList")
fun BookmarkHomeEntity.toTvUiModel(
    onItemClick: (ItemEntity) -> Unit,
    onLongClick: (ItemEntity, SectionContextEntity) -> Unit,
    onLinearLayoutFocus: (ItemEntity) -> Unit,
    onNavigationAction: (BackendActionEntity) -> Unit,
    onSuggestionItemClick: (ItemEntity) -> Unit,
    viewMore: (BackendActionEntity) -> Unit,
    isMenuLoading: Boolean,
    gauge: BookmarkGaugeEntity?,
    appInfos: AppInfos,
    selectedPrograms: List<String>,
    swipeState: ContentListAdapter,
    focusState: PosterListAdapter,
): RecordsTvUiModel {
    // Read once for the whole screen, so two posters in the same build never disagree about
    // whether one program is live.
    val currentTimeMs = System.currentTimeMillis()
    // A null list of sections gives no rows. Each row gets its position in the list as
    // sectionIndex.
    return RecordsTvUiModel(
        sections = SectionItemFlattener(
            items.orEmpty().mapIndexed { index, section ->
                section.toRecordsTvSection(index, currentTimeMs, onItemClick, onLongClick, onLinearLayoutFocus).toViewItem()
            }
        ),
        emptyViewUim = emptyViewEntity?.takeIf { it.section == null }?.toActionButton(onNavigationAction),
        emptyViewWithSectionUim = emptyViewEntity?.takeIf { it.section != null }?.toEmptyViewWithSectionUiModel(
            layoutId = R.layout.item_section_empty_view,
            onClickAction = onSuggestionItemClick,
            onViewMoreClickAction = viewMore,
            appInfos = appInfos,
            itemDecorations = listOf(SectionHeaderItemDecoration()),
            selectedItemIds = selectedPrograms,
            emptyViewUniversalAdapter = swipeState,
            posterListAdapter = focusState
        ),
        gauge = gauge?.let {
            // ratio is scaled by 100 and rounded to the nearest integer. For example, 0.426
            // becomes 42.6, then 43.
            GaugeUiModel(title = it.title, subtitle = it.description, progress = (it.ratio * 100).roundToInt())
        },
        isLoading = isMenuLoading
    )
}

/**
 * Other item kinds are skipped by the safe cast, a null title becomes an empty header, and the
 * slug serves as the row id.
 */
private fun SectionEntity.toRecordsTvSection(
    sectionIndex: Int,
    currentTimeMs: Long,
    onItemClick: (ItemEntity) -> Unit,
    onLongClick: (ItemEntity, SectionContextEntity) -> Unit,
    onFocus: (ItemEntity) -> Unit
) = CarouselSection.PosterSection(
    sectionIndex = sectionIndex,
    id = slug,
    header = HeaderUiModel(title = title.orEmpty()),
    items = items.mapNotNull { item ->
        (item as? ItemEntity.Program)?.toBookmarkTvPosterUiModel(currentTimeMs, sectionContext, onItemClick, onLongClick, onFocus)
    },
    layoutManagerType = LayoutManagerType.Carousel()
)

/**
 * Programs without a poster give null and are left out of the row.
 */
private fun ItemEntity.Program.toBookmarkTvPosterUiModel(
    currentTimeMs: Long,
    sectionContext: SectionContextEntity,
    onItemClick: (ItemEntity) -> Unit,
    onLongClick: (ItemEntity, SectionContextEntity) -> Unit,
    onFocus: (ItemEntity) -> Unit
): PosterUiModel.BookmarkTvPosterUiModel? {
    // Returning null here lets mapNotNull leave the program out of its row.
    val imageUrl = posterUrl ?: return null
    // Integer division drops the milliseconds. For example, 12345999 ms gives 12345 s.
    val currentTimeSeconds = currentTimeMs / 1000
    // A null videoData makes the window check false, so only the section's live flag can make the
    // program live.
    val isLive = videoData?.isWithinWindow(currentTimeSeconds) == true || sectionContext.isLive
    // Forthcoming excludes anything live. Without videoData the percent is null, so the progress
    // bar is hidden. A program also counts as a record when its section is bookmarked.
    return PosterUiModel.BookmarkTvPosterUiModel(
        id = id,
        imageUrl = imageUrl,
        progress = ProgressUiModel(percent = videoData?.progressPercent(currentTimeSeconds), isLive = isLive),
        description = description,
        starsRating = 0f,
        isLive = isLive,
        isForthcoming = videoData?.isEndInFuture(currentTimeSeconds) == true && !isLive,
        isLocked = isLocked,
        isRecord = isRecord || sectionContext.isBookmarked,
        bookmarkStyle = bookmarkStyle?.toBookmarkStyle(),
        isRecommended = isRecommended,
        onClickAction = { onItemClick(this) },
        onLongClickAction = { onLongClick(this, sectionContext) },
        sectionTimeFormatter = sectionContext.titleFormat?.toFormatState(videoData, currentTimeSeconds),
        isAvailable = isAvailable,
        onFocusAction = { onFocus(this) }
    )
}
