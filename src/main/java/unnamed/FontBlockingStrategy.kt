/*
 * Gives Compose fonts a loading strategy accessor that ignores the receiver.
 */
package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy

/**
 * Returns [FontLoadingStrategy.Blocking] for any font.
 */
internal fun Font.getBlockingStrategy(): FontLoadingStrategy {
    return FontLoadingStrategy.Blocking
}
