package unnamed

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

/**
 * The "payload" data of an in-app push message (JSON): the action it offers and that action's
 * label, both optional.
 */
@Serializable
data class PushPayload(
    val action: ActionNetworkModel? = null,
    val label: String? = null,
)
