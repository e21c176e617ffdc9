/*
 * Describes the search home response, whose page and single section may both be absent and then
 * deserialize as null.
 */
package tv.molotov.android.search.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

@Serializable
internal data class SearchHomeNetworkModel(
    val page: PageNetworkModel? = null,
    val section: SectionNetworkModel? = null,
)
