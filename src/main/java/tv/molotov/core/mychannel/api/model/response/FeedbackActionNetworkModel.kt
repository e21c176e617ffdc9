/*
 * Holds one feedback action decoded by kotlinx.serialization; the JSON key "icon" is read into
 * iconName.
 */
package tv.molotov.core.mychannel.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackActionNetworkModel(
    @SerialName("icon")
    val iconName: String,
    val label: String,
    val subtype: String,
    val type: String
)
