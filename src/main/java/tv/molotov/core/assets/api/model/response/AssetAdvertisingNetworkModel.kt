/*
 * Describes one advertisement decoded with kotlinx.serialization; each field defaults to null, so
 * a missing JSON key decodes as null. The singular JSON key "impression" fills the impressions
 * list, and tracking maps event names to lists of strings.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetAdvertisingNetworkModel(
    @SerialName("id")
    val id: String? = null,
    @SerialName("agency_name")
    val agencyName: String? = null,
    @SerialName("title")
    val title: String? = null,
    @SerialName("duration")
    val duration: Int? = null,
    @SerialName("impression")
    val impressions: List<String>? = null,
    @SerialName("sources")
    val sources: List<AssetAdvertisingSourceNetworkModel>? = null,
    @SerialName("tracking")
    val tracking: Map<String, List<String>>? = null,
) {
    /**
     * Keys of the tracking events.
     */
    internal enum class Key(val value: String) {
        /**
         * Each value is the exact, case-sensitive event name string; for example, MID_POINT
         * carries "midpoint", not "midPoint".
         */
        CREATIVE_VIEW("creativeView"),
        START("start"),
        FIRST_QUARTILE("firstQuartile"),
        MID_POINT("midpoint"),
        THIRD_QUARTILE("thirdQuartile"),
        COMPLETE("complete")
    }
}
