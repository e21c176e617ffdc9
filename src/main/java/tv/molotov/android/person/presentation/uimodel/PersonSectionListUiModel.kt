/*
 * Builds the adapter for a person screen: a person header row, then one row for the person's
 * section if there is one. createSectionListAdapter wraps the list from computeSectionList in an
 * ItemList and pairs it with the given SectionAdapter.
 */
package tv.molotov.android.person.presentation.uimodel

import java.util.Date
import tv.molotov.android.shared.presentation.uimodel.toAvatarUiModel
import tv.molotov.android.shared.presentation.uimodel.toSectionUiModel
import tv.molotov.core.shared.domain.model.items.ItemEntity
import unnamed.ItemList
import unnamed.ItemPosition
import unnamed.ListItem
import unnamed.PersonSectionState
import unnamed.SectionAdapter
import unnamed.SectionListAdapter
import unnamed.SectionUiModel
import unnamed.toListItem

/**
 * Always returns two entries, and the second is null when section is null or toSectionUiModel
 * returns null, so the item list must accept null items.
 */
private fun PersonSectionState.computeSectionList(
    onItemAction: (ItemEntity) -> Unit,
    onItemPositionAction: ((ItemEntity, ItemPosition) -> Unit)?,
    onPersonToggle: ((ItemEntity.Person?, Boolean) -> Unit)?
): List<ListItem?> {
    // The avatar gets an empty click handler, so only onPersonToggle reacts on the header.
    val personHeader: ListItem = SectionUiModel.Header.PersonHeader(
        person.id,
        null,
        person.toAvatarUiModel({ }, onPersonToggle)
    ).run(SectionUiModel::toListItem)

    val listItem: ListItem? = section?.let {
        // Passes the current time, in epoch milliseconds, to build the section model.
        it.toSectionUiModel(Date().time, onItemAction, onItemPositionAction)
            ?.run(SectionUiModel::toListItem)
    }
    return listOf(personHeader, listItem)
}

fun PersonSectionState.createSectionListAdapter(
    adapter: SectionAdapter,
    onClickAction: (ItemEntity) -> Unit,
    onItemPositionAction: ((ItemEntity, ItemPosition) -> Unit)?,
    onPersonToggle: ((ItemEntity.Person?, Boolean) -> Unit)?
): SectionListAdapter {
    return SectionListAdapter(
        adapter,
        ItemList(
            computeSectionList(
                onClickAction,
                onItemPositionAction,
                onPersonToggle
            )
        )
    )
}
