/*
 * Carries a ratio plus title and subtitle format strings for My Channel metrics in the data layer.
 */
package tv.molotov.core.mychannel.data.model

data class MyChannelSettingsMetricsDataModel(
    val ratio: Double,
    val titleFormatter: TitleFormatter,
    val subtitleFormatter: SubtitleFormatter
) {
    data class TitleFormatter(val format: String)
    data class SubtitleFormatter(val format: String)
}
