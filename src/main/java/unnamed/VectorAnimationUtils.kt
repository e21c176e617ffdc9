/*
 * Evaluates an animation spec's velocity at the moment its duration ends. It first asks the spec
 * for that duration using the same start value, target and initial velocity.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec

/**
 * Returns the velocity of [anim] at the end of its duration.
 */
fun computeVelocity(
    anim: VectorizedAnimationSpec<AnimationVector>,
    initialValue: AnimationVector,
    targetValue: AnimationVector,
    initialVelocity: AnimationVector
): AnimationVector {
    // The duration depends on all three vectors, so it is computed with exactly the arguments the
    // velocity query then receives.
    val t = anim.getDurationNanos(initialValue, targetValue, initialVelocity)
    return anim.getVelocityFromNanos(t, initialValue, targetValue, initialVelocity)
}

/**
 * Same as [computeVelocity].
 */
fun computeVelocityForward(
    anim: VectorizedAnimationSpec<AnimationVector>,
    initialValue: AnimationVector,
    targetValue: AnimationVector,
    initialVelocity: AnimationVector
): AnimationVector {
    // Delegates unchanged, so both functions always return the same vector for the same inputs.
    return computeVelocity(anim, initialValue, targetValue, initialVelocity)
}
