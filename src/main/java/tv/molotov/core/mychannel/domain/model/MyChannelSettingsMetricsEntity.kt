/*
 * Domain counterpart of the metrics data model, with a ratio plus title and subtitle format
 * strings.
 */
package tv.molotov.core.mychannel.domain.model

data class MyChannelSettingsMetricsEntity(
    val ratio: Double,
    val titleFormatter: TitleFormatter,
    val subtitleFormatter: SubtitleFormatter
) {
    data class TitleFormatter(val format: String)
    data class SubtitleFormatter(val format: String)
}
