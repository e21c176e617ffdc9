/*
 * Builds the use case as an anonymous object that passes the url straight to the repository's
 * refreshBundleOption. It returns that Result, a DefaultErrorEntity error or Unit, unchanged.
 */
package unnamed

import unnamed.Result
import tv.molotov.android.subscription.options.domain.repository.BundleOptionsRepository
import tv.molotov.android.subscription.options.domain.usecase.RefreshBundleOptionDetailsUseCase
import tv.molotov.core.request.error.DefaultErrorEntity

fun refreshBundleOptionDetailsUseCase(repository: BundleOptionsRepository): RefreshBundleOptionDetailsUseCase {
    return object : RefreshBundleOptionDetailsUseCase {
        override suspend fun invoke(url: String): Result<DefaultErrorEntity, Unit> {
            return repository.refreshBundleOption(url)
        }
    }
}
