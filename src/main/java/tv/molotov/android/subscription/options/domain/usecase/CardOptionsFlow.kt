/*
 * A Flow of nullable bundle options whose collect is re-declared abstract, so implementers supply
 * the emission.
 */
package tv.molotov.android.subscription.options.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BundleOptionsEntity

interface CardOptionsFlow : Flow<BundleOptionsEntity?> {
    override suspend fun collect(collector: FlowCollector<BundleOptionsEntity?>)
}
