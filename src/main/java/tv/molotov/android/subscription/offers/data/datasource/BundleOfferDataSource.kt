/*
 * Declares one suspending fetch of an offer page by URL, returning either a default error or the
 * page.
 */
package tv.molotov.android.subscription.offers.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.BundleOfferPageEntity
import unnamed.Result

interface BundleOfferDataSource {

  suspend fun fetchOfferPage(url: String): Result<DefaultErrorEntity, BundleOfferPageEntity>
}
