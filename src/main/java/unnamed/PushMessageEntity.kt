/*
 * Push message data: required text, optional title, action label, backend action.
 */
package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

data class PushMessageEntity(
    val title: String?,
    val message: String,
    val backendAction: BackendActionEntity?,
    val actionLabel: String?
)
