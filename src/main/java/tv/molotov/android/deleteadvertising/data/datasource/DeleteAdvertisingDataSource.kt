/*
 * Suspending source that loads a promotion banner from a URL, or returns an error entity.
 */
package tv.molotov.android.deleteadvertising.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.PromotionBanner
import unnamed.Result

interface DeleteAdvertisingDataSource{
    suspend fun fetchDeleteAdvertising(url: String): Result<DefaultErrorEntity, PromotionBanner>
}
