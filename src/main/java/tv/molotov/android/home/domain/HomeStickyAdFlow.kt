package tv.molotov.android.home.domain

import unnamed.HomeStickyAd
import unnamed.uh0
import unnamed.vh0

/**
 * Collecting delivers each HomeStickyAd value to the given collector.
 */
interface HomeStickyAdFlow : uh0<HomeStickyAd> {
    override suspend fun collect(collector: vh0<HomeStickyAd>)
}
