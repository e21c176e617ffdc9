/*
 * Adapts a repository's offer-page flow into a BundleOfferFlow by handing collection straight to
 * that flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.molotov.android.subscription.offers.domain.repository.BundleOfferRepository
import tv.molotov.android.subscription.offers.domain.usecase.BundleOfferFlow

internal class BundleOfferFlowImpl(repository: BundleOfferRepository) : BundleOfferFlow, Flow<BundleOfferPageEntity> {

    /**
     * This is read once at construction, so this instance keeps that flow even if the repository
     * property later returns a different one.
     */
    private val offerPageFlow = repository.offerPageFlow

    /**
     * Forwards every emission unchanged, and completes when the upstream flow
     * completes.
     */
    override suspend fun collect(collector: FlowCollector<BundleOfferPageEntity>) {
        offerPageFlow.collect(collector)
    }
}
