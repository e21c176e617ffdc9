/*
 * Flags key-down presses of the left and right direction keys and the L1 and R1 buttons, so a key
 * handler can consume them.
 */
package unnamed

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

object HorizontalKeyFilter {

    fun isHorizontalKey(keyEvent: KeyEvent): Boolean {
        // A key-up of any of those keys returns false and passes through.
        if (keyEvent.type != KeyEventType.KeyDown) {
            return false
        }
        return when (keyEvent.key) {
            Key.ButtonL1 -> true
            Key.DirectionLeft -> true
            Key.ButtonR1 -> true
            Key.DirectionRight -> true
            else -> false
        }
    }
}
