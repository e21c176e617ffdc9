/*
 * Suspends while fetching landing data from the given URL, typed by DefaultErrorEntity and the
 * landing entity.
 */
package tv.molotov.android.payment.recap.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.IapLandingEntity
import unnamed.Result as Outcome

interface IapLandingDataSource {
  suspend fun fetchIapDataSource(url: String): Outcome<DefaultErrorEntity, IapLandingEntity>
}
