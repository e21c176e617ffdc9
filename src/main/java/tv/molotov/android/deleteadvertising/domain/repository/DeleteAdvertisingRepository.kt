/*
 * Repository contract: a suspending fetch that reports only success or an error entity, plus a
 * source of promotion banners for the modal.
 */
package tv.molotov.android.deleteadvertising.domain.repository

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.FlowSource
import unnamed.PromotionBanner
import unnamed.Result

interface DeleteAdvertisingRepository {
    suspend fun fetchDeleteAdvertising(): Result<DefaultErrorEntity, Unit>
    val deleteAdvertisingModalFlow: FlowSource<PromotionBanner>
}
