/*
 * Serializable enum of format kinds, each mapped to its wire string through SerialName.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FormatNetworkModel {
    @SerialName("time_future")
    TIME_FUTURE,

    @SerialName("time_availablefrom")
    TIME_AVAILABLE_FROM,

    @SerialName("time_availableuntil")
    TIME_AVAILABLE_UNTIL,

    @SerialName("user_remaining")
    USER_REMAINING,

    @SerialName("title")
    TITLE,

    @SerialName("subtitle")
    SUBTITLE,

    /**
     * The wire value must match this exact phrase, spaces and accent included, unlike the
     * snake_case names around it.
     */
    @SerialName("Ajouter des catégories")
    ADD_CATEGORIES,

    @SerialName("none")
    NONE,
}
