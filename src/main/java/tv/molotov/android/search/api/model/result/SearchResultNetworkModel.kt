/*
 * Serializable payload of a search call; page and sections have no defaults, so decoding fails if
 * either is missing.
 */
package tv.molotov.android.search.api.model.result

import kotlinx.serialization.Serializable

import tv.molotov.core.shared.api.model.AdvertisingNetworkModel
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

@Serializable
data class SearchResultNetworkModel(
    val page: PageNetworkModel,
    val sections: List<SectionNetworkModel>,
    val advertising: AdvertisingNetworkModel? = null,
)
