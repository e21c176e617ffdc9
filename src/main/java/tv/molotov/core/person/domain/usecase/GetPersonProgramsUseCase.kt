package tv.molotov.core.person.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * UseCase
 * [id]: person id
 * returns flow of [ItemEntity.Program] list
 */
interface GetPersonProgramsUseCase {
    /**
     * Each emission is a whole program list for the person, not a single item.
     */
    suspend operator fun invoke(id: String): Flow<List<ItemEntity.Program>>
}
