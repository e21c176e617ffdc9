/*
 * Helpers over a finite vectorized animation spec. getTargetValue samples the spec at its full
 * duration to get the end value, and shouldSkip delegates to isAnimationDisabled.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec

/**
 * Ignores the spec and returns false, so shouldSkip is false for every spec.
 */
internal fun isAnimationDisabled(anim: VectorizedFiniteAnimationSpec<AnimationVector>): Boolean = false

internal fun getTargetValue(
    anim: VectorizedFiniteAnimationSpec<AnimationVector>,
    initialValue: AnimationVector,
    targetValue: AnimationVector,
    initialVelocity: AnimationVector,
): AnimationVector = anim.getValueFromNanos(anim.getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity)

internal fun shouldSkip(anim: VectorizedFiniteAnimationSpec<AnimationVector>) = isAnimationDisabled(anim)
