/*
 * Turns a store section entity into UI models: one item's details picked by index, or the whole
 * section with a click callback on each item.
 */
package tv.molotov.android.store.presentation.uimodel

import tv.molotov.android.store.domain.model.StoreItemEntity
import tv.molotov.android.store.domain.model.StoreSectionEntity

/**
 * An index outside items throws IndexOutOfBoundsException, for example index 3 with three items.
 */
fun StoreSectionEntity.getDetailsUiModel(index: Int): StoreDetailsUiModel = items[index].let { item ->
    StoreDetailsUiModel(item.title, item.imageUrl)
}

/**
 * Each item's lambda captures its own entity, so a click passes that entity to onClickItem.
 */
fun StoreSectionEntity.toUiModel(onClickItem: (StoreItemEntity) -> Unit) = StoreSectionUiModel(
    title, items.map { itemEntity -> StoreItemUiModel(itemEntity.label, { onClickItem(itemEntity) }) }
)
