/*
 * Serializable request body whose only JSON field is the password string.
 */
package tv.molotov.core.parentalcontrol.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class ParentalControlPasswordActionRequest(
    val password: String,
)
