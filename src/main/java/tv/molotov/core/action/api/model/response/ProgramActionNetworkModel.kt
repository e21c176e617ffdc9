/*
 * Holds the action response for one program on one channel, where only the two ids must be present
 * in the payload.
 */
package tv.molotov.core.action.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.ExecuteActionNetworkModel

/**
 * Missing optional fields decode as null; channelId, programId and both user-data fields are var,
 * so callers can reassign them after decoding.
 */
@Serializable
data class ProgramActionNetworkModel(
    @SerialName("channel_id")
    var channelId: String,
    @SerialName("program_id")
    var programId: String,
    @SerialName("execute_actions")
    val executeActions: List<ExecuteActionNetworkModel>? = null,
    @SerialName("user_data_program")
    var programUserActions: UserActionsProgramNetworkModel? = null,
    @SerialName("user_data_episodes")
    var episodesUserActions: Map<String, UserActionsEpisodeNetworkModel>? = null
)
