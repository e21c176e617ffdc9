package unnamed

import androidx.compose.ui.node.DrawModifierNode

/** Does nothing with [node]. */
fun noOp(node: DrawModifierNode) {}
