/*
 * Sizes an item either by explicit width and height or by a name.
 */
package tv.molotov.core.shared.domain.model.items

sealed class ItemSizeEntity {
    data class ItemSizeDimensionEntity(val width: Int, val height: Int) : ItemSizeEntity()
    data class ItemSizeNameEntity(val name: String) : ItemSizeEntity()
}
