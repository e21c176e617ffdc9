/*
 * Models parental control settings that kotlinx.serialization maps to snake_case JSON keys.
 */
package tv.molotov.android.parentalcontrol.core.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Renaming a property keeps its JSON key; editing a SerialName changes the key.
 */
@Serializable
data class ParentalControlRequestModel(
    @SerialName("protection_level")
    val protectionLevel: Int,
    @SerialName("security_type")
    val securityType: String,
    @SerialName("blur_adult_covers")
    val blurAdultCover: Boolean,
    @SerialName("hide_adult_contents")
    val hideAdultContents: Boolean,
)
