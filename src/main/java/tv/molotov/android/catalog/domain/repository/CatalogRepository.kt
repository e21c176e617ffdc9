package tv.molotov.android.catalog.domain.repository

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.StickyAdModel
import unnamed.Catalog
import unnamed.Flow
import unnamed.Result as Pair2

interface CatalogRepository {
    fun getCatalogFlow(): Flow<Catalog>
    fun getStickyAdFlow(): Flow<StickyAdModel>

    /**
     * This result carries no catalog. Catalog data is read only through getCatalogFlow.
     */
    suspend fun refreshCatalog(): Pair2<DefaultErrorEntity, Unit>
}
