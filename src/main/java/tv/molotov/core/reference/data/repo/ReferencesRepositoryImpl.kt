/*
 * Fetches references remotely, saves successes to the local store, and exposes the local flow only
 * once a refresh call has returned. refreshReferences is the only writer of the refreshed gate,
 * and referencesFlow combines the local flow with that gate. Collectors therefore wait for the
 * first refresh, whether it succeeded or failed.
 */
package tv.molotov.core.reference.data.repo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import tv.molotov.core.reference.data.datasource.ReferencesDataSource
import tv.molotov.core.reference.data.datasource.ReferencesLocalDataSource
import tv.molotov.core.reference.domain.repo.ReferencesRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Logger
import unnamed.References
import unnamed.Result

class ReferencesRepositoryImpl(
    private val dataSource: ReferencesDataSource,
    private val localDataSource: ReferencesLocalDataSource
) : ReferencesRepository {

    /**
     * Public read of the gate; only this class can set it, and the shown code only ever sets it to
     * true.
     */
    var isRefreshed: Boolean
    get() = refreshed.value
    private set(value) { refreshed.value = value }
    /**
     * Backing state for the gate; a StateFlow ignores equal values, so later true writes emit
     * nothing new to combine.
     */
    private val refreshed = MutableStateFlow(false)

    // Stored references are only emitted once a refresh has been attempted; the value stored while
    // the gate was shut comes out when it opens
    private val mappedReferencesFlow: Flow<References> = localDataSource.referencesFlow
            .combine(refreshed) { references, refreshed -> references.takeIf { refreshed } }
            .filterNotNull()
            .map { Logger.debug("should have refresh"); it }

    override val referencesFlow: Flow<References>
        get() = mappedReferencesFlow

    override suspend fun refreshReferences(): Result<DefaultErrorEntity, Unit> {
        return when (val result = dataSource.getReferences()) {
            is Result.Error -> {
                // Opened on failure too, so collectors get whatever was already stored instead of
                // waiting for a later successful call.
                isRefreshed = true
                Result.Error(result.error)
            }
            is Result.Success -> {
                // Saved before the gate opens, so the fresh value can already be in the local flow
                // when combine first lets a value through.
                localDataSource.setReferences(result.value)
                isRefreshed = true
                Result.Success(Unit)
            }
        }
    }
}
