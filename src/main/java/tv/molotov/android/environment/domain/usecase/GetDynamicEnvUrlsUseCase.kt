/*
 * Suspending fetch of dynamic URL strings, wrapped in a Result with DefaultErrorEntity.
 */
package tv.molotov.android.environment.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

interface GetDynamicEnvUrlsUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, List<String>>
}
