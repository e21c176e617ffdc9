/*
 * Deserializable pair of an identifier and a required action; decoding fails if either field is
 * missing.
 */
package tv.molotov.core.mychannel.api.model.response

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

@Serializable
data class ShuffleNetworkModel(
    val id: String,
    val action: ActionNetworkModel,
)
