/*
 * Serializable wrapper for the "program_ratings" list, which stays null when that key is absent.
 */
package tv.molotov.core.program.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingsNetworkModel(
    @SerialName("program_ratings") val programRatings: List<RatingNetworkModel>? = null
)
