/*
 * Domain contract pairing a stream of accessibility actions with a suspend refresh whose result
 * carries no data, because fresh data arrives through the stream.
 */
package tv.molotov.core.accessibilityaction.domain.repo

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.AccessibilityActionsEntity
import unnamed.Result

interface AccessibilityActionsRepository {
    fun getAccessibilityActionsFlow(): Flow<AccessibilityActionsEntity>
    suspend fun refreshAccessibilityActions(): Result<DefaultErrorEntity, Unit>
}
