/*
 * Carries the parental-control level screen's title, read from the JSON key "page_title" as a
 * required string.
 */
package tv.molotov.core.parentalcontrol.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParentalControlLevelPageNetworkModel(
    @SerialName("page_title") val pageTitle: String,
)
