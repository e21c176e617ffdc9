/*
 * Suspending callable that takes preferences, which may be null, and returns Unit or a
 * DefaultErrorEntity.
 */
package tv.molotov.core.user.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.UserVideoQualityPreferences

fun interface SaveUserVideoQualityUseCase {
    suspend operator fun invoke(preferencesEntity: UserVideoQualityPreferences?): Result<DefaultErrorEntity, Unit>
}
