package tv.molotov.android.catalog.domain.repository

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.StickyAdModel
import unnamed.Catalog
import kotlinx.coroutines.flow.Flow
import unnamed.Result

interface CatalogRepository {
    val catalogFlow: Flow<Catalog>
    val stickyAdFlow: Flow<StickyAdModel?>

    /**
     * This result carries no catalog. Catalog data is read only through catalogFlow.
     */
    suspend fun refreshCatalog(): Result<DefaultErrorEntity, Unit>
}
