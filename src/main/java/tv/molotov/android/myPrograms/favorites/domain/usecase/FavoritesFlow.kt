/*
 * Declares a Flow of FavoritesEntity values whose implementers must supply the collect logic
 * themselves.
 */
package tv.molotov.android.myPrograms.favorites.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FavoritesEntity

interface FavoritesFlow : Flow<FavoritesEntity> {
    override suspend fun collect(collector: FlowCollector<FavoritesEntity>)
}
