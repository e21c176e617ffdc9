/*
 * Exposes the catalog as a flow and a suspending refresh that returns either a request error or
 * success.
 */
package tv.molotov.core.catalog.domain.repository

import kotlinx.coroutines.flow.Flow
import unnamed.Result as Outcome
import tv.molotov.core.request.error.RequestError
import unnamed.CatalogItems

interface CatalogRepository {
    val catalogFlow: Flow<CatalogItems>
    suspend fun refreshCatalog(): Outcome<out RequestError, Unit>
}
