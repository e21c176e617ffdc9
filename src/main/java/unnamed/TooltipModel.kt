package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * The tooltip of a section header: its texts and the action its button runs.
 */
data class TooltipModel(
    val title: String?,
    val subtitle: String?,
    val action: BackendActionEntity?
)
