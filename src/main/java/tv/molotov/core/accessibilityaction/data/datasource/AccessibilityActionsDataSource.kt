package tv.molotov.core.accessibilityaction.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.AccessibilityActionsEntity
import unnamed.Result

/**
 * Returns the unmapped entity; the repository applies mapAccessibilityActions before caching it.
 */
internal interface AccessibilityActionsDataSource {
    fun getAccessibilityActions(): Result<DefaultErrorEntity, AccessibilityActionsEntity>
}
