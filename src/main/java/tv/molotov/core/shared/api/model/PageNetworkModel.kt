/*
 * Page header model; every field defaults to null, so an empty JSON object still decodes.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ItemMetadataNetworkModel

@Serializable
data class PageNetworkModel(
    val metadata: ItemMetadataNetworkModel? = null,
    @SerialName("page_title") val title: String? = null,
    val slug: String? = null
)
