package tv.molotov.android.player.row

import android.view.View
import androidx.leanback.widget.Action

/**
 * Receives clicks and focus changes on player row actions
 */
interface CustomOnActionClickedListener {

    /**
     * Called when an action is clicked
     */
    fun onActionClicked(view: View, action: Action)

    /**
     * Called when the view with the given id gains focus
     */
    fun onActionFocused(viewId: Int)

}
