/*
 * A Flow of nullable Catalog values, so collectors must handle null, unlike CatalogRepository's
 * catalogFlow.
 */
package tv.molotov.android.catalog.domain.usecase

import unnamed.Catalog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
interface CatalogFlow : Flow<Catalog?> {
    override suspend fun collect(collector: FlowCollector<Catalog?>)
}
