/*
 * Refreshes the catalog in a CoroutineScope the caller provides; it returns Unit, so success is
 * signalled through the onSuccess callback.
 */
package tv.molotov.android.catalog.domain.usecase

import kotlinx.coroutines.CoroutineScope

fun interface RefreshCatalogUseCase {

    operator fun invoke(scope: CoroutineScope, onSuccess: () -> Unit)

}
