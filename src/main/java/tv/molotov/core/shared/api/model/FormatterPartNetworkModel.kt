package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

/**
 * One part of a formatted text as the backend sends it: the title that fills a placeholder, its
 * look, and the names of the actions that a click on it runs.
 */
@Serializable
data class FormatterPartNetworkModel(
    val title: String = "",
    val type: String? = null,
    val id: String? = null,
    val color: String? = null,
    val bold: Boolean = false,
    val actions: Map<String, ActionNetworkModel>? = null,
    @SerialName("on_click") val onClick: List<String>? = null
)
