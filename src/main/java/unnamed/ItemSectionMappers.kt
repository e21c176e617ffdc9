/*
 * Maps an EmptyViewEntity into UI models for an empty screen. toActionButton builds the header
 * view, and toEmptyViewWithSectionUiModel wraps the list from buildItems with an adapter, a list
 * layout manager and the given decorations. buildItems pairs a header with a fixed id and an
 * optional section, drops items that are already selected, and picks a carousel layout on tablets
 * and a grid elsewhere.
 */
package unnamed

import tv.molotov.designSystem.button.ButtonUiModel

import androidx.recyclerview.widget.RecyclerView
import tv.molotov.androidcore.AppInfos
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.carousel.LayoutManagerType
import java.util.Date

/**
 * The button exists only when both buttonBackendAction and buttonText are non-null; otherwise it
 * is null. A click passes the stored action to onButtonClick.
 */
fun EmptyViewEntity.toActionButton(
    onButtonClick: (action: BackendActionEntity) -> Unit
): EmptyViewUiModel {
    return EmptyViewUiModel(
        title = this.title.toFormattedInteractions(),
        subtitle = this.subtitle.toFormattedInteractions(),
        button = this.buttonBackendAction?.let { backendAction ->
            this.buttonText?.let {
                ButtonUiModel(
                    text = it,
                    enable = true,
                    onClick = {
                        onButtonClick(backendAction)
                    }
                )
            }
        },
        0,
        imageUrl = this.imageUrl,
        buttonOuterTitle = this.buttonOuterTitle?.toFormattedInteractions()
    )
}

/**
 * Passes selectedItemIds to buildItems as recordedItemIds, and creates a new ContentListAdapter
 * when no adapter is supplied.
 */
@Suppress("LongParameterList")
internal fun EmptyViewEntity.toEmptyViewWithSectionUiModel(
    layoutId: Int,
    onClickAction: (item: ItemEntity) -> Unit,
    onViewMoreClickAction: (action: BackendActionEntity) -> Unit,
    appInfos: AppInfos,
    itemDecorations: List<RecyclerView.ItemDecoration>,
    selectedItemIds: List<String>,
    emptyViewUniversalAdapter: ContentListAdapter?,
    posterListAdapter: PosterListAdapter
) = EmptyViewWithSectionUiModel(
    items = this.buildItems(
        layoutId = layoutId,
        onClickAction = onClickAction,
        onViewMoreClickAction = onViewMoreClickAction,
        appInfos = appInfos,
        recordedItemIds = selectedItemIds,
        posterListAdapter = posterListAdapter
    ),
    adapter = emptyViewUniversalAdapter ?: ContentListAdapter(),
    layoutManagerType = LayoutManagerType.List(),
    itemDecorations = itemDecorations
)

@Suppress("LongParameterList")
private fun EmptyViewEntity.buildItems(
    layoutId: Int,
    onClickAction: (item: ItemEntity) -> Unit,
    onViewMoreClickAction: (action: BackendActionEntity) -> Unit,
    appInfos: AppInfos,
    recordedItemIds: List<String>,
    posterListAdapter: PosterListAdapter
): List<SectionItem> {
    // The header's button, if shown, forwards its action to the view-more handler.
    val header = CarouselSection.GenericSection.EmptyViewSection(
        id = "empty_header_id",
        layoutId = layoutId,
        emptyView = toActionButton(onViewMoreClickAction)
    ).toViewItem()

    // Removes every item whose id appears in recordedItemIds; an empty list leaves the items
    // unchanged. A null section yields no section item.
    val section = this.section?.run {
        copy(items = items.filterNot { recordedItemIds.contains(it.id) })
    }

    val layoutManagerType = if (appInfos.deviceInfos.isTablet) {
        LayoutManagerType.Carousel()
    } else {
        LayoutManagerType.Grid()
    }

    // currentTimeMs is read from the clock once, at the time of each call.
    val sectionUiModel = section?.toSectionUiModel(
        onViewMoreClickAction = onViewMoreClickAction,
        onClickAction = onClickAction,
        currentTimeMs = Date().time,
        defaultLayoutManagerType = layoutManagerType,
        commonPosterListAdapter = posterListAdapter
    )?.toViewItem()

    // The header is always present, so the list holds one or two entries.
    return listOfNotNull(
        header,
        sectionUiModel
    )
}
