package tv.molotov.android.home.domain

import unnamed.HomeContent
import unnamed.uh0
import unnamed.vh0

/**
 * Collecting delivers each HomeContent value to the given collector.
 */
interface HomeFlow : uh0<HomeContent> {
    override suspend fun collect(collector: vh0<HomeContent>)
}
