/*
 * Top-level helpers shaped like layout-aware node callbacks. They take placement coordinates or a
 * new size and ignore both.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.unit.IntSize

// No-op implementations of the LayoutAwareModifierNode callbacks.
fun onPlaced(node: LayoutAwareModifierNode, coordinates: LayoutCoordinates) {}

fun onRemeasured(node: LayoutAwareModifierNode, size: IntSize) {}
