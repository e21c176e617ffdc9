/*
 * Serializable body that requests a password reset for one email.
 */
package tv.molotov.core.authentication.api.model.request

import kotlinx.serialization.Serializable

@Serializable
class ResetPasswordRequest(val email: String)
