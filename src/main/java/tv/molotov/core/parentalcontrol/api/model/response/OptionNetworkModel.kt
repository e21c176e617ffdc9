/*
 * Holds one parental-control level choice decoded from JSON, pairing its numeric level with a
 * selection flag and formatted header and label text.
 */
package tv.molotov.core.parentalcontrol.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel

/**
 * No property has a default, so a payload missing any key fails to decode, including "level",
 * which has no SerialName.
 */
@Serializable
data class OptionNetworkModel(
    @SerialName("header_formatter") val headerFormatter: FormatterNetworkModel,
    @SerialName("is_selected") val isSelected: Boolean,
    @SerialName("label_formatter") val labelFormatter: FormatterNetworkModel,
    val level: Int,
)
