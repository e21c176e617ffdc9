/*
 * Serializable model for the download quality setting, which allows medium or high, or null when
 * no quality is given.
 */
package tv.molotov.android.download.settings.core.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DownloadQualityNetworkModel(
    val quality: QualityType? = null
) {
    @Serializable
    enum class QualityType(val value: String) {
        @SerialName("medium") MEDIUM("medium"),
        @SerialName("high") HIGH("high")
    }
}
