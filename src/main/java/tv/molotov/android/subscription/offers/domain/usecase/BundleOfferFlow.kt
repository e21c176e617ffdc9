/*
 * Gives a flow of offer pages its own type, restating collect so implementations supply what gets
 * emitted.
 */
package tv.molotov.android.subscription.offers.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BundleOfferPageEntity

interface BundleOfferFlow : Flow<BundleOfferPageEntity> {

  override suspend fun collect(collector: FlowCollector<BundleOfferPageEntity>)
}
