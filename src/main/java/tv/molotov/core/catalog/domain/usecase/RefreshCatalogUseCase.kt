package tv.molotov.core.catalog.domain.usecase

import unnamed.Result as Outcome
import tv.molotov.core.request.error.RequestError

/**
 * Force a catalog refresh and wait for the operation to complete.
 */
interface RefreshCatalogUseCase {
    /**
     * Suspends until the refresh ends and yields Unit on success or a RequestError.
     */
    suspend operator fun invoke(): Outcome<out RequestError, Unit>
}
