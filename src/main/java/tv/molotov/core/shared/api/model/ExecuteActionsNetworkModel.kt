/*
 * Serializable wrapper that reads a list of ActionNetworkModel from the payload.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

@Serializable
data class ExecuteActionsNetworkModel(
    @SerialName("execute_actions")
    val executeActions: List<ActionNetworkModel>
)
