/*
 * Holds page metadata read from snake_case keys; page_id must be present, while both tracking
 * fields default to null when absent.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetadataNetworkModel(
    @SerialName("page_id") val pageId: String,
    @SerialName("tracking_current_page") val trackingCurrentPage: String? = null,
    @SerialName("tracking_origin_page") val trackingOriginPage: String? = null,
)
