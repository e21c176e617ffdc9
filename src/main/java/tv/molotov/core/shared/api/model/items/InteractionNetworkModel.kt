/*
 * Serializable interaction data: a buttons list and a string-keyed actions map, each null when
 * absent.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.Serializable

@Serializable
data class InteractionNetworkModel(
    val buttons: List<ButtonNetworkModel>? = null,
    val actions: Map<String, ActionNetworkModel>? = null,
)
