/*
 * Deserializes a network object whose optional "execute_actions" array becomes a list of actions,
 * left null when the key is absent.
 */
package tv.molotov.core.requestcallbackaction.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

@Serializable
class CallbackActionNetworkModel(
    @SerialName("execute_actions")
    val callbackActions: List<ActionNetworkModel>? = null
)
