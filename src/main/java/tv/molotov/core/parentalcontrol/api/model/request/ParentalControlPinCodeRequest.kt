/*
 * Serializable request body that sends a PIN string under the JSON key "pin_code".
 */
package tv.molotov.core.parentalcontrol.api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParentalControlPinCodeRequest(
    @SerialName("pin_code") val pinCode: String,
)
