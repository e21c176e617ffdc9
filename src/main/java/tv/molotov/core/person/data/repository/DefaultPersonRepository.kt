/*
 * Keeps the most recently loaded person detail and republishes it with followed and favorite state
 * applied. refreshDetails first fetches actions, then loads the detail from url, converts it and
 * stores it only on success. personFlow emits nothing until one refresh has succeeded. After that
 * it emits a new enriched copy whenever the detail, the followed ids or the favorite program ids
 * change.
 */
package tv.molotov.core.person.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.core.action.domain.repository.ActionsRepository
import tv.molotov.core.person.data.datasource.PersonDataSource
import tv.molotov.core.person.domain.repository.PersonRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.mapDefaultError
import unnamed.PersonDetailsEntity
import unnamed.Result
import unnamed.applyFavoritesToSection
import unnamed.toPersonDetails
import unnamed.withFollowedState

public class DefaultPersonRepository(
    private val url: String,
    private val personDataSource: PersonDataSource,
    private val actionsRepository: ActionsRepository,
) : PersonRepository {

    /**
     * Starts as null, and filterNotNull keeps personFlow silent until a refresh stores a value. A
     * failed refresh leaves the previously stored detail in place.
     */
    private val detailsState = MutableStateFlow<PersonDetailsEntity?>(null)

    /**
     * combine waits until every source has emitted once. After that, a change in any one of them
     * produces a new copy. A null section stays null through the safe call.
     */
    override val personFlow: Flow<PersonDetailsEntity> =
        detailsState.filterNotNull()
            .combine(
                actionsRepository.followedIdsFlow,
            ) { details, followed ->
                details.copy(
                    person = details.withFollowedState(followed),
                )
            }
            .combine(
                actionsRepository.favoriteProgramsIdFlow
            ) { details, favoritesId ->
                details.copy(
                    section = details.section?.applyFavoritesToSection(favoritesId)
                )
            }

    override suspend fun refreshDetails(): Result<DefaultErrorEntity, Unit> {
        // Actions are fetched first. If that fails, the person detail is never requested and the
        // actions error is returned as is.
        return when (val r = actionsRepository.fetch()) {
            is Result.Success -> {
                // Errors from the data source go through the shared error mapping
                val fetched: Result<DefaultErrorEntity, PersonDetailsEntity> =
                    when (val response = personDataSource.fetchPersonDetail(url)) {
                        is Result.Success -> Result.Success(response.value)
                        is Result.Error -> Result.Error(mapDefaultError(response.error))
                    }
                val details: Result<DefaultErrorEntity, PersonDetailsEntity> = when (fetched) {
                    is Result.Success -> Result.Success(fetched.value.toPersonDetails())
                    is Result.Error -> Result.Error(fetched.error)
                }
                // Only a success reaches the state, so subscribers keep seeing the last good
                // detail after an error.
                if (details is Result.Success) {
                    detailsState.emit(details.value)
                }
                when (details) {
                    is Result.Success -> Result.Success(Unit)
                    is Result.Error -> Result.Error(details.error)
                }
            }

            is Result.Error -> Result.Error(error = r.error)
        }
    }
}
