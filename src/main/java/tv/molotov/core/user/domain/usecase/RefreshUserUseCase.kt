/*
 * Suspending callable reporting only Unit or a DefaultErrorEntity, never the user.
 */
package tv.molotov.core.user.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

fun interface RefreshUserUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
