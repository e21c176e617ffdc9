/*
 * A contract, called through invoke(), that refreshes bundle options and reports the outcome as a
 * Result of DefaultErrorEntity or Unit.
 */
package tv.molotov.android.subscription.options.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

/**
 * Use case to execute `refreshBundleOptions`
 */
interface RefreshBundleOptionsUseCase {
    suspend operator fun invoke(): Result<DefaultErrorEntity, Unit>
}
