package unnamed

/**
 * Determines the source location (file and line number) from which [AppLogger] was called.
 */
class CallerLocator {

    /**
     * Returns the [StackTraceElement] of the code that called into [AppLogger].
     */
    fun getCallerLocation(): StackTraceElement {
        // A new Exception captures the current stack, and the AppLogger simple name serves as the
        // marker.
        val stackTrace = AppLogger::class.java.simpleName
        return findCallerElement(Exception(), stackTrace)
    }
}
