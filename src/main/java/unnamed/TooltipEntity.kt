package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * A tooltip of the home page, attached to the section whose slug equals its id, with the action
 * run when the user closes it, and those to track when it is shown.
 */
data class TooltipEntity(
    val id: String?,
    val imageUrl: String?,
    val title: String?,
    val description: String?,
    val action: BackendActionEntity?,
    val interactionsEntity: InteractionsEntity.Tooltip? = null
)
