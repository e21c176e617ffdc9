package tv.molotov.android.player.row

import android.view.View
import unnamed.R

/** Where the focus goes when the TV overlay's controls come back. */
object ActionFocus {
    /** On the controls row (its first focusable action), else on the overlay itself. */
    fun requestInitialFocus(root: View) {
        val row = root.findViewById<View>(R.id.side_sheet_player_overlay)
        if (row == null || !row.requestFocus()) root.requestFocus()
    }
}
