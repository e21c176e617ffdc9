/*
 * Request body with a channel id, a program id and optional string metadata that defaults to null.
 */
package tv.molotov.core.action.api.model.request

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The double annotations make Gson and kotlinx write the same snake_case keys for both ids.
 */
@Serializable
data class ProgramActionRequest(

    @SerialName("channel_id")
    @SerializedName("channel_id")
    val channelId: String,

    @SerialName("program_id")
    @SerializedName("program_id")
    val programId: String,

    @SerialName("metadata")
    val metadata: Map<String, String>? = null
)
