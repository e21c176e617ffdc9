/*
 * Two-state model of whether a user is connected or disconnected.
 */
package tv.molotov.core.authentication.domain.model

sealed class AuthenticationStateEntity {
    object Connected : AuthenticationStateEntity()
    object Disconnected : AuthenticationStateEntity()
}
