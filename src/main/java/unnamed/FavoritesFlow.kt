/*
 * Builds a FavoritesFlow by wrapping the repository in FavoritesFlowWrapper, which drops its null
 * emissions.
 */
package unnamed

import tv.molotov.android.myPrograms.favorites.domain.repository.FavoritesRepository
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesFlow

fun createFlow(repository: FavoritesRepository): FavoritesFlow = FavoritesFlowWrapper(repository)
