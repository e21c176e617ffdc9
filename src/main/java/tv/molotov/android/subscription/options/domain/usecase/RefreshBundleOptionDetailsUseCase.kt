package tv.molotov.android.subscription.options.domain.usecase

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result

/**
 * Use case to execute the `refreshBundleOption`, given an URL that points at the details.
 */
interface RefreshBundleOptionDetailsUseCase {
    /**
     * Success carries only Unit; failures come back as DefaultErrorEntity in Result.
     */
    suspend operator fun invoke(url: String): Result<DefaultErrorEntity, Unit>
}
