/*
 * Loads a Catalog for a given URL, as a Result whose error type is DefaultErrorEntity.
 */
package tv.molotov.android.catalog.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Catalog
import unnamed.Result

interface CatalogDataSource {

    suspend fun fetchCatalog(url: String): Result<DefaultErrorEntity, Catalog>

}
