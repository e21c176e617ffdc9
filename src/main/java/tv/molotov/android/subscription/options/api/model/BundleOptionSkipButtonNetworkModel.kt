/*
 * Deserializes a skip button; description comes from the outer_title_formatter key, and absent
 * keys leave fields null.
 */
package tv.molotov.android.subscription.options.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel

@Serializable
data class BundleOptionSkipButtonNetworkModel(
    val title: String? = null,
    @SerialName("outer_title_formatter") val description: FormatterNetworkModel? = null
)
