package unnamed

/**
 * The player's rules for the stream that the default overlay shows, reset when the overlay did
 * not finish initialising for the previous stream. No file reads a rule from it yet, so a reset
 * has nothing to clear.
 */
class PlayerPolicy {
    fun reset() {
    }
}
