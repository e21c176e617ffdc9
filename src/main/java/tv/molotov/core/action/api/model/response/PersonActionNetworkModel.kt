/*
 * Holds one person's action response: the person's id and that person's user data, both required
 * when decoding.
 */
package tv.molotov.core.action.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonActionNetworkModel(
    @SerialName("person_id")
    val personId: String,
    @SerialName("user_data_person")
    val personUserActions: UserActionsPersonNetworkModel
)
