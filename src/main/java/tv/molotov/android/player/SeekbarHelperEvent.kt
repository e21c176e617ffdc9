package tv.molotov.android.player

/**
 * Denotes events that can be triggered by the seekbar.
 * To be notified of such events, use a [SeekbarHelperListener].
 */
enum class SeekbarHelperEvent {

    IDLE,
    BEFORE_FIRST_5_SECONDS,
    AFTER_LAST_5_SECONDS,
    IN_LIVE
}
