/*
 * Lists the channels a preference checkbox can target, each read from the lowercase JSON string
 * given by its SerialName.
 */
package tv.molotov.core.notification.api.model.response.preferences

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class NotificationPreferenceItemTypeNetworkModel {
    @SerialName("email")
    EMAIL,

    @SerialName("push")
    PUSH
}
