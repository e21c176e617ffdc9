/*
 * Describes a checkbox decoded from JSON, with its title and error text given as formatters.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel

/**
 * A missing default_status decodes as false, and a missing required decodes as true.
 */
@Serializable
data class CheckboxNetworkModel(
    @SerialName("title_formatter")
    val title: FormatterNetworkModel,
    val index: String? = null,
    @SerialName("default_status")
    val defaultState: Boolean? = false,
    val required: Boolean? = true,
    @SerialName("required_error_formatter")
    val requiredError: FormatterNetworkModel?
)
