/*
 * Receives RemoteMediaClient.Listener callbacks and turns status updates into calls on a
 * CastMediaClientListener. remoteMediaClient is assigned only in updateSession and starts as null,
 * so onStatusUpdated does nothing until a non-null session has been passed in. Most callbacks only
 * log. onStatusUpdated maps the player state to onPlay, onPaused, onLoad or an end check. The
 * finished flag is shared by onStatusUpdated and checkFinished, so onFinished fires once per idle
 * period until a playing, paused or buffering state clears the flag.
 */
package tv.molotov.android.cast

import com.branoren.logger.Logger
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Cast remote media client listener implementation.
 */
class CastRemoteMediaListener(private val castMediaClientListener: CastMediaClientListener) : RemoteMediaClient.Listener {

    private val TAG = CastRemoteMediaListener::class.java.simpleName

    /**
     * Public and mutable, so outside code can also reset or read it. While true, further idle
     * updates do not call onFinished again.
     */
    var finished: Boolean = false
    private var castSession: CastSession? = null
    private var remoteMediaClient: RemoteMediaClient? = null

    // region RemoteMediaClient.Listener members

    override fun onAdBreakStatusUpdated() {
        Logger.debug(TAG, "onAdBreakStatusUpdated")
    }

    override fun onMetadataUpdated() {
        Logger.debug(TAG, "onMetadataUpdated")
    }

    override fun onPreloadStatusUpdated() {
        Logger.debug(TAG, "onPreloadStatusUpdated")
    }

    override fun onQueueStatusUpdated() {
        Logger.debug(TAG, "onQueueStatusUpdated")
    }

    override fun onSendingRemoteMediaRequest() {
        Logger.debug(TAG, "onSendingRemoteMediaRequest")
    }

    override fun onStatusUpdated() {
        // A null result, or a null client because no session was set, ends the update without
        // notifying the listener.
        val mediaStatus = remoteMediaClient?.e()
        if (mediaStatus == null) return

        val playerState = mediaStatus.n()
        val idleReason = mediaStatus.j()

        Logger.debug(TAG, "onStatusUpdated $playerState $idleReason ${remoteMediaClient?.i()}")

        // States 2, 3 and 4 each reset finished before notifying, so a later idle update can
        // report the end again. Any other value is only logged.
        when (playerState) {
            // Playing
            2 -> {
                Logger.debug(TAG, "Play cast")
                finished = false
                castMediaClientListener.onPlay()
            }

            // Paused
            3 -> {
                Logger.debug(TAG, "Pause cast")
                finished = false
                castMediaClientListener.onPaused()
            }

            // Buffering
            4 -> {
                Logger.debug(TAG, "Buffering...")
                finished = false
                castMediaClientListener.onLoad()
            }

            // Idle
            1 -> {
                checkFinished(idleReason)
            }

            else -> Logger.debug(TAG, "media status not handled")
        }
    }

    // endregion

    private fun checkFinished(idleReason: Int) {
        // 0: no idle reason, 3: interrupted
        if (idleReason != 0
            && idleReason != 3
            && !finished
        ) {
            // Reached only when idleReason is neither 0 nor 3 and finished is false. Setting
            // finished right after the callback stops repeated idle updates with the same reason
            // from calling onFinished again.
            Logger.debug(TAG, "Finished... $idleReason")
            castMediaClientListener.onFinished()
            finished = true
        }
    }

    fun updateSession(session: CastSession?) {
        if (session == null) {
            // Only the client is cleared. castSession keeps the previous session until a non-null
            // one replaces it.
            remoteMediaClient = null
        } else {
            castSession = session
            remoteMediaClient = castSession?.f()
        }
    }
}
