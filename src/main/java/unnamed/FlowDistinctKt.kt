package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared instances, so the === check can recognise a flow that is already distinct.
 */
private val identityKeySelector: (Any?) -> Any? = { it }
private val identityEquivalence: (Any?, Any?) -> Boolean = { old, new -> old == new }

/**
 * Returns flow where all subsequent repetitions of the same value are filtered out.
 */
fun <T> Flow<T>.distinct(): Flow<T> =
    if (this is StateFlow<*>)
        /**
         * StateFlow already drops values equal to the current one, so wrapping adds nothing.
         */
        this
    else
        createDistinctFlow(identityKeySelector, identityEquivalence)

/**
 * Returns flow where all subsequent repetitions of the same values are filtered out, when
 * compared with each other by the given [areEquivalent] function.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<T>.distinctBy(areEquivalent: ((T, T) -> Boolean)): Flow<T> =
    createDistinctFlow(identityKeySelector, areEquivalent as (Any?, Any?) -> Boolean)

private fun <T> Flow<T>.createDistinctFlow(
    keySelector: (T) -> Any?,
    areEquivalent: (Any?, Any?) -> Boolean
): Flow<T> =
    when {
        // Compared by identity (===). A distinctBy call with a new lambda always wraps again.
        this is DistinctFlow<*> &&
                this.keySelector === keySelector &&
                this.areEquivalent === areEquivalent -> this

        else -> DistinctFlow(this, keySelector, areEquivalent)
    }
