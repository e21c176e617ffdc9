package unnamed

import androidx.compose.animation.core.Transition

/**
 * Returns whether this segment runs from [initialState] to [targetState].
 */
public fun Transition.Segment<*>.matchesStates(initialState: Any?, targetState: Any?): Boolean = initialState == this.initialState && targetState == this.targetState

/**
 * Same check as [matchesStates].
 */
public fun Transition.Segment<*>.isBetweenStates(initialState: Any?, targetState: Any?): Boolean = matchesStates(initialState, targetState)
