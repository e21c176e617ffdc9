/*
 * Extension helpers on LayoutCoordinates. transformFromCompat always throws
 * UnsupportedOperationException through transformFromUnsupported and ignores both of its
 * arguments. localBoundingBoxOfDefault forwards to localBoundingBoxOf with clipping on unless told
 * otherwise.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.layout.LayoutCoordinates

/** Helper functions for [LayoutCoordinates]. */
@Suppress("UNUSED_PARAMETER")
fun LayoutCoordinates.`transformFromUnsupported`(
    sourceCoordinates: LayoutCoordinates,
    matrix: Matrix
) {
    throw UnsupportedOperationException("transformFrom is not implemented on this LayoutCoordinates")
}

/**
 * This never returns normally, so callers must catch the exception or avoid this path.
 */
fun LayoutCoordinates.transformFromCompat(
    sourceCoordinates: LayoutCoordinates,
    matrix: Matrix
) = transformFromUnsupported(sourceCoordinates, matrix)

fun LayoutCoordinates.localBoundingBoxOfDefault(
    sourceCoordinates: LayoutCoordinates,
    clipBounds: Boolean = true
): Rect = localBoundingBoxOf(sourceCoordinates, clipBounds)
