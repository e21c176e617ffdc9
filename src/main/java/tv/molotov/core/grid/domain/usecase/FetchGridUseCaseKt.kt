@file:JvmName("FetchGridUseCaseKt")

package tv.molotov.core.grid.domain.usecase

import tv.molotov.core.grid.domain.repository.GridRepository
import unnamed.Grid
import kotlinx.coroutines.flow.StateFlow

/**
 * Kotlin delegation calls repository.getGridFlow() once, at creation, and forwards every GridFlow
 * member to that single result.
 */
fun getGridFlowFactory(
    repository: GridRepository
): GridFlow = object : GridFlow, StateFlow<Grid> by repository.getGridFlow() {}
