/*
 * Forwards to TextToolbar.showMenu with every action callback defaulting to null, so callers pass
 * only the actions they want to handle.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar

object TextToolbarDefaults {
    fun showMenu(
        toolbar: TextToolbar,
        rect: Rect,
        onCopyRequested: (() -> Unit)? = null,
        onPasteRequested: (() -> Unit)? = null,
        onCutRequested: (() -> Unit)? = null,
        onSelectAllRequested: (() -> Unit)? = null
    ) {
        toolbar.showMenu(
            rect,
            onCopyRequested,
            onPasteRequested,
            onCutRequested,
            onSelectAllRequested
        )
    }
}
