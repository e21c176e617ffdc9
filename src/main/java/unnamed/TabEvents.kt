package unnamed

internal class TabEvents {
    private val mutableTabs = mutableEventFlow<String>(0, 1)
    val tabs: CompletableFlow<String> = mutableTabs

    /**
     * A null tab is dropped and returns null; otherwise returns tryEmit's result.
     */
    fun offerTab(newTab: String?) = newTab?.let { mutableTabs.tryEmit(it) }
}
