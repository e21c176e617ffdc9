package unnamed

/**
 * A value that may be initialized later, with a check for whether that has happened.
 */
interface DeferredValue<out T> {
    /** Holds the value associated with this value. */
    val value: T

    /** Whether the value has been initialized. */
    val isInitialized: Boolean
}
