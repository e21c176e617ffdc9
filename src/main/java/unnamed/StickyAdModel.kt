package unnamed

import tv.molotov.core.shared.domain.model.items.ItemSizeEntity

/**
 * A sticky advertising slot as the domain sees it; mapped to AdModel.StickyAdModel for display.
 */
data class StickyAdModel(
    val tag: String,
    val format: String,
    val sizes: List<ItemSizeEntity>?,
    val keysValues: HashMap<String, String>?,
    val interstitialTimeout: Long? = null,
    val contentUrl: String?
)
