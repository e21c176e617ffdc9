/*
 * Turns an empty-state network model into an EmptyViewEntity for a given device type. The button
 * action is looked up among the first button's actions by the first name in its onClick. If no
 * action results, the action, text and outer title all come from the first interaction button
 * instead, and any text already taken from the first button is discarded.
 */
package unnamed

import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.shared.api.model.EmptyViewNetworkModel
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.datasource.model.findActionByName
import tv.molotov.core.shared.datasource.model.mapSectionByDisplayType
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

fun EmptyViewNetworkModel.toEmptyViewModel(deviceType: DeviceType): EmptyViewEntity {
    val firstButton = buttons?.firstOrNull()
    // These are var because the fallback below may reassign all three together.
    var emptyButtonAction: BackendActionEntity? =
        firstButton?.actions?.findActionByName(firstButton?.onClick?.firstOrNull())
    var emptyButtonTitle: String? = firstButton?.titleFormatter?.toFormattedText()
    var emptyButtonTitleTag: FormatterNetworkModel? = firstButton?.outerTitle
    // Fall back to the interaction buttons when the first button yields no action
    if (emptyButtonAction == null) {
        val firstInteractionButton = interactions?.buttons?.firstOrNull()
        // Reassigns text and title tag even when the interaction button lacks them, so they can
        // become null.
        emptyButtonAction = interactions?.actions?.findActionByName(firstInteractionButton?.onClick?.firstOrNull())
        emptyButtonTitle = firstInteractionButton?.subtitle
        emptyButtonTitleTag = firstInteractionButton?.subtitleFormatter
    }

    // Title and subtitle always come from the model itself, whichever button supplied the action.
    return EmptyViewEntity(
        title = titleFormatter.toFormatterEntity(),
        subtitle = subtitleFormatter.toFormatterEntity(),
        buttonText = emptyButtonTitle,
        buttonBackendAction = emptyButtonAction,
        imageUrl = imageUrl,
        buttonOuterTitle = emptyButtonTitleTag?.toFormatterEntity(),
        section = section?.mapSectionByDisplayType(deviceType)?.getOrElse(null),
    )
}
