/*
 * Builds the use case by delegating the Flow interface to the repository's flow, which is fetched
 * once when the factory runs, so collecting the use case collects the repository stream.
 */
package tv.molotov.core.accessibilityaction.domain.usecase

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.accessibilityaction.domain.repo.AccessibilityActionsRepository
import unnamed.AccessibilityActionsEntity

fun getAccessibilityActionsFlowFactory(repository: AccessibilityActionsRepository): GetAccessibilityActionsFlow {
    return object : GetAccessibilityActionsFlow, Flow<AccessibilityActionsEntity> by repository.getAccessibilityActionsFlow() {}
}
