/*
 * Maps two optional snake_case JSON keys to nullable A/B-testing strings.
 */
package tv.molotov.core.user.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null through the defaults, so either key may be missing.
 */
@Serializable
data class AbTestingNetworkModel(
    @SerialName("options_europe")
    val optionsEurope: String? = null,
    @SerialName("explore_tab")
    val exploreTab: String? = null
)
