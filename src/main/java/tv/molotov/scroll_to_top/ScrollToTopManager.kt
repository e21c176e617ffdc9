/*
 * Contract for requesting a scroll to top and observing requests.
 */
package tv.molotov.scroll_to_top

import kotlinx.coroutines.flow.Flow

interface ScrollToTopManager {
    fun scrollTop(): Boolean
    val scrollToTopFlow: Flow<Unit>
}
