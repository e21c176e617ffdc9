/*
 * Suspending callable that yields a UserEntity, or null when none is held.
 */
package tv.molotov.core.user.domain.usecase

import unnamed.UserEntity

fun interface GetUserUseCase {
    suspend operator fun invoke(): UserEntity?
}
