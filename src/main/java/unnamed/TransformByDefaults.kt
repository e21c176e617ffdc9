package unnamed

import androidx.compose.foundation.gestures.TransformScope
import androidx.compose.ui.geometry.Offset

/**
 * Helper to apply a transformation through a [TransformScope] with default values.
 */
internal object TransformByDefaults  {

    /**
     * Applies a zoom, pan and rotation change; when left out, the zoom change is 1f,
     * the pan change is [Offset.Zero] and the rotation change is 0f.
     */
    public fun transformBy(
      scope: TransformScope,
      zoomChange: Float = 1f,
      panChange: Offset = Offset.Zero,
      rotationChange: Float = 0f
  ) {
        // With every default (zoom 1f, zero pan, rotation 0f) the scope gets a change that leaves
        // the transform as it is.
        scope.transformBy(zoomChange,panChange,rotationChange)
    }
}
