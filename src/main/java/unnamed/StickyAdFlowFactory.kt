/*
 * Builds a CatalogStickyAdFlow from a catalog repository by exposing the repository's stickyAdFlow
 * through Kotlin class delegation, and create is static for Java callers.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import tv.molotov.android.catalog.domain.repository.CatalogRepository
import tv.molotov.android.catalog.domain.usecase.CatalogStickyAdFlow

object StickyAdFlowFactory {
    /**
     * The delegate is read from repository.stickyAdFlow once, when the wrapper is constructed, so
     * the wrapper keeps the flow instance that was present at that moment.
     */
    @JvmStatic
    fun create(repository: CatalogRepository): CatalogStickyAdFlow =
        StickyAdFlowWrapper(repository)

    // Delegates collection to the repository's sticky ad flow
    private class StickyAdFlowWrapper(
        repository: CatalogRepository,
    ) : CatalogStickyAdFlow, Flow<StickyAdModel> by repository.stickyAdFlow
}
