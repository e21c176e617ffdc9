/*
 * Serializable request body that carries an arbitrary JSON array as-is under the key items.
 */
package tv.molotov.core.mychannel.api.model.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

@Serializable
data class BulkRequestNetworkModel(
    val items: JsonArray,
)
