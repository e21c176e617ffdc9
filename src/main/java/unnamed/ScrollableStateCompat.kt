package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState

/**
 * Default behaviour for ScrollableState members.
 */
object ScrollableStateCompat {

    /**
     * Reports forward scrolling as always possible without consulting the state.
     */
    fun ScrollableState.canScrollForwardSafe(): Boolean {
        return true
    }

    /**
     * Reports backward scrolling as always possible, whatever the state's position.
     */
    fun ScrollableState.canScrollBackwardSafe(): Boolean {
        return true
    }

    /**
     * Delegates to canScrollForwardSafe, so it also always returns true.
     */
    fun ScrollableState.canScrollForwardFallback(): Boolean {
        return canScrollForwardSafe()
    }

    /**
     * Delegates to canScrollBackwardSafe, so it also always returns true.
     */
    fun ScrollableState.canScrollBackwardFallback(): Boolean {
        return canScrollBackwardSafe()
    }

    /**
     * Scrolls with the default mutate priority unless one is given.
     */
    suspend fun scrollWithDefaults(
        state: ScrollableState,
        priority: MutatePriority = MutatePriority.Default,
        block: suspend ScrollScope.() -> Unit
    ) {
        // Suspends until the block finishes. An ongoing scroll of equal or lower priority is
        // cancelled first.
        state.scroll(priority, block)
    }
}
