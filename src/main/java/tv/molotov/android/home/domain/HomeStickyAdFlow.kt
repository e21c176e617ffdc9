/*
 * Declares a flow that delivers the home sticky ad values to its collectors.
 */
package tv.molotov.android.home.domain

import unnamed.HomeStickyAd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface HomeStickyAdFlow : Flow<HomeStickyAd> {
    override suspend fun collect(collector: FlowCollector<HomeStickyAd>)
}
