/*
 * Lets the repository fetch catalog items by address without depending on how they are loaded.
 */
package tv.molotov.core.catalog.data.datasource

import unnamed.Result as Outcome
import tv.molotov.core.request.error.RequestError
import unnamed.CatalogItems

interface CatalogDataSource {
    suspend fun fetchCatalog(url: String): Outcome<RequestError, CatalogItems>
}
