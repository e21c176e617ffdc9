package tv.molotov.core.accessibilityaction.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.AccessibilityActionsEntity
import unnamed.Result

/**
 * Returns the entity already mapped from the stored network model; the repository caches it.
 */
internal interface AccessibilityActionsDataSource {
    fun getAccessibilityActions(): Result<DefaultErrorEntity, AccessibilityActionsEntity>
}
