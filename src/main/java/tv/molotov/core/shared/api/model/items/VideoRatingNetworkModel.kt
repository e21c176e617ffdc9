/*
 * Lists the video rating codes; with no SerialName, each one decodes from its exact constant name.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.Serializable

@Serializable
enum class VideoRatingNetworkModel {
    M10, M12, M16, M18, TP, UNKNOWN
}
