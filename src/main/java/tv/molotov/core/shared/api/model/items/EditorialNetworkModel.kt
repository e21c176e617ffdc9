/*
 * Serializable editorial block holding at most one content description.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The content_description JSON key maps to contentDescription and decodes to null when absent.
 */
@Serializable
data class EditorialNetworkModel(
    @SerialName("content_description")
    val contentDescription: ContentDescriptionNetworkModel? = null,
)
