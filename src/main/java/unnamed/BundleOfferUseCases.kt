/*
 * Builds a RefreshBundleOfferPageUseCase backed by the given repository. Invoking it calls
 * refreshOfferPage and returns that result unchanged, errors included.
 */
package unnamed

import tv.molotov.android.subscription.offers.domain.repository.BundleOfferRepository
import tv.molotov.android.subscription.offers.domain.usecase.RefreshBundleOfferPageUseCase
import tv.molotov.core.request.error.DefaultErrorEntity

fun createRefreshBundleOfferPageUseCase(repository: BundleOfferRepository): RefreshBundleOfferPageUseCase {
    return object : RefreshBundleOfferPageUseCase {
        override suspend operator fun invoke(): Result<DefaultErrorEntity, Unit> {
            return repository.refreshOfferPage()
        }
    }
}
