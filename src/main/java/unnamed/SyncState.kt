package unnamed

/**
 * Closed set of states; only SyncOnProgress carries data, a channel label and percent.
 */
sealed class SyncState {

    object Idle : SyncState()

    object Finished : SyncState()

    object Failed : SyncState()

    data class SyncOnProgress(val currentChannelLabel: String, val percentDone: Int) : SyncState()
}
