/*
 * Holds the request's four settings plus a PIN-created flag and a nested actions model, decoded by
 * kotlinx.serialization from snake_case keys.
 */
package tv.molotov.android.parentalcontrol.core.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is absent.
 */
@Serializable
data class ParentalControlResponseModel(
    @SerialName("protection_level")
    val protectionLevel: Int,
    @SerialName("security_type")
    val securityType: String,
    @SerialName("blur_adult_covers")
    val blurAdultCover: Boolean,
    @SerialName("hide_adult_contents")
    val hideAdultContents: Boolean,
    @SerialName("pin_created")
    val pinCreated: Boolean,
    @SerialName("actions")
    val actions: ParentalControlActionsResponseModel,
)
