/*
 * Serializable payload of the search home call; every field defaults to null, so any of them may
 * be absent without making decoding fail.
 */
package tv.molotov.android.search.api.model.result

import kotlinx.serialization.Serializable

import tv.molotov.core.shared.api.model.AdvertisingNetworkModel
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

@Serializable
data class SearchHomeNetworkModel(
    val page: PageNetworkModel? = null,
    val section: SectionNetworkModel? = null,
    val advertising: AdvertisingNetworkModel? = null,
)
