package tv.molotov.core.catalog.domain.usecase

import kotlinx.coroutines.flow.Flow
import unnamed.CatalogItems

/**
 * Flow of the catalog items.
 */
interface CatalogFlow:Flow<CatalogItems>
