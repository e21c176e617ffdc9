/*
 * Gives a Flow of SectionsPage its own named type, with collect keeping the Flow signature.
 */
package tv.molotov.android.home.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SectionsPage

interface HomeFlow : Flow<SectionsPage> {
    override suspend fun collect(collector: FlowCollector<SectionsPage>)
}
