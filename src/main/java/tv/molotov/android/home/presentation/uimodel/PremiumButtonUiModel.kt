/*
 * Maps a home item to the premium button model, which exposes a click only when the item carries
 * the premium teasing navigation action.
 */
package tv.molotov.android.home.presentation.uimodel

import tv.molotov.android.home.domain.model.HomeItemModel
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

fun HomeItemModel.toPremiumButtonUiModel(
    onClick: (action: BackendActionEntity.Navigation) -> Unit
): PremiumButtonUiModel {
    val action =
        (
            actions.firstOrNull {
                // The first matching navigation action wins. When there is none, the click handler
                // does nothing.
                it is BackendActionEntity.Navigation && it.key == BackendActionEntity.Navigation.Key.MPLUS_TEASING
            } as? BackendActionEntity.Navigation
        )
    return PremiumButtonUiModel(
        hasAction = action != null,
        onClickAction = {
            if (action != null) {
                onClick(action)
            }
        }
    )
}
