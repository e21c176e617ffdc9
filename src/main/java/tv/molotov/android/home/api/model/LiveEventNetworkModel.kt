/*
 * Serializable shape of a live event, pairing a tile item with its list of targets.
 */
package tv.molotov.android.home.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ItemNetworkModel

@Serializable
internal data class LiveEventNetworkModel(
    val type: LiveEventTypeNetworkModel? = null,
    @SerialName("tile") val item: ItemNetworkModel,
    val targets: List<TargetNetworkModel>,
)
