/*
 * Serializable onboarding config: a display flag and an image URL, read from the JSON key
 * image_url.
 */
package tv.molotov.core.config.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OnboardingNetworkModel(
    val display: Boolean,
    @SerialName("image_url") val imageUrl: String
)
