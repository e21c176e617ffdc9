package unnamed

/**
 * The player screen's session, which the screen resets when it is created. No file records
 * anything into it yet, so a reset has nothing to clear.
 */
object PlayerSessionTracker {
    fun reset() {
    }
}
