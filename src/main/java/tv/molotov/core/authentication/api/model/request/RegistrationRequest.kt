/*
 * Serializable registration body; all four fields are required strings, with no format checks.
 */
package tv.molotov.core.authentication.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationRequest(val email: String, val password: String, val birthday: String, val gender: String)
