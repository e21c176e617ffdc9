package tv.molotov.core.config.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Represents images base path.
 */
@Serializable
data class BasePathsNetworkModel(
    @SerialName("profile_pics") val profilePics: String,
    @SerialName("static") val static: String
)
