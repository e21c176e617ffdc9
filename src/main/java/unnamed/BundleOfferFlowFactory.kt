/*
 * Builds a BundleOfferFlow backed by the given repository, exposing only the interface type to
 * callers.
 */
package unnamed

import tv.molotov.android.subscription.offers.domain.repository.BundleOfferRepository
import tv.molotov.android.subscription.offers.domain.usecase.BundleOfferFlow

internal fun create(repository: BundleOfferRepository): BundleOfferFlow = BundleOfferFlowImpl(
    repository = repository
)
