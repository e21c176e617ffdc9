/*
 * Wraps the list of feedback actions found under the JSON key "execute_actions".
 */
package tv.molotov.core.mychannel.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyChannelActionResultNetworkModel(
    @SerialName("execute_actions")
    val actions: List<FeedbackActionNetworkModel>
)
