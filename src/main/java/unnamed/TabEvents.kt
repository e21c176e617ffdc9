/*
 * Publishes tab names to current collectors of tabs, and nothing is replayed to later collectors.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class TabEvents {
    private val mutableTabs = MutableSharedFlow<String>(0, 1)
    val tabs: SharedFlow<String> = mutableTabs

    /**
     * Returns null for a null tab, or else whether the one-slot buffer accepted it.
     */
    fun offerTab(newTab: String?) = newTab?.let { mutableTabs.tryEmit(it) }
}
