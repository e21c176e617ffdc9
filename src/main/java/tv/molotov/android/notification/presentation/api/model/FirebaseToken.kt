/*
 * Serializable holder for the push token posted as a request body.
 */
package tv.molotov.android.notification.presentation.api.model

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseToken(private val token: String)
