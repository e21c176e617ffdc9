package unnamed

internal interface FallbackProvider {
    val fallbackValue: FallbackValue?

    /**
     * A [FallbackProvider] implementation that returns `null` as a fallback value.
     */
    object NullFallbackProvider : FallbackProvider {
        // Always null, so callers using this provider get no fallback.
        override val fallbackValue: FallbackValue? = null
    }
}
