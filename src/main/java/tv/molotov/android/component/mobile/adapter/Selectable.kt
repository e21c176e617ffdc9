/*
 * A contract for adapters whose tiles can be picked in a select mode. It holds the mode flag and
 * the selected items, and has a call to toggle the mode and a call to refresh a tile's selected
 * look.
 */
package tv.molotov.android.component.mobile.adapter

import android.content.Context
import tv.molotov.model.action.Action
import unnamed.SelectableTileViewHolder

interface Selectable {
    var isInSelectMode: Boolean
    val selectedItems: java.util.ArrayList<Int>

    /**
     * The action defaults to null, so callers without an action can toggle the mode without
     * passing one.
     */
    fun switchSelectedMode(context: Context, action: Action? = null): Boolean
    fun updateSelectedState(viewHolder: SelectableTileViewHolder)
}
