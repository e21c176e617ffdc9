/*
 * Suspending callable whose result holds no data, only Unit or a DefaultErrorEntity.
 */
package tv.molotov.core.user.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

fun interface GetUserVideoQualityUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
