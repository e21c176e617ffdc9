/*
 * Keeps accessibility actions in memory and exposes them as a stream. A refresh asks the data
 * source once, and on success it pushes the entity into a state flow that backs the flow returned
 * by getAccessibilityActionsFlow. Collectors see nothing until the first successful refresh, then
 * each later value that differs from the current one.
 */
package tv.molotov.core.accessibilityaction.data.repo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.core.accessibilityaction.data.datasource.AccessibilityActionsDataSource
import tv.molotov.core.accessibilityaction.domain.repo.AccessibilityActionsRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.AccessibilityActionsEntity
import unnamed.Result

internal class DefaultAccessibilityActionsRepository(
    private val dataSource: AccessibilityActionsDataSource
) : AccessibilityActionsRepository {

    /**
     * Starts as null to mean not loaded yet. As a StateFlow it keeps only the latest entity and
     * skips an emit equal to the current one.
     */
    private val mutableActions: MutableStateFlow<AccessibilityActionsEntity?> = MutableStateFlow(null)

    private val accessibilityActionsFlow = mutableActions.filterNotNull()

    override fun getAccessibilityActionsFlow(): Flow<AccessibilityActionsEntity> {
        return accessibilityActionsFlow
    }

    override suspend fun refreshAccessibilityActions(): Result<DefaultErrorEntity, Unit> {
        val result = when (val accessibilityActions = dataSource.getAccessibilityActions()) {
            is Result.Success -> Result.Success(accessibilityActions.data)
            is Result.Error -> Result.Error(error = accessibilityActions.error)
        }
        // A failed refresh leaves the cached entity as it was, so collectors keep the last good
        // value.
        if (result is Result.Success) {
            mutableActions.emit(result.data)
        }
        return when (result) {
            is Result.Success -> Result.Success(Unit)
            is Result.Error -> Result.Error(error = result.error)
        }
    }
}
