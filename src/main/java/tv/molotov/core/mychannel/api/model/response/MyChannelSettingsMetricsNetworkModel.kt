/*
 * Holds a decoded metrics block: a numeric ratio plus title and subtitle formatters, each wrapping
 * one format string.
 */
package tv.molotov.core.mychannel.api.model.response

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyChannelSettingsMetricsNetworkModel(
    val ratio: Double,
    @SerialName("title_formatter") val titleFormatter: TitleFormatter,
    @SerialName("subtitle_formatter") val subtitleFormatter: SubtitleFormatter
) {

    @Keep
    @Serializable
    data class TitleFormatter(val format: String)

    @Keep
    @Serializable
    data class SubtitleFormatter(val format: String)
}
