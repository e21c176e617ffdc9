package tv.molotov.navigation

import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity
import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile
import unnamed.toAction as toLegacyAction
import unnamed.toTile as toLegacyTile

/**
 * Maps the home's items and backend actions to the legacy actions and tiles that Action.handle runs.
 */
object ActionNavigationMapper {

    /** The client action for a backend action; null for one with no client equivalent. */
    fun toAction(backendAction: BackendActionEntity): Action? = backendAction.toLegacyAction()

    fun toTile(item: ItemEntity): Tile = item.toLegacyTile()
}
