package unnamed

/**
 * Reports the current source and whether the implementer is active.
 */
interface ActiveSource {

    /**
     * Returns the current active source
     */
    val activeSource: Source

    /**
     * Returns whether this is active
     */
    val isActive: Boolean
}
