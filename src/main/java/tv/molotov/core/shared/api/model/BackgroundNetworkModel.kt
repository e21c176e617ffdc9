/*
 * Carries optional landscape and portrait image info; either one is null when it is absent from
 * the serialized data.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BackgroundNetworkModel(
    val landscape: ImageInfoNetworkModel? = null,
    val portrait: ImageInfoNetworkModel? = null
)
