/*
 * Converts a tooltip network model into a TooltipEntity result and fails with an Unknown error
 * only when the actions map is null. The title and the text come from the first part of each
 * formatter, and the close action becomes an API request. Each onDisplay name is looked up in the
 * actions map, and names with no match are dropped.
 */
package unnamed

import unnamed.Result
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.api.model.TooltipNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel
import tv.molotov.core.shared.datasource.model.findActionByName
import tv.molotov.core.shared.datasource.model.toApiRequest
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

fun TooltipNetworkModel.toTooltipResult(): Result<DefaultErrorEntity, TooltipEntity> {

    actions ?: return Result.Error(
        DefaultErrorEntity.Unknown(error = "Actions tooltip are null")
    )

    val closeAction = actions[ActionNetworkModel.Key.CLOSE.label]

    // get(0) throws on an empty parts list; only a null list gives a null title.
    val title = titleFormatter.parts?.get(0)?.title
    val text = contentFormatter.parts?.get(0)?.title

    val closeActionEntity = closeAction?.toApiRequest()

    val actionsOnDisplay = onDisplay?.mapNotNull { action ->
        actions.findActionByName(action)
    }

    val tooltipDisplay = InteractionsEntity.Tooltip(onDisplay = actionsOnDisplay)
    return Result.Success(
        TooltipEntity(
            id = target,
            imageUrl = null,
            title = title,
            description = text,
            action = closeActionEntity,
            interactionsEntity = tooltipDisplay
        )
    )
}
