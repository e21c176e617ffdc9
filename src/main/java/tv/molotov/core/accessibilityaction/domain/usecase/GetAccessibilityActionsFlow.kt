/*
 * Use-case type that is itself a flow of accessibility actions, so callers collect it directly
 * instead of calling a getter.
 */
package tv.molotov.core.accessibilityaction.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AccessibilityActionsEntity

interface GetAccessibilityActionsFlow : Flow<AccessibilityActionsEntity> {
    override suspend fun collect(collector: FlowCollector<AccessibilityActionsEntity>)
}
