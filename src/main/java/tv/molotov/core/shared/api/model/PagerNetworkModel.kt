/*
 * Paging data; only offset is required, while a missing totalCount or limit decodes as zero.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PagerNetworkModel(
    val base: String? = null,
    val offset: Int,
    @SerialName("total_count") val totalCount: Int = 0,
    val limit: Int = 0
)
