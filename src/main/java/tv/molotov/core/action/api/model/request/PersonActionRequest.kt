/*
 * Request body holding one person id, which kotlinx.serialization writes under the key person_id.
 */
package tv.molotov.core.action.api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonActionRequest(

    @SerialName("person_id")
    val personId: String
)
