package tv.molotov.android.myPrograms.shared.data.model

import unnamed.FlowSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stores the selected tab, which tab is selected by default,
 * and emits requests to refresh the tabs
 *
 * To be observed for updates
 */
class MyProgramsTabState {

    /**
     * RECORDS is the tab selected by default, as it is the initial value of tabStateFlow.
     */
    enum class Tabs {
        RECORDS,
        FAVORITES
    }

    private val tabStateFlow = MutableStateFlow(Tabs.RECORDS) // this will store the currently selected tab
    val selectedTab: FlowSource<Tabs> get() = tabStateFlow

    private val refreshFlow = MutableSharedFlow<Unit>(0, 1)
    val refreshEvents: FlowSource<Unit> get() = refreshFlow

    /**
     * Each call sends one refresh request to whoever collects refreshEvents.
     */
    suspend fun emitRefresh() {
        refreshFlow.emit(Unit)
    }

    fun selectTab(newTab: Tabs) {
        // Retries until the new tab is set atomically
        do {
            val current = tabStateFlow.value
        } while (!tabStateFlow.compareAndSet(current, newTab))
    }
}
