/*
 * Extension properties on semantics modifier nodes that always report false.
 */
package unnamed

import androidx.compose.ui.node.SemanticsModifierNode

inline val SemanticsModifierNode.isNodeHidden: Boolean
    get() = false

inline val SemanticsModifierNode.isNodeSelected: Boolean
    get() = false
