/*
 * Turns an empty-view entity into UI models: either a standalone empty view, or a list section
 * whose first item is an empty-view header, followed by an optional section of suggested items.
 * Both standalone builders create the button only when the entity has both a title and an action,
 * and a click passes that action to the caller's handler. The section builder reuses the first
 * standalone builder for its header, removes already selected items from the suggestions, and
 * chooses the suggestions' layout from the device type.
 */
package tv.molotov.android.shared.presentation.uimodel

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import tv.molotov.androidcore.AppInfos
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.designSystem.button.ButtonUiModel
import tv.molotov.designSystem.carousel.LayoutManagerType

import unnamed.EmptyViewEntity
import tv.molotov.android.shared.presentation.uimodel.EmptyViewUiModel
import unnamed.Item
import unnamed.PosterListAdapter
import unnamed.SectionListItemUiModel
import unnamed.SectionUiConfig
import unnamed.SectionUiModel
import unnamed.toItem

/**
 * Converts [EmptyViewEntity] to [EmptyViewUiModel].
 */
fun EmptyViewEntity.toEmptyViewUiModel(
    onButtonClick: (action: BackendActionEntity) -> Unit
): EmptyViewUiModel {
    val label = buttonTitle
    // Wraps the non-null action in a no-argument click lambda; this stays null when the entity has
    // no action.
    val buttonClick = buttonAction?.let { { onButtonClick(it) } }
    // The button is only shown when it has both a title and an action
    return EmptyViewUiModel(
        title.formatted(),
        content.formatted(),
        if (label != null && buttonClick != null) ButtonUiModel(label, true, buttonClick) else null,
        0,
        image,
        subtitle?.formatted()
    )
}

/**
 * Converts [EmptyViewEntity] to [EmptyViewUiModel] with a provided icon
 */
fun EmptyViewEntity.toEmptyViewUiModel(
    onButtonClick: (action: BackendActionEntity) -> Unit,
    @DrawableRes icon: Int
): EmptyViewUiModel {
    val label = buttonTitle
    val buttonClick = buttonAction?.let { { onButtonClick(it) } }
    // Unlike the other overload, this passes the given icon and a null image, so the entity's
    // image is dropped.
    return EmptyViewUiModel(
        title.formatted(),
        content.formatted(),
        if (label != null && buttonClick != null) ButtonUiModel(label, true, buttonClick) else null,
        icon,
        null,
        subtitle?.formatted()
    )
}

/**
 * Converts [EmptyViewEntity] to [SectionUiModel] with an EmptyView as header item.
 */
fun EmptyViewEntity.toEmptyViewSectionUiModel(
    sectionId: Int,
    onClickAction: (ItemEntity) -> Unit,
    onViewMoreClickAction: (BackendActionEntity) -> Unit,
    appInfos: AppInfos,
    itemDecorations: List<RecyclerView.ItemDecoration>,
    selectedItemIds: List<String>,
    sectionUiConfig: SectionUiConfig?,
    posterListAdapter: PosterListAdapter
): SectionUiModel {
    // The outer section always uses a list layout, and it falls back to a default config when none
    // is given.
    return SectionUiModel(
        items = computeSectionList(
            sectionId,
            onClickAction,
            onViewMoreClickAction,
            appInfos,
            selectedItemIds,
            posterListAdapter
        ),
        sectionUiConfig = sectionUiConfig ?: SectionUiConfig(),
        layoutManagerType = LayoutManagerType.List(),
        sectionItemDecoration = itemDecorations
    )
}

private fun EmptyViewEntity.computeSectionList(
    sectionId: Int,
    onClickAction: (ItemEntity) -> Unit,
    onViewMoreClickAction: (BackendActionEntity) -> Unit,
    appInfos: AppInfos,
    selectedItemIds: List<String>,
    posterListAdapter: PosterListAdapter
): List<Item> {

    // Every empty-view header gets the same fixed id. Its button, if shown, forwards its action
    // to the view-more handler.
    val header = SectionListItemUiModel.Header.EmptyView(
        "empty_header_id",
        sectionId,
        toEmptyViewUiModel(onViewMoreClickAction)
    ).toItem()
    // Items that are already selected are removed from the suggested section
    val updatedSection = section?.run {
        // Only the items are replaced, so other section fields are kept; with selected ids ["a"]
        // and items a, b, only b remains, and a section may end up with no items.
        copy(
            items = items.filterNot { item ->
                selectedItemIds.contains(item.id)
            }
        )
    }
    val layoutManagerType = when {
        // On TV the suggestions use a grid, and on other devices they use a horizontal layout.
        appInfos.deviceInfos.isTv -> LayoutManagerType.Grid()
        else -> LayoutManagerType.Horizontal()
    }

    val item = updatedSection?.toSectionUiModel(
        currentTime = Date().time,
        onClickAction = onClickAction,
        onClickAllAction = onViewMoreClickAction,
        layoutManagerType = layoutManagerType,
        posterListAdapter = posterListAdapter,
        fromEmptyView = true
    )
    // The header always comes first; the suggestions are left out when the entity has no section.
    return listOfNotNull(header, item?.toItem())
}
