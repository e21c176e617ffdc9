/*
 * The init references ComposeUiNode, so the empty warmUp call forces that class to load.
 */
package unnamed

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.ComposeUiNode

object ComposeUiWarmup {
    init {
        ComposeUiNode
    }

    @JvmStatic
    @ExperimentalComposeUiApi
    fun warmUp() = Unit
}
