/*
 * Use-case type that is a FlowSource of promotion banners, restating its suspending collect.
 */
package tv.molotov.android.deleteadvertising.domain.usecase

import unnamed.FlowSource
import unnamed.PromotionBanner
import kotlinx.coroutines.flow.FlowCollector

interface DeleteAdvertisingFlow : FlowSource<PromotionBanner> {
    override suspend fun collect(collector: FlowCollector<PromotionBanner>)
}
