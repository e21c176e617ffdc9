/*
 * Callbacks for reporting an item selection and a switch into or out of select mode.
 */
package tv.molotov.android.component.mobile.adapter

import tv.molotov.model.action.Action

interface SelectableListener {
    fun itemSelected(title: String)
    fun switchMode(toSelectableMode: Boolean, title: String, action: Action?)
}
