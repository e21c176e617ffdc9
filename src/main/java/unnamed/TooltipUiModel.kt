package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * A tooltip as shown: optional image, title and description, optional button labels, the actions
 * to run when it is displayed, the action that closes it, and the view it points at (its target).
 */
data class TooltipUiModel(
    val imageUrl: String? = null,
    val title: String?,
    val description: String?,
    val primaryLabel: String? = null,
    val secondaryLabel: String? = null,
    val interactionsEntity: InteractionsEntity.Tooltip? = null,
    val closeAction: BackendActionEntity? = null,
    val target: String? = null
)
