/*
 * Serializable response model whose JSON "execute_actions" array is read into a list of action
 * network models.
 */
package tv.molotov.core.parentalcontrol.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

@Serializable
data class ParentalControlPasswordNetworkModel(
    @SerialName("execute_actions") val actions: List<ActionNetworkModel>,
)
