package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.android.myPrograms.favorites.domain.repository.FavoritesRepository
import tv.molotov.android.myPrograms.favorites.domain.usecase.FavoritesFlow

/**
 * The repository's favorites flow (without its empty state) is read once at construction; a later
 * reassignment is not seen.
 */
class FavoritesFlowWrapper internal constructor(
    repository: FavoritesRepository
) : FavoritesFlow, Flow<FavoritesEntity> by repository.getFavoritesFlow().filterNotNull()
