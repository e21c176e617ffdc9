/*
 * Process-wide holder for the long-press shortcut dialog, shared by whoever opens the dialog and
 * whoever reads its data. The parameters for the next dialog sit in a state flow, and shortcut
 * actions are passed along through a shared flow.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Suppress("MemberVisibilityCanBePrivate")
object ShortcutDialogState {
    private val mutableParams = MutableStateFlow<ShortcutDialogParams?>(null)
    val paramsFlow = mutableParams.asStateFlow()
    /**
     * Buffers one event beyond what subscribers have taken, so a single emit does not suspend
     * while a collector is busy.
     */
    val events = MutableSharedFlow<AccessibilityActionItem.ShortcutAction>(extraBufferCapacity = 1)

    fun showLongPressDialog(fragmentManager: FragmentManager, shortcutDialogParams: ShortcutDialogParams) {
        // Sets the next dialog's parameters before showing it
        mutableParams.update { shortcutDialogParams }
        ShortcutDialogFragment.create().show(fragmentManager, "longPress")
    }
}
