/*
 * Exposes offer pages as a flow, plus a suspending refresh whose result is either Unit or a
 * default error.
 */
package tv.molotov.android.subscription.offers.domain.repository

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.BundleOfferPageEntity
import unnamed.Result

interface BundleOfferRepository {

  val offerPageFlow: Flow<BundleOfferPageEntity>

  suspend fun refreshOfferPage(): Result<DefaultErrorEntity, Unit>
}
