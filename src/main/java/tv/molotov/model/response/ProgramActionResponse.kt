/*
 * Extends BaseActionResponse with program-level results. It adds the program's user data,
 * per-episode user data keyed by string, usage metrics, and program and channel ids, each nullable
 * and filled from its JSON key.
 */
package tv.molotov.model.response

import tv.molotov.model.action.UserDataEpisode
import tv.molotov.model.action.UserDataProgram
import tv.molotov.model.business.DataUsage
import com.google.gson.annotations.SerializedName

class ProgramActionResponse
    : BaseActionResponse() {

    @SerializedName("user_data_program")
    var programUserData: UserDataProgram? = null

    @SerializedName("user_data_episodes")
    var episodesUserData: Map<String, UserDataEpisode>? = null

    var metrics: DataUsage? = null

    @SerializedName("program_id")
    var programId: String? = null

    @SerializedName("channel_id")
    var channelId: String? = null
}
