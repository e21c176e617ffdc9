/*
 * Single-method contract that supplies the current session token, or null.
 */
package tv.molotov.network.phoenix.token.domain

import tv.molotov.network.phoenix.token.domain.model.SessionTokenEntity

fun interface SessionTokenUseCase {
    operator fun invoke(): SessionTokenEntity?
}
