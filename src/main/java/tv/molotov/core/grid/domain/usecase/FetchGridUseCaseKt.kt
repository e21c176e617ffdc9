/*
 * Wraps the repository's grid flow as a GridFlow; getGridFlow runs once, when the factory is
 * called.
 */
@file:JvmName("FetchGridUseCaseKt")

package tv.molotov.core.grid.domain.usecase

import tv.molotov.core.grid.domain.repository.GridRepository
import tv.molotov.core.grid.domain.model.GridEntity as Grid
import kotlinx.coroutines.flow.Flow

fun getGridFlowFactory(
    repository: GridRepository
): GridFlow = object : GridFlow, Flow<Grid> by repository.getGridFlow() {}
