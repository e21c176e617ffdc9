/*
 * Converts size descriptions into AdParam or ItemSizeEntity values. A size with a non-empty name
 * becomes a name-based value; otherwise its width and height become a dimensions value. Both
 * functions keep list order and return an empty list for a null list.
 */
package unnamed

import androidx.fragment.app.Fragment
import tv.molotov.component.advertising.AdParam
import tv.molotov.core.shared.domain.model.items.ItemSizeEntity
import tv.molotov.model.business.ItemSize
import tv.molotov.model.business.Tile

/**
 * Uses the tile's own size list.
 */
fun Fragment.toAdSizes(tile: Tile): List<AdParam> = toAdSizes(tile.sizes)

/** The same mapping for a list of sizes, such as a page's advertising. */
fun Fragment.toAdSizes(sizes: List<ItemSize>?): List<AdParam> {
    val adSizes = arrayListOf<AdParam>()
    sizes?.forEach { size ->
        if (size.name?.isNotEmpty() == true) {
            adSizes.add(AdParam.AdParamName(size.name!!))
        } else {
            // A size without a name must carry both width and height, or these throw
            // NullPointerException; an empty name with width 300 and height 250 gives
            // AdParamDimensions(300, 250).
            val width = size.width!!
            val height = size.height!!
            adSizes.add(
                AdParam.AdParamDimensions(
                    width,
                    height
                )
            )
        }
    }
    return adSizes
}

/**
 * Applies the same name-or-dimensions rule, producing domain entities.
 */
fun Fragment.toItemSizeEntities(sizes: List<ItemSize>?): List<ItemSizeEntity> {
    val itemSizeEntities = mutableListOf<ItemSizeEntity>()
    sizes?.forEach { size ->
        if (size.name?.isNotEmpty() == true) {
            itemSizeEntities.add(ItemSizeEntity.ItemSizeNameEntity(size.name!!))
        } else {
            val width = size.width!!
            val height = size.height!!
            itemSizeEntities.add(ItemSizeEntity.ItemSizeDimensionEntity(width, height))
        }
    }
    return itemSizeEntities
}
