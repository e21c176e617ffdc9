package unnamed

import tv.molotov.component.advertising.AdParam

/**
 * What a banner request carries beside its unit and format: the sizes it accepts, the targeting
 * key-values and the page's content url.
 */
data class AdParams(
    val adParams: List<AdParam>?,
    val customParams: Map<String, String>?,
    val contentUrl: String?,
    val publisherProvidedId: String? = null
)
