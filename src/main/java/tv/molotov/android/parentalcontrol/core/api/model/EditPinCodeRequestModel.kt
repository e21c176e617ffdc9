/*
 * Request body for editPinCode; @SerialName maps pinCode to the JSON key pin_code.
 */
package tv.molotov.android.parentalcontrol.core.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class EditPinCodeRequestModel(
    @SerialName("pin_code") val pinCode: String
)
