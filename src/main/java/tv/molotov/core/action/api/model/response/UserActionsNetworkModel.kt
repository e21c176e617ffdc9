/*
 * Decodes per-user action flags for people, programs and episodes; programs and episodes use two
 * levels of string-keyed maps.
 */
package tv.molotov.core.action.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing JSON key leaves its map null rather than failing decoding.
 */
@Serializable
data class UserActionsNetworkModel(

    @SerialName("user_data_people")
    val personUserActionsMap: HashMap<String, UserActionsPersonNetworkModel>? = null,

    @SerialName("user_data_programs")
    val programUserActionsMap: HashMap<String, HashMap<String, UserActionsProgramNetworkModel>>? = null,

    @SerialName("user_data_episodes")
    val episodeUserActionsMap: HashMap<String, HashMap<String, UserActionsEpisodeNetworkModel>>? = null
)
