/*
 * Immutable value holder carrying a single remote access token string.
 */
package tv.molotov.android.feature.cast.model

data class CastConnectParameters(val remoteAccessToken: String)
