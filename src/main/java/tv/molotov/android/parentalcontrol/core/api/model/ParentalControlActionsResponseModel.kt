/*
 * Holds three strings read from the JSON keys check_pin, edit_pin and submit_config; none has a
 * default, so decoding fails when any key is absent.
 */
package tv.molotov.android.parentalcontrol.core.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParentalControlActionsResponseModel(
    @SerialName("check_pin") val checkPin: String,
    @SerialName("edit_pin") val editPin: String,
    @SerialName("submit_config") val submitConfig: String
)
