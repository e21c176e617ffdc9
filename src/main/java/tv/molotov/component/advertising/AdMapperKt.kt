/*
 * Converts domain advertising items into AdModel values and turns each size entry into an AdParam.
 * Section models keep the container and the item's unique ad id, and sticky models carry neither.
 */
package tv.molotov.component.advertising

import android.widget.FrameLayout
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.core.shared.domain.model.items.ItemSizeEntity
import unnamed.StickyAdModel

/**
 * Named sizes become AdParamName and width/height pairs become AdParamDimensions, in the same
 * order; null sizes stay null through ?.
 */
private fun List<ItemSizeEntity>.toAdParams() = map { item ->
    when (item) {
        is ItemSizeEntity.ItemSizeNameEntity -> {
            AdParam.AdParamName(item.name)
        }
        is ItemSizeEntity.ItemSizeDimensionEntity -> {
            AdParam.AdParamDimensions(item.width, item.height)
        }
    }
}

fun ItemEntity.Advertising.toSectionAdModel(container: FrameLayout?) = AdModel.SectionAdModel(
    tag = tag,
    format = format,
    sizes = sizes?.toAdParams(),
    keysValues = keysValues,
    contentUrl = contentUrl,
    container = container,
    uniqueId = uniqueAdId
)

fun StickyAdModel.toStickyAdModel() = AdModel.StickyAdModel(
    tag = tag,
    format = format,
    sizes = sizes?.toAdParams(),
    keysValues = keysValues,
    contentUrl = contentUrl
)
