/*
 * Serializable response model for one toggle option, holding its enabled state, a key and a label
 * formatter read from snake_case JSON fields.
 */
package tv.molotov.core.parentalcontrol.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import tv.molotov.core.shared.api.model.FormatterNetworkModel

@Serializable
data class ToggleOptionNetworkModel(
    @SerialName("is_enabled")
    val isEnabled: Boolean,
    val key: String,
    @SerialName("label_formatter")
    val labelFormatter: FormatterNetworkModel
)
