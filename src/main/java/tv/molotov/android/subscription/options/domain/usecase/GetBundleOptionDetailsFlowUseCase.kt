package tv.molotov.android.subscription.options.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.BundleOptionDetailsEntity

/**
 * Use case to execute `getBundleOptionDetailsFlow` for the given URL
 */
interface GetBundleOptionDetailsFlowUseCase {
    /**
     * Not an operator, so callers must call invoke(url) explicitly.
     */
    fun invoke(url: String): Flow<BundleOptionDetailsEntity?>
}
