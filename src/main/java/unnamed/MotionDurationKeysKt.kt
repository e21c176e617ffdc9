/*
 * Exposes MotionDurationScale's companion Key through any instance, always returning the same key.
 */
package unnamed

import androidx.compose.ui.MotionDurationScale

val MotionDurationScale.Key
    get() = MotionDurationScale.Key
