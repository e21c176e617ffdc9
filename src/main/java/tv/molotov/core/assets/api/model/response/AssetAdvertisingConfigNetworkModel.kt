/*
 * Holds advertising settings decoded with kotlinx.serialization; each field defaults to null, so a
 * missing JSON key decodes as null instead of failing.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetAdvertisingConfigNetworkModel(
    @SerialName("ads_count")
    val adsCount: Int? = null,
    @SerialName("clickable")
    val clickable: Boolean? = null,
    @SerialName("skippable")
    val skippable: Boolean? = null,
    @SerialName("timeout")
    val timeout: Long? = null,
    @SerialName("url")
    val apiUrl: String? = null
)
