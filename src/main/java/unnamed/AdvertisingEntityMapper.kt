/*
 * Builds a StickyAdModel from a network ad model, passing fields in constructor order.
 */
package unnamed

import tv.molotov.core.shared.api.model.AdvertisingNetworkModel
import tv.molotov.core.shared.datasource.model.items.toItemSize

/**
 * Convert [AdvertisingNetworkModel] to model [StickyAdModel]
 */
fun AdvertisingNetworkModel.toAdvertisingEntity(): StickyAdModel {
    // Unconvertible sizes are dropped; a null sizes list stays null.
    return StickyAdModel(
        tag,
        format,
        sizes?.mapNotNull { it.toItemSize() },
        keysValues,
        interstitialTimeout,
        contentUrl
    )
}
