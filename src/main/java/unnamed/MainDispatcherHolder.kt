package unnamed

internal object MainDispatcherHolder {
    /**
     * Read once when the holder is first used, and false unless the system property enables it.
     */
    private val mainDelayEnabled = readBoolean("kotlinx.coroutines.main.delay", false)
    private val mainDispatcher: Delay = createMainDispatcher()

    fun dispatcher(): Delay = mainDispatcher

    // Uses the main dispatcher as delay only when opted in and it supports delays
    private fun createMainDispatcher(): Delay {
        if (!mainDelayEnabled) return DefaultDelay.instance
        val main = DefaultContextHolder.main()
        return (if (ProviderFallback.isMissing(main)) null else main as? Delay) ?: DefaultDelay.instance
    }
}
