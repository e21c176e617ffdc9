package tv.molotov.model

import tv.molotov.model.action.Action
import tv.molotov.model.business.Tile

/**
 * The actions a click on the tile runs, read as a property.
 */
val Tile.onClickActions: List<Action>
    get() = getOnClickActions()
