/*
 * Holds one rating decoded from JSON: two formatters, an integer score and a picto count.
 */
package tv.molotov.core.program.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel

/**
 * None of the fields has a default, so any missing key fails decoding; picto_count is a Double.
 */
@Serializable
data class RatingNetworkModel(
    @SerialName("label_formatter") public val labelFormatter: FormatterNetworkModel,
    @SerialName("exact_score_formatter") public val exactScoreFormatter: FormatterNetworkModel,
    public val score: Int,
    @SerialName("picto_count") public val pictoCount: Double,
)
