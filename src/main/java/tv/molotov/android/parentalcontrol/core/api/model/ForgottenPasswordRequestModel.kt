/*
 * Request body for forgottenPassword, serialized as one JSON field named email.
 */
package tv.molotov.android.parentalcontrol.core.api.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ForgottenPasswordRequestModel(
    val email: String
)
