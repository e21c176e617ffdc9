package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Collection of differently-sized images (e.g., for avatars and posters). [ImageBundle] usually has one or many of
 * the different [ImageInfoNetworkModel]s.
 */
@Serializable
@Suppress("ConstructorParameterNaming")
data class ImageBundleNetworkModel(
    val avatar: ImageBundle? = null,
    @SerialName("poster_with_channel")
    val posterWithChannel: ImageBundle? = null,
    val poster: ImageBundle? = null,
    @SerialName("poster_tv")
    val posterTv: ImageBundle? = null
) {
    /**
     * Every size and the type default to null, so a bundle still decodes when the JSON leaves any
     * of them out; callers must handle each missing size.
     */
    @Serializable
    data class ImageBundle(
        val large: ImageInfoNetworkModel? = null,
        val medium: ImageInfoNetworkModel? = null,
        val small: ImageInfoNetworkModel? = null,
        val type: String? = null
    )
}
