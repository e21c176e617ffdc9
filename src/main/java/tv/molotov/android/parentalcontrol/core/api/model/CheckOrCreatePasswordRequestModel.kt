/*
 * Request body for checkOrPassword, serialized as one JSON field named password.
 */
package tv.molotov.android.parentalcontrol.core.api.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CheckOrCreatePasswordRequestModel(
    val password: String
)
