package unnamed

/**
 * Provides a string value
 */
interface ValueProvider {
    /**
     * Read-only for callers; an implementation may compute it on each read.
     */
    val value: String
}
