/*
 * Deserializable record of a named entry whose price is kept as text and whose action may be
 * absent.
 */
package tv.molotov.core.mychannel.api.model.response

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

@Serializable
data class MyChannelSettingsProductNetworkModel(
    val name: String,
    val price: String,
    val action: ActionNetworkModel?,
)
