/*
 * Holds a shared composable RowScope lambda that emits no content.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object RowContentHolder {
    val rowContent: @Composable (RowScope.() -> Unit) = {
    }
}
