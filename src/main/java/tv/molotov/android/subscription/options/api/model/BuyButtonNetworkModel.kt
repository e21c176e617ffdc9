/*
 * Deserializes a buy button: a title plus actions keyed by string, both null when absent.
 */
package tv.molotov.android.subscription.options.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

@Serializable
data class BuyButtonNetworkModel(
    val title: String? = null,
    val actions: Map<String, ActionNetworkModel>? = null,
)
