/*
 * Onboarding text and image URLs decoded with kotlinx.serialization.
 */
package tv.molotov.core.reference.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key but foreground_url must be present, possibly null; a missing foreground_url decodes as
 * null.
 */
@Serializable
data class OnBoardingNetworkModel(
    val title: String?,
    val subtitle: String?,
    @SerialName("background_url") val backgroundUrl: String?,
    @SerialName("foreground_url") val foregroundUrl: String? = null,
)
